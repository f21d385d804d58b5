/*
 * Shows one request loaded from local storage, lets the user change its status and the done-work
 * text, saves it locally and then posts pending requests to the server. getTalep loads the record
 * once from Project.CurrentObjectID and caches it in fTalep, and every other method reads and
 * writes through it. onCreate copies the status, work text and sent flag so that FormCancel can
 * put them back. FormSave calls getForm, which copies the screen into the record and clears the
 * sent flag on any change. It then either leaves at once or calls setServerList, whose
 * Post_M8_SetTalepler answer is handled in onResponseData.
 */
package android.senkron.SSM.net.application.M8_TalepYonetimi;

import android.os.Bundle;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.M8_TalepYonetimi_Models.M8_TalepDurumlariSurrogate;
import android.senkron.SSM.business.M8_TalepYonetimi_Models.M8_TalepYonetimiSurrogate;
import android.senkron.SSM.business.M8_TalepYonetimi_Models.M8_TaleplerSurrogate;
import android.senkron.SSM.business.SpinnerItem;
import android.senkron.SSM.net.application.R;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M8_TalepDetayi extends SenkronBaseListActivity {

    /**
     * Intent extra key. When its boolean is true, onCreate sets isFirstOpen.
     */
    public static final String EXTRA_KEY_ILKCALISTIRMAMI = "extra.android.senkron.SSM.net.application.M8_Talepler.M8_TalepDetayi.ilkcalistirmami";
    /**
     * Cached record, null until getTalep first loads it. onResponseData sets it back to null after
     * a send with no error text left.
     */
    private M8_TaleplerSurrogate fTalep;
    /**
     * Status ID, work text and sent flag as they were when the screen opened. FormCancel writes
     * them back.
     */
    private int tmpTalepDurumu;
    private String tmpYapilanlar;
    private boolean tmpSended;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_m8_talep_detayi);
            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            FileCountTextView = (TextView) ActionBarView.findViewById(R.id.title_PhotoCounter);
            setHeaderView(ActionBarView);
            //ToolBar Uygulama adını aldık.
            TitleTextView.setText(getString(R.string.Enums_MobilUygulamalar_Talep_Yönetimi));
            setDefaultActivityToolBarIcons();
            //ToolBar Uygulama adını aldık.

            //İlk çalıştırmada gerekli
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.getBoolean(EXTRA_KEY_ILKCALISTIRMAMI)) {
                    isFirstOpen = true;
                }
            }

            // These hand the base activity this record's server TalepID, its local LocalID and the
            // table code for request records.
            MasterObjectID = getTalep().getTalepID();
            BaseObjectID = getTalep().getLocalID();
            BaseObjectTablo = Enums.DosyaTablosuOrtakKodlar.TALEPYONETIMI.toString();
            //İlk çalıştırmada gerekli
            // İptal durumunda geri yüklenecek değerler
            tmpTalepDurumu = getTalep().getTalepDurumID();
            tmpYapilanlar = getTalep().getYapilanIsAciklamasi();
            tmpSended = getTalep().isSended();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "onCreate", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }


    @Override
    protected void setForm() {
        try {
            TextView tarih = (TextView) findViewById(R.id.activity_m8_talep_detayi_tarih_text);
            TextView randevuTarihi = (TextView) findViewById(R.id.activity_m8_talep_detayi_randevu_tarihi_text);
            TextView bolum = (TextView) findViewById(R.id.activity_m8_talep_detayi_bolum_text);
            TextView bildirenKisi = (TextView) findViewById(R.id.activity_m8_talep_detayi_bildirenkisi_text);
            TextView talepTuru = (TextView) findViewById(R.id.activity_m8_talep_detayi_talepturu_text);
            TextView talepKategorisi = (TextView) findViewById(R.id.activity_m8_talep_detayi_talep_kategorisi_text);
            TextView talepAltKategorisi = (TextView) findViewById(R.id.activity_m8_talep_detayi_talep_alt_kategorisi_text);
            TextView aciklama = (TextView) findViewById(R.id.activity_m8_talep_detayi_aciklama_text);
            TextView atananPersoneller = (TextView) findViewById(R.id.activity_m8_talep_detayi_atanan_personeller_text);
            TextView yapilanIsAciklamasi = (TextView) findViewById(R.id.activity_m8_talep_detayi_yapilan_is_aciklamasi_text);
            // A date is formatted only when its text is non-empty and does not contain "1901".
            // Otherwise the request date is left blank and the appointment date shows the
            // randevu_alınmadi string.
            tarih.setText(Functions.HandleString(getTalep().getTarihText()).length() > 0 && !getTalep().getTarihText().contains("1901") ? new BaseDate(getTalep().getTarihText()).getGunAyYilSaatDakika() : "");
            randevuTarihi.setText(Functions.HandleString(getTalep().getRandevuTarihiText()).length() > 0 && !getTalep().getRandevuTarihiText().contains("1901") ? new BaseDate(getTalep().getRandevuTarihiText()).getGunAyYilSaatDakika() : getString(R.string.randevu_alınmadi));
            bolum.setText(Functions.HandleString(getTalep().getBolumNo()));
            bildirenKisi.setText(Functions.HandleString(getTalep().getBildirenKisi()));
            talepTuru.setText(Functions.HandleString(getTalep().getTalepTuru()));
            talepKategorisi.setText(Functions.HandleString(getTalep().getTalepKategorisi()));
            talepAltKategorisi.setText(Functions.HandleString(getTalep().getTalepAltKategorisi()));
            atananPersoneller.setText(Functions.HandleString(getTalep().getAtananPersoneller()));
            aciklama.setText(Functions.HandleString(getTalep().getAciklama()));
            yapilanIsAciklamasi.setText(Functions.HandleString(getTalep().getYapilanIsAciklamasi()));
            // Filled last so the status spinner reflects the loaded record.
            setList();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "setForm", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }

    private void setList() {
        try {
            Spinner spinner = (Spinner) findViewById(R.id.activity_m8_talep_detayi_talepdurumu_spinner);
            // Only statuses for this request's TalepTurID are offered, each mapped to a
            // SpinnerItem of ID and name. spinFill adds the durumseciniz prompt row. With a status
            // ID of 0 the prompt stays selected.
            List<M8_TalepDurumlariSurrogate> siTalepDurumlari = new M8_TalepDurumlariSurrogate().getList(getTalep().getTalepTurID(), this);
            List<SpinnerItem> spinnerItem = new ArrayList<SpinnerItem>();
            for (M8_TalepDurumlariSurrogate s :
                    siTalepDurumlari) {
                spinnerItem.add(new SpinnerItem(s.getTalepDurumID(), s.getTalepDurumu()));
            }
            Functions.spinFill(this, spinner, spinnerItem, getString(R.string.durumseciniz));
            if (getTalep().getTalepDurumID() > 0) {
                Functions.SpinSel(spinner, getTalep().getTalepDurumID());
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_setList", "Ekran hazırlanırken oluşan hatadır.", this);
        }
    }


    /**
     * Reloads whenever the cache is null or its TalepID is 0. A record with TalepID 0 is therefore
     * read from storage again on every call. If create gives null, the user sees a toast and is
     * sent back, and null is returned, so a caller's next member call throws into that caller's
     * catch.
     */
    private M8_TaleplerSurrogate getTalep() {
        if (fTalep == null || fTalep.getTalepID() == 0) {
            fTalep = new M8_TaleplerSurrogate().create(Project.CurrentObjectID, this);
        }
        if (fTalep == null) {
            showToast(getString(R.string.eslesenkayitbulunamadi));
            oncekiActivityeGit();
        }
        return fTalep;
    }

    /**
     * Acts only for a real status (ID > 0) that differs from the current one. It saves the record
     * as unsent, selects the status in the spinner and then runs FormSave, which reads the form
     * again and may post to the server.
     */
    private void setTalepDurumu(M8_TalepDurumlariSurrogate siTalepDurumlari) {
        try {
            if (siTalepDurumlari != null && siTalepDurumlari.getTalepDurumID() > 0 && getTalep().getTalepDurumID() != siTalepDurumlari.getTalepDurumID()) {
                getTalep().setTalepDurumID(siTalepDurumlari.getTalepDurumID());
                getTalep().setTalepDurumu(siTalepDurumlari.getTalepDurumu());
                getTalep().setSended(false);
                getTalep().Save(this);
                Functions.SpinSel((Spinner) findViewById(R.id.activity_m8_talep_detayi_talepdurumu_spinner), siTalepDurumlari.getTalepDurumID());
                FormSave();
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "setTalepDurumu", "", this);
        }
    }


    @Override
    protected boolean getForm() {
        try {
            TextView yapilanIsAciklamasi = (TextView) findViewById(R.id.activity_m8_talep_detayi_yapilan_is_aciklamasi_text);
            // The comparison is case-sensitive. A text that changes only in letter case, such as
            // "tamam" to "Tamam", is written back.
            if (!getTalep().getYapilanIsAciklamasi().equals(yapilanIsAciklamasi.getText().toString())) {
                getTalep().setYapilanIsAciklamasi(yapilanIsAciklamasi.getText().toString());
                getTalep().setSended(false);
            }
            // An ID of 0 or less is the prompt row. A null selection makes .ID throw, and the
            // inner catch answers it with the same toast and false.
            Spinner siTalepDurumlari = (Spinner) findViewById(R.id.activity_m8_talep_detayi_talepdurumu_spinner);
            SpinnerItem siTalepDurumlariItem = (SpinnerItem) (siTalepDurumlari.getSelectedItem());
            try {
                if (siTalepDurumlariItem.ID <= 0) {
                    showToast(getString(R.string.durumseciniz));
                    return false;
                }
            } catch (Exception ex) {
                showToast(getString(R.string.durumseciniz));
                Functions.HataEkle(ex, "M8_TalepDetayi_" + "getForm_siTalepDurumlari.ID", "", this);
                return false;
            }
            // A changed status copies both the ID and the display name and marks the record
            // unsent.
            if (getTalep().getTalepDurumID() != siTalepDurumlariItem.ID) {
                getTalep().setTalepDurumID(siTalepDurumlariItem.ID);
                getTalep().setTalepDurumu(siTalepDurumlariItem.Value);
                getTalep().setSended(false);
            }
            // Saves whenever the record is unsent, including a record that was already unsent when
            // opened and is unchanged here.
            if (!getTalep().isSended()) {
                getTalep().Save(this);
            }
            // True means a valid status is selected and any unsent state has been persisted.
            return true;
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "getForm", "", this);
            return false;
        }
    }

    @Override
    protected void FormSave() {
        try {
            // When getForm returns false its toast has already been shown and nothing more
            // happens. An already sent record means nothing changed, so the screen closes without
            // network use. Otherwise the pending records are posted.
            if (getForm()) {
                if (getTalep().getTalepDurumID() == 0) {
                    showToast(getString(R.string.durumseciniz));
                } else {
                    if (getTalep().isSended()) {
                        oncekiActivityeGit();
                    } else {
                        setServerList();
                    }
                }
            }
        } catch (Exception ex) {
            showToast(getString(R.string.kaydetme_basarisiz));
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "FormSave", "", this);
        }
    }

    @Override
    protected boolean FormCancel() {
        try {
            // Restores the three fields captured in onCreate, with the status's name, and saves
            // them. If the restore throws, the method returns false and the base cancel is not run.
            fTalep.setTalepDurumID(tmpTalepDurumu);
            // The status name is looked up by ID in the local status table and is not stored in
            // the snapshot.
            fTalep.setTalepDurumu(new M8_TalepDurumlariSurrogate().createForID(tmpTalepDurumu, this).getTalepDurumu());
            fTalep.setYapilanIsAciklamasi(tmpYapilanlar);
            fTalep.setSended(tmpSended);
            fTalep.Save(this);
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "FormCancel", "", this);
            return false;
        }
        return super.FormCancel();
    }

    @Override
    protected void FormAddPhoto() {
        try {
            // After the base photo step the record is marked unsent and saved, so FormSave's sent
            // check sees it as changed.
            super.FormAddPhoto();
            getTalep().setSended(false);
            getTalep().Save(this);
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "FormAddPhoto", "", this);
        }
    }

    /**
     * Without internet nothing is posted or shown here, and the record stays saved locally as
     * unsent. getPrapareServerList builds the payload. When it holds no requests, only the spinner
     * is refilled. The JSON goes under the key "talepler", and the progress shown after the post
     * is dismissed in onResponseData.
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
                    setList();
                }
            } catch (Exception ex) {
                Functions.HataEkle(ex, this.getClass().getName() + "_" + "setServerList", "Kayıtları sunucuya gönderirken oluşan hatadır.", this);
            }
        }
    }

    @Override
    protected void onResponseData(WcfQeryTag object) {
        try {

            // Only the Post_M8_SetTalepler answer is handled here. Any other tag falls through to
            // dismissProgress.
            if (CurrentResponse.queryTag == "Post_M8_SetTalepler") {
                M8_TalepYonetimiSurrogate data = JsonOperation.deserialize(
                        CurrentResponse.queryResponse, M8_TalepYonetimiSurrogate.class);
                if (data != null) {
                    String hataAciklama = "";
                    // The general failure text is prepared when the server reports the batch as
                    // not sent.
                    if (!data.isSended()) {
                        hataAciklama = getString(R.string.sunucuVeriIletisimHatasi);
                    }

                    if (data.getTalepler() != null && data.getTalepler().size() > 0) {
                        // Each returned request the server marks as sent is saved locally if its
                        // status is active in the local status table, and deleted locally
                        // otherwise. Requests not marked sent are left untouched.
                        for (M8_TaleplerSurrogate t : data.getTalepler()) {
                            if (t.isSended()) {
                                if (new M8_TalepDurumlariSurrogate().createForID(t.getTalepDurumID(), this).isAktif()) {
                                    t.Save(this);
                                } else {
                                    t.Delete(this);
                                }
                            }
                        }
                    }
                    // Each non-empty server message is toasted at once and the text reset. After
                    // at least one message, hataAciklama is empty. For example, a not-sent batch
                    // with one message "X" toasts "X", then clears the cache and goes back.
                    for (G_CihazHataMesajiSurrogate g : data.getHataMesajlari()) {
                        hataAciklama = g.getAciklama();
                        if (hataAciklama.length() > 0) {
                            showToast(hataAciklama);
                            hataAciklama = "";
                        }
                    }
                    // No error text left clears the cache, so a reopen reloads the record, and
                    // returns to the previous screen.
                    if (!Functions.isStringNullOrEmpty(hataAciklama)) {
                        showToast(hataAciklama);
                    } else {
                        fTalep = null;
                        oncekiActivityeGit();
                    }
                } else {
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }
            }

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "onResponseData" + "_" + CurrentResponse.queryTag, "", this);
        }
        // Runs after every response, including other tags and caught exceptions.
        dismissProgress();
    }
}
