/*
 * Collects the reason an equipment label was not scanned, for the equipment in
 * Project.islemYapilanIsEmriEkipman, and then opens that equipment's question screen. setForm
 * shows the stored reason. Saving runs getForm, which writes a non-blank text to the equipment and
 * saves it unsent. IsEmriEkipmanSorulariniAc then copies either the scan state or the reason onto
 * the equipment's questions. Whether a scan counts depends on the base class flags
 * isBarcodelaReaded and isNFClaReaded.
 */
package android.senkron.SSM.net.application.M128_KontrolYonetimi;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanSorulariSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanlariSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmriSurrogate;
import android.senkron.SSM.net.application.R;
import android.widget.TextView;

public class M128_IsEmriNfcAciklama extends SenkronBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_m128_is_emri_nfc_aciklama);
            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            setHeaderView(ActionBarView);
            TitleTextView.setText(getString(R.string.ekipmanlar));
            setDefaultActivityToolBarIcons();
            isSettingsIcon = false;
            isSettingsMenuItem = false;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_onCreate", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }

    @Override
    public void setForm() {
        try {
            super.setForm();
            TextView editText = (TextView) findViewById(R.id.activity_m128_is_emri_nfc_aciklama_aciklama_text);
            // The field starts with any reason already stored, so an edit changes it rather than
            // starting empty.
            editText.setText(getIsemriEkipmani().getNfcOkutmamaSebebi());
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_setForm", "Ekranı hazırlarken oluşan hatadır.", this);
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

    private void setIsmri() {
        try {
            getIsemri().setSended(false);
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

    private void setIsemriEkipmani() {
        try {
            getIsemriEkipmani().setSended(false);
            getIsemriEkipmani().Save(this);
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_setGorev", "", this);
        }
    }

    @Override
    protected boolean getForm() {
        try {
            super.getForm();
            TextView editText = (TextView) findViewById(R.id.activity_m128_is_emri_nfc_aciklama_aciklama_text);
            // Only spaces are removed for the blank check. "   " keeps the old reason, while "
            // pump " is stored with its spaces.
            if (editText.getText().toString().replace(" ", "").length() > 0) {
                getIsemriEkipmani().setNfcOkutmamaSebebi(editText.getText().toString());
            }
            // The equipment is saved unsent even when the reason did not change.
            setIsemriEkipmani();
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_getForm", "", this);
            return false;
        }
    }

    @Override
    protected void FormSave() {
        try {
            // getForm returns false only after a logged error, and that keeps the user on this
            // screen.
            if (getForm()) {
                IsEmriEkipmanSorulariniAc();
            }
        } catch (Exception e) {
            showToast(getString(R.string.kaydetme_basarisiz));
            Functions.HataEkle(e, this.getClass().getName() + "_FormSave", "", this);
        }
    }

    private void IsEmriEkipmanSorulariniAc() {
        try {
            if (!getIsemriEkipmani().isEtiketOkutuldu()) {
                // The flags come from the base class and show whether a barcode or NFC read
                // happened. Either one records a scan with the current time.
                if (isBarcodelaReaded || isNFClaReaded) {
                    getIsemriEkipmani().setEtiketOkutuldu(true);
                    BaseDate baseDate = new BaseDate();
                    getIsemriEkipmani().setEtiketOkumaTarihi(baseDate.getGunAyYilSaatDakikaSaniye());
                    for (M128_IsEmirEkipmanSorulariSurrogate data : new M128_IsEmirEkipmanSorulariSurrogate().getEkipmanSorulari(getIsemriEkipmani().getIsEmriID(), getIsemriEkipmani().getEkipmanID(), this)) {
                        data.setEtiketOkutuldu(getIsemriEkipmani().isEtiketOkutuldu());
                        data.setEtiketOkumaTarihi(getIsemriEkipmani().getEtiketOkumaTarihi());
                        data.setSended(false);
                        data.Save(this);
                    }
                } else {
                    // With no scan, the reason saved by getForm is copied to each of the
                    // equipment's questions, and each is marked unsent.
                    for (M128_IsEmirEkipmanSorulariSurrogate data : new M128_IsEmirEkipmanSorulariSurrogate().getEkipmanSorulari(getIsemriEkipmani().getIsEmriID(), getIsemriEkipmani().getEkipmanID(), this)) {
                        data.setNfcOkutmamaSebebi(getIsemriEkipmani().getNfcOkutmamaSebebi());
                        data.setSended(false);
                        data.Save(this);
                    }
                }
            }
            BaseDate baseDate = new BaseDate(getIsemriEkipmani().getYapilmaSaatiText());
            // A stored work time whose year is before 2000 is taken as unset. For example, year
            // 1970 is replaced with the current time before the save below.
            if (baseDate.getYil() < 2000) {
                baseDate = new BaseDate();
                getIsemriEkipmani().setYapilmaSaatiText(baseDate.getGunAyYilSaatDakikaSaniye());
            }
            setIsemriEkipmani();
            Project.islemYapilanIsEmriEkipman = getIsemriEkipmani();
            // yeniActivityeGec is called with no argument, after Project.Targetintent has been set
            // to the question screen.
            Project.Targetintent = new Intent(this, M128_IsEmriEkipmanSorulari.class);
            yeniActivityeGec();
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_IsEmriEkipmanSorulariniAc", "", this);
        }
    }
}
