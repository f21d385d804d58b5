/*
 * Shows the work-order list screen, filtered by the tab held in Project.CurrentItemID, and keeps
 * its local tables in step with a server. setForm highlights the chosen tab, then either renders
 * from local storage through setList or, when online with a user, calls setServerList, which first
 * uploads pending work orders. Server replies come back in onResponseData, which branches on the
 * query tag: an upload reply can chain into getServerList, and a download reply replaces the local
 * tables before setList renders them. State is shared through static fields on Project
 * (CurrentItemID, AktifKullanici, the islemYapilan fields) and through the isFirstOpen flag, which
 * decides whether a full download follows the upload.
 */
package android.senkron.SSM.net.application.M2_IsEmirleri;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_DosyaSurrogate;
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
import android.senkron.SSM.net.application.M2_IsEmirleri.Navigation.M2_IsEmirleriListAdapter;
import android.senkron.SSM.net.application.R;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List activity built on SenkronBaseListActivity; the four tab handlers at the bottom re-enter
 * setForm directly to re-filter and re-sync.
 */
public class M2_IsEmirleri extends SenkronBaseListActivity {

    /**
     * Intent extra key read in onCreate; when true, the screen opens on the Islerim tab and sets
     * isFirstOpen so that the first sync ends with a full download from the server.
     */
    public static final String EXTRA_KEY_ILKCALISTIRMAMI = "extra.android.senkron.SSM.net.application.M2_IsEmirleri.M2_IsEmirleri.ilkcalistirmami";
    /**
     * Intent extra key carrying the work-order type as an int, which is copied into
     * Project.CurrentItemID; senders should use this constant rather than retyping the string,
     * because only an exact key match is read.
     */
    public static final String EXTRA_KEY_ISEMRI_ISEMIRTIPI = "extraandroid.senkron.SSM.net.application.M2_IsEmirleri.M2_IsEmirleri.IsEmirTipi";

    @Override
    public void onCreate(final Bundle bundle) {
        // Any exception during setup is logged through Functions.HataEkle with an "_onCreate"
        // suffix, and the screen keeps whatever part of the setup had completed.
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_m2_isemirleri);
            // The header layout is inflated first so the title view can be looked up inside it
            // before it is installed with setHeaderView.
            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            TesisTextView = (TextView) findViewById(R.id.activity_m2_isemirleri_TesisText);
            setHeaderView(ActionBarView);
            TitleTextView.setText(getString(R.string.isemirleri));
            setDefaultActivityToolBarIcons();
            //Toolbar
            isSaveIcon = false;
            // Toolbar switches: save is hidden, while refresh, facility change and add-new are
            // offered for this list.
            isSaveMenuItem = false;
            isRefreshIcon = true;
            isRefreshMenuItem = true;
            isTesisCahangeMenuItem = true;
            isAddNewIcon = true;
            isAddNewItem = true;
            // Marks this screen's file records as belonging to the work-order table;
            // onResponseData passes it to clearTableValues so a download clears only work-order
            // files.
            BaseObjectTablo = Enums.DosyaTablosuOrtakKodlar.ISEMIRLERI.toString();

            // Without extras, Project.CurrentItemID keeps whatever value an earlier screen left in
            // it.
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                //İş Emirleri seçildiyse ve ID geldiyse
                Project.CurrentItemID = extras.getInt(EXTRA_KEY_ISEMRI_ISEMIRTIPI);
                // Bundle.getInt returns 0 when the key is missing; any value that matches no tab
                // is corrected to Islerim later in setForm.
                final boolean bundleilkCalistirmaMi = extras.getBoolean(EXTRA_KEY_ILKCALISTIRMAMI);
                // The first-run flag overrides the tab from the extra, so a first launch always
                // starts on Islerim with a download pending.
                if (bundleilkCalistirmaMi) {
                    isFirstOpen = true;
                    Project.CurrentItemID = Enums.M2_IsEmriTipleri.Islerim.getValue();
                }
            }

        } catch (final Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_onCreate", "Ekran\u0131 haz\u0131rlarken olu\u015fan hatad\u0131r.", this);
        }
    }

    @Override
    public void setForm() {
        try {
            // Every tab is first reset to the unselected border and black text; only the tab
            // chosen below then gets the pressed style, so exactly one tab looks selected.
            super.setForm();
            final TextView btn_Islerim = (TextView) findViewById(R.id.activity_m2_isemirleri_top_layout_islerim);
            final TextView btn_TumIsler = (TextView) findViewById(R.id.activity_m2_isemirleri_top_layout_tumisler);
            final TextView btn_Planli = (TextView) findViewById(R.id.activity_m2_isemirleri_bottom_layout_planli);
            final TextView btn_Hizmet = (TextView) findViewById(R.id.activity_m2_isemirleri_bottom_layout_hizmet);
            btn_Islerim.setBackground(getResources().getDrawable(R.drawable.button_selector_border_tab));
            btn_TumIsler.setBackground(getResources().getDrawable(R.drawable.button_selector_border_tab));
            btn_Planli.setBackground(getResources().getDrawable(R.drawable.button_selector_border_tab));
            btn_Hizmet.setBackground(getResources().getDrawable(R.drawable.button_selector_border_tab));
            btn_Islerim.setTextColor(getResources().getColor(R.color.black));
            btn_TumIsler.setTextColor(getResources().getColor(R.color.black));
            btn_Planli.setTextColor(getResources().getColor(R.color.black));
            btn_Hizmet.setTextColor(getResources().getColor(R.color.black));

            Button selectedTab = null;
            if (Project.CurrentItemID == Enums.M2_IsEmriTipleri.TumIsler.getValue())
                selectedTab = (Button) findViewById(R.id.activity_m2_isemirleri_top_layout_tumisler);
            else if (Project.CurrentItemID == Enums.M2_IsEmriTipleri.Islerim.getValue())
                selectedTab = (Button) findViewById(R.id.activity_m2_isemirleri_top_layout_islerim);
            else if (Project.CurrentItemID == Enums.M2_IsEmriTipleri.Planlı.getValue())
                selectedTab = (Button) findViewById(R.id.activity_m2_isemirleri_bottom_layout_planli);
            else if (Project.CurrentItemID == Enums.M2_IsEmriTipleri.Hizmet.getValue())
                selectedTab = (Button) findViewById(R.id.activity_m2_isemirleri_bottom_layout_hizmet);
            else {
                Project.CurrentItemID = Enums.M2_IsEmriTipleri.Islerim.getValue();
                selectedTab = (Button) findViewById(R.id.activity_m2_isemirleri_top_layout_islerim);
            }
            selectedTab.setBackground(getResources().getDrawable(R.drawable.border_tab_pressed));
            selectedTab.setTextColor(getResources().getColor(R.color.white));

            //Server kayıtlarını gönder aç
            if (!chekInternet() || Project.AktifKullanici == null) {
                setList();
            } else {
                setServerList();
            }
        } catch (final Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_setForm", "Ekran\u0131 haz\u0131rlarken olu\u015fan hatad\u0131r.", this);
        }
    }

    /**
     * Data Listesini Set Eder
     */
    private void setList() {
        try {
            // Loads every stored work order and every status definition; filtering is done here in
            // memory, not in the query.
            final M2_IsEmriSurrogate _searchSurrogate = new M2_IsEmriSurrogate();
            final List<M2_IsEmriSurrogate> List = _searchSurrogate.getList(this);
            final M2_IsEmriDurumlariSurrogate durumSurrogate = new M2_IsEmriDurumlariSurrogate();
            final List<M2_IsEmriDurumlariSurrogate> durumlar = durumSurrogate.getList(this);
            // With a null local list, no adapter is set, so the ListView keeps what it showed
            // before.
            if (List != null) {
                final List<M2_IsEmriSurrogate> gosterilecekIsemirleri = new ArrayList<>();
                for (final M2_IsEmriSurrogate localIsemirSurrogate : List) {
                    // Tab rule: Islerim keeps orders assigned to the user's personnel id, TumIsler
                    // keeps all, Planlı keeps those with isAriza false and Hizmet those with
                    // isAriza true. For example, on the Planlı tab an order with isAriza true
                    // starts as not visible.
                    boolean isVisible = (Project.CurrentItemID == Enums.M2_IsEmriTipleri.Islerim.getValue() && localIsemirSurrogate.getAtananPersonelID() == Project.AktifKullanici.getPersonelId() ||
                            Project.CurrentItemID == Enums.M2_IsEmriTipleri.TumIsler.getValue() ||
                            (Project.CurrentItemID == Enums.M2_IsEmriTipleri.Planlı.getValue() && !localIsemirSurrogate.isAriza()) ||
                            (Project.CurrentItemID == Enums.M2_IsEmriTipleri.Hizmet.getValue() && localIsemirSurrogate.isAriza()));
                    // Whatever the tab, an order whose status id matches a status definition
                    // flagged as not shown on mobile is hidden; the loop stops at the first such
                    // match.
                    for (final M2_IsEmriDurumlariSurrogate localDurum : durumlar
                            ) {
                        if (localDurum.getIsEmriDurumID() == localIsemirSurrogate.getIsEmriDurumID() &&
                                !localDurum.isMobildeGoster()) {
                            isVisible = false;
                            break;
                        }
                    }

                    // Orders belonging to a facility other than the user's current one are hidden
                    // on every tab, even on TumIsler.
                    if (localIsemirSurrogate.getTesisID() != Project.AktifKullanici.getTesisID())
                        isVisible = false;

                    if (isVisible) {
                        gosterilecekIsemirleri.add(localIsemirSurrogate);
                    }
                }
                //Adapteri bağla
                list = (ListView) findViewById(R.id.activity_m2_isemirleri_litesi);
                // The adapter receives only the filtered orders; btn_IsEmriAc_Click later expects
                // the clicked view's tag to hold the row's M2_IsEmriSurrogate.
                final M2_IsEmirleriListAdapter detailListAdapter = new M2_IsEmirleriListAdapter(this, gosterilecekIsemirleri);
                list.setAdapter(detailListAdapter);

            }
        } catch (final Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_setList", "Liste haz\u0131rlan\u0131rken olu\u015fan hatad\u0131r.", this);
        }
    }


    @Override
    protected void FormAddNew() {
        // Proceeds only when getForm() returns true; it then clears the shared selection state so
        // that M2_YeniIsEmri starts with no equipment, no personnel, object id 0 and assignment
        // mode off.
        if (getForm()) {
            Project.islemYapilanEkipman = null;
            Project.islemYapilanPersonel = null;
            Project.CurrentObjectID = 0;
            Project.PersonelAtama = false;
            final Intent _intent = new Intent(this, M2_YeniIsEmri.class);
            // The extra key is a literal string and must match the key M2_YeniIsEmri reads for its
            // first-run flag.
            _intent.putExtra("extra.android.senkron.SSM.net.application.M2_IsEmirleri.M2_YeniIsEmri.ilkcalistirmami", true);
            yeniActivityeGec(_intent);
        }
    }

    /**
     * Tabletten gönderilecek verileri sunucuya gönderir
     * gelen cevap temsis olduktan sonra getServerlist metodu çalışır
     */
    private void setServerList() {
        // The internet check guards the whole try block, so when offline this method does nothing
        // and renders nothing.
        if (chekInternet())
            try {
                // Collects the locally pending records that are to be uploaded in one request.
                final M2_IsEmirleriSurrogate dataList = M2_IsEmirleriSurrogate.getPrapareServerList(this);
                // Only a non-empty work-order list triggers an upload; the reply arrives in
                // onResponseData under "Post_M2_SetIsEmirleri" and is handled there while the
                // progress dialog is shown.
                if (dataList.getIsEmirleri().size() > 0) {
                    final String parameterJson = dataList.toJson();
                    final Map<String, String> sendDataList = new HashMap<>();
                    sendDataList.put("isemirleri", parameterJson);
                    APIClient.getInstance().Post_M2_SetIsEmirleri(this, sendDataList);
                    showProgress(getString(R.string.veriler_gonderiliyor));
                } else if (isFirstOpen) {
                    isFirstOpen = false;
                    getServerList();
                } else {
                    setList();
                }
            } catch (final Exception e) {
                Functions.HataEkle(e, getClass().getName() + "_setServerList", "Kay\u0131tlar\u0131 sunucuya g\u00f6nderirken olu\u015fan hatad\u0131r.", this);
            }
    }

    /**
     * Sunucudan Tabletedeki listeyi alır
     * gelen cevap temsis olduktan sonra setlist metodu çalışır
     */
    public void getServerList() {
        try {
            // Runs on the current user before the user is serialized into the "Kullanici"
            // parameter of the download request.
            Project.AktifKullanici.addNewHataMesajlari(this);
            final String parameterJson = Project.AktifKullanici.toJson();
            final Map<String, String> sendDataList = new HashMap<>();
            sendDataList.put("Kullanici", parameterJson);
            // The reply is handled in onResponseData under "Post_M2_GetIsEmirleri", which replaces
            // the local tables and then calls setList.
            APIClient.getInstance().Post_M2_GetIsEmirleri(this, sendDataList);
            showProgress(getString(R.string.listeyukleniyor));
        } catch (final Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getServerList", "Kay\u0131tlar\u0131 sunucudan al\u0131rken olu\u015fan hatad\u0131r.", this);
        }
    }


    /**
     * Sunucudan gelen cevapları işler
     */
    @Override
    protected void onResponseData(final WcfQeryTag tag) {
        try {
            // Download reply: when the server marks it as sent, each local table is cleared and
            // then refilled with the server's rows, so local rows not returned by the server are
            // dropped.
            if (CurrentResponse.queryTag == "Post_M2_GetIsEmirleri") {
                //Cevabı Deserialize Et
                final M2_IsEmirleriSurrogate ResponseData = JsonOperation.deserialize(CurrentResponse.queryResponse, M2_IsEmirleriSurrogate.class);
                if (ResponseData != null) {
                    String _message = "";
                    // For each table, the clear runs before the save loop; a null or empty list
                    // from the server leaves that table empty.
                    if (ResponseData.isSended() == true) {
                        //Liste Parametrelerini Güncelle
                        final M2_IsEmriSurrogate isemirtableSurrogate = new M2_IsEmriSurrogate();
                        isemirtableSurrogate.clearTable(this);
                        if (ResponseData.getIsEmirleri() != null && ResponseData.getIsEmirleri().size() > 0)
                            for (final M2_IsEmriSurrogate iSurrogate : ResponseData.getIsEmirleri()) {
                                iSurrogate.Save(this);
                            }
                        final M2_IsEmriDurumDegisiklikSurrogate isemriDurumTableSurrogate = new M2_IsEmriDurumDegisiklikSurrogate();
                        isemriDurumTableSurrogate.clearTable(this);
                        if (ResponseData.getIsEmriDurumDegisiklikleri() != null && ResponseData.getIsEmriDurumDegisiklikleri().size() > 0)
                            for (final M2_IsEmriDurumDegisiklikSurrogate iSurrogate : ResponseData.getIsEmriDurumDegisiklikleri()) {
                                iSurrogate.Save(this);
                            }
                        final M2_IsEmriPersonelleriSurrogate isemriPersonelleriSurrogate = new M2_IsEmriPersonelleriSurrogate();
                        isemriPersonelleriSurrogate.clearTable(this);
                        if (ResponseData.getIsEmriPersonelleri() != null && ResponseData.getIsEmriPersonelleri().size() > 0)
                            for (final M2_IsEmriPersonelleriSurrogate iSurrogate : ResponseData.getIsEmriPersonelleri()) {
                                iSurrogate.Save(this);
                            }
                        final G_PersonellerSurrogate g_PersonellerSurrogate = new G_PersonellerSurrogate();
                        g_PersonellerSurrogate.clearTable(this);
                        if (ResponseData.getPersoneller() != null && ResponseData.getPersoneller().size() > 0)
                            for (final G_PersonellerSurrogate iSurrogate : ResponseData.getPersoneller()) {
                                iSurrogate.Save(this);
                            }
                        // Materials are not cleared: only the returned material rows flagged as
                        // sent are deleted, so unsent local material entries stay for a later
                        // upload.
                        if (ResponseData.getIsEmriMalzemeleri() != null && ResponseData.getIsEmriMalzemeleri().size() > 0)
                            for (final M2_IsEmriMalzemeSurrogate iSurrogate : ResponseData.getIsEmriMalzemeleri()) {
                                if (iSurrogate.isSended())
                                    iSurrogate.Delete(this);
                            }
                        final G_MalzemeSurrogate g_malzemeSurrogate = new G_MalzemeSurrogate();
                        g_malzemeSurrogate.clearTable(this);
                        if (ResponseData.getMalzemeler() != null && ResponseData.getMalzemeler().size() > 0)
                            for (final G_MalzemeSurrogate iSurrogate : ResponseData.getMalzemeler()) {
                                iSurrogate.Save(this);
                            }
                        final M2_DurumButonlariSurrogate isEmriDurumButonlari_Surrogate = new M2_DurumButonlariSurrogate();
                        isEmriDurumButonlari_Surrogate.clearTable(this);
                        if (ResponseData.getIsEmriDurumButonlari() != null && ResponseData.getIsEmriDurumButonlari().size() > 0)
                            for (final M2_DurumButonlariSurrogate iSurrogate : ResponseData.getIsEmriDurumButonlari()) {
                                iSurrogate.Save(this);
                            }
                        final M2_IsEmriDurumlariSurrogate isEmriDurumlari_Surrogate = new M2_IsEmriDurumlariSurrogate();
                        isEmriDurumlari_Surrogate.clearTable(this);
                        if (ResponseData.getIsEmriDurumlari() != null && ResponseData.getIsEmriDurumlari().size() > 0)
                            for (final M2_IsEmriDurumlariSurrogate iSurrogate : ResponseData.getIsEmriDurumlari()) {
                                iSurrogate.Save(this);
                            }
                        final M2_IsEmriDurumGecisleriSurrogate isEmriDurumGecisleri_Surrogate = new M2_IsEmriDurumGecisleriSurrogate();
                        isEmriDurumGecisleri_Surrogate.clearTable(this);
                        if (ResponseData.getIsEmriDurumGecisleri() != null && ResponseData.getIsEmriDurumGecisleri().size() > 0)
                            for (final M2_IsEmriDurumGecisleriSurrogate iSurrogate : ResponseData.getIsEmriDurumGecisleri()) {
                                iSurrogate.Save(this);
                            }
                        final G_DosyaSurrogate dosyaSurrogate = new G_DosyaSurrogate();
                        // Clears only the file rows tagged with BaseObjectTablo, leaving files of
                        // other tables in place, before the returned files are saved.
                        dosyaSurrogate.clearTableValues(BaseObjectTablo, this);
                        if (ResponseData.getDosyalar() != null && ResponseData.getDosyalar().size() > 0)
                            for (final G_DosyaSurrogate iSurrogate : ResponseData.getDosyalar()) {
                                iSurrogate.Save(this);
                            }
                    } else {
                        // A refusal leaves all local tables untouched and queues the generic
                        // communication-error toast.
                        _message = getString(R.string.sunucuVeriIletisimHatasi);
                    }
                    //Hata Mesajı Var mı
                    for (final G_CihazHataMesajiSurrogate hatmesajisurrogate : ResponseData.getHataMesajlari()) {
                        _message = hatmesajisurrogate.getAciklama();
                        if (_message.length() > 0) {
                            showToast(_message);
                            _message = "";
                        }
                    }
                    if (!Functions.isStringNullOrEmpty(_message))
                        showToast(_message);
                    //Sunucu işlemlerini yaptı veya generic hata mesajı verdisse yerelre bak
                    isFirstOpen = false;
                    // The list is rendered from local storage whether or not the server accepted,
                    // so the user always sees the current local data.
                    setList();
                } else {
                    // When deserialization fails, only the generic toast is shown and the list is
                    // not re-rendered; the progress dialog is still dismissed at the end.
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }
            } else if (CurrentResponse.queryTag == "Post_M2_SetIsEmirleri") {
                //Cevabı Deserialize Et
                final M2_IsEmirleriSurrogate ResponseData = JsonOperation.deserialize(CurrentResponse.queryResponse, M2_IsEmirleriSurrogate.class);
                // Upload reply: records the outcome of the pending work orders, status changes,
                // personnel and files sent by setServerList.
                if (ResponseData != null) {
                    String _message = "";
                    // On acceptance, the local work-order table is replaced by the orders the
                    // server returned.
                    if (ResponseData.isSended() == true) {
                        final M2_IsEmriSurrogate iSurrogate = new M2_IsEmriSurrogate();
                        iSurrogate.clearTable(this);
                        if (ResponseData.getIsEmirleri() != null && ResponseData.getIsEmirleri().size() > 0)
                            for (final M2_IsEmriSurrogate _surrogate : ResponseData.getIsEmirleri()) {
                                _surrogate.Save(this);
                            }

                        // For each local status change, Delete is called on the returned change
                        // that has the same LocalID and is flagged as sent, so accepted changes
                        // are no longer pending.
                        if (ResponseData.getIsEmriDurumDegisiklikleri() != null && ResponseData.getIsEmriDurumDegisiklikleri().size() > 0) {
                            final M2_IsEmriDurumDegisiklikSurrogate _dataSurrogate = new M2_IsEmriDurumDegisiklikSurrogate();
                            for (final M2_IsEmriDurumDegisiklikSurrogate iSurrogateRs : _dataSurrogate.getList(this)) {
                                for (final M2_IsEmriDurumDegisiklikSurrogate iSurrogateSeverRs : ResponseData.getIsEmriDurumDegisiklikleri()) {
                                    if (iSurrogateSeverRs.getLocalID() == iSurrogateRs.getLocalID() && iSurrogateSeverRs.isSended())
                                        iSurrogateSeverRs.Delete(this);
                                }
                            }
                            // Empties the reply's status-change list once it has been matched
                            // against the local rows.
                            ResponseData.ClearIsEmriDurumDegisiklikleri();
                        }
                        // Returned personnel rows that match a local row on both IsEmriPersonelID
                        // and LocalID are saved over it, storing the server's state for that
                        // assignment.
                        if (ResponseData.getIsEmriPersonelleri() != null && ResponseData.getIsEmriPersonelleri().size() > 0) {
                            final M2_IsEmriPersonelleriSurrogate _dataSurrogate = new M2_IsEmriPersonelleriSurrogate();
                            for (final M2_IsEmriPersonelleriSurrogate iSurrogateRs : _dataSurrogate.getList(this)) {
                                for (final M2_IsEmriPersonelleriSurrogate iSurrogateSeverRs : ResponseData.getIsEmriPersonelleri()) {
                                    if (iSurrogateSeverRs.getIsEmriPersonelID() == iSurrogateRs.getIsEmriPersonelID() && iSurrogateSeverRs.getLocalID() == iSurrogateRs.getLocalID()) {
                                        iSurrogateSeverRs.setLocalID(iSurrogateRs.getLocalID());
                                        iSurrogateSeverRs.Save(this);
                                    }
                                }
                            }
                            ResponseData.ClearPersoneller();
                        }
                        // A local file row whose LocalID matches a returned file takes that file's
                        // sent flag and is saved; this is how uploaded files stop being pending.
                        if (ResponseData.getDosyalar() != null && ResponseData.getDosyalar().size() > 0) {
                            final List<G_DosyaSurrogate> tableList = new G_DosyaSurrogate().getList(this);
                            for (final G_DosyaSurrogate iSurrogateSeverRs : ResponseData.getDosyalar()) {
                                for (final G_DosyaSurrogate iSurrogate1 : tableList) {
                                    if (iSurrogate1.getLocalID() == iSurrogateSeverRs.getLocalID()) {
                                        iSurrogate1.setSended(iSurrogateSeverRs.isSended());
                                        iSurrogate1.Save(this);
                                    }
                                }
                            }
                            ResponseData.ClearDosyalar();
                        }
                    } else {
                        // On refusal, only the orders the server still flagged as sent are saved,
                        // so a partly accepted upload keeps what was accepted and the rest stays
                        // pending.
                        if (ResponseData.getIsEmirleri() != null && ResponseData.getIsEmirleri().size() > 0) {
                            for (final M2_IsEmriSurrogate _surrogate : ResponseData.getIsEmirleri()) {
                                if (_surrogate.isSended())
                                    _surrogate.Save(this);
                            }
                        }
                        //PERSONELLER
                        if (ResponseData.getIsEmriPersonelleri() != null && ResponseData.getIsEmriPersonelleri().size() > 0) {
                            final M2_IsEmriPersonelleriSurrogate _dataSurrogate = new M2_IsEmriPersonelleriSurrogate();
                            for (final M2_IsEmriPersonelleriSurrogate iSurrogateRs : _dataSurrogate.getList(this)) {
                                for (final M2_IsEmriPersonelleriSurrogate iSurrogateSeverRs : ResponseData.getIsEmriPersonelleri()) {
                                    // Same matching as in the accepted branch, but a row is saved
                                    // only when the server flagged it as sent.
                                    if (iSurrogateSeverRs.isSended() && iSurrogateSeverRs.getIsEmriPersonelID() == iSurrogateRs.getIsEmriPersonelID() && iSurrogateSeverRs.getLocalID() == iSurrogateRs.getLocalID()) {
                                        iSurrogateSeverRs.setLocalID(iSurrogateRs.getLocalID());
                                        iSurrogateSeverRs.Save(this);
                                    }
                                }
                            }
                            ResponseData.ClearPersoneller();
                        }
                        //DOSYALAR
                        if (ResponseData.getDosyalar() != null && ResponseData.getDosyalar().size() > 0) {
                            final List<G_DosyaSurrogate> tableList = new G_DosyaSurrogate().getList(this);
                            for (final G_DosyaSurrogate iSurrogateSeverRs : ResponseData.getDosyalar()) {
                                for (final G_DosyaSurrogate iSurrogate1 : tableList) {
                                    // Only files the server marked as sent change. For example, a
                                    // returned LocalID 7 with sent true makes local file 7 sent,
                                    // while sent false leaves it pending.
                                    if (iSurrogateSeverRs.isSended() && iSurrogate1.getLocalID() == iSurrogateSeverRs.getLocalID()) {
                                        iSurrogate1.setSended(iSurrogateSeverRs.isSended());
                                        iSurrogate1.Save(this);
                                    }
                                }
                            }
                            ResponseData.ClearDosyalar();
                        }
                        // The generic error is queued here and is replaced by the server's own
                        // error texts in the loop below, if any are present.
                        _message = getString(R.string.sunucuVeriIletisimHatasi);
                    }
                    //Hata Mesajı Var mı
                    for (final G_CihazHataMesajiSurrogate hatmesajisurrogate : ResponseData.getHataMesajlari()) {
                        _message = hatmesajisurrogate.getAciklama();
                        if (_message.length() > 0) {
                            showToast(_message);
                            _message = "";
                        }
                    }
                    if (!Functions.isStringNullOrEmpty(_message))
                        showToast(_message);
                    // On the first open an accepted upload is chained into a full download; a
                    // refused one keeps its rows pending. Otherwise the local list is rendered.
                    if (isFirstOpen && ResponseData.isSended()) {
                        isFirstOpen = false;
                        getServerList();
                        // Returning here skips dismissProgress, so the dialog stays up;
                        // getServerList has just shown its own progress, and the download reply
                        // dismisses it.
                        return;
                    } else
                        setList();
                    //Sunucu işlemlerini yaptı veya generic hata mesajı verdisse yerelre bak
                } else {
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }
            }

        } catch (final Exception e) {
            // Errors are logged together with the query tag; since the catch does not rethrow, the
            // progress dialog is still dismissed below.
            Functions.HataEkle(e, getClass().getName() + "_onResponseData_" + CurrentResponse.queryTag, "", this);

        }
        // Runs after either branch and after an unknown tag, so every reply that does not chain
        // into a download closes the progress dialog.
        dismissProgress();
    }

    /**
     * Each tab handler stores its work-order type and reruns setForm; when online this also starts
     * a new upload or download before the list is shown.
     */
    public void btn_Islerim_Click(final View view) {
        Project.CurrentItemID = Enums.M2_IsEmriTipleri.Islerim.getValue();
        setForm();
    }

    public void btn_TumIsler_Click(final View view) {
        Project.CurrentItemID = Enums.M2_IsEmriTipleri.TumIsler.getValue();
        setForm();
    }

    public void btn_Planli_Click(final View view) {
        Project.CurrentItemID = Enums.M2_IsEmriTipleri.Planlı.getValue();
        setForm();
    }

    /**
     * Hizmet shows only orders whose isAriza is true, subject to the same status and facility
     * rules as the other tabs.
     */
    public void btn_Hizmet_Click(final View view) {
        Project.CurrentItemID = Enums.M2_IsEmriTipleri.Hizmet.getValue();
        setForm();
    }

    public void btn_IsEmriAc_Click(final View view) {
        try {
            final M2_IsEmriSurrogate isemri = (M2_IsEmriSurrogate) view.getTag();
            // An order can be opened only when it is unassigned (id 0) or assigned to the current
            // user. For example, an order assigned to personnel 12 opened by user 15 only shows a
            // toast.
            if (isemri.getAtananPersonelID() != 0 && isemri.getAtananPersonelID() != Project.AktifKullanici.getPersonelId()) {
                showToast(getString(R.string.isemri_baskasina_atanmis));
            } else {
                // Stores the order and its local id in Project and clears the personnel selection
                // and assignment mode before M2_IsEmriDetayi starts.
                Project.islemYapilanIsEmri = isemri;
                Project.islemYapilanPersonel = null;
                Project.CurrentObjectID = isemri.getLocalID();
                Project.PersonelAtama = false;
                final Intent myIntent = new Intent(this, M2_IsEmriDetayi.class);
                myIntent.putExtra("extra.android.senkron.SSM.net.application.M2_IsEmirleri.M2_IsEmriDetayi.ilkcalistirmami", true);
                yeniActivityeGec(myIntent);
            }
        } catch (final Exception e) {
            // Errors here, including a row tag that is not a work order, are logged and the detail
            // screen is not opened.
            Functions.HataEkle(e, getClass().getName() + "_IsEmriAc", "", this);
        }
    }
}
