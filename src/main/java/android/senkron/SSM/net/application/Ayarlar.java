/*
 * Settings screen that sends the user on to the password change or NFC test screens, asks before
 * wiping the local database, and keeps the alert-off choice. onCreate builds the header and finds
 * the preferences and checkbox; setForm then shows the checkbox only when the stored permission
 * allows it. The checkbox click writes the choice both to Project.isDisableAlert and to the
 * preferences. The reset button only opens a yes/no alert; the wipe runs in buttonClick when the
 * answer comes back.
 */
package android.senkron.SSM.net.application;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Project;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Settings screen opened from the module menu: password change, NFC test read, local database
 * reset and, for users allowed to, turning the error alerts off.
 */
public class Ayarlar extends SenkronBaseActivity {

    /**
     * Read by setForm and the checkbox click, so both rely on onCreate having reached the
     * assignment; if an earlier step threw, this stays null.
     */
    private SharedPreferences preferences;
    private CheckBox chkUyarilariKapat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ayarlar);

            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            setHeaderView(ActionBarView);
            TitleTextView.setText(getString(R.string.ayarlar));

            setDefaultActivityToolBarIcons();
            // Set after setDefaultActivityToolBarIcons, so these four values are the ones in force
            // afterwards and this screen has no save or settings entries.
            isSaveIcon = false;
            isSaveMenuItem = false;
            isSettingsIcon = false;
            isSettingsMenuItem = false;

            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            chkUyarilariKapat = (CheckBox) findViewById(R.id.chk_Ayarlar_UyarilariKapat);
        } catch (Exception ex) {
            // Any failure while building the screen is only logged through HataEkle; the activity
            // stays open with whatever was set up before the exception.
            Functions.HataEkle(ex, this.getClass().getName() + "_onCreate", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }

    @Override
    protected void setForm() {
        super.setForm();
        // The login stores whether this user may turn the alerts off; only then is the option shown.
        if (preferences.getBoolean("MobilUyarilariKapatabilir", false)) {
            chkUyarilariKapat.setVisibility(View.VISIBLE);
            // The box mirrors the in-memory flag, not the stored one, so it shows the value
            // currently in effect.
            chkUyarilariKapat.setChecked(Project.isDisableAlert);
        } else {
            chkUyarilariKapat.setVisibility(View.GONE);
        }
    }

    public void chk_Ayarlar_UyarilariKapat_Click(View v) {
        Project.isDisableAlert = chkUyarilariKapat.isChecked();
        // The choice is kept under "isDisableAlert", a different key from the permission read in
        // setForm; commit() writes synchronously and its result is ignored.
        preferences.edit().putBoolean("isDisableAlert", Project.isDisableAlert).commit();
    }

    public void btn_Ayarlar_SifreDegistir_Click(View v) {
        yeniActivityeGec(new Intent(getApplicationContext(), SifreDegistir.class));
    }

    public void btn_Ayarlar_NfcOkuma_Click(View v) {
        yeniActivityeGec(new Intent(getApplicationContext(), NfcOkuma.class));
    }

    public void btn_Ayarlar_VeritabaniSifirla_Click(View v) {
        // The answer to this question comes back through buttonClick.
        showAlert(getString(R.string.uyari), "Cihazdaki tüm kayıtlar, sunucuya gönderilmemiş olanlar da silinecek. Devam edilsin mi?",
                getString(R.string.hayir), getString(R.string.evet), true);
    }

    /**
     * Answer of the database reset question: 1 is no, 2 is yes.
     */
    @Override
    public void buttonClick(int intDialogBtnYesNo) {
        // Any answer other than 2, including "no", leaves the database untouched and shows
        // nothing.
        if (intDialogBtnYesNo == 2) {
            // The boolean returned by the reset alone chooses between the done and the
            // system-error toast.
            if (Functions.YerelVeritabaniniSifirla(getApplicationContext())) {
                showToast(getString(R.string.tamamlandi));
            } else {
                showToast(getString(R.string.sistemhatasi));
            }
        }
    }
}
