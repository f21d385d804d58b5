/*
 * Shows the equipment of the work order held in Project.islemYapilanIsEmri as a filterable list
 * and sends the user from an item to that equipment's question screen. An item opens when an NFC
 * or barcode scan matches its NFCEtiketNo. A tap also opens it, but only once its label was
 * scanned or a reason for not scanning was given; otherwise the tap goes to
 * M128_IsEmriNfcAciklama. Before each hand-off the equipment and the order are saved unsent, and
 * the order's Tamamlandi flag is worked out again from all its equipment. Finishing the order
 * checks equipment and questions and then calls setCurrentServerList; onResponseData stores or
 * deletes the returned order and goes back to M128_IsEmirleri.
 */
package android.senkron.SSM.net.application.M128_KontrolYonetimi;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanSorulariSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanlariSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmriSurrogate;
import android.senkron.SSM.net.application.M128_KontrolYonetimi.Navigation.M128_IsEmirEkipmanlariListAdapter;
import android.senkron.SSM.net.application.R;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class M128_IsEmriEkipmanlari extends SenkronBaseListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_m128_isemirekipmanlari);
            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            setHeaderView(ActionBarView);
            SerachPanelView = this.findViewById(R.id.activity_m128_isemri_ekipmanlari_top_filter_layout);
            TitleTextView.setText(getString(R.string.ekipmanlar));
            setEmptyActivityToolBarIcons();
            isBarcodeIcon = true;
            isBarcodeMenuItem = true;
            isSaveIcon = true;
            isSaveMenuItem = true;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_onCreate", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }

    @Override
    public void setForm() {
        try {
            super.setForm();
            // setList reads the equipment from storage again on each call, so running setForm (as
            // the filter button does) rebuilds the list with the current filter text.
            setList();
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_setForm", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }

    private void setList() {
        try {
            List<M128_IsEmirEkipmanlariSurrogate> datas = getIsemriEkipmanlari();
            // If the lookup returns null or an empty list, the RecyclerView is left as it was and
            // no completion prompt is shown.
            if (datas != null && datas.size() > 0) {
                boolean hepsiTamamlandi = true;
                List<M128_IsEmirEkipmanlariSurrogate> list = new ArrayList<M128_IsEmirEkipmanlariSurrogate>();
                EditText editText = (EditText) findViewById(R.id.activity_m128_isemri_ekipmanlari_top_filter_text);
                // The filter is case-insensitive in effect: a typed " a1 " is trimmed and
                // uppercased to "A1", then lowercased to "a1" for each compare, so a row whose
                // BlokAdi is "Blok A1" matches.
                FilterKeyText = editText.getText().toString().trim().toUpperCase();
                for (M128_IsEmirEkipmanlariSurrogate data : datas) {
                    if (FilterKeyText.length() == 0 ||
                            data.getBolumNo().toLowerCase().contains(FilterKeyText.trim().toLowerCase()) ||
                            data.getBolumAdi().toLowerCase().contains(FilterKeyText.trim().toLowerCase()) ||
                            data.getBlokAdi().toLowerCase().contains(FilterKeyText.trim().toLowerCase()) ||
                            data.getBlokKatNo().toLowerCase().contains(FilterKeyText.trim().toLowerCase()) ||
                            data.getTesisAdi().toLowerCase().contains(FilterKeyText.trim().toLowerCase())
                    ) {
                        list.add(data);
                    }
                    // Completion is tracked over every row, not only the rows that pass the
                    // filter, so a filter cannot hide an unfinished item from the prompt below.
                    if (!data.isTamamlandi()) hepsiTamamlandi = false;
                }
                // The sort uses the surrogate's own natural ordering, so the type must implement
                // Comparable.
                Collections.sort(list);
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_m128_isemri_ekipmanlari_recycler_view);
                M128_IsEmirEkipmanlariListAdapter adapter = new M128_IsEmirEkipmanlariListAdapter(list, this);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);

                // The prompt appears when every item is done but the order itself is not yet
                // marked complete. The user's choice arrives in tagButtonClick under the tag
                // "isComplated".
                if (hepsiTamamlandi && !getIsemri().isTamamlandi() && datas.size() > 0) {
                    showAlertWithBttTag(
                            getString(R.string.ekipmansorulari),
                            getString(R.string.ekipmansorularitamamlanditext),
                            getString(R.string.hayir),
                            getString(R.string.evet),
                            "isComplated", true);
                }
            }
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_setList", "Liste hazırlanırken oluşan hatadır.", this);
        }
    }

    /**
     * A shared value of another type throws ClassCastException, which is logged and turns into
     * null.
     */
    private M128_IsEmriSurrogate getIsemri() {
        try {
            return (M128_IsEmriSurrogate) Project.islemYapilanIsEmri;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_getIsEmri", "", this);
            return null;
        }
    }

    /**
     * Marks the order unsent and started, then keeps Tamamlandi only if every stored equipment row
     * of the order is complete, and saves it. The rows are read after setIsmriEkipmani has saved
     * the current item, so that item's latest state counts. An empty row list leaves the order
     * complete.
     */
    private void setIsmri() {
        try {
            getIsemri().setSended(false);
            getIsemri().setBaslandi(true);
            getIsemri().setTamamlandi(true);
            for (M128_IsEmirEkipmanlariSurrogate data : new M128_IsEmirEkipmanlariSurrogate().getList(getIsemri().getIsEmriID(), this)) {
                if (!data.isTamamlandi()) {
                    getIsemri().setTamamlandi(false);
                    break;
                }
            }
            getIsemri().Save(this);
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_setGorev", "", this);
        }
    }

    private M128_IsEmirEkipmanlariSurrogate getIsemriEkipmani() {
        try {
            return (M128_IsEmirEkipmanlariSurrogate) Project.islemYapilanIsEmriEkipman;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_getIsEmri", "", this);
            return null;
        }
    }

    /**
     * The equipment is saved first so that setIsmri reads the updated row when it recomputes the
     * order.
     */
    private void setIsmriEkipmani() {
        try {
            getIsemriEkipmani().setSended(false);
            getIsemriEkipmani().Save(this);
            setIsmri();
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_setGorev", "", this);
        }
    }

    /**
     * Rows are loaded by the current order's ID on each call. If that fails, for example because
     * no order is set, the error is logged and null is returned.
     */
    private List<M128_IsEmirEkipmanlariSurrogate> getIsemriEkipmanlari() {
        try {
            return new M128_IsEmirEkipmanlariSurrogate().getList(getIsemri().getIsEmriID(), this);
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_getIsemriEkipmanlari", "", this);
            return null;
        }
    }

    @Override
    public void nfcOkundu(String etiketNo) {
        // An NFC read goes to the base class first and then takes the same path as a barcode read.
        super.nfcOkundu(etiketNo);
        EtiketOkundu(etiketNo);
    }

    @Override
    public void BarkodOkundu(String etiketNo) {
        EtiketOkundu(etiketNo);
    }

    private void EtiketOkundu(String etiketNo) {
        try {
            List<M128_IsEmirEkipmanlariSurrogate> datas = getIsemriEkipmanlari();
            boolean bulunamadi = true;
            if (datas != null && datas.size() > 0) {
                for (M128_IsEmirEkipmanlariSurrogate data : datas) {
                    // The match is exact and case-sensitive. A match sets isLabelReaded, which
                    // makes IsEmriEkipmanSorulariniAc record the scan instead of a reason.
                    if (data.getNFCEtiketNo().equals(etiketNo)) {
                        Project.islemYapilanIsEmriEkipman = data;
                        bulunamadi = false;
                        isLabelReaded = true;
                        IsEmriEkipmanSorulariniAc();
                    }
                }
            }
            if (bulunamadi) {
                showToast(getString(R.string.ekipmanbulunamadi));
            }
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_EtiketOkundu", "", this);
        }
    }

    /**
     * Records how the equipment was identified, fills in a missing work time, saves the equipment
     * and its order, then opens M128_IsEmriEkipmanSorulari for Project.islemYapilanIsEmriEkipman.
     */
    private void IsEmriEkipmanSorulariniAc() {
        try {
            // Label state is written to the questions only while EtiketOkutuldu is false. Once a
            // scan has been recorded, neither branch runs again.
            if (!getIsemriEkipmani().isEtiketOkutuldu()) {
                if (isLabelReaded) {
                    getIsemriEkipmani().setEtiketOkutuldu(true);
                    BaseDate baseDate = new BaseDate();
                    getIsemriEkipmani().setEtiketOkumaTarihi(baseDate.getGunAyYilSaatDakikaSaniye());
                    // Each question of this equipment gets the same scan flag and timestamp and is
                    // marked unsent, so it will be sent again.
                    for (M128_IsEmirEkipmanSorulariSurrogate data : new M128_IsEmirEkipmanSorulariSurrogate().getEkipmanSorulari(getIsemriEkipmani().getIsEmriID(), getIsemriEkipmani().getEkipmanID(), this)) {
                        data.setEtiketOkutuldu(getIsemriEkipmani().isEtiketOkutuldu());
                        data.setEtiketOkumaTarihi(getIsemriEkipmani().getEtiketOkumaTarihi());
                        data.setSended(false);
                        data.Save(this);
                    }
                } else {
                    // A tap reaches this branch only when the item already has a non-scan reason
                    // (see the list-item click). That reason is copied to each question.
                    for (M128_IsEmirEkipmanSorulariSurrogate data : new M128_IsEmirEkipmanSorulariSurrogate().getEkipmanSorulari(getIsemriEkipmani().getIsEmriID(), getIsemriEkipmani().getEkipmanID(), this)) {
                        data.setNfcOkutmamaSebebi(getIsemriEkipmani().getNfcOkutmamaSebebi());
                        data.setSended(false);
                        data.Save(this);
                    }
                }
            }
            BaseDate baseDate = new BaseDate(getIsemriEkipmani().getYapilmaSaatiText());
            // A stored time whose year is before 2000 is taken as unset. For example, a value
            // reading year 1970 gives 1970 < 2000, so it is replaced with the current time before
            // the save below.
            if (baseDate.getYil() < 2000) {
                baseDate = new BaseDate();
                getIsemriEkipmani().setYapilmaSaatiText(baseDate.getGunAyYilSaatDakikaSaniye());
            }
            // This saves the work time set just above, along with the order recompute.
            setIsmriEkipmani();

            Project.islemYapilanIsEmriEkipman = getIsemriEkipmani();
            // yeniActivityeGec is called with no argument, after Project.Targetintent has been set
            // to the question screen.
            Project.Targetintent = new Intent(this, M128_IsEmriEkipmanSorulari.class);
            yeniActivityeGec();
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_IsEmriEkipmanSorulariniAc", "", this);
        }
    }


    @Override
    public void tagButtonClick(int secim, String tag) {
        // Only the "isComplated" prompts are handled. Choice 1 just shows a toast, and choice 2
        // sends the order.
        if (tag.equals("isComplated")) {
            if (secim == 1) {
                showToast(getString(R.string.ekipmansorularitamamlanditext2));
            } else if (secim == 2) {
                IsEmriniTamamla();
            }
        }
    }

    /**
     * The order ends complete only if each of its unsent questions is done and answered. It
     * is then stamped with the end time and the active user. setCurrentServerList runs either way,
     * so an incomplete order still goes out with Tamamlandi false. An empty question list leaves
     * the order complete.
     */
    private boolean IsEmriniTamamla() {
        boolean result = false;
        try {
            // An order ID of 0 stops the send and returns to the previous screen.
            if (getIsemri().getIsEmriID() == 0) {
                showToast(getString(R.string.sistemhatasi));
                oncekiActivityeGit();
                return result;
            }
            getIsemri().setTamamlandi(true);
            //SorulariKontrolEt
            for (M128_IsEmirEkipmanSorulariSurrogate data : new M128_IsEmirEkipmanSorulariSurrogate().getServerList(getIsemri().getIsEmriID(), this)) {
                // A question counts only when Yapildi is true and EvetHayir is nonzero. For
                // example, Yapildi true with EvetHayir 0 keeps the order incomplete.
                if (data.isYapildi() && data.getEvetHayir() != 0) continue;
                getIsemri().setTamamlandi(false);
                break;
            }

            if (getIsemri().isTamamlandi()) {
                BaseDate baseDate = new BaseDate();
                getIsemri().setBitisSaatiText(baseDate.getGunAyYilSaatDakikaSaniye());
                getIsemri().setAtananPersonelID(Project.AktifKullanici.getPersonelId());
            }
            Project.islemYapilanIsEmri = getIsemri();
            M128_IsEmriSurrogate.setCurrentServerList(this);
            result = true;
        } catch (Exception e) {
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(e, this.getClass().getName() + "_IsEmriniTamamla", "", this);
        }
        return result;
    }


    @Override
    public void onResponseData(WcfQeryTag tag) {
        super.onResponseData(tag);
        try {
            // Only the reply to the order post is handled here. Other tags fall through to the
            // final dismissProgress.
            if (CurrentResponse.queryTag == "Post_M128_SetIsEmri") {
                M128_IsEmriSurrogate gelen = JsonOperation.deserialize(CurrentResponse.queryResponse, M128_IsEmriSurrogate.class);
                if (gelen != null && gelen.getIsEmriID() > 0) {
                    boolean yolaDevam = true;
                    // Server error messages stop navigation only when the order comes back unsent.
                    // Each message is shown as its own toast.
                    if (!gelen.isSended() && gelen.getHataMesajlari() != null && gelen.getHataMesajlari().size() > 0) {
                        for (G_CihazHataMesajiSurrogate data : gelen.getHataMesajlari()) {
                            showToast(data.getAciklama());
                            yolaDevam = false;
                        }
                    }
                    if (yolaDevam) {
                        // A completed order is removed from local storage. An open one is saved
                        // back with its questions and their files, but only when it has a nonzero
                        // LocalID.
                        if (gelen.isTamamlandi()) {
                            M128_IsEmriSurrogate.Delete(gelen, this);
                        } else {
                            if (gelen.getLocalID() != 0) {
                                gelen.Save(this);
                                for (M128_IsEmirEkipmanSorulariSurrogate data : gelen.getIsEmirEkipmanSorulari()) {
                                    if (data.getLocalID() > 0) {
                                        data.Save(this);
                                    } else {
                                        data.Save(this);
                                    }
                                    for (G_DosyaSurrogate data2 : data.getIsEmirEkipmanSoruDosyalari()) {
                                        data2.Save(this);
                                    }
                                }
                            }
                        }
                        showToast(getString(R.string.kaydedildi));
                        Intent targetintent = new Intent(getApplicationContext(), M128_IsEmirleri.class);
                        // Passes the list's tab (Project.CurrentItemID) back as its order type.
                        targetintent.putExtra("extra.android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmirleri.IsEmirTipi", Project.CurrentItemID);
                        // Returns to the order list with Project.CurrentItemID passed as the order
                        // type.
                        yeniActivityeGec(targetintent);
                    }
                } else {
                    // A null reply, or one with an order ID of 0 or below, is treated as a
                    // communication error.
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }
                // Runs after every reply to this tag, including error replies, so the list shows
                // what is stored now.
                setList();
                dismissProgress();
            }
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_onResponseData_" + CurrentResponse.queryTag, "", this);
            // On failure the shared order is cleared and the screen is closed.
            Project.islemYapilanIsEmri = null;
            oncekiActivityeGit();
        }
        // This runs for every response tag, including tags not handled above.
        dismissProgress();
    }

    public void M128_IsEmriEkipmanlari_Filter_Click(View view) {
        Functions.hideKeyboard(this);
        // Hides the keyboard, then setForm rebuilds the list with the new filter text.
        setForm();

    }

    public void M128_IsEmriEkipmanlari_Barkod_Oku_Click(View view) {
        try {
            super.BarkodOku();
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_M128_IsEmriEkipmanlari_Barkod_Oku_Click", "", this);
        }
    }

    public void M128_IsEmriEkipmanlari_Tamamla_Click(View view) {
        try {
            if (getIsemri().getIsEmriID() == 0) {
                showToast(getString(R.string.sistemhatasi));
                oncekiActivityeGit();
                return;
            }
            getIsemri().setTamamlandi(true);
            //Ekipmanları kontrol et
            for (M128_IsEmirEkipmanlariSurrogate data : getIsemriEkipmanlari()) {
                if (!data.isTamamlandi()) {
                    getIsemri().setTamamlandi(false);
                    break;
                }
            }
            // Questions are checked only when all equipment is complete.
            if (getIsemri().isTamamlandi()) {
                //SorulariKontrolEt
                for (M128_IsEmirEkipmanSorulariSurrogate data : new M128_IsEmirEkipmanSorulariSurrogate().getServerList(getIsemri().getIsEmriID(), this)) {
                    if (!data.isYapildi() || data.getEvetHayir() == 0) {
                        getIsemri().setTamamlandi(false);
                        break;
                    }
                }
            }
            if (getIsemri().isTamamlandi()) {
                // IsEmriniTamamla runs the question check again before sending.
                IsEmriniTamamla();
            } else {
                // The prompt uses the same tag as the all-done prompt, so choice 2 still calls
                // IsEmriniTamamla. That sends the order with Tamamlandi false.
                showAlertWithBttTag(
                        getString(R.string.ekipmansorulari),
                        getString(R.string.ekipmansorularitamamlanmaditext),
                        getString(R.string.hayir),
                        getString(R.string.evet),
                        "isComplated", true);
            }
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_M128_IsEmriEkipmanlari_Tamamia_Click", "", this);
        }
    }

    public void M128_IsEmriEkipmanlari_ListItem_Cilck(View view) {
        try {
            // The row view's tag must hold that row's equipment surrogate.
            M128_IsEmirEkipmanlariSurrogate data = (M128_IsEmirEkipmanlariSurrogate) view.getTag();
            Project.islemYapilanIsEmriEkipman = data;
            // A non-empty NfcOkutmamaSebebi counts as an explanation. A null reason throws into
            // the catch. isLabelReaded false makes an unscanned item take the reason branch.
            if(data.isEtiketOkutuldu() || data.getNfcOkutmamaSebebi().length() > 0){
                isLabelReaded = false;
                IsEmriEkipmanSorulariniAc();
            }else {
                // An item with no scan and no reason is sent to the explanation screen first.
                Intent targetintent = new Intent(this, M128_IsEmriNfcAciklama.class);
                yeniActivityeGec(targetintent);
                showToast(getString(R.string.nfc_okutmadan_islem_aciklamasi));
            }
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_M128_IsEmriEkipmanlari_ListItem_Cilck", "", this);
        }
    }
}
