/*
 * Drives a screen that creates one fault work order on the device, fills it in and uploads it.
 * getIsEmri lazily creates or reloads the record, and every other method reads and writes through
 * it. Static fields on Project carry state across the equipment and personnel picker screens and
 * back: CurrentObjectID, islemYapilanEkipman, islemYapilanPersonel, PersonelAtama and
 * Targetintent. setForm either starts a server sync, when local reference tables are empty on
 * first open, or draws the form from the record. FormSave validates through getForm and queues a
 * status-change row, then setServerList uploads pending work orders. onResponseData stores the
 * server reply and then redraws the form or leaves the screen.
 */
package android.senkron.SSM.net.application.M2_IsEmirleri;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.AbstractDateTimePickerAction;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.BaseDateTimePicker;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.G_EkipmanSurrogate;
import android.senkron.SSM.business.G_PersonellerSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_ArizaNedenleriSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_ArizaSiniflariSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_ArizaTalepTurleriSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_ArizaTipleriSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmirleriSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriDurumDegisiklikSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriDurumlariSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriPersonelleriSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriSurrogate;
import android.senkron.SSM.business.SpinnerItem;
import android.senkron.SSM.net.application.Ekipmanlar;
import android.senkron.SSM.net.application.M2_IsEmirleri.Navigation.M2_IsEmirPersonelleriListAdapter;
import android.senkron.SSM.net.application.Personeller;
import android.senkron.SSM.net.application.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CalendarView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds on the shared list activity and uses its inherited fields, such as isFirstOpen,
 * MasterObjectID, BaseObjectID, BaseObjectTablo and list. It overrides setForm, getForm, FormSave,
 * FormCancel, buttonClick, BarkodOkundu, nfcOkundu and onResponseData to fit the work order flow.
 */
public class M2_YeniIsEmri extends SenkronBaseListActivity {
    /**
     * Intent extra read in onCreate. When it is true, the shared Project selection state is
     * cleared, so getIsEmri creates a fresh record instead of reloading the previous one.
     */
    public static final String EXTRA_KEY_ILKCALISTIRMAMI =
            "extra.android.senkron.SSM.net.application.M2_IsEmirleri.M2_YeniIsEmri.ilkcalistirmami";
    /**
     * Cached work order. Read it only through getIsEmri, which rebuilds it whenever it is null or
     * its IsEmriID is 0.
     */
    private M2_IsEmriSurrogate fIsEmri;
    /**
     * Personnel row picked by a delete button and held while the confirm alert is open.
     * removePersonel consumes it and sets it back to null.
     */
    private M2_IsEmriPersonelleriSurrogate fSilinecekPersonel;
    /**
     * Picker currently on screen. It is kept so that btn_Tarih_Click can hide an earlier picker
     * before it opens a new one.
     */
    public BaseDateTimePicker datePickerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_m2_yeni_is_emri);
            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            FileCountTextView = (TextView) ActionBarView.findViewById(R.id.title_PhotoCounter);
            setHeaderView(ActionBarView);
            TitleTextView.setText(getString(R.string.isemri));
            setDetailActivityToolBarIcons();
            isBarcodeIcon = true;
            isBarcodeMenuItem = true;

            // With no extras, isFirstOpen keeps whatever value the base activity gave it.
            Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                isFirstOpen = extras.getBoolean(EXTRA_KEY_ILKCALISTIRMAMI);
            }
            // CurrentObjectID set to 0 makes the next getIsEmri call create and save a new record.
            // The cleared picks and the cleared PersonelAtama flag stop leftovers from an earlier
            // visit being applied in setForm.
            if (isFirstOpen) {
                Project.islemYapilanEkipman = null;
                Project.islemYapilanPersonel = null;
                Project.CurrentObjectID = 0;
                Project.PersonelAtama = false;
            }

            // This call may itself create the record. MasterObjectID takes the IsEmriID, which for
            // a locally created record is the negated local ID (local 7 gives -7), while
            // BaseObjectID takes the local ID.
            if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                MasterObjectID = getIsEmri().getIsEmriID();
                BaseObjectID = getIsEmri().getLocalID();
            }
            // Table key under which attached files are grouped. FormCancel uses it to find this
            // record's files, and onResponseData uses it to clear file values after a download.
            BaseObjectTablo = Enums.DosyaTablosuOrtakKodlar.ARIZATALEPLERI.toString();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "onCreate", "Ekranı hazırlarken oluşan hatadır.", this);
        }

    }

    @Override
    protected void setForm() {
        try {
            // Equipment is limited to the active user's facility, while personnel and request
            // types are loaded unfiltered. The three lists only serve as an emptiness check below.
            List<G_EkipmanSurrogate> ekipmanlar = (new G_EkipmanSurrogate()).getList(Project.AktifKullanici.getTesisID(), this);
            List<G_PersonellerSurrogate> personeller = (new G_PersonellerSurrogate()).getList(this);
            List<M2_ArizaTalepTurleriSurrogate> talepTurleri = (new M2_ArizaTalepTurleriSurrogate()).getList(this);
            // On first open, if any reference table is empty, the form is not drawn. setServerList
            // uploads pending records or downloads fresh tables, and the reply calls setForm again
            // with isFirstOpen false.
            if (isFirstOpen && (ekipmanlar.size() == 0 || personeller.size() == 0 || talepTurleri.size() == 0)) {
                setServerList();
            } else if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                // Cleared so later setForm calls, for instance from setEkipman, never take the
                // server branch again.
                isFirstOpen = false;

                // With no assignee yet, the logged-in user becomes the assignee in memory only.
                // The next Save on the record persists it.
                if (getIsEmri().getAtananPersonelID() == 0 && Project.AktifKullanici != null) {
                    this.getIsEmri().setAtananPersonelID(Project.AktifKullanici.getPersonelId());
                    this.getIsEmri().setAtananPersonel(Project.AktifKullanici.getAdiSoyadi());
                }

                // A person picked on the Personeller screen arrives here when this screen is shown
                // again. PersonelAtama, set by the button that opened the picker, decides whether
                // the pick replaces the assignee or joins the crew list.
                if (Project.islemYapilanPersonel != null) {
                    G_PersonellerSurrogate secPersonel = (G_PersonellerSurrogate) Project.islemYapilanPersonel;
                    if (Project.PersonelAtama) {
                        if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                            this.getIsEmri().setAtananPersonelID(secPersonel.getPersonelID());
                            this.getIsEmri().setAtananPersonel(secPersonel.getAdiSoyadi());
                            this.getIsEmri().Save(this);
                        }
                        Project.PersonelAtama = false;
                    } else {
                        // Lookup by ID only, with isBarcode false, so no "not found" toast
                        // appears. If the person is already on the crew, their end time is updated
                        // instead of a new row being added.
                        addPersonel(secPersonel.getPersonelID(), "", false);
                        ImageButton btn_PersonelListCaptionIcon = (ImageButton) findViewById(R.id.activity_m2_yeniisemri_isemri_personelleri_caption_icon);
                        View list_layout = findViewById(R.id.activity_m2_yeniisemri_isemri_personelleri_list_layout);
                        // The crew list is expanded when it is collapsed, so the row just added is
                        // visible.
                        if (list_layout.getVisibility() == View.GONE) {
                            setImageButton(btn_PersonelListCaptionIcon, R.drawable.expand_more);
                            list_layout.setVisibility(View.VISIBLE);
                            setStartNFC();
                        }
                    }
                    // Cleared so a later setForm does not apply the pick again.
                    Project.islemYapilanPersonel = null;
                }
                // setEkipman saves the equipment and calls setForm again. It clears
                // islemYapilanEkipman before that call, so the nested setForm does not apply the
                // same pick a second time.
                if (Project.islemYapilanEkipman != null) {
                    setEkipman((G_EkipmanSurrogate) Project.islemYapilanEkipman);
                }
                TextView tb_EkipmanKodu = (TextView) findViewById(R.id.activity_m2_yeniisemri_ekipman_ekipmankodu_text);
                TextView tb_EkipmanAdi = (TextView) findViewById(R.id.activity_m2_yeniisemri_ekipman_ekipmanadi_text);
                TextView tb_IsEmriTarihi = (TextView) findViewById(R.id.activity_m2_yeniisemri_isemri_isemritarihi_text);
                TextView tb_AtananPersonel = (TextView) findViewById(R.id.activity_m2_yeniisemri_isemri_isemriatananpersonel_text);
                ImageButton btn_AciliyetDurumu = (ImageButton) findViewById(R.id.activity_m2_yeniisemri_isemri_aciliyetdurumu_icon);
                TextView tb_IsEmriAciklama = (TextView) findViewById(R.id.activity_m2_yeniisemri_isemri_aciklama_text);

                tb_EkipmanKodu.setText(getIsEmri().getEkipmanKodu());
                tb_EkipmanAdi.setText(getIsEmri().getEkipmanAdi());
                BaseDate bd = new BaseDate();
                // A date counts as unset when it is null, empty or contains "1901". Both the work
                // order date and the fault date are then set to now, in memory until the next
                // Save.
                if (getIsEmri().getIsEmriTarihiText() == null || getIsEmri().getIsEmriTarihiText().length() <= 0 || getIsEmri().getIsEmriTarihiText().contains("1901")) {
                    getIsEmri().setArizaTarihiText(bd.getGunAyYilSaatDakikaSaniye());
                    getIsEmri().setIsEmriTarihiText(bd.getGunAyYilSaatDakikaSaniye());
                } else {
                    bd = new BaseDate(getIsEmri().getIsEmriTarihiText());
                }
                // Shown without seconds, although the record stores the text with seconds.
                tb_IsEmriTarihi.setText(bd.getGunAyYilSaatDakika());
                tb_AtananPersonel.setText(getIsEmri().getAtananPersonel());
                // Any urgency value other than Acil, including 0, is normalised to Normal, so the
                // checkbox and the record always agree.
                if (getIsEmri().getAciliyetDurumu() == Enums.M2_ArizaTalepAciliyetDurumlari.Acil.getValue())
                    setImageButton(btn_AciliyetDurumu, R.drawable.checkbox_selected);
                else {
                    getIsEmri().setAciliyetDurumu(Enums.M2_ArizaTalepAciliyetDurumlari.Normal.getValue());
                    setImageButton(btn_AciliyetDurumu, R.drawable.checkbox_up);
                }
                tb_IsEmriAciklama.setText(getIsEmri().getArizaAciklamasi());
                // Refills the spinners and the crew list. setFileCount then refreshes the photo
                // counter in the header.
                setList();
                setFileCount();
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "setForm", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }

    /**
     * Order matters. Fault types are filled before fault classes because the class list is
     * filtered by the chosen type ID. The type spinner's listener also rebuilds the class spinner
     * whenever the type changes.
     */
    private void setList() {
        try {
            setArizaNedenleriSpinner();
            setArizaTalepTurleriSpinner();
            setArizaTipleriSpinner();
            setArizaSiniflariSpinner();
            setPersonelList();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "setList", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }

    private void setArizaNedenleriSpinner() {
        try {
            if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                String prompt = getString(R.string.ariza_nedeni_seciniz);
                Spinner sp_ArizaNedeni = (Spinner) findViewById(R.id.activity_m2_yeniisemri_isemri_talepnedeni_spinner);
                List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
                // With no facility, meaning no equipment has been chosen, the spinner is filled
                // with no items and a prompt asking for equipment.
                if (getIsEmri().getTesisID() == 0)
                    prompt = getString(R.string.ekipman_seciniz);
                else {
                    List<M2_ArizaNedenleriSurrogate> acilanAracKapiList = (new M2_ArizaNedenleriSurrogate()).getList(getIsEmri().getTesisID(), this);
                    Collections.sort(acilanAracKapiList);
                    // A single reason is selected and saved at once, so the user never has to pick
                    // it. With several reasons, each one is listed and the current ID is
                    // reselected below.
                    if (acilanAracKapiList.size() == 1) {
                        M2_ArizaNedenleriSurrogate a = acilanAracKapiList.get(0);
                        getIsEmri().setArizaNedeniID(a.getArizaNedeniID());
                        getIsEmri().Save(this);
                        spinnerItems.add(new SpinnerItem(a.getArizaNedeniID(), a.getArizaNedeni()));
                    } else {
                        for (M2_ArizaNedenleriSurrogate a : acilanAracKapiList) {
                            spinnerItems.add(new SpinnerItem(a.getArizaNedeniID(), a.getArizaNedeni()));
                        }
                    }
                }
                Functions.spinFill(this, sp_ArizaNedeni, spinnerItems, prompt);
                // Only positive IDs are selected. With 0, the spinner stays on whatever spinFill
                // shows first.
                if (getIsEmri().getArizaNedeniID() > 0)
                    Functions.SpinSel(sp_ArizaNedeni, getIsEmri().getArizaNedeniID());
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "setArizaNedenleriSpinner", "", this);
        }
    }

    private void setArizaTalepTurleriSpinner() {
        try {
            if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                String prompt = getString(R.string.ariza_talepturu_seciniz);
                // Request types are not filtered by facility, so the list is filled even without
                // equipment. Only the prompt text changes.
                if (getIsEmri().getTesisID() == 0)
                    prompt = getString(R.string.ekipman_seciniz);

                // The reference list is sorted with its natural ordering before display. The same
                // applies to the other spinners.
                List<M2_ArizaTalepTurleriSurrogate> acilanAracKapiList = (new M2_ArizaTalepTurleriSurrogate()).getList(this);
                Collections.sort(acilanAracKapiList);
                Spinner sp_ArizaTalepTuru = (Spinner) findViewById(R.id.activity_m2_yeniisemri_isemri_talepturu_spinner);
                List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
                for (M2_ArizaTalepTurleriSurrogate a : acilanAracKapiList) {
                    spinnerItems.add(new SpinnerItem(a.getArizaTalepTurID(), a.getArizaTalepTuru()));
                }
                Functions.spinFill(this, sp_ArizaTalepTuru, spinnerItems, prompt);
                // With no request type yet, the fixed ID 90 is selected and saved as the default.
                // getForm later reads it back from the spinner.
                if (getIsEmri().getArizaTalepTurID() > 0)
                    Functions.SpinSel(sp_ArizaTalepTuru, getIsEmri().getArizaTalepTurID());
                else {
                    Functions.SpinSel(sp_ArizaTalepTuru, 90);
                    getIsEmri().setArizaTalepTurID(90);
                    getIsEmri().Save(this);
                }
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "setArizaTalepTurleriSpinner", "", this);
        }
    }

    private void setArizaTipleriSpinner() {
        try {
            if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                String prompt = getString(R.string.ariza_tipi_seciniz);
                Spinner sp_ArizaTipleri = (Spinner) findViewById(R.id.activity_m2_yeniisemri_isemri_hizmettipi_spinner);
                List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
                if (getIsEmri().getTesisID() == 0)
                    prompt = getString(R.string.ekipman_seciniz);
                else {
                    List<M2_ArizaTipleriSurrogate> acilanAracKapiList = (new M2_ArizaTipleriSurrogate()).getList(getIsEmri().getTesisID(), this);

                    Collections.sort(acilanAracKapiList);
                    // A single fault type is chosen and saved automatically, as with the fault
                    // reasons.
                    if (acilanAracKapiList.size() == 1) {
                        M2_ArizaTipleriSurrogate a = acilanAracKapiList.get(0);
                        getIsEmri().setArizaTipID(a.getArizaTipID());
                        getIsEmri().Save(this);
                        spinnerItems.add(new SpinnerItem(a.getArizaTipID(), a.getArizaTipi()));
                    } else {
                        for (M2_ArizaTipleriSurrogate a : acilanAracKapiList) {
                            spinnerItems.add(new SpinnerItem(a.getArizaTipID(), a.getArizaTipi()));
                        }
                    }
                }
                Functions.spinFill(this, sp_ArizaTipleri, spinnerItems, prompt);
                if (getIsEmri().getArizaTipID() > 0)
                    Functions.SpinSel(sp_ArizaTipleri, getIsEmri().getArizaTipID());
                // On each type selection, a changed ID is saved through the helper's work order
                // store. The class spinner is then rebuilt, because its options are loaded by type
                // ID.
                sp_ArizaTipleri.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                        try {
                            Spinner spnr = (Spinner) findViewById(R.id.activity_m2_yeniisemri_isemri_hizmettipi_spinner);
                            SpinnerItem s = (SpinnerItem) spnr.getSelectedItem();
                            if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                                if (getIsEmri().getArizaTipID() != s.ID) {
                                    getIsEmri().setArizaTipID(s.ID);
                                    getIsEmri().Save(getHelper().getM2IsEmirleri());
                                }
                            }
                            setArizaSiniflariSpinner();
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "setArizaTipleriSpinner", "", this);
        }
    }

    private void setArizaSiniflariSpinner() {
        try {
            if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                String prompt = getString(R.string.ariza_sinifi_seciniz);
                Spinner sp_ArizaSiniflari = (Spinner) findViewById(R.id.activity_m2_yeniisemri_isemri_hizmetsinifi_spinner);
                List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
                // The class list stays empty until both a facility and a fault type exist, so the
                // user must pick equipment and type first.
                if (getIsEmri().getTesisID() == 0)
                    prompt = getString(R.string.ekipman_seciniz);
                else if (getIsEmri().getArizaTipID() > 0) {

                    List<M2_ArizaSiniflariSurrogate> acilanAracKapiList = (new M2_ArizaSiniflariSurrogate()).getList(getIsEmri().getArizaTipID(), this);
                    Collections.sort(acilanAracKapiList);
                    // A single class is written to the record in memory but not saved here.
                    // getForm or any later Save persists it.
                    if (acilanAracKapiList.size() == 1) {
                        M2_ArizaSiniflariSurrogate a = acilanAracKapiList.get(0);
                        getIsEmri().setArizaSinifID(a.getArizaSinifID());
                        spinnerItems.add(new SpinnerItem(a.getArizaSinifID(), a.getArizaSinifi()));
                    } else {
                        for (M2_ArizaSiniflariSurrogate a : acilanAracKapiList) {
                            spinnerItems.add(new SpinnerItem(a.getArizaSinifID(), a.getArizaSinifi()));
                        }
                    }
                }
                Functions.spinFill(this, sp_ArizaSiniflari, spinnerItems, prompt);
                if (getIsEmri().getArizaSinifID() > 0)
                    Functions.SpinSel(sp_ArizaSiniflari, getIsEmri().getArizaSinifID());
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "setArizaSiniflariSpinner", "", this);
        }
    }

    private void setPersonelList() {
        try {
            if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                M2_IsEmriPersonelleriSurrogate p = new M2_IsEmriPersonelleriSurrogate();
                List<M2_IsEmriPersonelleriSurrogate> list = p.getList(getIsEmri().getIsEmriID(), this);
                // An empty crew list gets the logged-in user added. On success, addPersonel calls
                // setList, which runs this method again with a non-empty list. If no matching
                // person exists in the same facility, nothing is added and the list stays empty.
                if (list.size() == 0) {
                    addPersonel(Project.AktifKullanici.getPersonelId(), "", false);
                    list = p.getList(getIsEmri().getIsEmriID(), this);
                }
                View listLayout = findViewById(R.id.activity_m2_yeniisemri_isemri_personelleri_list_layout);
                int rowCount = list.size();
                float scale = getApplicationContext().getResources().getDisplayMetrics().density;
                // Height is 200 dp per row converted to pixels, rounded by the 0.5, plus 60 pixels
                // added after scaling. With 2 rows at density 2.0, this gives 200*2*2 + 0.5 + 60 =
                // 860.5, which truncates to 860.
                int dpAsPixels = (int) (200 * rowCount * scale + 0.5f + 60);
                listLayout.getLayoutParams().height = dpAsPixels;
                // Assigns the inherited list field, so base-class code that uses list sees this
                // crew list.
                this.list = (ListView) findViewById(R.id.activity_m2_yeniisemri_isemri_personelleri_list);
                M2_IsEmirPersonelleriListAdapter adapter = new M2_IsEmirPersonelleriListAdapter(this, list);
                this.list.setAdapter(adapter);
                TextView tb_CaptionCounter = (TextView) findViewById(R.id.activity_m2_yeniisemri_isemri_personelleri_caption_counter);
                tb_CaptionCounter.setText(Integer.toString(list.size()));
            }
        } catch (Exception ex) {
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "setPersonelList", "Personel listesini hazırlarken oluşan hatadır.", this);
        }
    }

    private M2_IsEmriSurrogate getIsEmri() {
        try {
            // The record is rebuilt when the cache is empty or has IsEmriID 0. Otherwise the
            // cached object is returned as is, without rereading storage.
            if (fIsEmri == null || fIsEmri.getIsEmriID() == 0) {
                M2_IsEmriSurrogate isEmriNew = new M2_IsEmriSurrogate();
                // CurrentObjectID 0 means this screen has no record yet, so a new one is created.
                // A non-zero value is the local ID to reload.
                if (Project.CurrentObjectID == 0) {
                    List<M2_IsEmriDurumlariSurrogate> isDurumlari = new M2_IsEmriDurumlariSurrogate().getList(this);
                    if (isDurumlari.size() > 0) {
                        // The status whose text contains "Yeni" is chosen. The loop does not
                        // break, so the last match wins. With no match, the first status in the
                        // list is used. With no statuses at all, the status ID stays 0.
                        for (M2_IsEmriDurumlariSurrogate i : isDurumlari) {
                            if (i.getIsEmriDurumu().contains("Yeni")) {
                                isEmriNew.setIsEmriDurumID(i.getIsEmriDurumID());
                                isEmriNew.setIsEmriDurumu(i.getIsEmriDurumu());
                            }
                        }
                        if (isEmriNew.getIsEmriDurumID() == 0) {
                            isEmriNew.setIsEmriDurumID(isDurumlari.get(0).getIsEmriDurumID());
                            isEmriNew.setIsEmriDurumu(isDurumlari.get(0).getIsEmriDurumu());
                        }
                    }
                    BaseDate bd = new BaseDate();
                    isEmriNew.setIsEmriTarihiText(bd.getGunAyYilSaatDakikaSaniye());
                    isEmriNew.setArizaTarihiText(bd.getGunAyYilSaatDakikaSaniye());
                    isEmriNew.setBakimTarihiText(bd.getGunAyYilSaatDakikaSaniye());
                    isEmriNew.setDurumDegisiklikBaslangicSaatiText(bd.getGunAyYilSaatDakikaSaniye());
                    // Flagged as a fault record and marked as sent. The sent flag stays set until
                    // FormSave clears it just before upload.
                    isEmriNew.setAriza(true);
                    isEmriNew.setSended(true);
                    // The first Save gives the record its local ID. The ID and number are then
                    // derived from it and saved again. For example, local ID 12 gives IsEmriID -12
                    // and number "LC12".
                    isEmriNew.Save(this);
                    isEmriNew.setIsEmriID(isEmriNew.getLocalID() * -1);
                    isEmriNew.setIsEmriNo("LC" + Integer.valueOf(isEmriNew.getLocalID()).toString());
                    isEmriNew.Save(this);

                    // Stored on Project so that, after a round trip through a picker screen, this
                    // activity reloads the same record instead of creating another.
                    Project.CurrentObjectID = isEmriNew.getLocalID();
                    fIsEmri = isEmriNew;
                } else {
                    // If the stored record cannot be loaded or has ID 0, CurrentObjectID is reset
                    // and the method calls itself once. The create branch then runs, so the
                    // recursion stops there.
                    fIsEmri = isEmriNew.create(Project.CurrentObjectID, this);
                    if (fIsEmri == null || fIsEmri.getIsEmriID() == 0) {
                        Project.CurrentObjectID = 0;
                        return getIsEmri();
                    }
                }
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "getIsEmri", "", this);
        }
        // May be null when creation or loading throws. That is why callers check for null and a
        // positive local ID before each use.
        return fIsEmri;
    }

    /**
     * Copies the picked equipment's ID, code, name and facility onto the record and saves it. The
     * facility drives the reason, type and class lists, so setForm then redraws everything with
     * the new filters.
     */
    private void setEkipman(G_EkipmanSurrogate e) {
        try {
            if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                this.getIsEmri().setEkipmanID(e.getEkipmanID());
                this.getIsEmri().setEkipmanKodu(e.getEkipmanKodu());
                this.getIsEmri().setEkipmanAdi(e.getEkipmanAdi());
                this.getIsEmri().setTesisID(e.getTesisID());
                this.getIsEmri().Save(this);
                Project.islemYapilanEkipman = null;
                setForm();
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "setEkipman", "", this);
        }
    }

    /**
     * Copies the four spinner choices and the description into the record, then saves it. Returns
     * true even when there is no record, and false only when the outer block throws.
     */
    @Override
    protected boolean getForm() {
        try {
            if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                Spinner sp_ArizaNedeni = (Spinner) findViewById(R.id.activity_m2_yeniisemri_isemri_talepnedeni_spinner);

                // If the spinner has no selected item, s is null and s.ID throws. The catch below
                // then resets only this field's ID to 0 and moves on to the next spinner.
                SpinnerItem s = (SpinnerItem) sp_ArizaNedeni.getSelectedItem();
                try {
                    // The reason's display name is looked up only when the ID changes. The request
                    // type, type and class names below are looked up on every call.
                    if (s.ID > 0 && getIsEmri().getArizaNedeniID() != s.ID) {
                        getIsEmri().setArizaNedeniID(s.ID);
                        List<M2_ArizaNedenleriSurrogate> acilanAracKapiList = (new M2_ArizaNedenleriSurrogate()).getList(getIsEmri().getTesisID(), this);
                        for (M2_ArizaNedenleriSurrogate a : acilanAracKapiList) {
                            if (a.getArizaNedeniID() == getIsEmri().getArizaNedeniID())
                                getIsEmri().setArizaNedeni(a.getArizaNedeni());
                        }
                    }
                } catch (Exception ex) {
                    getIsEmri().setArizaNedeniID(0);
                }
                Spinner sp_ArizaTalepTuru = (Spinner) findViewById(R.id.activity_m2_yeniisemri_isemri_talepturu_spinner);

                s = (SpinnerItem) sp_ArizaTalepTuru.getSelectedItem();
                try {
                    // A selected ID of 0 or below never overwrites an existing choice. The name
                    // lookup still runs against the current ID.
                    if (s.ID > 0 && getIsEmri().getArizaTalepTurID() != s.ID) {
                        getIsEmri().setArizaTalepTurID(s.ID);
                    }
                    List<M2_ArizaTalepTurleriSurrogate> acilanAracKapiList = (new M2_ArizaTalepTurleriSurrogate()).getList(this);
                    for (M2_ArizaTalepTurleriSurrogate a : acilanAracKapiList) {
                        if (a.getArizaTalepTurID() == getIsEmri().getArizaTalepTurID())
                            getIsEmri().setArizaTalepTuru(a.getArizaTalepTuru());
                    }
                } catch (Exception ex) {
                    getIsEmri().setArizaTalepTurID(0);
                }

                Spinner sp_ArizaTipleri = (Spinner) findViewById(R.id.activity_m2_yeniisemri_isemri_hizmettipi_spinner);

                s = (SpinnerItem) sp_ArizaTipleri.getSelectedItem();
                try {
                    if (s.ID > 0 && getIsEmri().getArizaTipID() != s.ID) {
                        getIsEmri().setArizaTipID(s.ID);
                    }
                    // Types are looked up by facility and classes by type ID, which mirrors the
                    // filters used when the spinners were filled.
                    List<M2_ArizaTipleriSurrogate> acilanAracKapiList = (new M2_ArizaTipleriSurrogate()).getList(getIsEmri().getTesisID(), this);
                    for (M2_ArizaTipleriSurrogate a : acilanAracKapiList) {
                        if (a.getArizaTipID() == getIsEmri().getArizaTipID())
                            getIsEmri().setArizaTipi(a.getArizaTipi());
                    }
                } catch (Exception ex) {
                    getIsEmri().setArizaTipID(0);
                }
                Spinner sp_ArizaSiniflari = (Spinner) findViewById(R.id.activity_m2_yeniisemri_isemri_hizmetsinifi_spinner);

                s = (SpinnerItem) sp_ArizaSiniflari.getSelectedItem();
                try {
                    if (s.ID > 0 && getIsEmri().getArizaSinifID() != s.ID) {
                        getIsEmri().setArizaSinifID(s.ID);
                    }
                    List<M2_ArizaSiniflariSurrogate> acilanAracKapiList = (new M2_ArizaSiniflariSurrogate()).getList(getIsEmri().getArizaTipID(), this);
                    for (M2_ArizaSiniflariSurrogate a : acilanAracKapiList) {
                        if (a.getArizaSinifID() == getIsEmri().getArizaSinifID())
                            getIsEmri().setArizaSinifi(a.getArizaSinifi());
                    }
                } catch (Exception ex) {
                    getIsEmri().setArizaSinifID(0);
                }

                TextView tb_IsEmriAciklama = (TextView) findViewById(R.id.activity_m2_yeniisemri_isemri_aciklama_text);
                // The free-text description is read last and saved together with all the spinner
                // values in one Save.
                getIsEmri().setArizaAciklamasi(tb_IsEmriAciklama.getText().toString());
                getIsEmri().Save(this);
            }
            return true;
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "getForm", "", this);
            return false;
        }
    }

    @Override
    protected void FormSave() {
        try {
            if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                // getForm saves the screen first. The checks then run in a fixed order: equipment,
                // fault type, fault class, request type. The first missing one shows its prompt
                // and stops the save. The fault reason is not required.
                if (getForm()) {
                    if (getIsEmri().getEkipmanID() == 0)
                        showToast(getString(R.string.ekipman_seciniz));
                    else if (getIsEmri().getArizaTipID() == 0)
                        showToast(getString(R.string.ariza_tipi_seciniz));
                    else if (getIsEmri().getArizaSinifID() == 0)
                        showToast(getString(R.string.ariza_sinifi_seciniz));
                    else if (getIsEmri().getArizaTalepTurID() == 0)
                        showToast(getString(R.string.ariza_talepturu_seciniz));
                    else {
                        // Clearing the sent flag queues the record for upload.
                        getIsEmri().setSended(false);
                        getIsEmri().Save(this);
                        // A status-change row is queued alongside the record. It has ID 0, the
                        // record's current status, the current user and the current time as its
                        // start.
                        M2_IsEmriDurumDegisiklikSurrogate ds = new M2_IsEmriDurumDegisiklikSurrogate();
                        ds.setIsEmriDurumDegisiklikID(0);
                        ds.setIsEmriID(getIsEmri().getIsEmriID());
                        ds.setIsEmriDurumID(getIsEmri().getIsEmriDurumID());
                        ds.setKullaniciID(Project.AktifKullanici.getKullaniciId());
                        BaseDate bd = new BaseDate();
                        ds.setBaslangicSaatiText(bd.getGunAyYilSaatDakikaSaniye());
                        ds.setAciklama("Mobil uygulama ile eklendi.");
                        ds.setSended(false);
                        ds.Save(this);
                        // Uploads pending work orders. When the reply arrives, onResponseData
                        // leaves the screen, because isFirstOpen is false by now.
                        setServerList();
                    }
                }
            }
        } catch (Exception ex) {
            showToast(getString(R.string.kaydetme_basarisiz));
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "FormSave", "", this);
        }
    }

    /**
     * Discards the draft. Crew rows created on the device (ID 0) are deleted. Server rows with
     * pending changes are marked sent instead, so those changes are not uploaded. Unsent files for
     * this record and the record itself are deleted.
     */
    @Override
    protected boolean FormCancel() {
        try {
            if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                List<M2_IsEmriPersonelleriSurrogate> list = new M2_IsEmriPersonelleriSurrogate().getList(getIsEmri().getIsEmriID(), this);
                for (M2_IsEmriPersonelleriSurrogate p : list) {
                    if (p.getIsEmriPersonelID() == 0) {
                        p.Delete(this);
                    } else if (!p.isSended()) {
                        p.setSended(true);
                        p.Save(this);
                    }
                }
                List<G_DosyaSurrogate> dosyaList = (new G_DosyaSurrogate()).getList(MasterObjectID, BaseObjectID, BaseObjectTablo, this);
                for (G_DosyaSurrogate d : dosyaList) {
                    if (!d.isSended())
                        d.Delete(this);
                }
                getIsEmri().Delete(this);
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "FormCancel", "", this);
            // Returning false here skips the base cancel handling, so the screen stays open when
            // cleanup throws.
            return false;
        }
        return super.FormCancel();
    }

    /**
     * Answer from the alert opened by btn_IsEmriPersoneli_Delete_Click. Button 2 removes the held
     * row, and button 1 only reports the cancel.
     */
    @Override
    public void buttonClick(int button) {
        if (button == 1)
            showToast(getString(R.string.iptal_edildi));
        else if (button == 2)
            removePersonel();
    }

    public void removePersonel() {
        try {
            if (fSilinecekPersonel != null) {
                // Rows already known to the server (ID above 0) are kept with the Deleted flag set
                // and marked unsent. Rows that exist only on the device are removed outright.
                if (fSilinecekPersonel.getIsEmriPersonelID() > 0) {
                    fSilinecekPersonel.setDeleted(true);
                    fSilinecekPersonel.setSended(false);
                    fSilinecekPersonel.Save(this);
                } else fSilinecekPersonel.Delete(this);
                fSilinecekPersonel = null;
                // Rebuilding through setList refreshes the crew list and its counter. If the last
                // row was removed, setPersonelList adds the logged-in user again.
                setList();
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "removePersonel", "", this);
        }
    }

    /**
     * Matches a person by oid, or by sanalKart being equal to the NFC tag, sicil or TC number.
     * Every existing match gets its end time and duration updated.
     */
    private void addPersonel(int oid, String sanalKart, boolean isBarcode) {
        try {
            if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                boolean bulunamadi = true;
                // First pass over this work order's crew rows. Matching here ignores facility. A
                // zero oid only matches by card text, and empty card text only matches by oid.
                List<M2_IsEmriPersonelleriSurrogate> list = new M2_IsEmriPersonelleriSurrogate().getList(getIsEmri().getIsEmriID(), this);
                if (list != null && list.size() > 0) {
                    for (M2_IsEmriPersonelleriSurrogate p : list) {
                        if (oid != 0 && p.getPersonelID() == oid || (sanalKart != null && sanalKart.length() > 0 && (sanalKart.equals(p.getNFCEtiketNo()) || sanalKart.equals(p.getSicilNo()) || sanalKart.equals(p.getTCKimlikNo())))) {
                            BaseDate rightsaaat = new BaseDate(p.getBaslangicSaatiText());
                            BaseDate resaaat = new BaseDate();
                            p.setBitisSaatiText(resaaat.getGunAyYilSaatDakikaSaniye());
                            // The end time becomes now, and the duration is BaseDate.findDiffInMin
                            // applied to now and the stored start time. The row is then marked
                            // unsent so the update is uploaded.
                            p.setSure(BaseDate.findDiffInMin(resaaat.getOrjinalTarih(), rightsaaat.getOrjinalTarih()));
                            p.setSended(false);
                            p.Save(this);
                            showToast(" '" + p.getAdiSoyadi() + "' " + getString(R.string.personel_bitis_saati_guncellendi));
                            bulunamadi = false;
                        }
                    }
                }
                // Second pass, only when no crew row matched. It searches all personnel but
                // accepts only those in the record's facility, and the first match gets a new row
                // starting now.
                if (bulunamadi) {
                    List<G_PersonellerSurrogate> spinnerList = new G_PersonellerSurrogate().getList(this);
                    for (G_PersonellerSurrogate p : spinnerList) {
                        if ((p.getPersonelID() == oid && getIsEmri().getTesisID() == p.getTesisID()) || (sanalKart != null && sanalKart.length() > 0 && getIsEmri().getTesisID() == p.getTesisID() && (sanalKart.equals(p.getNFCEtiketNo()) || sanalKart.equals(p.getSicilNo()) || sanalKart.equals(p.getTCKimlikNo())))) {

                            M2_IsEmriPersonelleriSurrogate isEmirPersonel = new M2_IsEmriPersonelleriSurrogate();
                            isEmirPersonel.setIsEmriPersonelID(0);
                            isEmirPersonel.setIsEmriID(getIsEmri().getIsEmriID());
                            isEmirPersonel.setPersonelID(p.getPersonelID());
                            isEmirPersonel.setSicilNo(p.getSicilNo());
                            isEmirPersonel.setTCKimlikNo(p.getTCKimlikNo());
                            isEmirPersonel.setAdiSoyadi(p.getAdiSoyadi());
                            isEmirPersonel.setNFCEtiketNo(p.getNFCEtiketNo());
                            isEmirPersonel.setSure(0);
                            isEmirPersonel.setAciklama("");
                            isEmirPersonel.setBaslangicSaatiText((new BaseDate()).getGunAyYilSaatDakikaSaniye());
                            isEmirPersonel.setMobildenEklendi(true);
                            isEmirPersonel.setDeleted(false);
                            isEmirPersonel.setSended(false);
                            isEmirPersonel.Save(this);
                            // The new row is appended to the local list, but the spinners and crew
                            // list are rebuilt by setList below.
                            list.add(isEmirPersonel);

                            showToast(" '" + p.getAdiSoyadi() + "' " + getString(R.string.personel_eklendi));
                            bulunamadi = false;
                            break;
                        }
                    }
                }
                // The "not found" toast appears only for scans. Lookups by ID fail silently. Any
                // add or update rebuilds the lists.
                if (bulunamadi) {
                    if (isBarcode)
                        showToast(getString(R.string.personel_bulunmadı));
                } else
                    setList();
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "addPersonel", "", this);
        }
    }

    @Override
    public void BarkodOkundu(String barkod) {
        super.BarkodOkundu(barkod);
        // A scan is routed by the state of the record. Until equipment is set, the code is used to
        // find equipment. After that, it adds a crew member or closes their time.
        if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
            if (getIsEmri().getEkipmanID() == 0) {
                EkipmanSec(barkod, true);
            } else {
                addPersonel(0, barkod, true);
            }
        }
    }

    @Override
    public void nfcOkundu(String id) {
        super.nfcOkundu(id);
        // NFC reads follow the same routing as barcode scans, with the tag ID as the lookup text.
        if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
            if (getIsEmri().getEkipmanID() == 0) {
                EkipmanSec(id, true);
            } else {
                addPersonel(0, id, true);
            }
        }
    }

    /**
     * With a non-empty key, the first equipment whose ID text, NFC tag or code contains the key is
     * applied. This is a substring match over all equipment regardless of facility. For example,
     * "12" matches ID 312 or code "A12B".
     */
    private void EkipmanSec(String sanalKart, boolean isBarcode) {
        try {
            boolean bulunamadi = true;
            List<G_EkipmanSurrogate> spinnerList = (new G_EkipmanSurrogate()).getList(this);
            if (sanalKart != null && sanalKart != "") {
                for (G_EkipmanSurrogate e : spinnerList) {
                    if (sanalKart != null && sanalKart.length() > 0 && (Integer.toString(e.getEkipmanID()).contains(sanalKart) || e.getNFCEtiketNo().contains(sanalKart) || e.getEkipmanKodu().contains(sanalKart))) {
                        setEkipman(e);
                        bulunamadi = false;
                        break;
                    }
                }
            } else if (getForm()) {
                Project.Targetintent = new Intent(this, M2_YeniIsEmri.class);
                Intent i = new Intent(this, Ekipmanlar.class);
                i.putExtra("extra.android.senkron.SSM.net.application.Ekipmanlar.isOffLine", 1);
                i.putExtra("extra.android.senkron.SSM.net.application.Ekipmanlar.BaseObjectID", 0);
                yeniActivityeGec(i);
                bulunamadi = false;
            }
            // The "equipment not found" toast is only shown for scans, never for the button path.
            if (bulunamadi && isBarcode) {
                showToast(getString(R.string.ekipmanbulunamadi));
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "EkipmanSec", "", this);
        }
    }

    public void hideDatePickerDialog() {
        try {
            if (datePickerDialog != null)
                datePickerDialog.gizle();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "tarihSaatKutusuGizle", "", this);
        }
    }

    private void setServerList() {
        // Without a connection, the user is told the server is unreachable and the screen is left.
        if (chekInternet()) {
            try {
                // Pending work orders are collected first. If there are any, they are uploaded and
                // the reply is handled under the Post_M2_SetIsEmirleri tag. With none, reference
                // data is downloaded directly.
                M2_IsEmirleriSurrogate liste = M2_IsEmirleriSurrogate.getPrapareServerList(this);
                if (liste.getIsEmirleri().size() > 0) {
                    String jsonList = liste.toJson();
                    Map<String, String> prms = new HashMap<String, String>();
                    prms.put("isemirleri", jsonList);
                    APIClient.getInstance().Post_M2_SetIsEmirleri(this, prms);
                    showProgress(getString(R.string.veriler_gonderiliyor));
                } else
                    getServerList();
            } catch (Exception ex) {
                Functions.HataEkle(ex, this.getClass().getName() + "_" + "setServerList", "Kayıtları sunucuya gönderirken oluşan hatadır.", this);
            }
        } else {
            showToast("http://server.example " + getString(R.string.sunucuBaglantisiYok));
            oncekiActivityeGit();
        }
    }

    public void getServerList() {
        try {
            // Pending error messages are attached to the user object before it is serialised as
            // the request body. The reply is handled under the Post_M2_GetYeniIsEmirleri tag.
            Project.AktifKullanici.addNewHataMesajlari(this);
            String curUser = Project.AktifKullanici.toJson();
            Map<String, String> params = new HashMap<String, String>();
            params.put("Kullanici", curUser);
            APIClient.getInstance().Post_M2_GetYeniIsEmirleri(this, params);
            showProgress(getString(R.string.listeyukleniyor));
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "getServerList", "Kayıtları sunucudan alırken oluşan hatadır.", this);
        }
    }

    @Override
    protected void onResponseData(WcfQeryTag wcfQery) {
        try {
            if (CurrentResponse.queryTag == "Post_M2_GetYeniIsEmirleri") {
                M2_IsEmirleriSurrogate serverIsEmirListesi =
                        JsonOperation.deserialize(CurrentResponse.queryResponse, M2_IsEmirleriSurrogate.class);
                if (serverIsEmirListesi != null) {
                    String hataMesaji = "";
                    // On success, each reference table is cleared and refilled from the reply:
                    // personnel, equipment, reasons, types, classes and request types. File values
                    // for this screen's table are cleared last.
                    if (serverIsEmirListesi.isSended()) {
                        (new G_PersonellerSurrogate()).clearTable(this);
                        if (serverIsEmirListesi.getPersoneller() != null && serverIsEmirListesi.getPersoneller().size() > 0)
                            for (G_PersonellerSurrogate p : serverIsEmirListesi.getPersoneller())
                                p.Save(this);
                        (new G_EkipmanSurrogate()).clearTable(this);
                        if (serverIsEmirListesi.getEkipmanlar() != null && serverIsEmirListesi.getEkipmanlar().size() > 0)
                            for (G_EkipmanSurrogate e : serverIsEmirListesi.getEkipmanlar())
                                e.Save(this);
                        (new M2_ArizaNedenleriSurrogate()).clearTable(this);
                        if (serverIsEmirListesi.getArizaNedenleri() != null && serverIsEmirListesi.getArizaNedenleri().size() > 0)
                            for (M2_ArizaNedenleriSurrogate a : serverIsEmirListesi.getArizaNedenleri())
                                a.Save(this);
                        (new M2_ArizaTipleriSurrogate()).clearTable(this);
                        if (serverIsEmirListesi.getArizaTipleri() != null && serverIsEmirListesi.getArizaTipleri().size() > 0)
                            for (M2_ArizaTipleriSurrogate a : serverIsEmirListesi.getArizaTipleri())
                                a.Save(this);
                        (new M2_ArizaSiniflariSurrogate()).clearTable(this);
                        if (serverIsEmirListesi.getArizaSiniflari() != null && serverIsEmirListesi.getArizaSiniflari().size() > 0)
                            for (M2_ArizaSiniflariSurrogate a : serverIsEmirListesi.getArizaSiniflari())
                                a.Save(this);
                        (new M2_ArizaTalepTurleriSurrogate()).clearTable(this);
                        if (serverIsEmirListesi.getArizaTalepTurleri() != null && serverIsEmirListesi.getArizaTalepTurleri().size() > 0)
                            for (M2_ArizaTalepTurleriSurrogate a : serverIsEmirListesi.getArizaTalepTurleri())
                                a.Save(this);
                        (new G_DosyaSurrogate()).clearTableValues(BaseObjectTablo, this);
                    } else {
                        hataMesaji = getString(R.string.sunucuVeriIletisimHatasi);
                    }
                    // Each non-empty server message is shown, and the variable is then emptied.
                    // The generic error set above therefore only survives when the server sends no
                    // messages at all.
                    for (G_CihazHataMesajiSurrogate h : serverIsEmirListesi.getHataMesajlari()) {
                        hataMesaji = h.getAciklama();
                        if (hataMesaji.length() > 0) {
                            showToast(hataMesaji);
                            hataMesaji = "";
                        }
                    }
                    if (!Functions.isStringNullOrEmpty(hataMesaji)) {
                        showToast(hataMesaji);
                    }
                    // With isFirstOpen false, the repeated setForm call skips the sync branch and
                    // draws the form from the new tables.
                    isFirstOpen = false;
                    this.setForm();
                } else {
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }
            } else if (CurrentResponse.queryTag == "Post_M2_SetIsEmirleri") {
                M2_IsEmirleriSurrogate serverIsEmirListesi =
                        JsonOperation.deserialize(CurrentResponse.queryResponse, M2_IsEmirleriSurrogate.class);
                if (serverIsEmirListesi != null) {
                    String hataMesaji = "";
                    // On success, the local work order table is replaced by the server's list.
                    // Crew rows are saved where both IsEmriPersonelID and LocalID match a local
                    // row. Files copy the server's sent flag by local ID.
                    if (serverIsEmirListesi.isSended()) {
                        new M2_IsEmriSurrogate().clearTable(this);
                        if (serverIsEmirListesi.getIsEmirleri() != null && serverIsEmirListesi.getIsEmirleri().size() > 0)
                            for (M2_IsEmriSurrogate i : serverIsEmirListesi.getIsEmirleri())
                                i.Save(this);
                        if (serverIsEmirListesi.getIsEmriPersonelleri() != null && serverIsEmirListesi.getIsEmriPersonelleri().size() > 0) {
                            M2_IsEmriPersonelleriSurrogate mp = new M2_IsEmriPersonelleriSurrogate();
                            List<M2_IsEmriPersonelleriSurrogate> localKayitlar = mp.getList(this);
                            for (M2_IsEmriPersonelleriSurrogate l : localKayitlar) {
                                for (M2_IsEmriPersonelleriSurrogate d : serverIsEmirListesi.getIsEmriPersonelleri()) {
                                    if (d.getIsEmriPersonelID() == l.getIsEmriPersonelID() && d.getLocalID() == l.getLocalID()) {
                                        d.setLocalID(l.getLocalID());
                                        d.Save(this);
                                    }
                                }
                            }
                            serverIsEmirListesi.ClearPersoneller();
                        }
                        if (serverIsEmirListesi.getDosyalar() != null && serverIsEmirListesi.getDosyalar().size() > 0) {
                            List<G_DosyaSurrogate> dosyalar = (new G_DosyaSurrogate()).getList(this);
                            for (G_DosyaSurrogate d : serverIsEmirListesi.getDosyalar()) {
                                for (G_DosyaSurrogate f : dosyalar) {
                                    if (f.getLocalID() == d.getLocalID()) {
                                        f.setSended(d.isSended());
                                        f.Save(this);
                                    }
                                }
                            }
                            serverIsEmirListesi.ClearDosyalar();
                        }
                    } else {
                        // On failure, only the items the server flagged as sent are stored, using
                        // the same matching rules. Everything else stays pending locally.
                        if (serverIsEmirListesi.getIsEmirleri() != null && serverIsEmirListesi.getIsEmirleri().size() > 0)
                            for (M2_IsEmriSurrogate i : serverIsEmirListesi.getIsEmirleri()) {
                                if (i.isSended())
                                    i.Save(this);
                            }
                        if (serverIsEmirListesi.getIsEmriPersonelleri() != null && serverIsEmirListesi.getIsEmriPersonelleri().size() > 0) {
                            M2_IsEmriPersonelleriSurrogate mp = new M2_IsEmriPersonelleriSurrogate();
                            List<M2_IsEmriPersonelleriSurrogate> localKayitlar = mp.getList(this);
                            for (M2_IsEmriPersonelleriSurrogate l : localKayitlar) {
                                for (M2_IsEmriPersonelleriSurrogate d : serverIsEmirListesi.getIsEmriPersonelleri()) {
                                    if (d.isSended() && d.getIsEmriPersonelID() == l.getIsEmriPersonelID() && d.getLocalID() == l.getLocalID()) {
                                        d.setLocalID(l.getLocalID());
                                        d.Save(this);
                                    }
                                }
                            }
                            serverIsEmirListesi.ClearPersoneller();
                        }
                        if (serverIsEmirListesi.getDosyalar() != null && serverIsEmirListesi.getDosyalar().size() > 0) {
                            List<G_DosyaSurrogate> dosyalar = (new G_DosyaSurrogate()).getList(this);
                            for (G_DosyaSurrogate d : serverIsEmirListesi.getDosyalar()) {
                                for (G_DosyaSurrogate f : dosyalar) {
                                    if (d.isSended() && f.getLocalID() == d.getLocalID()) {
                                        f.setSended(d.isSended());
                                        f.Save(this);
                                    }
                                }
                            }
                            serverIsEmirListesi.ClearDosyalar();
                        }
                        hataMesaji = getString(R.string.sunucuVeriIletisimHatasi);
                    }

                    for (G_CihazHataMesajiSurrogate h : serverIsEmirListesi.getHataMesajlari()) {
                        hataMesaji = h.getAciklama();
                        if (hataMesaji.length() > 0) {
                            showToast(hataMesaji);
                            hataMesaji = "";
                        }
                    }
                    if (!Functions.isStringNullOrEmpty(hataMesaji)) {
                        showToast(hataMesaji);
                    }
                    // On first open, an upload is followed by a download. The early return leaves
                    // the progress dialog up until the download reply dismisses it. Otherwise the
                    // screen is left after the upload.
                    if (isFirstOpen) {
                        isFirstOpen = false;
                        this.getServerList();
                        return;
                    } else
                        oncekiActivityeGit();
                } else {
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "onResponseData" + "_" + CurrentResponse.queryTag, "", this);
        }
        // Reached by every other path, including exceptions, so the progress dialog is always
        // closed.
        this.dismissProgress();
    }

    public void btn_Ekipman_Click(View view) {
        // An empty key with isBarcode false makes EkipmanSec save the form and open the equipment
        // picker.
        EkipmanSec("", false);
    }


    public void btn_Tarih_Click(View view) {
        try {
            hideDatePickerDialog();
            // Only the close callback acts. A null time, such as a dismissed picker, leaves the
            // date unchanged. A chosen time is shown without seconds.
            datePickerDialog = new BaseDateTimePicker(this, new AbstractDateTimePickerAction(view.getId()) {
                @Override
                public void tarihDegistiAction(CalendarView arg0, int year, int month, int day, int pickerId) {
                }

                @Override
                public void zamanDegistiAction(TimePicker arg0, int hour, int minute, int pickerId) {
                }

                @Override
                public void onTarihZamanKutusuKapandi(View view, Calendar zaman, int pickerId) {
                    if (zaman != null) {
                        BaseDate bd = new BaseDate(zaman);
                        TextView tb_IsEmriTarihi = (TextView) M2_YeniIsEmri.this.findViewById(R.id.activity_m2_yeniisemri_isemri_isemritarihi_text);
                        tb_IsEmriTarihi.setText(bd.getGunAyYilSaatDakika());

                        // The chosen time is written to the record the screen keeps, so the next
                        // save keeps it. It sets both the work order date and the fault date.
                        M2_IsEmriSurrogate isEmriGuncelle = getIsEmri();
                        isEmriGuncelle.setIsEmriTarihiText(bd.getGunAyYilSaatDakikaSaniye());
                        isEmriGuncelle.setArizaTarihiText(bd.getGunAyYilSaatDakikaSaniye());
                        isEmriGuncelle.Save(getHelper().getM2IsEmirleri());
                    }
                }
            });
            // Both the date part and the time part are shown, so a work order time can be picked
            // to the minute.
            datePickerDialog.setTarihAlaniGozuksunmu(true);
            datePickerDialog.setSaatAlaniGozuksunmu(true);
            datePickerDialog.goster();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "btn_Tarih_Click", "Seçilen tarih gün listesini açarken oluşan hatadır.", this);
        }
    }

    public void btn_AtananPersonel_Click(View view) {
        try {
            if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                // The form is saved before leaving, so nothing typed is lost. PersonelAtama true
                // makes setForm treat the returned pick as the new assignee. The record's facility
                // is passed as the picker's BaseObjectID.
                if (getForm()) {
                    Project.Targetintent = new Intent(this, M2_YeniIsEmri.class);
                    Project.islemYapilanPersonel = null;
                    Project.PersonelAtama = true;
                    Intent i = new Intent(this, Personeller.class);
                    i.putExtra("extra.android.senkron.SSM.net.application.Personeller.isOffLine", 1);
                    i.putExtra("extra.android.senkron.SSM.net.application.Personeller.BaseObjectID", getIsEmri().getTesisID());
                    yeniActivityeGec(i);
                }
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "btn_AtananPersonel_Click", "", this);
        }
    }

    public void btn_IsEmriPersoneli_Delete_Click(View view) {
        try {
            // The row comes from the view's tag. Deletion waits for the alert's answer, which
            // arrives in buttonClick.
            fSilinecekPersonel = (M2_IsEmriPersonelleriSurrogate) view.getTag();
            showAlert(getString(R.string.app_name), fSilinecekPersonel.getAdiSoyadi() + " " + getString(R.string.adlipersonelsilinecek), getString(R.string.hayir), getString(R.string.evet), true);
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "btn_IsEmriPersoneli_Delete_Click", "", this);
        }
    }

    public void btn_IsemriPersonelleri_Click(View view) {
        ImageButton btn_PersonelListCaptionIcon = (ImageButton) findViewById(R.id.activity_m2_yeniisemri_isemri_personelleri_caption_icon);
        View list_layout = findViewById(R.id.activity_m2_yeniisemri_isemri_personelleri_list_layout);
        // Toggles the crew list between shown and hidden and swaps the caption icon to match.
        if (list_layout.getVisibility() == View.GONE) {
            setImageButton(btn_PersonelListCaptionIcon, R.drawable.expand_more);
            list_layout.setVisibility(View.VISIBLE);
        } else {
            setImageButton(btn_PersonelListCaptionIcon, R.drawable.navigate_next);
            list_layout.setVisibility(View.GONE);
        }
    }

    public void btn_Barcode_Click(View view) {
        // Starts a scan, and the result comes back through BarkodOkundu.
        super.BarkodOku();
    }

    public void btn_IsEmriPersoneli_Add_Click(View view) {
        try {
            if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
                // Same as the assignee picker, but PersonelAtama false makes setForm add the
                // returned person to the crew list.
                if (getForm()) {
                    Project.Targetintent = new Intent(this, M2_YeniIsEmri.class);
                    Project.islemYapilanPersonel = null;
                    Project.PersonelAtama = false;
                    Intent i = new Intent(this, Personeller.class);
                    i.putExtra("extra.android.senkron.SSM.net.application.Personeller.isOffLine", 1);
                    i.putExtra("extra.android.senkron.SSM.net.application.Personeller.BaseObjectID", getIsEmri().getTesisID());
                    yeniActivityeGec(i);
                }
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_" + "btn_IsEmriPersoneli_Add_Click", "", this);
        }
    }

    public void btn_Acil_Checked(View view) {
        if (getIsEmri() != null && getIsEmri().getLocalID() > 0) {
            ImageButton btn_AciliyetDurumu = (ImageButton) findViewById(R.id.activity_m2_yeniisemri_isemri_aciliyetdurumu_icon);
            // Toggles urgency, with 0 treated like Acil: Acil or 0 becomes Normal, and Normal
            // becomes Acil. The change is saved at once, not only on FormSave.
            if (getIsEmri().getAciliyetDurumu() == 0 || getIsEmri().getAciliyetDurumu() == Enums.M2_ArizaTalepAciliyetDurumlari.Acil.getValue()) {
                setImageButton(btn_AciliyetDurumu, R.drawable.checkbox_up);
                getIsEmri().setAciliyetDurumu(Enums.M2_ArizaTalepAciliyetDurumlari.Normal.getValue());
            } else {
                setImageButton(btn_AciliyetDurumu, R.drawable.checkbox_selected);
                getIsEmri().setAciliyetDurumu(Enums.M2_ArizaTalepAciliyetDurumlari.Acil.getValue());
            }
            getIsEmri().Save(this);
        }
    }
}
