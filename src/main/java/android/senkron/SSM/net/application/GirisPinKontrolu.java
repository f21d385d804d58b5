/*
 * Signs a user in by PIN code, typed into the field or read from an NFC tag, then loads that
 * user's facilities before leaving the screen. FormSave and nfcOkundu both end in getKullanici,
 * which replaces Project.AktifKullanici with a new object holding only the PIN and sends it
 * through getData. onResponseData handles the PIN reply, stores the returned user and its ids in
 * the default SharedPreferences and calls getKullaniciTesisleri, whose reply comes back on a
 * second branch that rewrites the local facility rows and picks the next screen. Unlike the
 * password login there is no expiry check, and the saved lastUserName comes from the server's
 * reply. preferences and editor are assigned in setForm and used in onResponseData, so setForm
 * must run first.
 */
package android.senkron.SSM.net.application;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_KullaniciSurrogate;
import android.senkron.SSM.business.G_KullaniciTesisleriSurrogate;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GirisPinKontrolu extends SenkronBaseActivity {

    /**
     * PIN input; its text is checked only for emptiness before being sent as the PIN code.
     */
    private EditText txtPinKodu;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Whether the PIN is shown as plain text; starts false and only
     * btn_GirisPinKontrolu_ShowPassword_Click flips it.
     */
    private boolean isPaswordVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_giris_pin_kontrolu);

            ActionBarView = this.getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            this.setHeaderView(ActionBarView);
            TitleTextView.setText(this.getString(R.string.title_activity_giris_pin_kontrolu) );

            // Tüm activty toolbar itemlerinin durumuna göre ayarlaması
            setDefaultActivityToolBarIcons();

            // Sayfaya özel toolbar item bu kilit icon kaydet(Yukarı)
            // show yada hidden  yapmak için tanımlanmalıdır.
            this.isSaveIcon = false;
            this.isSaveMenuItem = false;


            txtPinKodu = (EditText) findViewById(R.id.txt_GirisPinKontrolu_PinKodu);
        } catch (Exception ex) {
            // A failure while building the screen shows a generic system error and is logged with
            // HataEkle; the screen stays open.
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex, "GirisPinKontrolu_onCreate", "Giriş ekranını hazırlarken oluşan hatadır.", this);
        }
    }

    @Override
    protected void setForm() {
        try {
            super.setForm();

            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            editor = preferences.edit();

            // Focus goes straight to the PIN field, since this screen has no user name to prefill.
            txtPinKodu.requestFocus();

        } catch (Exception ex) {
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex, "GirisPinKontrolu_setForm", "Giriş ekranını hazırlarken oluşan hatadır.", this);
        }

    }

    @Override
    protected void FormSave() {
        try {

            // getServerParameters runs on every tap, even when an empty PIN then stops the login.
            getServerParameters();

            View focusView = null;
            boolean cancelSave = false;

            String txtPinKoduText = txtPinKodu.getText().toString();
            // Only an empty PIN is rejected here; length and format are left to the server.
            if (TextUtils.isEmpty(txtPinKoduText)) {
                txtPinKodu.setError(getString(R.string.gecersizPinKodu));
                focusView = txtPinKodu;
                cancelSave = true;
            }
            if (cancelSave)
                focusView.requestFocus();
            else {
                // Unlike the password screen, a missing connection is reported with a toast.
                if (chekInternet())
                    getKullanici(txtPinKoduText);
                else
                    showToast(getString(R.string.internetbaglantisiyok));
            }

        } catch (Exception ex) {
            showToast(getString(R.string.kaydetme_basarisiz));
            Functions.HataEkle(ex, "GirisPinKontrolu_FormSave", "Kullanıcı giriş yaparken oluşan hatadır.", this);
        }

    }

    @Override
    public void nfcOkundu(String nfcData) {
        super.nfcOkundu(nfcData);

        try{

            getKullanici(nfcData);

        }catch (Exception ex){
            ex.printStackTrace();

        }
    }

    /**
     * Builds a new user object with only the PIN set, makes it Project.AktifKullanici at once and
     * sends it under the KULLANICI_GIRIS_PIN_KONTROL short tag so onResponseData can recognise the
     * reply. Without a connection it only shows a toast and leaves Project.AktifKullanici as it
     * was.
     */
    public void getKullanici(String pinKodu) {

        if (chekInternet()) {

            Project.AktifKullanici = new G_KullaniciSurrogate();
            Project.AktifKullanici.setPinKodu(pinKodu);
            Project.AktifKullanici.addHataMesajlari(this);
            String data = Project.AktifKullanici.toJson();

            Map<String, String> obj = new HashMap<>();

            WcfQeryTag q = new WcfQeryTag();

            obj.put("Kullanici", data);
            q.queryTag = Enums.ServisBilgileri.KULLANICI_GIRIS_PIN_KONTROL.toShortString();

            this.getData(1, Enums.ServisBilgileri.KULLANICI_GIRIS_PIN_KONTROL.toString(), obj, q);
            showProgress(getString(R.string.kullanici_kontrol_ediliyor));

        } else
            showToast(getString(R.string.internetbaglantisiyok));

    }

    /**
     * The reply arrives in onResponseData under "Post_GetKullaniciTesisleri"; with no connection,
     * or an exception while building the request, the screen moves on at once without the list.
     */
    public void getKullaniciTesisleri() {
        if (chekInternet()) {
            try {

                Project.AktifKullanici.addNewHataMesajlari(this);
                String data = Project.AktifKullanici.toJson();

                Map<String, String> obj = new HashMap<>();

                obj.put("Kullanici", data);
                APIClient.getInstance().Post_GetKullaniciTesisleri(this, obj);

                showProgress(getString(R.string.listeyukleniyor));
            } catch (Exception ex) {

                Functions.HataEkle(ex, getClass().getName() + "_getKullaniciTEsisleri", "Kayıtları sunucudan alırken oluşan hatadır.", this);
                yeniActivityeGec();
            }
        } else {
            yeniActivityeGec();
        }
    }

    @Override
    public void onErrorResponseData(String error) {
        // Because getKullanici replaces Project.AktifKullanici before each PIN request, the check
        // below looks at the object of the current attempt, not an earlier login.
        super.onErrorResponseData(error);
        // Once the user is in, a failed facility fetch moves on without the list.
        if (Project.AktifKullanici != null && Project.AktifKullanici.getKullaniciId() > 0)
            yeniActivityeGec();
    }

    @Override
    public void onItemSelectClick(Object theObject, View view) {
        super.onItemSelectClick(theObject, view);
        // Only a picked facility row, matched by its full class name, leads on to the next
        // activity.
        if (theObject.getClass().getName().equalsIgnoreCase("android.senkron.SSM.business.G_KullaniciTesisleriSurrogate"))
            yeniActivityeGec();
    }

    @Override
    protected void onResponseData(WcfQeryTag currentResponse) {
        // Routes by queryTag between the PIN reply and the facility list; an exception in either
        // is shown as a server communication error and logged under
        // GirisPinKontrolu_onResponseData.
        super.onResponseData(currentResponse);
        try {

            if (currentResponse.queryTag == Enums.ServisBilgileri.KULLANICI_GIRIS_PIN_KONTROL.toShortString()) {
                G_KullaniciSurrogate cevap = JsonOperation.deserialize(currentResponse.queryResponse, G_KullaniciSurrogate.class);
                dismissProgress();
                if (cevap != null) {
                    // The reply fails unless Sended is true and the user id is above zero; the
                    // first non-empty server message is shown, so "", "x" shows "x", and the
                    // generic server error appears when all are empty.
                    if (!cevap.isSended() || cevap.getKullaniciId() <= 0) {
                        String hataAciklama = getString(R.string.sunucuVeriIletisimHatasi);
                        for (G_CihazHataMesajiSurrogate h : cevap.getHataMesajlari()) {
                            if (h.getAciklama().length() > 0) {
                                hataAciklama = h.getAciklama();
                                break;
                            }
                        }
                        showToast(hataAciklama);
                    } else {

                        // The server's user replaces the PIN-only object set in getKullanici, so
                        // the facility request sends the full returned user.
                        Project.AktifKullanici = cevap;
                        // The saved alert choice is read only for users allowed to turn off mobile
                        // alerts; otherwise the current Project.isDisableAlert is written back
                        // unchanged.
                        if(cevap.isMobilUyarilariKapatabilir()) {
                            Project.isDisableAlert = preferences.getBoolean("isDisableAlert", false);
                        }
                        editor.putInt("PersonelID", cevap.getPersonelId());
                        editor.putInt("KullaniciID", Project.AktifKullanici.getKullaniciId());
                        editor.putInt("TesisID", Project.AktifKullanici.getTesisID());
                        editor.putBoolean("MobilUyarilariKapatabilir",cevap.isMobilUyarilariKapatabilir());
                        editor.putBoolean("isDisableAlert", Project.isDisableAlert);
                        // lastUserName comes from the reply because this screen has no user name
                        // field; the password screen prefills its user name from this key.
                        editor.putString("lastUserName", cevap.getKullaniciAdi());
                        // commit writes synchronously, so the ids are stored before the facility
                        // request starts.
                        editor.commit();

                        if (Project.AktifKullanici != null && Project.AktifKullanici.getKullaniciId() > 0) {
                            getKullaniciTesisleri();
                        } else {
                            yeniActivityeGec();
                        }
                    }
                } else
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));

            } else if (CurrentResponse.queryTag == "Post_GetKullaniciTesisleri") {
                List<G_KullaniciTesisleriSurrogate> sunucudankullanicidugumleri = JsonOperation.deserialize(currentResponse.queryResponse, new TypeToken<List<G_KullaniciTesisleriSurrogate>>() {
                }.getType());

                // Processed only when the reply parsed to a list and a user with a positive id is
                // logged in; otherwise a server error toast is shown.
                if (sunucudankullanicidugumleri != null && Project.AktifKullanici != null && Project.AktifKullanici.getKullaniciId() > 0) {
                    // Kullanıcıya ait düğümleri sil.
                    new G_KullaniciTesisleriSurrogate().clearTableValues(Project.AktifKullanici.getKullaniciId(), this);
                    // The unsent default row of the last login goes too, so it is not added again.
                    for (G_KullaniciTesisleriSurrogate eski : new G_KullaniciTesisleriSurrogate().getList(Project.AktifKullanici.getKullaniciId(), this)) eski.Delete(this);

                    // Stays true unless a server row has the user's own TesisID. Example: user
                    // TesisID 7 with rows for 3 and 5 adds a local default row for 7 with Sended
                    // false; a server row for 7 prevents it.
                    boolean isAtanandugumleriolustur = true;
                    String hataAciklama = "";
                    if (sunucudankullanicidugumleri.size() > 0) {

                        for (G_KullaniciTesisleriSurrogate kd : sunucudankullanicidugumleri) {

                            if (kd.getTesisID() == Project.AktifKullanici.getTesisID())
                                isAtanandugumleriolustur = false;

                            // Hata Mesajlarını Kontrol Ediyoruz.
                            for (G_CihazHataMesajiSurrogate h : kd.getHataMesajlari()) {
                                // Each non-empty message gets its own toast and is then cleared,
                                // so several rows with errors give several toasts.
                                hataAciklama = h.getAciklama();
                                if (hataAciklama.length() > 0) {
                                    showToast(hataAciklama);
                                    hataAciklama = "";
                                }
                            }

                            //Veritabanına kaydediliyor
                            kd.Save(this);

                        }
                    }

                    if (isAtanandugumleriolustur) {

                        G_KullaniciTesisleriSurrogate d = new G_KullaniciTesisleriSurrogate();
                        d.setKullaniciID(Project.AktifKullanici.getKullaniciId());
                        d.setTesisID(Project.AktifKullanici.getTesisID());
                        d.setTesisKodu(Project.AktifKullanici.getTesisKodu());
                        d.setTesisAdi(Project.AktifKullanici.getTesisAdi());
                        d.setVarsayilanTesis(true);
                        d.setSended(false);
                        d.Save(this);

                    }

                    if (!Functions.isStringNullOrEmpty(hataAciklama))
                        showToast(hataAciklama);

                    // Only server rows count: two or more open the facility choice, and
                    // onItemSelectClick continues after a pick; one or none go straight to the
                    // next activity.
                    if( sunucudankullanicidugumleri.size() > 1)
                        FormChangeTesis();
                    else
                        yeniActivityeGec();
                } else
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));

            }
        } catch (Exception ex) {
            showToast(getString(R.string.sunucuVeriIletisimHatasi));
            Functions.HataEkle(ex, "GirisPinKontrolu_onResponseData", "Kullanıcı tesislerini alırken oluşan hatadır.", this);
        }
    }

    public void btn_GirisPinKontrolu_Kaydet_Click(View v) {

        FormSave();
    }

    public void btn_GirisPinKontrolu_ShowPassword_Click(View view){
        // Switches the icon and the visibility flag together, then Functions.setPasswordEditText
        // shows or hides the PIN to match.
        ImageButton passwordVisibility = (ImageButton)findViewById(R.id.btn_GirisPinKontrolu_ShowPassword);
        if(isPaswordVisible==true){
            setImageButton(passwordVisibility,R.drawable.visibility_off);
            isPaswordVisible = false;
        } else {
            setImageButton(passwordVisibility,R.drawable.visibility);
            isPaswordVisible = true;
        }
        Functions.setPasswordEditText(txtPinKodu,isPaswordVisible);
    }


}
