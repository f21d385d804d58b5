/*
 * Shows one service request read from the local store and lets the user assign a staff member to
 * it before returning to the previous screen. The record is loaded lazily by getHizmetTalep from
 * Project.CurrentObjectID and cached in fHizmetTalep. Staff assignment is a round trip: the
 * Personel button saves the record, sets Project.PersonelAtama and Project.Targetintent, and opens
 * Personeller. When setForm runs afterwards with Project.islemYapilanPersonel filled in, it copies
 * the chosen person into the record. FormSave saves through getForm and leaves only once a staff
 * ID is present.
 */
package android.senkron.SSM.net.application.M4_HizmetTalepleri;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_PersonellerSurrogate;
import android.senkron.SSM.business.M4_HizmetTalepleri_Models.M4_HizmetTalepSurrogate;
import android.senkron.SSM.net.application.Personeller;
import android.senkron.SSM.net.application.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Detail screen whose form lifecycle (setForm, getForm, FormSave) comes from
 * SenkronBaseListActivity.
 */
public class M4_HizmetTalepDetay extends SenkronBaseListActivity {
    public static final String EXTRA_KEY_ILKCALISTIRMAMI = "extra.android.senkron.SSM.net.application.M4_HizmetTalepleri.M4_HizmetTalep.ilkcalistirmami";

    /**
     * Cached request. Read it only through getHizmetTalep, which fills or refreshes it.
     */
    M4_HizmetTalepSurrogate fHizmetTalep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_m4_hizmetalepdetay);
            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            FileCountTextView = (TextView) ActionBarView.findViewById(R.id.title_PhotoCounter);
            setHeaderView(ActionBarView);

            TitleTextView.setText(getString(R.string.hizmettalep));
            setDefaultActivityToolBarIcons();

            // When the extras are missing or the flag is false, isFirstOpen keeps its inherited
            // value.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.getBoolean(EXTRA_KEY_ILKCALISTIRMAMI)) {
                    isFirstOpen = true;
                }
            }

            // The first getHizmetTalep call here loads the record, so Project.CurrentObjectID must
            // already hold its local ID. The list screen sets it before opening this one.
            MasterObjectID = getHizmetTalep().getArizaTalepID();
            BaseObjectID = getHizmetTalep().getLocalID();
            BaseObjectTablo = Enums.DosyaTablosuOrtakKodlar.ARIZATALEPLERI.toString();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_onCreate", "Ekranı hazırlarken oluşan hatadır.",
                    this);
        }
    }

    @Override
    protected void setForm() {
        try {
            // Applies a staff choice made on the Personeller screen. Both the selected person and
            // the PersonelAtama flag are needed, so a person left over from elsewhere is ignored.
            if (Project.islemYapilanPersonel != null) {
                G_PersonellerSurrogate personel = (G_PersonellerSurrogate) Project.islemYapilanPersonel;
                if (Project.PersonelAtama) {
                    getHizmetTalep().setPersonelID(personel.getPersonelID());
                    getHizmetTalep().setPersonel(personel.getAdiSoyadi());
                    // Marking the record unsent makes the next getForm save it locally, and the
                    // list screen's upload will pick it up.
                    getHizmetTalep().setSended(false);
                    // Clearing the flag means the assignment is applied once, not on every later
                    // setForm.
                    Project.PersonelAtama = false;
                }
            }
            ImageView alertImage = (ImageView) findViewById(R.id.activity_m4_hizmetalepdetay_alert_image);
            TextView talepNoTextView = (TextView) findViewById(R.id.activity_m4_hizmetalepdetay_talepno_text);
            TextView tarihTextView = (TextView) findViewById(R.id.activity_m4_hizmetalepdetay_tarih_text);
            TextView tipiTextView = (TextView) findViewById(R.id.activity_m4_hizmetalepdetay_tipi_text);
            TextView sinifiTextView = (TextView) findViewById(R.id.activity_m4_hizmetalepdetay_sinifi_text);
            TextView talepTuruTextView = (TextView) findViewById(R.id.activity_m4_hizmetalepdetay_talepturu_text);
            TextView bildirenTextView = (TextView) findViewById(R.id.activity_m4_hizmetalepdetay_bildiren_text);
            TextView personelTextView = (TextView) findViewById(R.id.activity_m4_hizmetalepdetay_personel_text);
            TextView ekipmanTextView = (TextView) findViewById(R.id.activity_m4_hizmetalepdetay_ekipman_text);
            TextView mekanTextView = (TextView) findViewById(R.id.activity_m4_hizmetalepdetay_blokbolum_text);
            TextView aciklamaTextView = (TextView) findViewById(R.id.activity_m4_hizmetalepdetay_aciklama_text);

            // Urgency level 2 shows the alert icon. Every other value, including 0, hides it.
            if (getHizmetTalep().getAciliyetDurumu() == 2) {
                alertImage.setVisibility(View.VISIBLE);
            } else {
                alertImage.setVisibility(View.GONE);
            }

            // Each value passes through Functions.HandleString before display.
            talepNoTextView.setText(Functions.HandleString(getHizmetTalep().getArizaTalepNo()));
            tarihTextView.setText(Functions.HandleString(getHizmetTalep().getTarihText()));
            tipiTextView.setText(Functions.HandleString(getHizmetTalep().getArizaTipi()));
            sinifiTextView.setText(Functions.HandleString(getHizmetTalep().getArizaSinifi()));
            talepTuruTextView.setText(Functions.HandleString(getHizmetTalep().getArizaTalepTuru()));
            bildirenTextView.setText(Functions.HandleString(getHizmetTalep().getBildirenKisi()));
            personelTextView.setText(Functions.HandleString(getHizmetTalep().getPersonel()));
            ekipmanTextView.setText(Functions.HandleString(getHizmetTalep().getEkipman()));
            mekanTextView.setText(Functions.HandleString(getHizmetTalep().getMahal()));
            aciklamaTextView.setText(Functions.HandleString(getHizmetTalep().getAciklama()));
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_setForm", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }

    /**
     * Loads the request by Project.CurrentObjectID when nothing is cached. It reloads when the
     * cached ArizaTalepID is 0, so such a record is read again on every call.
     */
    private M4_HizmetTalepSurrogate getHizmetTalep() {
        if (fHizmetTalep == null || fHizmetTalep.getArizaTalepID() == 0) {
            fHizmetTalep = new M4_HizmetTalepSurrogate().create(Project.CurrentObjectID, this);
        }
        return fHizmetTalep;
    }

    @Override
    protected boolean getForm() {
        try {
            // A record already marked sent is not written again. This still counts as success and
            // returns true.
            if (!getHizmetTalep().isSended()) {
                getHizmetTalep().Save(this);
            }
            return true;
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getForm", "", this);
            // Returns false only when Save throws. Callers then skip navigation.
            return false;
        }
    }

    @Override
    protected void FormSave() {
        try {
            if (getForm()) {
                // A PersonelID of 0 means no staff member is assigned, so the user gets a prompt
                // and stays on this screen.
                if (getHizmetTalep().getPersonelID() == 0) {
                    showToast(getString(R.string.personelseciniz));
                } else {
                    oncekiActivityeGit();
                }
            }
        } catch (Exception ex) {
            showToast(getString(R.string.kaydetme_basarisiz));
            Functions.HataEkle(ex, this.getClass().getName() + "_FormSave", "", this);
        }
    }

    public void btn_M4_HizmetTalepDetay_Personel_Click(View view) {
        try {
            // The record is saved first, so nothing is lost while the staff list is open.
            if (getForm()) {
                // The target intent and the cleared selection tell the Personeller screen where to
                // return and guarantee that only a fresh pick is applied. PersonelAtama=true lets
                // setForm accept it.
                Project.Targetintent = new Intent(this, M4_HizmetTalepDetay.class);
                Project.islemYapilanPersonel = null;
                Project.PersonelAtama = true;
                Intent targetintent = new Intent(this, Personeller.class);
                // Passes 1 as the offline flag and the request's TesisID as the base object ID.
                targetintent.putExtra("extra.android.senkron.SSM.net.application.Personeller.isOffLine", 1);
                targetintent.putExtra("extra.android.senkron.SSM.net.application.Personeller.BaseObjectID",
                        getHizmetTalep().getTesisID());
                yeniActivityeGec(targetintent);
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_btn_M4_HizmetTalepDetay_Personel_Click", "", this);
        }
    }
}
