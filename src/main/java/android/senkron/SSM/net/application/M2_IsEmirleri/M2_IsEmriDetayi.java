/*
 * Shows one M2_IsEmriSurrogate record, found through Project.CurrentObjectID, and moves it between
 * durum values along the allowed transitions. It also keeps the record's
 * M2_IsEmriPersonelleriSurrogate, material, change and file rows in local storage and in step with
 * the server. The setForm override fills the views, then either fetches fresh data with
 * getServerList or draws the lists with setList. Button handlers, barcode and NFC callbacks, and
 * the alert and picker callbacks feed edits back in, mostly through getForm and SaveAll. Server
 * replies arrive later in onResponseData, which rewrites local tables and redraws. State is shared
 * through the cached fIsEmri and change list and through static Project fields that pass data to
 * and from other screens.
 */
package android.senkron.SSM.net.application.M2_IsEmirleri;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.RecyclerViewDivider;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.G_DosyalarSurrogate;
import android.senkron.SSM.business.G_MalzemeSurrogate;
import android.senkron.SSM.business.G_PersonellerSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_DurumButonlariSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmirleriSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriDurumDegisiklikSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriDurumGecisleriSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriDurumlariSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriMalzemeSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriPersonelleriSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriSurrogate;
import android.senkron.SSM.business.SpinnerItem;
import android.senkron.SSM.net.application.M2_IsEmirleri.Navigation.M2_IsEmirDosyalariListAdapter;
import android.senkron.SSM.net.application.M2_IsEmirleri.Navigation.M2_IsEmirPersonelleriListAdapter;
import android.senkron.SSM.net.application.M2_IsEmirleri.Navigation.M2_IsEmriDetayMalzemeleriListAdapter;
import android.senkron.SSM.net.application.M2_IsEmirleri.Navigation.M2_IsEmriDurumButonlariListAdapter;
import android.senkron.SSM.net.application.Personeller;
import android.senkron.SSM.net.application.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a single record in memory between callbacks. Setting fIsEmri to null is how the class
 * forces the next getIsEmri call to read the record back from storage.
 */
public class M2_IsEmriDetayi extends SenkronBaseListActivity {

    /**
     * Intent extra read in onCreate. Only a true value sets isFirstOpen, and isFirstOpen decides
     * whether setForm asks the server for fresh detail data.
     */
    public static final String EXTRA_KEY_ILKCALISTIRMAMI = "extra.android.senkron.SSM.net.application.M2_IsEmirleri.M2_IsEmriDetayi.ilkcalistirmami";
    /**
     * Lazily loaded by getIsEmri. It is replaced whenever it is null or carries an IsEmriID of 0,
     * and it is cleared after saves so the next read reflects what was stored.
     */
    M2_IsEmriSurrogate fIsEmri;
    /**
     * Set by btn_IsEmriPersoneli_Delete_Click before the confirmation alert opens, used by
     * removePersonel once the user confirms, then cleared.
     */
    M2_IsEmriPersonelleriSurrogate fSilinecekPersonel;
    /**
     * Cache read through getIsEmriDurumDegisiklikleri. New change rows are appended here in memory
     * and written only by saveIsEmriDurumDegisiklikleri.
     */
    List<M2_IsEmriDurumDegisiklikSurrogate> fsEmriDurumDegisiklikleri;
    /**
     * Raised by setIsEmriDurumu and lowered at the end of getForm. It is read only in getForm, so
     * start and end times are stamped on the crew rows once per durum change.
     */
    boolean isDurumDegisti = false;

    /**
     * Builds the header and toolbar, then sets the identifiers that the base class's file handling
     * and this class's file queries use. The view contents are filled later by setForm.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_m2_isemri_detayi);
            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = ActionBarView.findViewById(R.id.title_text);
            FileCountTextView = ActionBarView.findViewById(R.id.title_PhotoCounter);
            setHeaderView(ActionBarView);
            TitleTextView.setText(getString(R.string.isemri));
            setDetailActivityToolBarIcons();
            // isFirstOpen is set true only here, and only when the extra is present and true;
            // otherwise it keeps the value inherited from the base class.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
                if (bundle.getBoolean(EXTRA_KEY_ILKCALISTIRMAMI))
                    isFirstOpen = true;

            // These three values select this record's G_DosyaSurrogate rows in setFileList,
            // FormCancel and the server reply handling. Calling getIsEmri here also loads the
            // record for the first time.
            MasterObjectID = getIsEmri().getIsEmriID();
            BaseObjectID = getIsEmri().getLocalID();
            BaseObjectTablo = Enums.DosyaTablosuOrtakKodlar.ISEMIRLERI.toString();
        }
        catch (Exception e){
            // Failures are logged through Functions.HataEkle and not rethrown, so the activity
            // stays open with whatever views were prepared before the error.
            Functions.HataEkle(e, getClass().getName() + "_onCreate", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }

    /**
     * Fills every text view from the record and applies any person picked on the Personeller
     * screen. It ends by either starting a server fetch or drawing the lists. It is also called
     * again after saves and replies to redraw from reloaded data.
     */
    @Override
    protected void setForm() {
        try {
            // A record with no assigned person gets the logged-in user. It is only marked unsent
            // here, not saved; getForm saves it later because it saves every record whose sent
            // flag is false.
            if (getIsEmri().getAtananPersonelID() == 0 && Project.AktifKullanici != null) {
                getIsEmri().setAtananPersonelID(Project.AktifKullanici.getPersonelId());
                getIsEmri().setAtananPersonel(Project.AktifKullanici.getAdiSoyadi());
                getIsEmri().setSended(false);
                showToast(getString(R.string.isemri_otomatik_personel_atama));
            }
            // Project.islemYapilanPersonel carries the person chosen on the Personeller screen.
            // Project.PersonelAtama tells which button opened that screen: true replaces the
            // assigned person and saves at once, false adds the person as a crew row.
            if (Project.islemYapilanPersonel != null) {
                G_PersonellerSurrogate personel = (G_PersonellerSurrogate) Project.islemYapilanPersonel;
                if (Project.PersonelAtama) {
                    getIsEmri().setAtananPersonelID(personel.getPersonelID());
                    getIsEmri().setAtananPersonel(personel.getAdiSoyadi());
                    getIsEmri().setSended(false);
                    getIsEmri().Save(this);
                    Project.PersonelAtama = false;
                }
                else {
                    // addPersonel closes an existing crew row for the same PersonelID instead of
                    // adding a second one. The section is then opened so the result can be seen,
                    // and NFC reading starts with it, the same way btn_IsemriPersonelleri_Click
                    // opens it.
                    addPersonel(personel.getPersonelID(), "", false);
                    ImageButton btn = findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_caption_icon);
                    View layout = findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_list_layout);
                    if (layout.getVisibility() == View.GONE) {
                        setImageButton(btn, R.drawable.expand_more);
                        layout.setVisibility(View.VISIBLE);
                        setStartNFC();
                    }
                }
                // Cleared so that a later setForm call, for example after a save, does not apply
                // the same pick a second time.
                Project.islemYapilanPersonel = null;
            }
            TextView eq_code = findViewById(R.id.activity_m2_isemri_detay_ekipman_ekipmankodu_text);
            TextView eq_name = findViewById(R.id.activity_m2_isemri_detay_ekipman_ekipmanadi_text);
            View eq_layout = findViewById(R.id.activity_m2_isemri_detay_bakim_layout);
            TextView bakimtarihi = findViewById(R.id.activity_m2_isemri_detay_bakim_bakimtarihi_text);
            TextView maint_code = findViewById(R.id.activity_m2_isemri_detay_bakim_bakimkodu_text);
            TextView maint_name = findViewById(R.id.activity_m2_isemri_detay_bakim_bakimadi_text);
            TextView maint_comment = findViewById(R.id.activity_m2_isemri_detay_bakim_bakimtalimati_text);
            View ariza_layout = findViewById(R.id.activity_m2_isemri_detay_ariza_layout);
            TextView ariza_talepno = findViewById(R.id.activity_m2_isemri_detay_ariza_arizatalepno_text);
            TextView ariza_tarihi = findViewById(R.id.activity_m2_isemri_detay_ariza_arizatarihi_text);
            TextView ariza_tipi = findViewById(R.id.activity_m2_isemri_detay_ariza_arizatipi_text);
            TextView ariza_sinifi = findViewById(R.id.activity_m2_isemri_detay_ariza_arizasinifi_text);
            TextView ariza_talep_turu = findViewById(R.id.activity_m2_isemri_detay_ariza_arizatalepturu_text);
            TextView ariza_aciklama = findViewById(R.id.activity_m2_isemri_detay_ariza_aciklama_text);
            TextView isemri_no = findViewById(R.id.activity_m2_isemri_detay_isemri_Isemrino_text);
            TextView isemri_tarih = findViewById(R.id.activity_m2_isemri_detay_isemri_isemritarihi_text);
            TextView isemri_durum = findViewById(R.id.activity_m2_isemri_detay_isemri_isemridurumu_text);
            TextView atanan_personel = findViewById(R.id.activity_m2_isemri_detay_isemri_isemriatananpersonel_text);
            TextView yapilanlar = findViewById(R.id.activity_m2_isemri_detay_isemri_yapilanlar_text);

            eq_code.setText(getIsEmri().getEkipmanKodu());
            eq_name.setText(getIsEmri().getEkipmanAdi());

            maint_code.setText(getIsEmri().getBakimKodu());
            maint_name.setText(getIsEmri().getBakimAdi());
            // The instruction text goes through Functions.HandleString before display, and
            // btn_BakimTalimatiAc_Click shows it the same way.
            maint_comment.setText(Functions.HandleString(getIsEmri().getBakimTalimati()));

            ariza_talepno.setText(getIsEmri().getArizaTalepNo());
            ariza_tipi.setText(getIsEmri().getArizaTipi());
            ariza_sinifi.setText(getIsEmri().getArizaSinifi());
            ariza_talep_turu.setText(getIsEmri().getArizaTalepTuru());
            ariza_aciklama.setText(getIsEmri().getArizaAciklamasi());

            isemri_no.setText(getIsEmri().getIsEmriNo());
            isemri_durum.setText(getIsEmri().getIsEmriDurumu());
            atanan_personel.setText(getIsEmri().getAtananPersonel());
            yapilanlar.setText(getIsEmri().getYapilanlar());


            // Any date text containing "1901" is shown as empty. That year is the placeholder
            // addPersonel writes for an end time that has not been set yet.
            BaseDate date = new BaseDate(getIsEmri().getBakimTarihiText());
            if (!getIsEmri().getBakimTarihiText().contains("1901"))
                bakimtarihi.setText(date.getGunAyYilSaatDakika());
            else
                bakimtarihi.setText("");
            if (!getIsEmri().getArizaTarihiText().contains("1901"))
                ariza_tarihi.setText(new BaseDate(getIsEmri().getArizaTarihiText()).getGunAyYilSaatDakika());
            else
                ariza_tarihi.setText("");
            if (!getIsEmri().getIsEmriTarihiText().contains("1901"))
                isemri_tarih.setText(new BaseDate(getIsEmri().getIsEmriTarihiText()).getGunAyYilSaatDakika());
            else
                isemri_tarih.setText("");

            // Only one of the two sections stays visible: a record with isAriza true hides the
            // equipment and maintenance block, and any other record hides the fault block.
            if (getIsEmri().isAriza())
                eq_layout.setVisibility(View.GONE);
            else
                ariza_layout.setVisibility(View.GONE);
            // A first open with a connection and a logged-in user asks the server for detail data.
            // The reply handler then clears isFirstOpen and calls setList. In every other case the
            // lists are drawn from local storage right away.
            if (isFirstOpen && chekInternet() && Project.AktifKullanici != null) {
                getServerList();
            }
            else {
                setList();
            }
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_setForm", "Ekranı hazırlarken oluşan hatadır.", this);
        }

    }

    /**
     * Builds the quick-durum button list from the transitions that start at the record's current
     * durum, then redraws the material, crew and file sections. It is called again after every
     * crew change and after server replies.
     */
    private void setList() {
        try {
            M2_IsEmriDurumlariSurrogate isemrisurogate = new M2_IsEmriDurumlariSurrogate();
            List<M2_IsEmriDurumlariSurrogate> isemri_durum_list = isemrisurogate.getList(this);

            List<M2_IsEmriDurumlariSurrogate> allowed_durums_list = new ArrayList<>();
            List<M2_DurumButonlariSurrogate> allowed_buttons_list = new ArrayList<>();
            M2_DurumButonlariSurrogate durumButonlariSurrogate = new M2_DurumButonlariSurrogate();
            List<M2_DurumButonlariSurrogate> durumButonlar = durumButonlariSurrogate.getList(this);
            M2_IsEmriDurumGecisleriSurrogate durumGecisSurrogate = new M2_IsEmriDurumGecisleriSurrogate();
            // Only transitions whose starting durum is the record's current IsEmriDurumID are
            // loaded, so every button shown leads to a reachable next durum.
            List<M2_IsEmriDurumGecisleriSurrogate> gecisList = durumGecisSurrogate.getList(getIsEmri().getIsEmriDurumID(), this);
            for (M2_IsEmriDurumlariSurrogate isemrisurrogate : isemri_durum_list) {
                for (M2_IsEmriDurumGecisleriSurrogate gecisSurrogate : gecisList) {
                    // A durum is allowed when it is the SonrakiIsEmriDurumID of one of the loaded
                    // transitions.
                    if (isemrisurrogate.getIsEmriDurumID() == gecisSurrogate.getSonrakiIsEmriDurumID()) {
                        new SpinnerItem(isemrisurrogate.getIsEmriDurumID(), isemrisurrogate.getIsEmriDurumu());
                        allowed_durums_list.add(isemrisurrogate);

                        // Buttons are deduplicated by DurumButonID. For example, if allowed durums
                        // 5 and 7 both point to button 3, button 3 is added once. Durums with a
                        // DurumButonID of 0 or below get no button.
                        if (isemrisurrogate.getDurumButonID() > 0) {
                            for (M2_DurumButonlariSurrogate butonlar : durumButonlar) {
                                if (isemrisurrogate.getDurumButonID() == butonlar.getDurumButonID()) {
                                    boolean isAdd = true;
                                    for (M2_DurumButonlariSurrogate currentButonlar : allowed_buttons_list) {
                                        if (isemrisurrogate.getDurumButonID() == currentButonlar.getDurumButonID()){
                                            isAdd = false;
                                        }
                                    }
                                    if (isAdd) {
                                        allowed_buttons_list.add(butonlar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //Hızlı Durum değişimi
            View rd_view = findViewById(R.id.activity_m2_isemri_detay_isemri_hizlidurumdegisimi_list);
            // With no allowed buttons the quick-change list is hidden entirely rather than shown
            // empty.
            if (allowed_buttons_list.size() == 0) {
                rd_view.setVisibility(View.GONE);
            }
            else {
                // Collections.sort needs M2_DurumButonlariSurrogate to be Comparable, so its
                // compareTo decides the order of the buttons.
                Collections.sort(allowed_buttons_list);
                float scale = getApplicationContext().getResources().getDisplayMetrics().density;
                // The list is given an explicit height of 60 dp per button, converted to pixels
                // and rounded. For example, 3 buttons at density 2.0 give 3*60*2+0.5 = 360.5,
                // which becomes 360 px.
                int pixels = (int) (allowed_buttons_list.size() * 60 * scale + 0.5f);
                rd_view.getLayoutParams().height = pixels;
                ListView lst = findViewById(R.id.activity_m2_isemri_detay_isemri_hizlidurumdegisimi_list);
                M2_IsEmriDurumButonlariListAdapter adapter = new M2_IsEmriDurumButonlariListAdapter(this, allowed_buttons_list);
                lst.setAdapter(adapter);
            }
            setMalzemeList();
            setPersonelList();
            setDosyaList();
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_setList", "Ekran hazırlanırken oluşan hatadır.", this);
        }
    }

    /**
     * Merges the material rows of this record by MalzemeID, adding up Miktari, so each material
     * appears once. For example, rows (10, 2), (10, 3) and (11, 1) become (10, 5) and (11, 1). The
     * first row met for each id is the one kept and shown.
     */
    private void setMalzemeList() {
        try {
            M2_IsEmriMalzemeSurrogate malzemeSurrogate = new M2_IsEmriMalzemeSurrogate();
            List<M2_IsEmriMalzemeSurrogate> malzemelist = malzemeSurrogate.getList(getIsEmri().getIsEmriID(), this);
            List<M2_IsEmriMalzemeSurrogate> mainList = new ArrayList<>();
            for (M2_IsEmriMalzemeSurrogate currentMalzeme : malzemelist) {
                boolean add = true;
                for (M2_IsEmriMalzemeSurrogate defList : mainList) {
                    if (currentMalzeme.getMalzemeID() == defList.getMalzemeID()) {
                        defList.setMiktari(defList.getMiktari() + currentMalzeme.getMiktari());
                        add = false;
                    }
                }
                if (add) {
                    // The kept row is shown with MalzemeFisID and MalzemeFisDetayID set to 0,
                    // because after merging it no longer stands for one single source row.
                    currentMalzeme.setMalzemeFisID(0);
                    currentMalzeme.setMalzemeFisDetayID(0);
                    mainList.add(currentMalzeme);
                }
            }
            View ms_view = findViewById(R.id.activity_m2_isemri_detay_isemri_malzemeleri_list_layout);
            //Liste elemanı 60 dp de kalsın diye bu yapılacak.
            float scale = getApplicationContext().getResources().getDisplayMetrics().density;
            // As with the button list, the container height is fixed at 60 dp per merged row, so
            // an empty list leaves the section with zero height.
            int pixels = (int) (mainList.size() * 60 * scale + 0.5f);
            ms_view.getLayoutParams().height = pixels;
            M2_IsEmriDetayMalzemeleriListAdapter adapter = new M2_IsEmriDetayMalzemeleriListAdapter(this, mainList);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_m2_isemri_detay_isemri_malzemeleri_list);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);
            // setMalzemeList runs on every setList call and reuses the same RecyclerView, so the
            // divider is added only once; without the check the dividers would pile up.
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new RecyclerViewDivider(5));
            recyclerView.setAdapter(adapter);
        }
        catch (Exception e) {
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(e, getClass().getName() + "_setPersonelList", "Personel listesini hazırlarken oluşan hatadır.", this);
        }

    }

    /**
     * Loads the crew rows of this record and binds them to the base class's list field, adding the
     * logged-in user as a crew member first when none exist. The first open skips that, because
     * the server fetch will replace the local rows.
     */
    private void setPersonelList() {
        try {
            M2_IsEmriPersonelleriSurrogate personel = new M2_IsEmriPersonelleriSurrogate();
            List<M2_IsEmriPersonelleriSurrogate> list = personel.getList(getIsEmri().getIsEmriID(), this);
            if (list.size() == 0 && !isFirstOpen) {
                int personelID = Project.AktifKullanici.getPersonelId();
                addPersonel(personelID, "", false);
                list = personel.getList(getIsEmri().getIsEmriID(), this);
            }
            View p_view = findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_list_layout);
            float scale = getApplicationContext().getResources().getDisplayMetrics().density;
            // Each crew row gets 203 dp, and then 60 raw pixels are added on top. For example, 2
            // rows at density 3.0 give (int)(2*203*3+0.5) = 1218, plus 60, which makes 1278 px.
            int pixels = (int) (list.size() * 203 * scale + 0.5f) + 60;
            p_view.getLayoutParams().height = pixels;
            // The ListView is stored in the inherited list field, while the local variable of the
            // same name holds the data rows that the adapter receives.
            this.list  = (ListView) findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_list);
            M2_IsEmirPersonelleriListAdapter adapter = new M2_IsEmirPersonelleriListAdapter(this, list);
            this.list.setAdapter(adapter);
            //Personel sayısını caption_counter da gösterelim
            TextView count = findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_caption_counter);
            count.setText(Integer.toString(list.size()));
        }
        catch (Exception e){
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(e, getClass().getName() + "_setPersonelList", "Personel listesini hazırlarken oluşan hatadır.", this);
        }
    }

    /**
     * setFileList from the base class is called first, and afterwards ListDosyalar and FileCount
     * are read to size the section and fill the counter, so the order of these calls matters.
     */
    private void setDosyaList() {
        try {
            setFileList();
            View d_view = findViewById(R.id.activity_m2_isemri_detay_isemri_dosyalari_list_layout);
            float scale = getApplicationContext().getResources().getDisplayMetrics().density;
            // Files get 100 dp per entry, using the same density conversion as the other sections.
            int pixels = (int) (ListDosyalar.size() * 100 * scale + 0.5f);
            d_view.getLayoutParams().height = pixels;
            ListView d_list=  findViewById(R.id.activity_m2_isemri_detay_isemri_dosyalari_list);
            M2_IsEmirDosyalariListAdapter adapter = new M2_IsEmirDosyalariListAdapter(this, ListDosyalar);
            d_list.setAdapter(adapter);
            //Dosya sayısını caption_counter da gösterelim
            TextView count = findViewById(R.id.activity_m2_isemri_detay_isemri_dosyalari_caption_counter);
            count.setText(Integer.toString(FileCount));
        }
        catch (Exception e){
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(e, getClass().getName() + "_setDosyaList", "Dosya listesini hazırlarken oluşan hatadır.", this);
        }
    }

    /**
     * Returns the cached record, reloading it through Project.CurrentObjectID when the cache is
     * null or has an IsEmriID of 0. If nothing matches, a toast is shown and the screen goes back,
     * but null is still returned, so the caller's next member call throws into that caller's own
     * catch.
     */
    private M2_IsEmriSurrogate getIsEmri(){
        if (fIsEmri == null || fIsEmri.getIsEmriID() == 0)
                fIsEmri = new M2_IsEmriSurrogate().create(Project.CurrentObjectID, this);
        if (fIsEmri == null) {
            showToast(getString(R.string.eslesenkayitbulunamadi));
            oncekiActivityeGit();
        }
        return fIsEmri;
    }

    /**
     * Reloads the change rows when the cache is null or empty and falls back to an empty list, so
     * callers can always iterate and append without a null check.
     */
    private List<M2_IsEmriDurumDegisiklikSurrogate> getIsEmriDurumDegisiklikleri(){
        if (fsEmriDurumDegisiklikleri == null || fsEmriDurumDegisiklikleri.size() == 0 )
            fsEmriDurumDegisiklikleri = new M2_IsEmriDurumDegisiklikSurrogate().getList(getIsEmri().getIsEmriID(), this);
        if (fsEmriDurumDegisiklikleri == null)
            fsEmriDurumDegisiklikleri =  new ArrayList<>();
        return fsEmriDurumDegisiklikleri;
    }

    /**
     * Records a durum change that setIsEmriDurumu has already applied to the record. Every open
     * row whose durum differs from the new one is closed with the current time, and a new open row
     * for the new durum is appended to the cache. Nothing is written to storage here.
     */
    private void setIsEmriDurumDegisiklikleri() {
        BaseDate date = new BaseDate();
        List<M2_IsEmriDurumDegisiklikSurrogate>  currentList = getIsEmriDurumDegisiklikleri();
        for (M2_IsEmriDurumDegisiklikSurrogate item: currentList) {
            // A row counts as open when its end time is null or holds the 1901 placeholder. Rows
            // for the current durum are left open, so only the previous durum's row gets closed.
            if ((item.getBitisSaatiText() == null || item.getBitisSaatiText().contains("1901")) && item.getIsEmriDurumID() != getIsEmri().getIsEmriDurumID()) {
                item.setBitisSaatiText(date.getGunAyYilSaatDakikaSaniye());
                item.setSended(false);
            }
        }
        M2_IsEmriDurumDegisiklikSurrogate surrogate = new M2_IsEmriDurumDegisiklikSurrogate();
        surrogate.setIsEmriDurumDegisiklikID(0);
        surrogate.setIsEmriID(getIsEmri().getIsEmriID());
        surrogate.setIsEmriDurumID(getIsEmri().getIsEmriDurumID());
        surrogate.setKullaniciID(Project.AktifKullanici.getKullaniciId());
        surrogate.setBaslangicSaatiText(date.getGunAyYilSaatDakikaSaniye());
        surrogate.setAciklama("Mobil uygulama ile eklendi.");
        surrogate.setSended(false);
        // The row is added through the getter, so it joins the cached list that
        // saveIsEmriDurumDegisiklikleri later writes, while its sent flag stays false.
        getIsEmriDurumDegisiklikleri().add(surrogate);
    }

    /**
     * Writes every cached change row whose sent flag is false. The first exception stops the loop
     * and returns false, and rows saved before that point stay saved.
     */
    private boolean saveIsEmriDurumDegisiklikleri() {
        try {
            List<M2_IsEmriDurumDegisiklikSurrogate>  currentList = getIsEmriDurumDegisiklikleri();
            for (M2_IsEmriDurumDegisiklikSurrogate item: currentList)
                if (!item.isSended())
                    item.Save(this);
            return true;
        }catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_savesEmriDurumDegisiklikleri", "", this);
            return  false;
        }
    }

    /**
     * Receives the choice made in the picker that btn_HizliDurum_Click opens. The object's class
     * is matched by its fully qualified name as a string, so renaming that class or its package
     * stops durum picks from being applied.
     */
    @Override
    public void onItemSelectClick(Object object, View view) {
        super.onItemSelectClick(object, view);
        if (object.getClass().getName().equalsIgnoreCase("android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriDurumlariSurrogate"))
            try {
                setIsEmriDurumu((M2_IsEmriDurumlariSurrogate) object);
            }
            catch (Exception e){
                Functions.HataEkle(e, getClass().getName() + "_ItemSelectClick", object.getClass().getName(), this);
            }
    }

    /**
     * Applies a new durum to the record and saves the record, appends a change row, and runs
     * SaveAll with a server send.
     */
    private void setIsEmriDurumu(M2_IsEmriDurumlariSurrogate durum){
        try {
            // A null choice, a non-positive id or the durum the record already has leaves
            // everything unchanged.
            if (durum != null && durum.getIsEmriDurumID() > 0 && getIsEmri().getIsEmriDurumID() != durum.getIsEmriDurumID()) {
                getIsEmri().setIsEmriDurumID(durum.getIsEmriDurumID());
                getIsEmri().setIsEmriDurumu(durum.getIsEmriDurumu());
                BaseDate date = new BaseDate();
                // The change start time is stamped on the record itself as well, separately from
                // the change row that setIsEmriDurumDegisiklikleri adds.
                getIsEmri().setDurumDegisiklikBaslangicSaatiText(date.getGunAyYilSaatDakikaSaniye());
                getIsEmri().setSended(false);
                getIsEmri().Save(this);
                // Must be set before SaveAll, because SaveAll calls getForm, and getForm stamps
                // crew start and end times only while this flag is true.
                isDurumDegisti = true;
                setIsEmriDurumDegisiklikleri();
                SaveAll(true);
            }
        }catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_setIsEmriDurumu", "", this);
        }
    }

    /**
     * Copies the edited text into the record, then works out from the current durum whether work
     * has started (MobilBaslandi) or ended (a linked button with BitisSaatiAta). It also makes
     * sure the logged-in user is on the crew, stamps the crew rows after a durum change, and saves
     * whatever is unsent. Navigation buttons call it before leaving so that edits are kept.
     */
    @Override
    protected boolean getForm() {
        try {
            TextView yapilanlar = findViewById(R.id.activity_m2_isemri_detay_isemri_yapilanlar_text);
            // Compared exactly, so an edit that only changes letter case is stored too.
            if (!getIsEmri().getYapilanlar().equals(yapilanlar.getText().toString())) {
                getIsEmri().setYapilanlar(yapilanlar.getText().toString());
                getIsEmri().setSended(false);
            }

            // Both flags depend only on the record's current durum, which matches exactly one
            // durum row when the ids are unique.
            boolean isBaslandi = false;
            boolean isBitti = false;
            M2_IsEmriDurumlariSurrogate durumSurrogate = new M2_IsEmriDurumlariSurrogate();
            List<M2_IsEmriDurumlariSurrogate> isemri_durum_list = durumSurrogate.getList( this);
            M2_DurumButonlariSurrogate durumButonlariSurrogate = new M2_DurumButonlariSurrogate();
            List<M2_DurumButonlariSurrogate> durumButonlar = durumButonlariSurrogate.getList(this);
            for (M2_IsEmriDurumlariSurrogate isemrisurrogate: isemri_durum_list) {
                if (isemrisurrogate.getIsEmriDurumID() == getIsEmri().getIsEmriDurumID()) {
                    if (isemrisurrogate.isMobilBaslandi()) {
                        isBaslandi = true;
                    }
                    if (isemrisurrogate.getDurumButonID() > 0) {
                        for (M2_DurumButonlariSurrogate butonlar: durumButonlar) {
                            // The record's change end time is refreshed on every getForm call
                            // while the current durum's button has BitisSaatiAta, not only right
                            // after a change.
                            if (isemrisurrogate.getDurumButonID() == butonlar.getDurumButonID() && butonlar.isBitisSaatiAta()) {
                                BaseDate date = new BaseDate();
                                getIsEmri().setDurumDegisiklikBitisSaatiText(date.getGunAyYilSaatDakikaSaniye());
                                getIsEmri().setSended(false);
                                isBitti = true;
                            }
                        }
                    }
                }
            }
            M2_IsEmriPersonelleriSurrogate personelSurrogate = new M2_IsEmriPersonelleriSurrogate();
            List<M2_IsEmriPersonelleriSurrogate> personeller = personelSurrogate.getList(getIsEmri().getIsEmriID(), this);
            // The logged-in user is added as a crew member when missing. The list is then read
            // again so that the new row takes part in the stamping loop below.
            boolean isPersonelAdd = true;
            for (M2_IsEmriPersonelleriSurrogate currentPersonel: personeller) {
                if (currentPersonel.getPersonelID() == Project.AktifKullanici.getPersonelId()) {
                    isPersonelAdd = false;
                }
            }
            if (isPersonelAdd) {
                int personelID = Project.AktifKullanici.getPersonelId();
                addPersonel(personelID, "", false);
                personeller = personelSurrogate.getList(getIsEmri().getIsEmriID(), this);
            }
            if (personeller != null && personeller.size() > 0) {
                for(M2_IsEmriPersonelleriSurrogate personel: personeller) {
                    // After a change into a started durum, every crew row's start time is reset to
                    // now.
                    if (isDurumDegisti && isBaslandi) {
                        BaseDate date = new BaseDate();
                        personel.setBaslangicSaatiText(date.getGunAyYilSaatDakikaSaniye());
                        personel.setSended(false);
                    }
                    // After a change into an ending durum, each crew row gets the current end time
                    // and a Sure worked out by findDiffInMin from the row's stored start time,
                    // with the current time passed first.
                    if (isDurumDegisti && isBitti) {
                        BaseDate date = new BaseDate(personel.getBaslangicSaatiText());
                        BaseDate bdate = new BaseDate();
                        personel.setBitisSaatiText(bdate.getGunAyYilSaatDakikaSaniye());
                        personel.setSure(BaseDate.findDiffInMin(bdate.getOrjinalTarih(), date.getOrjinalTarih()));
                        personel.setSended(false);
                    }
                    // Each crew row that is still unsent is saved, and the record is marked unsent
                    // too, so it is saved below and included in the next upload.
                    if (!personel.isSended()) {
                        personel.Save(this);
                        getIsEmri().setSended(false);
                    }
                }
            }
            // Lowered here so a later getForm without a new durum change does not stamp the crew
            // again.
            isDurumDegisti = false;
            if (!getIsEmri().isSended())
                getIsEmri().Save(this);
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getForm", "", this);
            return  false;
        }
    }

    /**
     * Saves locally without a server send, then writes the change rows and goes back. If SaveAll
     * fails with an exception, the screen stays open.
     */
    @Override
    protected void FormSave() {
        if (SaveAll(false)) {
            saveIsEmriDurumDegisiklikleri();
            oncekiActivityeGit();
        }
    }

    /**
     * Runs getForm, then picks exactly one outcome: a toast when no durum is set, going back when
     * the record has nothing unsent, an upload when online and isSendServer is true, or otherwise
     * a local finish. It returns true unless an exception is thrown.
     */
    protected boolean SaveAll(boolean isSendServer){
        try {
            if (getForm()) {
                if (getIsEmri().getIsEmriDurumID() == 0){
                    showToast(getString(R.string.durumseciniz));
                }
                else if (getIsEmri().isSended())
                    oncekiActivityeGit();
                else if (chekInternet() && isSendServer)
                    setServerList();
                else {
                    // Local finish: when the current durum's button has ButonKaydetDevamEt, the
                    // screen is redrawn and stays open; otherwise the change rows are saved and
                    // the screen goes back. The same check runs after a successful upload in
                    // onResponseData.
                    M2_IsEmriDurumlariSurrogate durumSurrogate = new M2_IsEmriDurumlariSurrogate();
                    List<M2_IsEmriDurumlariSurrogate> isemri_durum_list = durumSurrogate.getList(this);
                    M2_DurumButonlariSurrogate durumButonlariSurrogate = new M2_DurumButonlariSurrogate();
                    List<M2_DurumButonlariSurrogate> durumButonlar = durumButonlariSurrogate.getList(this);
                    boolean canContinued = false;
                    if (isemri_durum_list != null && isemri_durum_list.size() > 0) {
                        for (M2_IsEmriDurumlariSurrogate isemrisurrogate : isemri_durum_list) {
                            if (isemrisurrogate.getIsEmriDurumID() == getIsEmri().getIsEmriDurumID()) {
                                if (isemrisurrogate.getDurumButonID() > 0) {
                                    for (M2_DurumButonlariSurrogate butonlar : durumButonlar)
                                        if (isemrisurrogate.getDurumButonID() == butonlar.getDurumButonID() && butonlar.isButonKaydetDevamEt())
                                            canContinued = butonlar.isButonKaydetDevamEt();
                                }
                            }
                        }
                    }
                    // Clearing the cache makes setForm read the record back from storage instead
                    // of showing the in-memory copy.
                    fIsEmri = null;
                    if(canContinued)
                        setForm();
                    else {
                        // Change rows are written to storage only on this path and in FormSave and
                        // setServerList, so leaving the screen another way keeps them in memory
                        // only.
                        saveIsEmriDurumDegisiklikleri();
                        oncekiActivityeGit();
                    }
                }
            }
            return  true;
        }
        catch (Exception e){
            showToast(getString(R.string.kaydetme_basarisiz));
            Functions.HataEkle(e, getClass().getName() + "_SaveAll", "", this);
            return  false;
        }

    }

    /**
     * Undoes local edits before the base cancel. Crew rows, files and change rows that were
     * created here are deleted, and the record is restored from the object held in
     * Project.islemYapilanIsEmri. If anything throws, false is returned and the base cancel is not
     * reached.
     */
    @Override
    protected boolean FormCancel() {
        try {
            M2_IsEmriPersonelleriSurrogate personelSurrogate = new M2_IsEmriPersonelleriSurrogate();
            List<M2_IsEmriPersonelleriSurrogate> personeller = personelSurrogate.getList(getIsEmri().getIsEmriID(), this);
            for (M2_IsEmriPersonelleriSurrogate p: personeller) {
                // An IsEmriPersonelID of 0 means the row exists only on the device, so it is
                // deleted. Other unsent rows are marked sent so they are not uploaded.
                if(p.getIsEmriPersonelID() == 0)
                    p.Delete(this);
                else if (!p.isSended()) {
                    p.setSended(true);
                    p.Save(this);
                }
            }
            G_DosyaSurrogate dosyaSurrogate = new  G_DosyaSurrogate();
            List<G_DosyaSurrogate> list = dosyaSurrogate.getList(MasterObjectID, BaseObjectID, BaseObjectTablo, this);
            // Only files whose sent flag is false are removed; files already on the server stay.
            for(G_DosyaSurrogate item: list)
                if (!item.isSended())
                    item.Delete(this);
            //Bu durumda eski değer lazım olacak
            fIsEmri = (M2_IsEmriSurrogate) Project.islemYapilanIsEmri;
            // The restored object is saved, overwriting the stored record with its values, and it
            // also becomes the cache that the steps below compare against.
            fIsEmri.Save(this);
            BaseDate date = new BaseDate();
            List<M2_IsEmriDurumDegisiklikSurrogate>currentList = getIsEmriDurumDegisiklikleri();
            for (M2_IsEmriDurumDegisiklikSurrogate currentItem: currentList) {
                // Change rows with an id of 0 and a positive local id were created on the device
                // and are deleted. The row matching the restored record's change id and durum is
                // reopened by clearing its end time.
                if (currentItem.getIsEmriDurumDegisiklikID() == 0 && currentItem.getLocalID() > 0)
                    currentItem.Delete(this);
                else if (currentItem.getIsEmriDurumDegisiklikID() == fIsEmri.getIsEmriDurumDegisiklikID() && currentItem.getIsEmriDurumID() == fIsEmri.getIsEmriDurumID()) {
                    currentItem.setBitisSaatiText(null);
                    currentItem.setSended(true);
                    currentItem.Save(this);
                }
            }
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_FormCancel", "", this);
            return  false;
        }
        return super.FormCancel();
    }

    /**
     * After the base class adds a photo, the record is marked unsent and saved, so the next upload
     * includes it together with its files.
     */
    @Override
    protected void FormAddPhoto() {
        try {
            super.FormAddPhoto();
            getIsEmri().setSended(false);
            getIsEmri().Save(this);
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_FormAddPhoto", "", this);
        }
    }

    /**
     * Handles the answer to the delete confirmation that btn_IsEmriPersoneli_Delete_Click opens: 1
     * shows a cancelled toast, 2 removes the person, and any other value does nothing.
     */
    @Override
    public void buttonClick(int result) {
        if (result == 1) {
            showToast(getString(R.string.iptal_edildi));
        }
        //Evet personel silinecek
        else if (result == 2) {
            removePersonel();
        }
    }

    /**
     * Removes the crew row stored in fSilinecekPersonel. A row known to the server
     * (IsEmriPersonelID above 0) is flagged as deleted and left unsent, so the deletion is
     * uploaded. A device-only row is deleted outright. The lists are then redrawn.
     */
    public void removePersonel(){
        try {
            if (fSilinecekPersonel != null)
            {
                if (fSilinecekPersonel.getIsEmriPersonelID() >  0) {
                    fSilinecekPersonel.setDeleted(true);
                    fSilinecekPersonel.setSended(false);
                    // The record is saved as unsent as well, so that it is picked up on the next
                    // upload.
                    fSilinecekPersonel.Save(this);
                    getIsEmri().setSended(false);
                    getIsEmri().Save(this);
                }
                else {
                    M2_IsEmriPersonelleriSurrogate surrogate = (M2_IsEmriPersonelleriSurrogate) fSilinecekPersonel;
                    surrogate.Delete(this);
                }
                fSilinecekPersonel = null;
                setList();
            }
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_removePersonel", "", this);
        }
    }

    /**
     * Adds a crew row by PersonelID when called from the picker, or by scanned text when called
     * with an ID of 0 from a barcode or NFC read. A person already on the crew gets an end time
     * instead. isMsgShow controls only the not-found toast.
     */
    private void addPersonel(int personelID, String barkodNo, boolean isMsgShow){
        try {
            M2_IsEmriPersonelleriSurrogate personelSurrogate = new M2_IsEmriPersonelleriSurrogate();
            List<M2_IsEmriPersonelleriSurrogate> personeller = personelSurrogate.getList(getIsEmri().getIsEmriID(), this);
            //Verdiğimiz barkoda göre zaten eklenen taralmış barkottsa bitiş saati yazılacak ve diziye eklenmesine gerek kalmadan update yapılacak.
            boolean canAdd = true;
            // A null or empty crew list skips the matching step, so every call on such a record
            // goes on to search the full G_PersonellerSurrogate list.
            if (personeller != null && personeller.size() > 0){
                for(M2_IsEmriPersonelleriSurrogate s: personeller){
                    // Matches an existing crew row by a non-zero PersonelID, or by the scanned
                    // text being equal to its NFC tag, registry or identity number. A hit
                    // closes that row with the current end time and the minutes since its start
                    // instead of adding the person twice, so scanning the same card again records
                    // when the person finished. Every matching row is updated, not only the first.
                    if ((personelID != 0 && s.getPersonelID() == personelID) || (barkodNo != null && barkodNo.length() > 0 && (barkodNo.equals(s.getNFCEtiketNo()) || barkodNo.equals(s.getSicilNo()) || barkodNo.equals(s.getTCKimlikNo())))){
                        // Sure is worked out from the row's stored start time to now, in the same
                        // way getForm does it for an ending durum.
                        BaseDate date = new BaseDate(s.getBaslangicSaatiText());
                        BaseDate bdate = new BaseDate();
                        s.setBitisSaatiText(bdate.getGunAyYilSaatDakikaSaniye());
                        s.setSure(BaseDate.findDiffInMin(bdate.getOrjinalTarih(), date.getOrjinalTarih()));
                        s.setSended(false);
                        s.Save(this);
                        showToast(" '" + s.getAdiSoyadi() + "' " + getString(R.string.personel_bitis_saati_guncellendi));
                        canAdd = false;
                    }
                }
            }
            // Stays true only when no row was updated and no new person was found. An update sets
            // it false, so the lists are redrawn in both the update and the add case.
            boolean isPersonelBulunmadi = true;
            if (canAdd) {
                G_PersonellerSurrogate personellerSurrogate = new G_PersonellerSurrogate();
                List<G_PersonellerSurrogate> personellerSurrogateList = personellerSurrogate.getList(this);
                for (G_PersonellerSurrogate personel : personellerSurrogateList) {
                    // Because && binds tighter than ||, a candidate matches when either its
                    // PersonelID equals personelID and its TesisID equals the record's, or the
                    // scan text is non-empty, its TesisID matches, and the text equals its NFC
                    // tag, registry or identity number.
                    if (personel.getPersonelID() == personelID && getIsEmri().getTesisID() == personel.getTesisID() || (barkodNo != null && barkodNo.length() > 0 && (getIsEmri().getTesisID() == personel.getTesisID()) && (barkodNo.equals(personel.getNFCEtiketNo()) || barkodNo.equals(personel.getSicilNo()) || barkodNo.equals(personel.getTCKimlikNo())))) {
                        M2_IsEmriPersonelleriSurrogate mPersonel = new M2_IsEmriPersonelleriSurrogate();
                        mPersonel.setIsEmriPersonelID(0);
                        mPersonel.setIsEmriID(getIsEmri().getIsEmriID());
                        mPersonel.setPersonelID(personel.getPersonelID());
                        mPersonel.setSicilNo(personel.getSicilNo());
                        mPersonel.setTCKimlikNo(personel.getTCKimlikNo());
                        mPersonel.setAdiSoyadi(personel.getAdiSoyadi());
                        mPersonel.setNFCEtiketNo(personel.getNFCEtiketNo());
                        mPersonel.setSure(0);
                        mPersonel.setAciklama("");
                        BaseDate date = new BaseDate();
                        mPersonel.setBaslangicSaatiText(date.getGunAyYilSaatDakikaSaniye());
                        // The end time gets the 1901 placeholder that setForm and
                        // setIsEmriDurumDegisiklikleri treat as not yet set, so the row stays open
                        // until a second scan or an ending durum closes it.
                        mPersonel.setBitisSaatiText("01.01.1901 00:00");
                        mPersonel.setSure(0);
                        mPersonel.setMobildenEklendi(true);
                        mPersonel.setDeleted(false);
                        mPersonel.setSended(false);
                        mPersonel.Save(this);
                        // The break below stops after the first match, so at most one new row is
                        // added for each call.
                        personeller.add(mPersonel);
                        showToast(" '" + personel.getAdiSoyadi() + "' " + getString(R.string.personel_eklendi));
                        isPersonelBulunmadi = false;
                        break;
                    }
                }
            }
            else
                isPersonelBulunmadi = false;
            if (isPersonelBulunmadi) {
                if (isMsgShow)
                    showToast(getString(R.string.personel_bulunmadı));
            }
            else
                setList();
            // Cleared here as well as in setForm, so a pick that has been handled is not applied
            // again on the next redraw.
            Project.islemYapilanPersonel = null;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_addPersonel", "", this);
        }
    }

    /**
     * A scanned barcode is passed to addPersonel with PersonelID 0, so only the text match
     * applies, and a toast shows when nobody matches.
     */
    @Override
    public void BarkodOkundu(String text) {
        super.BarkodOkundu(text);
        addPersonel(0, text, true);
    }

    @Override
    public void nfcOkundu(String text) {
        // The base class handles the read first; the tag text then follows the same path as a
        // barcode.
        super.nfcOkundu(text);
        //Nfc ile okunmuş karta göre işlem yapılacak. Eğer ki personel daha önce eklendi ve listede başlangıç saati varsa güncellenecek.
        addPersonel(0, text, true);
    }

    //Send IsEmriDetail
    private void setServerList() {
        // Without a connection this only redraws the form. With one, the change rows are stored
        // first, then the payload from M2_IsEmirleriSurrogate.getPrapareServerList is posted, and
        // the reply comes back to onResponseData under the Post_M2_SetIsEmirleri tag.
        if (chekInternet())
            try {
                saveIsEmriDurumDegisiklikleri();
                M2_IsEmirleriSurrogate postData = M2_IsEmirleriSurrogate.getPrapareServerList(this);
                // An empty payload means there is nothing to upload, so the lists are redrawn and
                // no request or progress dialog is started.
                if (postData.getIsEmirleri().size() > 0) {
                    String serializeData = postData.toJson();
                    Map<String, String> postMap = new HashMap<String, String>();
                    postMap.put("isemirleri", serializeData);
                    APIClient.getInstance().Post_M2_SetIsEmirleri(this, postMap);
                    showProgress(getString(R.string.veriler_gonderiliyor));
                }
                else
                    setList();
            }
            catch (Exception e){
                Functions.HataEkle(e, getClass().getName() + "_setServerList", "Kayıtları sunucuya gönderirken oluşan hatadır.", this);
            }
        else
            setForm();
    }

    //Get IsEmriDetail
    public void getServerList(){
        // Posts the current record inside an M2_IsEmirleriSurrogate, with its sent flag set and
        // the no-argument set calls made, under the "isemirleri" key. The reply is handled in
        // onResponseData under the Post_M2_GetIsEmriDetaylari tag, which also closes the progress
        // dialog.
        try {
            M2_IsEmirleriSurrogate isEmriSurrogate = new M2_IsEmirleriSurrogate();
            isEmriSurrogate.setSended(true);
            isEmriSurrogate.addIsEmirleri(getIsEmri());
            isEmriSurrogate.setIsEmriDurumDegisiklikleri();
            isEmriSurrogate.setIsEmriPersonelleri();
            isEmriSurrogate.setPersoneller();
            isEmriSurrogate.setIsEmriMalzemeleri();
            isEmriSurrogate.setEkipmanlar();
            isEmriSurrogate.setIsEmriDurumButonlari();
            isEmriSurrogate.setIsEmriDurumlari();
            isEmriSurrogate.setIsEmriDurumGecisleri();
            isEmriSurrogate.setArizaNedenleri();
            isEmriSurrogate.setArizaTipleri();
            isEmriSurrogate.setArizaSiniflari();
            isEmriSurrogate.setArizaTalepTurleri();
            isEmriSurrogate.setDosyalar();
            isEmriSurrogate.addNewHataMesajlari(this);
            String serializeData = isEmriSurrogate.toJson();
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("isemirleri", serializeData);
            APIClient.getInstance().Post_M2_GetIsEmriDetaylari(this, postMap);
            showProgress(getString(R.string.listeyukleniyor));
        }
        catch (Exception e){
            // The progress dialog is closed here because a failure before the post means no reply
            // will arrive to close it.
            dismissProgress();
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(e, getClass().getName() + "_getServerList", "İş emri personellerini alırken oluşan hatadır.", this);
        }
    }

    /**
     * Called with server replies once the base class has stored them in CurrentResponse. The
     * queryTag picks the fetch branch or the upload branch, and any other tag only closes the
     * progress dialog.
     */
    @Override
    protected void onResponseData(WcfQeryTag ResponseMsg) {
        try {
            super.onResponseData(ResponseMsg);
            //Dönen veriye göre işlem yapılacak.
            if (CurrentResponse.queryTag.contains("Post_M2_GetIsEmriDetaylari"))
            {
                // For a fetch, when the reply's sent flag is true, the local rows for this record
                // are replaced: sent change rows, all materials, all crew rows and all files are
                // deleted, then the server's lists are saved. Unsent change rows are kept.
                M2_IsEmirleriSurrogate post = JsonOperation.deserialize(CurrentResponse.queryResponse, M2_IsEmirleriSurrogate.class);
                if (post != null) {
                    String hata = "";
                    if(post.isSended()) {
                        List<M2_IsEmriDurumDegisiklikSurrogate> degisiklikSurrogates = new M2_IsEmriDurumDegisiklikSurrogate().getList(getIsEmri().getIsEmriID(), this);
                        for (M2_IsEmriDurumDegisiklikSurrogate surrogate: degisiklikSurrogates){
                            if (surrogate.isSended())
                                surrogate.Delete(this);
                        }
                        List<M2_IsEmriMalzemeSurrogate> malzemeSurrogates = new M2_IsEmriMalzemeSurrogate().getList(getIsEmri().getIsEmriID(), this);
                        for (M2_IsEmriMalzemeSurrogate surrogate: malzemeSurrogates){
                            surrogate.Delete(this);
                        }
                        List<M2_IsEmriPersonelleriSurrogate> personeller = new M2_IsEmriPersonelleriSurrogate().getList(getIsEmri().getIsEmriID(), this);
                        for (M2_IsEmriPersonelleriSurrogate surrogate: personeller){
                            surrogate.Delete(this);
                        }
                        G_DosyaSurrogate dosyaSurrogate = new  G_DosyaSurrogate();
                        List<G_DosyaSurrogate> list = dosyaSurrogate.getList(MasterObjectID, BaseObjectID, BaseObjectTablo, this);
                        for (G_DosyaSurrogate surrogate: list)
                            surrogate.Delete(this);

                        if (post.getIsEmriDurumDegisiklikleri() != null && post.getIsEmriDurumDegisiklikleri().size() > 0)
                            for (M2_IsEmriDurumDegisiklikSurrogate surrogate : post.getIsEmriDurumDegisiklikleri())
                                surrogate.Save(this);

                        if (post.getIsEmriMalzemeleri() != null && post.getIsEmriMalzemeleri().size() > 0)
                            for (M2_IsEmriMalzemeSurrogate surrogate : post.getIsEmriMalzemeleri())
                                    surrogate.Save(this);

                        if (post.getIsEmriPersonelleri() != null && post.getIsEmriPersonelleri().size() > 0)
                            for (M2_IsEmriPersonelleriSurrogate surrogate : post.getIsEmriPersonelleri())
                                    surrogate.Save(this);
                        // Each returned file is matched to a returned record by MasterID. When
                        // that record has a local id, the file takes that id and BaseObjectTablo,
                        // so setFileList can find it through BaseObjectID.
                        if (post.getDosyalar() != null && post.getDosyalar().size() > 0) {
                            for (G_DosyaSurrogate dosya : post.getDosyalar()) {
                                if (post.getIsEmirleri() != null && post.getIsEmirleri().size() > 0) {
                                    for (M2_IsEmriSurrogate isEmri : post.getIsEmirleri()) {
                                        if (isEmri.getIsEmriID() == dosya.getMasterID()) {
                                            dosya.setMasterID(isEmri.getIsEmriID());
                                            if (isEmri.getLocalID() > 0) {
                                                dosya.setID(isEmri.getLocalID());
                                                dosya.setTablo(BaseObjectTablo);
                                            }
                                            dosya.Save(this);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else
                        hata = getString(R.string.sunucuVeriIletisimHatasi);
                    // Each non-empty Aciklama is shown as its own toast. Since every item
                    // overwrites hata, the generic communication error survives to the final check
                    // only when the reply carries no messages.
                    for (G_CihazHataMesajiSurrogate item: post.getHataMesajlari()) {
                        hata = item.getAciklama();
                        if (hata.length() > 0) {
                            showToast(hata);
                            hata = "";
                        }
                    }
                    if (!Functions.isStringNullOrEmpty(hata))
                        showToast(hata);
                    // Clearing isFirstOpen means later setForm calls draw from local data instead
                    // of fetching again; setPersonelList also adds the logged-in user only once
                    // this is false.
                    isFirstOpen = false;
                    setList();
                }
                else
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
            }
            else if (CurrentResponse.queryTag.contains("Post_M2_SetIsEmirleri"))
            {
                M2_IsEmirleriSurrogate post = JsonOperation.deserialize(CurrentResponse.queryResponse, M2_IsEmirleriSurrogate.class);
                if (post != null) {
                    String hata = "";
                    if(post.isSended()) {
                        // The server id is taken before the record table is cleared. The returned
                        // record with that id then supplies the new local id for
                        // Project.CurrentObjectID, so the reload through getIsEmri finds it.
                        int oldIsEmriID = getIsEmri().getIsEmriID();
                        M2_IsEmriSurrogate surrogate = new M2_IsEmriSurrogate();
                        surrogate.clearTable(this);
                        if (post.getIsEmirleri() != null && post.getIsEmirleri().size() > 0) {
                            for (M2_IsEmriSurrogate s: post.getIsEmirleri()) {
                                //Tablo temizlendiği için sunucudan gelen kayıtlar doğrudan kaydedilir.
                                s.Save(this);
                                if (s.getIsEmriID() == oldIsEmriID)
                                    Project.CurrentObjectID = s.getLocalID();
                            }
                        }
                        //Gönderilmiş durum değişiklikleri local id'ye göre silinir.
                        if (post.getIsEmriDurumDegisiklikleri() != null && post.getIsEmriDurumDegisiklikleri().size() > 0) {
                            // Local change rows are matched to returned rows by LocalID, and each
                            // returned row that is marked sent is deleted. Clearing the reply's
                            // list afterwards affects only the in-memory reply.
                            List<M2_IsEmriDurumDegisiklikSurrogate> changes = new M2_IsEmriDurumDegisiklikSurrogate().getList(this);
                            for (M2_IsEmriDurumDegisiklikSurrogate change : changes) {
                                for (M2_IsEmriDurumDegisiklikSurrogate postChange : post.getIsEmriDurumDegisiklikleri()) {
                                    if (postChange.getLocalID() == change.getLocalID()) {
                                        if (postChange.isSended())
                                            postChange.Delete(this);
                                    }
                                }
                            }
                            post.ClearIsEmriDurumDegisiklikleri();
                        }

                        if (post.getIsEmriPersonelleri() != null && post.getIsEmriPersonelleri().size() > 0) {
                            // Crew rows are matched by LocalID. Returned rows flagged as deleted
                            // are removed, and the others overwrite the local copy with the
                            // server's values.
                            List<M2_IsEmriPersonelleriSurrogate> personeller = new M2_IsEmriPersonelleriSurrogate().getList(this);
                            for (M2_IsEmriPersonelleriSurrogate s : personeller) {
                                for (M2_IsEmriPersonelleriSurrogate ps : post.getIsEmriPersonelleri()) {
                                    if (ps.getLocalID() == s.getLocalID()) {
                                        if (ps.isDeleted())
                                            ps.Delete(this);
                                        else
                                            ps.Save(this);
                                    }
                                }
                            }
                            post.ClearPersoneller();
                        }

                        // Only material rows the server marked as sent are saved; the rest of the
                        // reply's material rows are ignored.
                        if (post.getIsEmriMalzemeleri() != null && post.getIsEmriMalzemeleri().size() > 0)
                            for (M2_IsEmriMalzemeSurrogate malzeme : post.getIsEmriMalzemeleri())
                                if (malzeme.isSended())
                                    malzeme.Save(this);

                        // The G_MalzemeSurrogate table is emptied and filled from the reply, so
                        // any local rows the reply does not include are lost.
                        G_MalzemeSurrogate malzemeSurrogate = new G_MalzemeSurrogate();
                        malzemeSurrogate.clearTable(this);
                        if (post.getMalzemeler() != null && post.getMalzemeler().size() > 0)
                            for (G_MalzemeSurrogate malzeme : post.getMalzemeler())
                                    malzeme.Save(this);

                        // For files only the sent flag is copied onto the local copy with the same
                        // LocalID, so the locally stored file content is kept.
                        if (post.getDosyalar() != null && post.getDosyalar().size() > 0) {
                            List<G_DosyaSurrogate> dosyaSurrogates = new G_DosyaSurrogate().getList(this);
                            for (G_DosyaSurrogate d : post.getDosyalar()) {
                                for (G_DosyaSurrogate ds : dosyaSurrogates) {
                                    if (ds.getLocalID() == d.getLocalID()) {
                                        ds.setSended(d.isSended());
                                        ds.Save(this);
                                    }
                                }
                            }

                            post.ClearDosyalar();
                        }
                    }
                    else
                        hata = getString(R.string.sunucuVeriIletisimHatasi);
                    // Error messages are handled the same way as in the fetch branch.
                    for (G_CihazHataMesajiSurrogate item: post.getHataMesajlari()) {
                        hata = item.getAciklama();
                        if (hata.length() > 0) {
                            showToast(hata);
                            hata = "";
                        }
                    }
                    if (!Functions.isStringNullOrEmpty(hata))
                        showToast(hata);
                    // After an upload the same ButonKaydetDevamEt check as in SaveAll decides
                    // between redrawing the form and going back.
                    M2_IsEmriDurumlariSurrogate durumSurrogate = new M2_IsEmriDurumlariSurrogate();
                    List<M2_IsEmriDurumlariSurrogate> isemri_durum_list = durumSurrogate.getList( this);
                    M2_DurumButonlariSurrogate durumButonlariSurrogate = new M2_DurumButonlariSurrogate();
                    List<M2_DurumButonlariSurrogate> durumButonlar = durumButonlariSurrogate.getList(this);
                    boolean canContinued = false;
                    if (isemri_durum_list != null && isemri_durum_list.size() > 0) {
                        for (M2_IsEmriDurumlariSurrogate isemrisurrogate : isemri_durum_list) {
                            if (isemrisurrogate.getIsEmriDurumID() == getIsEmri().getIsEmriDurumID()) {
                                if (isemrisurrogate.getDurumButonID() > 0) {
                                    for (M2_DurumButonlariSurrogate butonlar : durumButonlar)
                                        if (isemrisurrogate.getDurumButonID() == butonlar.getDurumButonID() && butonlar.isButonKaydetDevamEt())
                                            canContinued = butonlar.isButonKaydetDevamEt();
                                }
                            }
                        }
                    }
                    fIsEmri = null;
                    if(canContinued)
                        setForm();
                    else
                        oncekiActivityeGit();
                }
                else
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
            }
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName()+"_onResponseData_" + CurrentResponse.queryTag, "", this);
        }
        // Runs after either branch, after an exception and for unknown tags, so the progress
        // dialog is always closed.
        dismissProgress();
    }

    /**
     * The clicked view's tag is a view whose own tag holds the button's
     * M2_DurumButonlariSurrogate. The durums linked to that button are filtered to the transitions
     * open from the current durum.
     */
    public void btn_HizliDurum_Click(View view) {
        try {
            M2_DurumButonlariSurrogate surrogate = (M2_DurumButonlariSurrogate) ((View)view.getTag()).getTag();
            M2_IsEmriDurumGecisleriSurrogate durumGecisSurrogate = new M2_IsEmriDurumGecisleriSurrogate();
            List<M2_IsEmriDurumGecisleriSurrogate> gecisler =  durumGecisSurrogate.getList(getIsEmri().getIsEmriDurumID(), this);
            M2_IsEmriDurumlariSurrogate isemridurumSurrogate = new M2_IsEmriDurumlariSurrogate();
            // Durums are loaded by the button's DurumButonID, so one button can stand for several
            // durums.
            List<M2_IsEmriDurumlariSurrogate> durumlar = isemridurumSurrogate.getList(surrogate.getDurumButonID(), this);
            if (durumlar != null && durumlar.size() > 0){
                List<M2_IsEmriDurumlariSurrogate> filters = new ArrayList<>();
                for (M2_IsEmriDurumlariSurrogate surrogate2 : durumlar){
                    for (M2_IsEmriDurumGecisleriSurrogate gecis: gecisler) {
                        if (surrogate2.getIsEmriDurumID() == gecis.getSonrakiIsEmriDurumID())
                            filters.add(surrogate2);
                    }
                }
                // One reachable durum is applied directly. Several open a picker whose choice
                // returns through onItemSelectClick. None does nothing.
                if (filters.size() == 1) {
                    setIsEmriDurumu(filters.get(0));
                }
                else if (filters.size() > 1) {
                    showItemSelectList(getString(R.string.isemri_durumu_seciniz), filters);
                }
            }
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_btn_HizliDurum_Click", "", this);
        }
    }

    /**
     * Toggles the crew section and switches NFC reading with it, so tags are read only while the
     * crew list is open.
     */
    public void btn_IsemriPersonelleri_Click(View view) {
        ImageButton btn = findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_caption_icon);
        View layout = findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_list_layout);
        if (layout.getVisibility() == View.GONE) {
            setImageButton(btn, R.drawable.expand_more);
            layout.setVisibility(View.VISIBLE);
            setStartNFC();
        }
        else {
            setImageButton(btn, R.drawable.navigate_next);
            layout.setVisibility(View.GONE);
            setStopNFC();
        }
    }

    /**
     * Toggles the file section, swapping the caption icon to match. The section's height was
     * already set by setDosyaList.
     */
    public void btn_IsemriDosyalari_Click(View view) {
        ImageButton btn = findViewById(R.id.activity_m2_isemri_detay_isemri_dosyalari_caption_icon);
        View layout = findViewById(R.id.activity_m2_isemri_detay_isemri_dosyalari_list_layout);
        if (layout.getVisibility() == View.GONE) {
            setImageButton(btn, R.drawable.expand_more);
            layout.setVisibility(View.VISIBLE);
        }
        else {
            setImageButton(btn, R.drawable.navigate_next);
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * The view's tag holds the file id. Stored Base64 content is shown at once. Without content,
     * and only when online, the file is requested through Post_GetDosyalar. Offline with no
     * content, the click does nothing.
     */
    public void btn_IsEmriDosyasi_Click(View view) {
        try {
            int nFileID = (int) view.getTag();
            G_DosyaSurrogate dosya = new G_DosyaSurrogate().create(nFileID, this);
            if (dosya != null) {
                if (dosya.getDosyaBase64() != null && dosya.getDosyaBase64().length() > 0) {
                    showPictureView(dosya.toString(), dosya.getDosyaBase64());
                }
                else if (chekInternet()) {
                    G_DosyalarSurrogate json = new G_DosyalarSurrogate();
                    json.setSended(true);
                    json.addDosyalar(dosya);
                    json.addNewHataMesajlari(this);
                    String postJson = json.toJson();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("dosyalar", postJson);
                    APIClient.getInstance().Post_GetDosyalar(this, params);
                    showProgress(getString(R.string.dosya_adi) + dosya.toString());
                }
            }
        }
        catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_btn_IsEmriDosyasi_Click", "Dosya içeriğini alırken oluşan hatadır.", this);
        }
    }

    /**
     * The scan result comes back through BarkodOkundu, which passes the text to addPersonel.
     */
    public void btn_Barcode_Click(View view) {
        super.BarkodOku();
    }

    /**
     * getForm saves the current edits first, since the screen is left. Project.Targetintent points
     * back here, and PersonelAtama false makes setForm add the returned person as a crew row. The
     * record's TesisID goes along as BaseObjectID.
     */
    public void btn_IsEmriPersoneli_Add_Click(View view) {
        try {
            if (getForm()) {
                Project.Targetintent = new Intent(this, M2_IsEmriDetayi.class);
                Project.islemYapilanPersonel = null;
                Project.PersonelAtama = false;
                Intent intent = new Intent(this, Personeller.class);
                intent.putExtra("extra.android.senkron.SSM.net.application.Personeller.isOffLine", 1);
                intent.putExtra("extra.android.senkron.SSM.net.application.Personeller.BaseObjectID", getIsEmri().getTesisID());
                yeniActivityeGec(intent);
            }
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_btn_IsEmriPersoneli_Add_Click", "", this);
        }
    }

    /**
     * The row bound to the clicked view is kept in fSilinecekPersonel until the user answers the
     * alert, which is handled in buttonClick.
     */
    public void btn_IsEmriPersoneli_Delete_Click(View view) {
        try {
            fSilinecekPersonel = (M2_IsEmriPersonelleriSurrogate) view.getTag();
            showAlert(getString(R.string.app_name), fSilinecekPersonel.getAdiSoyadi() + " " + getString(R.string.adlipersonelsilinecek), getString(R.string.hayir), getString(R.string.evet), true);
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_btn_IsEmriPersoneli_Delete_Click", "", this);
        }
    }

    /**
     * Same as adding a crew member, except PersonelAtama true makes setForm replace the assigned
     * person and save the record at once.
     */
    public void btn_AtananPersonel_Click(View view) {
        try {
            if (getForm()) {
                Project.Targetintent = new Intent(this, M2_IsEmriDetayi.class);
                Project.islemYapilanPersonel = null;
                Project.PersonelAtama = true;
                Intent intent = new Intent(this, Personeller.class);
                intent.putExtra("extra.android.senkron.SSM.net.application.Personeller.isOffLine", 1);
                intent.putExtra("extra.android.senkron.SSM.net.application.Personeller.BaseObjectID", getIsEmri().getTesisID());
                yeniActivityeGec(intent);
            }
        }
        catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_btn_AtananPersonel_Click", "", this);
        }
    }

    /**
     * Shows the full instruction text in an alert, with the same confirm text on both buttons.
     */
    public void btn_BakimTalimatiAc_Click(View view) {
        try {
            showAlert(getString(R.string.bakim_talimati),(Functions.HandleString(getIsEmri().getBakimTalimati())), getString(R.string.tamam), getString(R.string.tamam), false, false);
        }
        catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_btn_BakimTalimatiAc_Click", "", this);
        }
    }

    /**
     * Toggles the material section. Its height was fixed in setMalzemeList.
     */
    public void btn_IsemriMalzemeleri_Click(View view) {
        ImageButton btn = findViewById(R.id.activity_m2_isemri_detay_isemri_malzemeleri_caption_icon);
        View layout = findViewById(R.id.activity_m2_isemri_detay_isemri_malzemeleri_list_layout);
        if (layout.getVisibility() == View.GONE) {
            setImageButton(btn, R.drawable.expand_more);
            layout.setVisibility(View.VISIBLE);
        }
        else {
            setImageButton(btn, R.drawable.navigate_next);
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * The form is saved through getForm before the materials screen opens; if getForm fails, the
     * screen stays here.
     */
    public void btn_IsemriMalzemeEkle_Click(View view) {
        try {
            if (getForm()) {
               yeniActivityeGec(new Intent(this, M2_IsEmriMalzemeleri.class));
            }
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_btn_IsemriMalzemeEkle_Click", "", this);
        }
    }
}
