/*
 * Lets the signed-in user set a new password. onCreate binds the two password fields. setForm
 * sends the user to login when there is no active user, shows the name of a user who is not Active
 * Directory, and leaves the screen for an Active Directory user. FormSave checks the entry against
 * the length and character-count minimums in Project.MobilParametreler, then encrypts it and sends
 * a KULLANICI_DEGISTIR request through getData. onResponseData handles that reply: on success it
 * stores the returned user as Project.AktifKullanici and moves on, and otherwise it shows the
 * first server error message.
 */
package android.senkron.SSM.net.application;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_KullaniciSurrogate;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class SifreDegistir extends SenkronBaseActivity {
    /**
     * New password entry; bound in onCreate, then read and validated by FormSave.
     */
    private EditText txtSifre;
    /**
     * Confirmation entry, which must match txtSifre character for character.
     */
    private EditText txtSifreTekar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_sifredegistir);

            //ActionBar Baþlýk ayaralarý
            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            setHeaderView(ActionBarView);
            TitleTextView.setText(getString(R.string.sifre));
            setDefaultActivityToolBarIcons();

            txtSifre = (EditText) findViewById(R.id.txt_SifreDegistir_YeniSifre);
            txtSifreTekar = (EditText) findViewById(R.id.txt_SifreDegistir_YeniSifreTekrar);

        } catch (Exception ex) {

            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex, this.getClass().getName() + "_onCreate", "\u015eifre de\u011fi\u015ftirme ekran\u0131n\u0131 haz\u0131rlarken olu\u015fan hatad\u0131r.", SifreDegistir.this);
        }
    }

    @Override
    protected void setForm() {
        try {
            super.setForm();

            // With no active user, login is called with an intent that points back to this
            // activity.
            if (Project.AktifKullanici == null) {
                login(new Intent(getApplicationContext(), SifreDegistir.class));
            }

            else if( !Project.AktifKullanici.isActiveDirectory())
                ((TextView) findViewById(R.id.lbl_SifreDegistir_KullaniciAdi)).setText(Project.AktifKullanici.getAdiSoyadi());

            else
                oncekiActivityeGit();



        } catch (Exception ex) {
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex, getClass().getName() + "_setForm", "\u015eifre de\u011fi\u015ftirme ekran\u0131n\u0131 haz\u0131rlarken olu\u015fan hatad\u0131r.", SifreDegistir.this);
        }
    }


    /**
     * Tracks whether both password fields show plain text; starts false, so they start hidden.
     */
    boolean isPaswordVisible = false;

    /**
     * Toggles both fields together. The icon is swapped and the flag flipped, then the same flag
     * is applied to each EditText, so the two fields always share one visibility state.
     */
    public void btn_SifreDegistir_ShowPassword_Click(View view) {

        ImageButton btnShowPswd = (ImageButton) findViewById(R.id.btn_SifreDegistir_ShowPassword);


        if (isPaswordVisible) {
            setImageButton(btnShowPswd, R.drawable.visibility_off);
            isPaswordVisible = false;
        } else {
            setImageButton(btnShowPswd, R.drawable.visibility);
            isPaswordVisible = true;
        }

        Functions.setPasswordEditText(txtSifre, isPaswordVisible);
        Functions.setPasswordEditText(txtSifreTekar, isPaswordVisible);
    }

    /******************************************************************
     /           Þifre uygunluk denetimi
     /******************************************************************/
    private boolean isPasswordValid(String password) {

        // Each rule is off when its parameter is 0 or less. Example: with a minimum length of 8,
        // 'abc123' (6 characters) is rejected before any counting.
        if (Project.MobilParametreler.getMinimumUzunluk() > 0 && password.length() < Project.MobilParametreler.getMinimumUzunluk())
            return false;


        String temp = "";
        int digitCount = 0;
        int largeLetterCount = 0;
        int smallLetterCount = 0;

        // Each character goes into at most one bucket: ASCII or Turkish upper-case, ASCII or
        // Turkish lower-case, or digit. Symbols, spaces and other letters are not counted.
        // Example: 'Şifre12' gives 1 upper, 4 lower and 2 digits.
        for (int i = 0; i < password.length(); i++) { // Loop through every character of the input string
            temp = password.substring(i, i + 1);      // Get the single character being pointed at currently

            if (temp.matches("[A-Z]"))           // Check if the character is a capital letter
                largeLetterCount++;
            else if (temp.matches("[\u0130\u00d6\u00dc\u015e\u00c7\u011e]"))        // Check if the character is a capital letter
                largeLetterCount++;
            else if (temp.matches("[a-z]"))      // Check if the character is a lowercase letter
                smallLetterCount++;
            else if (temp.matches("[\u0131\u00f6\u00fc\u015f\u00e7\u011f]"))      // Check if the character is a lowercase letter
                smallLetterCount++;
            else if (temp.matches("([0-9])"))    // Check if the character is a digit
                digitCount++;
        }

        // The letter total adds both cases, so with a minimum of 5 letters, 'Şifre12' passes (1 +
        // 4 = 5).
        if (Project.MobilParametreler.getMinimumHarfSayisi() > 0 && smallLetterCount + largeLetterCount < Project.MobilParametreler.getMinimumHarfSayisi())
            return false;


        if (Project.MobilParametreler.getMinimumKucukHarfSayisi() > 0 && smallLetterCount < Project.MobilParametreler.getMinimumKucukHarfSayisi())
            return false;


        if (Project.MobilParametreler.getMinimumBuyukHarfSayisi() > 0 && largeLetterCount < Project.MobilParametreler.getMinimumBuyukHarfSayisi())
            return false;


        // Rakam kontrolü
        if (Project.MobilParametreler.getMinimumRakamSayisi() > 0 && digitCount < Project.MobilParametreler.getMinimumRakamSayisi())
            return false;


        // Reached only when every enabled rule is met.
        return true;
    }


    @Override
    protected void FormSave() {
        View focusView;
        boolean isError = false;
        String msg = "";
        try {
            focusView = null;
            // Read before validation. If AktifKullanici is null, this throws, and the catch shows
            // the save-failed toast.
            String kAdi = Project.AktifKullanici.getKullaniciAdi();
            String sifre = txtSifre.getText().toString();
            String sifretekrar = txtSifreTekar.getText().toString();


            // Checks run in order and stop at the first failure, so only one field shows an error
            // at a time.
            if (TextUtils.isEmpty(sifre)) {
                txtSifre.setError(getString(R.string.sifre_giriniz));
                focusView = txtSifre;
                isError = true;
            } else if (!isPasswordValid(sifre)) {
                // The message lists every enabled rule, not just the one that failed. Each line is
                // added only when its parameter is above 0.
                msg = getString(R.string.sifre_uygun_degil);
                if (Project.MobilParametreler.getMinimumUzunluk() > 0)
                    msg += "\n " + getString(R.string.minimum) + " " + Integer.toString(Project.MobilParametreler.getMinimumUzunluk()) + " " + getString(R.string.karakter);
                if (Project.MobilParametreler.getMinimumHarfSayisi() > 0)
                    msg += "\n " + getString(R.string.enaz) + " " + Integer.toString(Project.MobilParametreler.getMinimumHarfSayisi()) + " " + getString(R.string.harf);
                if (Project.MobilParametreler.getMinimumKucukHarfSayisi() > 0)
                    msg += "\n " + getString(R.string.enaz) + " " + Integer.toString(Project.MobilParametreler.getMinimumKucukHarfSayisi()) + " " + getString(R.string.kucukharf);
                if (Project.MobilParametreler.getMinimumBuyukHarfSayisi() > 0)
                    msg += "\n " + getString(R.string.enaz) + " " + Integer.toString(Project.MobilParametreler.getMinimumBuyukHarfSayisi()) + " " + getString(R.string.buyukharf);
                if (Project.MobilParametreler.getMinimumRakamSayisi() > 0)
                    msg += "\n " + getString(R.string.enaz) + " " + Integer.toString(Project.MobilParametreler.getMinimumRakamSayisi()) + " " + getString(R.string.rakam);

                txtSifre.setError(msg);
                focusView = txtSifre;
                isError = true;
            } else if (TextUtils.isEmpty(sifretekrar)) {
                txtSifreTekar.setError(getString(R.string.sifretekrar_giriniz));
                focusView = txtSifreTekar;
                isError = true;
            } else if (!txtSifre.getText().toString().equals(sifretekrar)) {
                txtSifreTekar.setError(getString(R.string.sifre_sifretekrar_farkli));
                focusView = txtSifreTekar;
                isError = true;
            }


            // Every failing branch sets focusView, so it is non-null here.
            if (isError) {
                focusView.requestFocus();
            } else {
                // Nothing is sent when chekInternet returns false.
                if (chekInternet()) {
                    // The encrypted password is stored with a literal '{0}' prefix in front of it.
                    sifre = "{0}" + new Cyrpto()._encrypt(sifre, "ENCRYPTION_KEY_PLACEHOLDER");
                    G_KullaniciSurrogate qSurrogate = new G_KullaniciSurrogate();
                    qSurrogate.setKullaniciId(Project.AktifKullanici.getKullaniciId());
                    qSurrogate.setKullaniciAdi(kAdi);
                    qSurrogate.setSifre(sifre);
                    // The sent flag starts false; onResponseData treats a returned true, together
                    // with a positive user ID, as success.
                    qSurrogate.setSended(false);
                    qSurrogate.addHataMesajlari(SifreDegistir.this);
                    String jsonstring = qSurrogate.toJson();
                    Map<String, String> files = new HashMap<>();
                    WcfQeryTag qt = new WcfQeryTag();
                    // The JSON goes under the key 'Kullanici'. The short service name stored in
                    // qt.queryTag is what onResponseData uses to recognise this reply.
                    files.put("Kullanici", jsonstring);
                    qt.queryTag = Enums.ServisBilgileri.KULLANICI_DEGISTIR.toShortString();
                    getData(1, Enums.ServisBilgileri.KULLANICI_DEGISTIR.toString(), files, qt);
                    // Progress is shown after the request is started; onResponseData dismisses it
                    // when the matching reply arrives.
                    showProgress(getString(R.string.kaydediliyor));
                }
            }

        } catch (Exception ex) {
            showToast(getString(R.string.kaydetme_basarisiz));
            Functions.HataEkle(ex, this.getClass().getName() + "_FormSave", "Kullan\u0131c\u0131 \u015fifre kaydederken olu\u015fan hatad\u0131r.", SifreDegistir.this);
        }
    }


    @Override
    protected boolean FormCancel() {

        // Drops the active user before the base cancel runs, so leaving this screen without saving
        // leaves no active user.
        Project.AktifKullanici=null;
        return super.FormCancel();
    }

    @Override
    protected void onResponseData(WcfQeryTag queryTag) {
        String msg = "";

        try {
            // Handles only replies tagged with the password-change short name; it ignores any
            // other tag.
            if (queryTag.queryTag == Enums.ServisBilgileri.KULLANICI_DEGISTIR.toShortString()) {
                // If deserialisation returns null, it is reported as a server communication error.
                G_KullaniciSurrogate resulttQ = JsonOperation.deserialize(queryTag.queryResponse, G_KullaniciSurrogate.class);

                dismissProgress();

                if (resulttQ == null) {
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                } else {
                    // Success needs both the sent flag and a user ID above 0. The returned user
                    // then replaces Project.AktifKullanici.
                    if (resulttQ.isSended() && resulttQ.getKullaniciId() > 0) {
                        Project.AktifKullanici=resulttQ;
                        showToast(getString(R.string.kaydedildi));
                        // If a pending Targetintent points at another activity, the screen goes
                        // there. If it points back at this screen or there is none, it returns to
                        // the previous activity.
                        if (Project.Targetintent != null) {
                            if (!Project.Targetintent.getComponent().getClassName().equalsIgnoreCase(getClass().getName())) {
                                yeniActivityeGec();
                            } else {
                                oncekiActivityeGit();
                            }
                        } else {
                            oncekiActivityeGit();
                        }
                    } else {
                        // Starts from a generic message; the loop replaces it with the first
                        // server error description, if the list has any.
                        msg = getString(R.string.sunucuVeriIletisimHatasi);

                        for (G_CihazHataMesajiSurrogate hataMessage : resulttQ.getHataMesajlari()) {
                            msg = hataMessage.getAciklama();
                            break;
                        }

                        showToast(msg);
                    }
                }


            }
        } catch (Exception ex) {
            showToast(getString(R.string.kaydetme_basarisiz));
            Functions.HataEkle(ex, this.getClass().getName() + "_onResponseData", "Kullan\u0131c\u0131 \u015fifre kaydederken olu\u015fan hatad\u0131r.", SifreDegistir.this);
        }

    }

    /**
     * Save button click handler; all validation and sending happen in FormSave.
     */
    public void btn_SifreDegistir_Kaydet_Click(View v) {

        FormSave();
    }
}
