/*
 * Signs a user in with user name and password, then loads the facilities that user may work in
 * before leaving the screen. FormSave checks the two fields, passes both through Cyrpto()._encrypt
 * and sends them as JSON through getData. onResponseData takes the login reply, stores the user in
 * Project.AktifKullanici and several ids in the default SharedPreferences, then either shows a
 * password-expiry alert or calls getKullaniciTesisleri. That fetch returns to onResponseData on a
 * second branch, which rewrites the user's local facility rows and then opens the facility choice
 * or the next activity. The preferences and editor fields are set in setForm and read in
 * onResponseData, so setForm must have run before a login reply is handled.
 */
package android.senkron.SSM.net.application;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.BaseDate;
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

public class Giris extends SenkronBaseActivity {

    /**
     * Input fields found in onCreate; the user name field is read again after a successful login
     * to save it as lastUserName, so the plain typed text is stored, not the value sent to the
     * server.
     */
    private EditText txtKullaniciAdi, txtSifre;
    /**
     * Default shared preferences and their editor, both assigned in setForm; onResponseData writes
     * the login ids through the editor and commits them.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Whether the password is shown as plain text; starts false and only
     * btn_Giris_ShowPassword_Click flips it.
     */
    boolean isPaswordVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_giris);

            // The custom action bar is inflated and attached before its title is set, because
            // TitleTextView is looked up inside ActionBarView.
            ActionBarView = this.getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            this.setHeaderView(ActionBarView);
            TitleTextView.setText(this.getString(R.string.title_activity_giris) );
            // Tüm activty toolbar itemlerinin durumuna göre ayarlaması
            setDefaultActivityToolBarIcons();
            // Sayfaya özel toolbar item bu kilit icon kaydet(Yukarı)
            // show yada hidden  yapmak için tanımlanmalıdır.
            this.isSaveIcon = false;
            this.isSaveMenuItem = false;


            txtKullaniciAdi = (EditText) findViewById(R.id.txt_Giris_KullaniciAdi);
            txtSifre = (EditText) findViewById(R.id.txt_Giris_Sifre);
        } catch (Exception ex) {
            // A failure while building the screen shows a generic system error toast and is logged
            // through Functions.HataEkle; the screen stays open.
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex, "Giris_onCreate", "Giriş ekranını hazırlarken oluşan hatadır.", this);
        }
    }

    @Override
    protected void setForm() {
        try {
            super.setForm();

            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            editor = preferences.edit();
            String kullaniciAdi= preferences.getString("lastUserName", "");
            // With a saved lastUserName the name is filled in and focus goes to the password, so a
            // returning user only types the password; with nothing saved (default "") focus stays
            // on the user name.
            if(TextUtils.isEmpty(kullaniciAdi))
                txtKullaniciAdi.requestFocus();
            else {
                txtKullaniciAdi.setText(kullaniciAdi);
                txtSifre.requestFocus();
            }

        } catch (Exception ex) {
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex, "Giris_setForm", "Giriş ekranını hazırlarken oluşan hatadır.", this);
        }

    }

    @Override
    protected void FormSave() {
        try {

            // getServerParameters runs before validation, so it is called on every tap of the
            // login button, even when an empty field then stops the login.
            getServerParameters();

            View focusView = null;
            String kullaniciAdi = txtKullaniciAdi.getText().toString();
            String sifre = txtSifre.getText().toString();
            boolean cancelSave = false;
            // Only the first empty field is flagged: with both empty, only the user name gets an
            // error and focus, and the password error appears on a later tap.
            if (TextUtils.isEmpty(kullaniciAdi)) {
                txtKullaniciAdi.setError(getString(R.string.kullaniciadi_giriniz));
                focusView = txtKullaniciAdi;
                cancelSave = true;
            } else if (TextUtils.isEmpty(sifre)) {
                txtSifre.setError(getString(R.string.sifre_giriniz));
                focusView = txtSifre;
                cancelSave = true;
            }

            if (cancelSave)
                focusView.requestFocus();
            else {
                // Without a connection nothing is sent, this method shows no message itself and no
                // progress dialog opens.
                if (chekInternet()) {
                    // Both values get the "{0}" prefix in front of the Cyrpto()._encrypt result;
                    // the text fields keep the plain input.
                    kullaniciAdi = "{0}" + new Cyrpto()._encrypt(kullaniciAdi, "YOUR_ENCRYPTION_KEY");
                    sifre = "{0}" + new Cyrpto()._encrypt(sifre, "YOUR_ENCRYPTION_KEY");
                    G_KullaniciSurrogate _k = new G_KullaniciSurrogate();
                    _k.setKullaniciAdi(kullaniciAdi);
                    _k.setSifre(sifre);
                    // The request goes out with Sended false; onResponseData treats a reply with
                    // Sended true and a user id above zero as a successful login.
                    _k.setSended(false);
                    _k.addHataMesajlari(this);
                    String data = _k.toJson();

                    Map<String, String> obj = new HashMap<>();

                    WcfQeryTag q = new WcfQeryTag();

                    obj.put("Kullanici", data);
                    // The short form of KULLANICI_LOGIN is the tag onResponseData compares to
                    // recognise this reply, while getData gets the full form as the service name.
                    q.queryTag = Enums.ServisBilgileri.KULLANICI_LOGIN.toShortString();
                    this.getData(1,Enums.ServisBilgileri.KULLANICI_LOGIN.toString(), obj, q);

                    // The progress dialog stays open until onResponseData parses the login reply
                    // and dismisses it.
                    showProgress(getString(R.string.kullanici_kontrol_ediliyor));
                }

            }

        } catch (Exception ex) {
            showToast(getString(R.string.kaydetme_basarisiz));
            Functions.HataEkle(ex, "Giris_FormSave", "Kullanıcı giriş yaparken oluşan hatadır.", this);
        }
    }

    /**
     * Asks the server for the logged-in user's facilities; the reply arrives in onResponseData
     * under the "Post_GetKullaniciTesisleri" tag. With no connection, or if building the request
     * throws, it goes straight to yeniActivityeGec, so the login still finishes without a facility
     * list. It relies on Project.AktifKullanici being set by a successful login.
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
        super.onErrorResponseData(error);
        // Once the user is in, a failed facility fetch moves on without the list.
        if (Project.AktifKullanici != null && Project.AktifKullanici.getKullaniciId() > 0)
            yeniActivityeGec();
    }

    @Override
    public void onItemSelectClick(Object theObject, View view) {
        super.onItemSelectClick(theObject, view);
        // Facility rows are recognised by their fully qualified class name; picking one moves on
        // to the next activity, while any other object gets only the base handling.
        if (theObject.getClass().getName().equalsIgnoreCase("android.senkron.SSM.business.G_KullaniciTesisleriSurrogate"))
            yeniActivityeGec();
    }

    @Override
    protected void onResponseData(WcfQeryTag currentResponse) {
        super.onResponseData(currentResponse);
        try {
            if (currentResponse.queryTag == Enums.ServisBilgileri.KULLANICI_LOGIN.toShortString()) {
                G_KullaniciSurrogate cevap = JsonOperation.deserialize(currentResponse.queryResponse, G_KullaniciSurrogate.class);
                dismissProgress();
                if (cevap != null) {
                    // Login fails when the server did not mark the reply as Sended or returned no
                    // positive user id. The first non-empty error text wins: messages "", "x", "y"
                    // show "x"; if every text is empty the generic server error is shown.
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

                        Project.AktifKullanici = cevap;
                        // The stored isDisableAlert choice is loaded only for users allowed to
                        // turn off mobile alerts; otherwise Project.isDisableAlert keeps its
                        // current value, which is written back below either way.
                        if(cevap.isMobilUyarilariKapatabilir()) {
                            Project.isDisableAlert = preferences.getBoolean("isDisableAlert", false);
                        }
                        editor.putInt("PersonelID", cevap.getPersonelId());
                        editor.putInt("KullaniciID", Project.AktifKullanici.getKullaniciId());
                        editor.putInt("TesisID", Project.AktifKullanici.getTesisID());
                        editor.putBoolean("MobilUyarilariKapatabilir",cevap.isMobilUyarilariKapatabilir());
                        editor.putBoolean("isDisableAlert", Project.isDisableAlert);
                        editor.putString("lastUserName", txtKullaniciAdi.getText().toString());
                        // commit writes synchronously, so the ids are stored before the facility
                        // request or any navigation that follows.
                        editor.commit();

                        // Expiry is checked only when a positive password lifetime is set and the
                        // user is not an Active Directory account. With SifreOmru 90 and the last
                        // change 100 days ago, the deadline passed 10 days ago and the alert is
                        // shown; with the change 30 days ago, the facility fetch goes ahead.
                        if (Project.MobilParametreler.getSifreOmru() > 0 && !Project.AktifKullanici.isActiveDirectory()) {
                            BaseDate bd = new BaseDate();
                            BaseDate sifreSon = new BaseDate(Project.AktifKullanici.getSifreDegisimTarihiText());
                            sifreSon.addDaysToDate(Project.MobilParametreler.getSifreOmru());

                            if (sifreSon.getOrjinalTarihCalendar().getTime().before(bd.getOrjinalTarihCalendar().getTime())) {
                                String msg = getString(R.string.sifre_suresi_dolmustur) ;
                                // Both buttons carry the same label; either press reaches
                                // buttonClick, which opens SifreDegistir, and the facility fetch
                                // is not started on this path.
                                showAlert(getString(R.string.uyari),msg,getString(R.string.tamam),getString(R.string.tamam),false);
                            }else if (Project.AktifKullanici != null && Project.AktifKullanici.getKullaniciId() > 0) {
                                getKullaniciTesisleri();
                            } else {
                                yeniActivityeGec();
                            }
                        }else if (Project.AktifKullanici != null && Project.AktifKullanici.getKullaniciId() > 0) {
                            getKullaniciTesisleri();
                        } else {
                            yeniActivityeGec();
                        }
                    }
                } else
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));

            } else if (CurrentResponse.queryTag == "Post_GetKullaniciTesisleri") {
                // The facility list is processed only when it parsed to a list and a user with a
                // positive id is logged in; otherwise a server error toast is shown.
                List<G_KullaniciTesisleriSurrogate> sunucudankullanicidugumleri = JsonOperation.deserialize(currentResponse.queryResponse, new TypeToken<List<G_KullaniciTesisleriSurrogate>>() {
                }.getType());

                if (sunucudankullanicidugumleri != null && Project.AktifKullanici != null && Project.AktifKullanici.getKullaniciId() > 0) {
                    // Kullanıcıya ait düğümleri sil.
                    new G_KullaniciTesisleriSurrogate().clearTableValues(Project.AktifKullanici.getKullaniciId(), this);
                    // The unsent default row of the last login goes too, so it is not added again.
                    for (G_KullaniciTesisleriSurrogate eski : new G_KullaniciTesisleriSurrogate().getList(Project.AktifKullanici.getKullaniciId(), this)) eski.Delete(this);

                    // Stays true unless a server row has the user's own TesisID. Example: user
                    // TesisID 7 with server rows for 3 and 5 keeps it true, so a local row for 7
                    // with VarsayilanTesis true and Sended false is added below; a server row for
                    // 7 clears it.
                    boolean isAtanandugumleriolustur = true;
                    String hataAciklama = "";
                    if (sunucudankullanicidugumleri.size() > 0) {

                        for (G_KullaniciTesisleriSurrogate kd : sunucudankullanicidugumleri) {

                            if (kd.getTesisID() == Project.AktifKullanici.getTesisID())
                                isAtanandugumleriolustur = false;

                            // Hata Mesajlarını Kontrol Ediyoruz.
                            for (G_CihazHataMesajiSurrogate h : kd.getHataMesajlari()) {
                                // Each non-empty message is shown as its own toast and then
                                // cleared, so several rows with errors give several toasts.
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

                    // Only server rows are counted, not the added default: with two or more the
                    // facility choice opens and onItemSelectClick continues later; with one or
                    // none the next activity opens now.
                    if( sunucudankullanicidugumleri.size() > 1)
                        FormChangeTesis();
                    else
                        yeniActivityeGec();
                } else
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));

            }
        } catch (Exception ex) {
            showToast(getString(R.string.kaydetme_basarisiz));
            Functions.HataEkle(ex, "Giris_onResponseData", "Kullanıcı giriş yaparken oluşan hatadır.", this);
        }
    }

    @Override
    public void buttonClick(int intDialogBtnYesNo) {
        // Sifre süresinin dolması
        Intent sifredegistir = new Intent(getApplicationContext(), SifreDegistir.class);
        // intDialogBtnYesNo is not read, so any dialog button press here opens the password change
        // screen.
        yeniActivityeGec(sifredegistir);
    }

    public void btn_Giris_Kaydet_Click(View v) {
        // Login button handler; runs the same path as the save action.
        FormSave();
    }

    public void btn_Giris_ShowPassword_Click(View view){
        // Switches the icon to visibility when the password becomes visible and to visibility_off
        // when it is hidden, then Functions.setPasswordEditText applies the new state to the
        // field.
        ImageButton passwordVisibility = (ImageButton) findViewById(R.id.btn_Giris_ShowPassword);
        if(isPaswordVisible==true){
            setImageButton(passwordVisibility,R.drawable.visibility_off);
            isPaswordVisible = false;
        } else {
            setImageButton(passwordVisibility,R.drawable.visibility);
            isPaswordVisible = true;
        }
        Functions.setPasswordEditText(txtSifre,isPaswordVisible);
    }
}
