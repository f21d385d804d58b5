/*
 * Lists the meters stored on the device, filters them by typed, scanned or NFC-read text, and
 * opens the reading screen for the chosen meter. When the screen is shown with internet access and
 * a logged-in user, setForm first uploads the readings waiting on the device; onResponseData then
 * stores the meters and readings the server returns and deletes the files it lists. On a first
 * open, an accepted upload or an empty upload queue is followed by a full download, whose reply
 * clears and refills the local meter and reading tables before the list is redrawn. In this file
 * the download starts only while isFirstOpen is true, and that flag is cleared before each
 * request. While the flag is set, the list does not open a single match automatically.
 */
package android.senkron.SSM.net.application.M256_Sayaclar;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayacOkumaSurrogate;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayacOkumalariSurrogate;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayaclarSurrogate;
import android.senkron.SSM.net.application.M256_Sayaclar.Navigation.M256_SayacOkumalariListAdapter;
import android.senkron.SSM.net.application.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M256_Sayaclar extends SenkronBaseListActivity {

    /**
     * Intent extra key: when the launching intent carries true under it, this is a first open,
     * Project.CurrentObjectID is reset to 0, and the full list is later downloaded.
     */
    public final static String EXTRA_KEY_ILKCALISTIRMAMI = "extra.android.senkron.SSM.net.application.M256_SayacOkumalari.ilkcalistirmami";
    /**
     * Search box that drives setList; barcode and NFC codes are written into it as well.
     */
    protected TextView FilterTextView;

    //Ekranı ilk oluştururken hazırlıkların yapıldığı yer
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        try {

            //Base Activity içine alınıyor
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_m256_sayaclar);

            //////////////////////////////////////Toolbar//////////////////////////////////////////////////
            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            TesisTextView = (TextView) findViewById(R.id.activity_m256_sayaclar_TesisText);
            setHeaderView(ActionBarView);
            TitleTextView.setText(getString(R.string.sayac_okumalari));

            // Base defaults are applied first and then overridden: no save action, barcode and
            // refresh on, and facility change in the menu.
            setDefaultActivityToolBarIcons();
            this.isSaveIcon = false;
            this.isSaveMenuItem = false;
            this.isSaveMenuItem = false;
            this.isBarcodeIcon = true;
            this.isBarcodeMenuItem = true;

            this.isRefreshIcon = true;
            this.isRefreshMenuItem = true;
            this.isRefreshMenuItem = true;
            this.isTesisCahangeMenuItem = true;
            ///////////////////////////////////////////////////////////////////////////////////////////////

            Bundle extras = getIntent().getExtras();
            // Without the extra, neither isFirstOpen nor Project.CurrentObjectID is changed here.
            if (extras != null && extras.getBoolean(EXTRA_KEY_ILKCALISTIRMAMI)) {//Eğer bundle varsa extralerden istenenler okunuyor.
                isFirstOpen = true;
                //Çalışan nesneyi sıfırlıyoruz
                Project.CurrentObjectID = 0;
            }

            FilterTextView = (TextView) findViewById(R.id.activity_m256_sayaclar_Top_Filter_Text);
            // Every text change rebuilds the list from the local table, so filtering happens as
            // the user types.
            FilterTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    // User changed the Text
                    setList();
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                }
            });

            FilterTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    // Enter or the IME Done action also rebuilds the list; returning false leaves
                    // the event unconsumed, so the keyboard's default handling still runs.
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        setList();
                    }
                    return false;
                }
            });


        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_onCreate", "Ekranı hazırlarken oluşan hatadır.", M256_Sayaclar.this);
        }
    }

    //Ekran açılırken internet varsa sunucuyla senkronize ediliyor, yoksa yerel liste gösteriliyor
    @Override
    public void setForm() {

        super.setForm();

        // getServerList serializes Project.AktifKullanici, so the server path is skipped when no
        // user is set, even with internet access.
        if (chekInternet() && Project.AktifKullanici != null) {
            setServerList();
        } else {
            setList();
        }

    }


    //Listeyi oluşturuyoruz
    private void setList() {

        try {

            // item serves to call getList and, after filtering, holds the last match.
            M256_SayaclarSurrogate item = new M256_SayaclarSurrogate();
            List<M256_SayaclarSurrogate> list = item.getList(M256_Sayaclar.this);
            List<M256_SayaclarSurrogate> filtered = new ArrayList<M256_SayaclarSurrogate>();
            // Both the filter and each of the ten fields are upper-cased, so this is a
            // case-insensitive substring match: "ab12" matches a SayacNo of "XAB123".
            String filter = FilterTextView.getText().toString().toUpperCase();
            // An empty filter keeps the full list.
            if (Functions.HandleString(filter).length() != 0) {
                for (M256_SayaclarSurrogate temp : list) {
                    if (Functions.HandleString(temp.getSayacNo()).toUpperCase().contains(filter)
                            || Functions.HandleString(temp.getAbonelikNo()).toUpperCase().contains(filter)
                            || Functions.HandleString(temp.getEtiketNo()).toUpperCase().contains(filter)
                            || Functions.HandleString(temp.getSayacAdi()).toUpperCase().contains(filter)
                            || Functions.HandleString(temp.getSayacTuru()).toUpperCase().contains(filter)
                            || Functions.HandleString(temp.getBolumNo()).toUpperCase().contains(filter)
                            || Functions.HandleString(temp.getBolumAdi()).toUpperCase().contains(filter)
                            || Functions.HandleString(temp.getBolumEtiketNo()).toUpperCase().contains(filter)
                            || Functions.HandleString(temp.getBlokNo()).toUpperCase().contains(filter)
                            || Functions.HandleString(temp.getBlokAdi()).toUpperCase().contains(filter)) {
                        filtered.add(temp);

                        // The last match is remembered so that a single result can be opened
                        // below.
                        item = temp;
                    }
                }
                list = filtered;
            }

            setList(list);

            // Example: a scan matching one meter first shows that single row and then opens its
            // reading; on a first open, only the row is shown.
            if (!isFirstOpen && list.size() == 1 && Functions.HandleString(filter).length() > 0) {
                //Filtre tek bir sayaca denk geliyorsa okuma ekranı doğrudan açılıyor
                // The filter is emptied first, so coming back to the list does not open it again.
                FilterTextView.setText("");
                SayacOkumayiAc(item);
            }

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_setList", "Sayaç listesini hazırlarken oluşan hatadır.", M256_Sayaclar.this);
        }
    }

    //listeyi doldurur
    private void setList(List<M256_SayaclarSurrogate> list) {
        // A null list leaves the previous adapter in place.
        if (list != null) {
            try {
                //Verileri listeye bağlıyoruz
                ListView listView = (ListView) findViewById(R.id.activity_m256_sayaclar_litesi);
                // A new adapter is created on every call, so the shown rows always reflect the
                // latest filter.
                listView.setAdapter(new M256_SayacOkumalariListAdapter(this, list));

            } catch (Exception ex) {
                Functions.HataEkle(ex, this.getClass().getName() + "_setList", "Sayaç listesini hazırlarken oluşan hatadır.", M256_Sayaclar.this);
            }
        }

    }


    //Cihaz verilerini sunucuya göndermek istediğimizde bu verileri modelden besliyoruz
    private void setServerList() {
        try {

            // Collects the readings to upload; an empty collection skips the upload entirely.
            M256_SayacOkumalariSurrogate item = M256_SayacOkumalariSurrogate.getPrapareServerList(M256_Sayaclar.this);

            if (item.getSayacOkumalari().size() > 0) {//Eğer cihazamızda gönderilmesini bekleyen okuma varsa onları gönderiyoruz

                String Json = item.toJson();

                Map<String, String> params = new HashMap<String, String>();
                params.put("sayacOkumalari", Json);
                // The reply is handled in onResponseData under the tag
                // Post_M256_SetSayacOkumalari; unlike getServerList, no progress dialog is shown
                // for this request.
                APIClient.getInstance().Post_M256_SetSayacOkumalari(M256_Sayaclar.this, params);

            } else {
                // With nothing to send, a first open downloads the list, while a later open only
                // redraws it from the local tables.
                if (isFirstOpen) {
                    isFirstOpen = false;
                    //Listeyi sunucudan getiriyoruz
                    getServerList();

                } else {
                    //Listeyi gösteriyoruz
                    setList();
                }
            }

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_setServerList", "Kayıtları sunucuya gönderirken oluşan hatadır.", M256_Sayaclar.this);
        }

    }

    //Sunucudan gösterilecek sayaç listesini alıyoruz
    public void getServerList() {
        try {

            // addNewHataMesajlari is called on the user before toJson, so the request carries the
            // user's state after that call.
            Project.AktifKullanici.addNewHataMesajlari(M256_Sayaclar.this);

            String Json = Project.AktifKullanici.toJson();
            Map<String, String> params = new HashMap<String, String>();
            params.put("Kullanici", Json);
            APIClient.getInstance().Post_M256_GetSayacOkumalari(M256_Sayaclar.this, params);

            // The progress dialog is closed at the end of onResponseData.
            showProgress(getString(R.string.listeyukleniyor));

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getServerList", "Kayıtları sunucudan alırken oluşan hatadır.", M256_Sayaclar.this);
        }
    }

    //Sunucudan gelen verileri işliyoruz
    @Override
    public void onResponseData(WcfQeryTag queryInfo) {
        try {
            // msg holds the text for one final toast; each non-empty server message is shown at
            // once and resets it.
            String msg = "";
            if (queryInfo.queryTag == "Post_M256_SetSayacOkumalari") {

                // Both branches read the response body from CurrentResponse, not from queryInfo.
                M256_SayacOkumalariSurrogate item = JsonOperation.deserialize(CurrentResponse.queryResponse, M256_SayacOkumalariSurrogate.class);

                if (item != null) {
                    // The returned data is applied only when the server marks the upload as
                    // received.
                    if (item.isSended()) {//Sunucudan gelen veriler hatasız ulaşmışsa


                        //Gelen sayaçları yerel veritabanına kaydediyoruz
                        if (item.getSayaclar() != null && item.getSayaclar().size() > 0) {

                            // A returned meter is saved only when its BinaBolumSayacID matches a
                            // local meter. The local LocalID is copied onto it first, so Save
                            // writes it under that record: a returned ID 7 matching local ID 7
                            // with LocalID 3 is saved as LocalID 3. Returned meters with no match
                            // are skipped.
                            List<M256_SayaclarSurrogate> newList = new M256_SayaclarSurrogate().getList(this);
                            for (M256_SayaclarSurrogate temp : item.getSayaclar()) {
                                for (M256_SayaclarSurrogate tempMain : newList) {
                                    if (temp.getBinaBolumSayacID() == tempMain.getBinaBolumSayacID()) {
                                        temp.setLocalID(tempMain.getLocalID());
                                        temp.Save(M256_Sayaclar.this);
                                    }
                                }

                            }
                        }

                        //Gelen sayaç okumalarını yerel veritabanına kaydediyoruz
                        if (item.getSayacOkumalari() != null && item.getSayacOkumalari().size() > 0) {
                            M256_SayacOkumaSurrogate itemson;

                            itemson = new M256_SayacOkumaSurrogate();

                            // Returned readings are saved exactly as they arrive.
                            for (M256_SayacOkumaSurrogate temp : item.getSayacOkumalari()) {
                                temp.Save(M256_Sayaclar.this);
                            }
                        }

                        //Sunucudan gelen Dosya listesi varsa
                        if (item.getDosyalar() != null && item.getDosyalar().size() > 0) {
                            G_DosyaSurrogate tempItem = new G_DosyaSurrogate();
                            List<G_DosyaSurrogate> dosyalar = tempItem.getList(this);
                            // Each stored file whose LocalID equals a returned file's LocalID is
                            // deleted from the device; ClearDosyalar then empties the returned
                            // list on the item.
                            for (G_DosyaSurrogate d : item.getDosyalar()) {
                                for (G_DosyaSurrogate dos : dosyalar) {
                                    if (dos.getLocalID() == d.getLocalID()) {
                                        dos.Delete(this);
                                    }
                                }
                            }
                            item.ClearDosyalar();
                        }

                    } else {
                        // This generic error survives only if the server sent no messages, because
                        // the loop below resets msg after each one.
                        msg = getString(R.string.sunucuVeriIletisimHatasi);
                    }

                    //Mesajlar varsa bildiriyoruz
                    for (G_CihazHataMesajiSurrogate hataMesaj : item.getHataMesajlari()) {
                        //Mesajlarda bizim için bir önemi yok direk basıyoruz
                        msg = hataMesaj.getAciklama();
                        // Each non-empty message gets its own toast; after the loop msg is empty
                        // whenever at least one message came back.
                        if (msg.length() > 0) {
                            showToast(msg);
                            msg = "";
                        }
                    }

                    if (!Functions.isStringNullOrEmpty(msg)) {
                        showToast(msg);
                    }

                    // On the first open the download follows an accepted upload only: it clears
                    // the local tables, so readings the server refused would be lost.
                    if (isFirstOpen && item.isSended()) {
                        //Eğer ekran yeni açılıyorsa
                        isFirstOpen = false;
                        //Sunucudan gelen liste ile cihazdaki listeyi senkronize ediyoruz
                        getServerList();
                        // return skips both the setList call below and the dismissProgress after
                        // the try, so the dialog getServerList just opened stays up until the
                        // download reply arrives.
                        return;
                    } else {
                        // In this path either this is not a first open or the server refused the
                        // upload, so only the local list is redrawn.
                        isFirstOpen = false;
                        //Listeyi gösteriyoruz
                        setList();
                    }
                } else {
                    this.showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }


            } else if (queryInfo.queryTag == "Post_M256_GetSayacOkumalari") {

                //Sunucudan gelen sayaç listesinin işleneceği yer
                M256_SayacOkumalariSurrogate item = JsonOperation.deserialize(CurrentResponse.queryResponse, M256_SayacOkumalariSurrogate.class);

                if (item != null) {


                    if (item.isSended()) {//Sunucudan gelen veriler hatasız ulaşmışsa

                        M256_SayaclarSurrogate tempSayac = new M256_SayaclarSurrogate();
                        M256_SayacOkumaSurrogate tempOkuma = new M256_SayacOkumaSurrogate();

                        //sunucudan düzgün bir cevap gelmişse tablo önceki kayıtları temizleniyor
                        tempSayac.clearTable(M256_Sayaclar.this);
                        // The tables are cleared before saving, so afterwards they hold only what
                        // this reply contains; an accepted reply with no meters leaves them empty.
                        tempOkuma.clearTable(M256_Sayaclar.this);

                        //Gelen sayaçları yerli veritabanına kaydediyoruz
                        if (item.getSayaclar() != null && item.getSayaclar().size() > 0) {

                            for (M256_SayaclarSurrogate tempMain : item.getSayaclar()) {
                                tempMain.Save(this);
                            }

                        }

                        //Gelen sayaç okumalarını yerel veritabanına kaydediyoruz
                        if (item.getSayacOkumalari() != null && item.getSayacOkumalari().size() > 0) {

                            for (M256_SayacOkumaSurrogate temp : item.getSayacOkumalari()) {
                                temp.Save(M256_Sayaclar.this);
                            }

                        }

                    } else {
                        msg = getString(R.string.sunucuVeriIletisimHatasi);
                    }

                    //Mesajlar varsa bildiriyoruz
                    for (G_CihazHataMesajiSurrogate hataMesaj : item.getHataMesajlari()) {
                        //Mesajlarda bizim için bir önemi yok direk basıyoruz
                        msg = hataMesaj.getAciklama();
                        if (msg.length() > 0) {
                            showToast(msg);
                            msg = "";
                        }
                    }

                    if (!Functions.isStringNullOrEmpty(msg)) {
                        showToast(msg);
                    }

                    //Listeyi gösteriyoruz
                    setList();

                } else {
                    // An unreadable reply leaves the local tables untouched and the list is not
                    // redrawn.
                    this.showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }

            }


        } catch (Exception ex) {
            // The error is logged with the response tag, and dismissProgress still runs after the
            // catch.
            Functions.HataEkle(ex, this.getClass().getName() + "_onResponseData_" + CurrentResponse.queryTag, "", M256_Sayaclar.this);
        }

        dismissProgress();
    }

    //nfc kodu okundu mesajı geldiğinde yapılacaklar
    @Override
    public void nfcOkundu(String code) {
        // setText fires the TextWatcher, which runs setList.
        FilterTextView.setText(code);
    }


    //Barkod okunduğunda yapılacaklar
    @Override
    public void BarkodOkundu(String msg) {
        // Like the NFC code, the scanned text goes through the TextWatcher into setList, which may
        // open a single match directly.
        FilterTextView.setText(msg);
    }



    //Seçilen sayacın okuma ekranını açar
    private void SayacOkumayiAc(M256_SayaclarSurrogate temp) {

        // M256_SayacOkuma loads its meter from Project.CurrentObjectID, so the ID must be set
        // before the intent starts.
        Project.CurrentObjectID = temp.getLocalID();
        //Yeni bir form açılmak isteniyor.
        Intent activityChangeIntent = new Intent(M256_Sayaclar.this, M256_SayacOkuma.class);
        yeniActivityeGec(activityChangeIntent);

    }

    //Listedeki sayaç okumalarını açar
    public void btn_sayac_okumalariAc_Click(View v) {
        try {

            // The clicked view's tag must hold the meter; any other value makes the cast fail, and
            // that failure is logged.
            M256_SayaclarSurrogate temp = (M256_SayaclarSurrogate) v.getTag();

            SayacOkumayiAc(temp);

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_btn_sayac_okumalariAc_Click", "Sayaç okumasını açarken oluşan hatadır.", M256_Sayaclar.this);


        }

    }

    /**
     * Filter button: hides the keyboard and rebuilds the list with the current text.
     */
    public void btn_M256_Sayaclar_Filter_Click(View v) {
        Functions.hideKeyboard(this);
        setList();
    }


}
