/*
 * Lists the requests stored locally and keeps them in step with the server. setForm goes online
 * only when there is internet and an active user. setServerList first posts pending local
 * requests; if there are none it downloads on first open, otherwise it shows local rows.
 * onResponseData handles both answers: a download replaces the request and status tables, and an
 * upload saves the returned records and then downloads on first open. isFirstOpen, set from the
 * intent extra, allows that download once. Tapping a row stores its local ID in
 * Project.CurrentObjectID and opens M8_TalepDetayi.
 */
package android.senkron.SSM.net.application.M8_TalepYonetimi;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.M8_TalepYonetimi_Models.M8_TalepDurumlariSurrogate;
import android.senkron.SSM.business.M8_TalepYonetimi_Models.M8_TalepYonetimiSurrogate;
import android.senkron.SSM.business.M8_TalepYonetimi_Models.M8_TaleplerSurrogate;
import android.senkron.SSM.net.application.M8_TalepYonetimi.Navigation.M8_TaleplerListAdapter;
import android.senkron.SSM.net.application.R;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M8_Talepler extends SenkronBaseListActivity {


    /**
     * Intent extra key. When its boolean is true, onCreate sets isFirstOpen.
     */
    public static final String EXTRA_KEY_ILKCALISTIRMAMI = "extra.android.senkron.SSM.net.application.M8_TalepYonetimi.M8_Talepler.ilkcalistirmami";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            //Layout
            setContentView(R.layout.activity_m8_talepler);
            //Toolbar
            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            TesisTextView = (TextView) findViewById(R.id.activity_m8_talepler_TesisText);

            setHeaderView(ActionBarView);
            //ToolBar Uygulama adını aldık.
            TitleTextView.setText(getString(R.string.Enums_MobilUygulamalar_Talep_Yönetimi));
            setListActivityToolBarIcons();
            // These flags are cleared after setListActivityToolBarIcons, so the barcode, add,
            // search and sort options stay off. Setting them before that call would not hold.
            isBarcodeIcon = false;
            isBarcodeMenuItem = false;
            isAddNewIcon = false;
            isAddNewItem = false;
            isSearchIcon = false;
            isSearchMenuItem = false;
            isSortIcon = false;
            isSortMenuItem = false;
            //ToolBar Uygulama adını aldık.

            //İlk çalıştırmada gerekli
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.getBoolean(EXTRA_KEY_ILKCALISTIRMAMI)) {
                    isFirstOpen = true;
                }
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "onCreate", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }

    @Override
    public void setForm() {
        try {
            super.setForm();
            // An active user is required because getServerList serializes Project.AktifKullanici.
            if (chekInternet() && Project.AktifKullanici != null) {
                setServerList();
            } else {
                setList();
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "setForm", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }

    private void setList() {
        try {
            // The list is always drawn from local storage. Server data reaches it only after
            // onResponseData has saved it.
            List<M8_TaleplerSurrogate> siTalepler = new M8_TaleplerSurrogate().getList(this);
            list = (ListView) findViewById(R.id.activity_m8_talepler_litesi);
            M8_TaleplerListAdapter adapter = new M8_TaleplerListAdapter(M8_Talepler.this, siTalepler);
            list.setAdapter(adapter);
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "setList", "Liste hazırlanırken oluşan hatadır.", this);
        }
    }

    /**
     * Pending local changes go up before any download, so on first open the order is send, fetch,
     * list. With nothing pending and not first open, only the local list is shown.
     */
    private void setServerList() {
        if (chekInternet()) {
            try {
                M8_TalepYonetimiSurrogate talepServer = M8_TalepYonetimiSurrogate.getPrapareServerList(this);
                if (talepServer.getTalepler().size() > 0) {
                    String json = talepServer.toJson();
                    Map<String, String> parms = new HashMap<String, String>();
                    parms.put("talepler", json);
                    APIClient.getInstance().Post_M8_SetTalepler(this, parms);
                    showProgress(getString(R.string.veriler_gonderiliyor));
                } else {
                    if (isFirstOpen) {
                        isFirstOpen = false;
                        getServerList();
                    } else {
                        setList();
                    }
                }
            } catch (Exception ex) {
                Functions.HataEkle(ex, this.getClass().getName() + "_" + "setServerList", "Kayıtları sunucuya gönderirken oluşan hatadır.", this);
            }
        }
    }

    /**
     * Pending device error messages are attached to the user before the user JSON is sent under
     * "Kullanici". The answer arrives with the tag Post_M8_GetTalepler.
     */
    public void getServerList() {
        try {
            Project.AktifKullanici.addNewHataMesajlari(this);
            String json = Project.AktifKullanici.toJson();
            Map<String, String> parms = new HashMap<String, String>();
            parms.put("Kullanici", json);
            APIClient.getInstance().Post_M8_GetTalepler(this, parms);
            showProgress(getString(R.string.listeyukleniyor));
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "getServerList", "Kayıtları sunucudan alırken oluşan hatadır.", this);
        }
    }

    @Override
    protected void onResponseData(WcfQeryTag object) {
        try {
            if (CurrentResponse.queryTag == "Post_M8_GetTalepler") {
                M8_TalepYonetimiSurrogate data = JsonOperation.deserialize(
                        CurrentResponse.queryResponse, M8_TalepYonetimiSurrogate.class);
                if (data != null) {
                    // onResponse "dan dönen fonksiyonu veriyi işleyen kısım
                    String hataAciklama = "";
                    if (data.isSended()) {

                        // On success both tables are emptied and refilled from the answer, so an
                        // empty list leaves them empty. On failure the local tables are not
                        // touched.
                        new M8_TaleplerSurrogate().clearTable(this);
                        if (data.getTalepler() != null && data.getTalepler().size() > 0) {
                            for (M8_TaleplerSurrogate t : data.getTalepler()) {
                                t.Save(this);
                            }
                        }

                        new M8_TalepDurumlariSurrogate().clearTable(this);
                        if (data.getTalepDurumlari() != null && data.getTalepDurumlari().size() > 0) {
                            for (M8_TalepDurumlariSurrogate d : data.getTalepDurumlari()) {
                                d.Save(this);
                            }
                        }
                    } else {
                        hataAciklama = getString(R.string.sunucuVeriIletisimHatasi);
                    }
                    // Each non-empty server message is toasted at once and the text reset, so with
                    // at least one message the general failure toast is not shown.
                    for (G_CihazHataMesajiSurrogate g : data.getHataMesajlari()) {
                        hataAciklama = g.getAciklama();
                        if (hataAciklama.length() > 0) {
                            showToast(hataAciklama);
                            hataAciklama = "";
                        }
                    }
                    if (!Functions.isStringNullOrEmpty(hataAciklama)) {
                        showToast(hataAciklama);
                    }
                    // After any decoded download answer, the download is no longer pending and the
                    // list is redrawn from local rows.
                    isFirstOpen = false;
                    setList();
                    // onResponse "dan dönen fonksiyonu veriyi işleyen kısım
                } else {
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }
            } else if (CurrentResponse.queryTag == "Post_M8_SetTalepler") {
                M8_TalepYonetimiSurrogate data = JsonOperation.deserialize(
                        CurrentResponse.queryResponse, M8_TalepYonetimiSurrogate.class);
                if (data != null) {
                    String hataAciklama = "";
                    if (data.isSended()) {
                        // On success the server's copies update the local rows by their LocalID.
                        // On failure only records the server flagged as sent are saved, and the
                        // other local records are left as they were.
                        if (data.getTalepler() != null && data.getTalepler().size() > 0) {
                            for (M8_TaleplerSurrogate t : data.getTalepler()) {
                                t.Save(this);
                            }
                        }
                    } else {
                        if (data.getTalepler() != null && data.getTalepler().size() > 0) {
                            for (M8_TaleplerSurrogate t : data.getTalepler()) {
                                if (t.isSended()) {
                                    t.Save(this);
                                }
                            }
                        }
                        hataAciklama = getString(R.string.sunucuVeriIletisimHatasi);
                    }
                    for (G_CihazHataMesajiSurrogate g : data.getHataMesajlari()) {
                        hataAciklama = g.getAciklama();
                        if (hataAciklama.length() > 0) {
                            showToast(hataAciklama);
                            hataAciklama = "";
                        }
                    }
                    if (!Functions.isStringNullOrEmpty(hataAciklama)) {
                        showToast(hataAciklama);
                    }
                    // On first open a successful send is followed by the download, giving the
                    // order send, then fetch, then list. A refused send keeps the pending records.
                    if (isFirstOpen && data.isSended()) {
                        isFirstOpen = false;
                        getServerList();
                        // Returning here skips dismissProgress, so the progress stays up until the
                        // download answer, which getServerList shows progress for again.
                        return;
                    } else {
                        setList();
                    }
                } else {
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "onResponseData" + "_" + CurrentResponse.queryTag, "", this);
        }
        // Runs after every response that does not take the return above, including caught
        // exceptions.
        dismissProgress();
    }

    //Gelen taleplere erişim için başlangıc
    public void btn_M8_Talepler_TalepAc_Click(View v) {
        try {
            M8_TaleplerSurrogate m8_talepler = (M8_TaleplerSurrogate) v.getTag();
            Project.islemYapilanPersonel = null;
            Project.CurrentObjectID = m8_talepler.getLocalID();
            Project.PersonelAtama = false;
            yeniActivityeGec(new Intent(this, M8_TalepDetayi.class));
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "btn_M8_Talepler_TalepAc_Click", "", this);
        }
    }
    //Gelen taleplere erişim için son
}
