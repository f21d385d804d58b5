/*
 * Screen for one equipment work order: equipment, maintenance or fault details, the order's own
 * fields, and expandable lists of assigned staff and attached files. When opened with the
 * first-run extra, setForm only posts a request for the order to the server. onResponseData then
 * replaces the local rows with the reply, clears isFirstOpen and calls setForm again, and this
 * second pass fills the views from the stored record. Every display method reads the record
 * through getIsEmri, which loads it by fIsEmriID once and caches it in fIsEmri. Tapping a file
 * shows its stored content or, when online, requests that content from the server.
 */
package android.senkron.SSM.net.application.M1_Ekipman;

import android.os.Bundle;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.G_DosyalarSurrogate;
import android.senkron.SSM.business.M1_Ekipman_Models.M1_IsEmirleriSurrogate;
import android.senkron.SSM.business.M1_Ekipman_Models.M1_IsEmriPersonelleriSurrogate;
import android.senkron.SSM.business.M1_Ekipman_Models.M1_IsEmriSurrogate;
import android.senkron.SSM.net.application.M1_Ekipman.Navigation.M1_IsEmirDosyalariListAdapter;
import android.senkron.SSM.net.application.M1_Ekipman.Navigation.M1_IsEmirPersonelleriListAdapter;
import android.senkron.SSM.net.application.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M1_IsEmri extends SenkronBaseListActivity {

    /**
     * Intent extra keys: the boolean marks a first open that must fetch from the server, and the
     * int carries the server-side work order ID.
     */
    public static final String EXTRA_KEY_ILKCALISTIRMAMI = "extra.android.senkron.SSM.net.application.M1_Ekipman.M1_IsEmri.ilkcalistirmami";
    public static final String EXTRA_KEY_ISEMRIID = "extra.android.senkron.SSM.net.application.M1_Ekipman.M1_IsEmri.IsEmriID";

    /**
     * Cached record shared by all display methods; it is filled lazily by getIsEmri or directly
     * from a server reply.
     */
    M1_IsEmriSurrogate fIsEmri;
    /**
     * Server-side work order ID, taken from the intent on first open and overwritten by each order
     * saved from a server reply.
     */
    int fIsEmriID;

    // ****************************
    // Form Metodlari
    // ****************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_m1_isemri);

            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = ActionBarView.findViewById(R.id.title_text);
            FileCountTextView = ActionBarView.findViewById(R.id.title_PhotoCounter);
            setHeaderView(ActionBarView);
            TitleTextView.setText(getString(R.string.isemri));
            setDefaultActivityToolBarIcons();
            isSaveIcon = false;
            isSaveMenuItem = false;
            Bundle extras = getIntent().getExtras();
            // The ID is read only when the first-run flag is true; otherwise fIsEmriID stays 0 and
            // getIsEmri has no ID to load by.
            if (extras != null && extras.getBoolean(EXTRA_KEY_ILKCALISTIRMAMI)) {
                isFirstOpen = true;
                fIsEmriID = extras.getInt(EXTRA_KEY_ISEMRIID);
            }
            // File rows for this screen are tagged with this table code, and onResponseData uses
            // it to clear and re-tag the order's files.
            BaseObjectTablo = Enums.DosyaTablosuOrtakKodlar.EKIPMANISEMRI.toString();
        }catch (Exception ex){
            Functions.HataEkle(ex,getClass().getName()+"_"+ "onCreate","Ekran\u0131 haz\u0131rlarken olu\u015fan hatad\u0131r.",this);
        }
    }

    @Override
    protected void setForm(){
        try{
            // The first pass builds no views: it only starts the server request, and setForm runs
            // again from onResponseData once isFirstOpen is false.
            if (isFirstOpen) {
                getServerList();
            }
            else {
                // The server ID and the local row ID are stored in inherited fields before the
                // lists are built, so the inherited file handling sees this order.
                MasterObjectID = getIsEmri().getIsEmriID();
                BaseObjectID = getIsEmri().getLocalID();
                // Textler
                TextView textView_EkipmanKodu_Text= findViewById(R.id.activity_m1_isemri_ekipman_ekipmankodu_text);
                TextView textView_EkipmanAdi_Text= findViewById(R.id.activity_m1_isemri_ekipman_ekipmanadi_text);
                View bakimLayout = findViewById(R.id.activity_m1_isemri_bakim_layout);
                TextView textView_BakimTarihi_Text= findViewById(R.id.activity_m1_isemri_bakim_bakimtarihi_text);
                TextView textView_BakimKodu_Text= findViewById(R.id.activity_m1_isemri_bakim_bakimkodu_text);
                TextView textView_BakimAdi_Text= findViewById(R.id.activity_m1_isemri_bakim_bakimadi_text);
                TextView textView_BakimTalimati_Text= findViewById(R.id.activity_m1_isemri_bakim_bakimtalimati_text);
                View arizaLayout = findViewById(R.id.activity_m1_isemri_ariza_layout);
                TextView textView_ArizatalepNo_Text= findViewById(R.id.activity_m1_isemri_ariza_arizatalepno_text);
                TextView textView_ArizaTarihi_Text= findViewById(R.id.activity_m1_isemri_ariza_arizatarihi_text);
                TextView textView_ArizaTipi_Text= findViewById(R.id.activity_m1_isemri_ariza_arizatipi_text);
                TextView textView_ArizaSinifi_Text= findViewById(R.id.activity_m1_isemri_ariza_arizasinifi_text);
                TextView textView_ArizatalepTuru_Text= findViewById(R.id.activity_m1_isemri_ariza_arizatalepturu_text);
                TextView textView_ArizaAciklamasi_Text= findViewById(R.id.activity_m1_isemri_ariza_aciklama_text);
                TextView textView_Isemrino_Text= findViewById(R.id.activity_m1_isemri_isemri_Isemrino_text);
                TextView textView_IsemriTarihi_Text= findViewById(R.id.activity_m1_isemri_isemri_isemritarihi_text);
                TextView textView_IsemriDurumu_Text= findViewById(R.id.activity_m1_isemri_isemri_isemridurumu_text);
                TextView textView_IsEmriAtananPersonel_Text= findViewById(R.id.activity_m1_isemri_isemri_isemriatananpersonel_text);
                TextView textView_Yapilanlar_Text= findViewById(R.id.activity_m1_isemri_isemri_yapilanlar_text);

                textView_EkipmanKodu_Text.setText(getIsEmri().getEkipmanKodu());
                textView_EkipmanAdi_Text.setText(getIsEmri().getEkipmanAdi());
                textView_BakimKodu_Text.setText(getIsEmri().getBakimKodu());
                textView_BakimAdi_Text.setText(getIsEmri().getBakimAdi());
                textView_BakimTalimati_Text.setText(Functions.HandleString(getIsEmri().getBakimTalimati()));
                textView_ArizatalepNo_Text.setText(getIsEmri().getArizaTalepNo());
                textView_ArizaTipi_Text.setText(getIsEmri().getArizaTipi());
                textView_ArizaSinifi_Text.setText(getIsEmri().getArizaSinifi());
                textView_ArizatalepTuru_Text.setText(getIsEmri().getArizaTalepTuru());
                textView_ArizaAciklamasi_Text.setText(getIsEmri().getArizaAciklamasi());
                textView_Isemrino_Text.setText(getIsEmri().getIsEmriNo());
                textView_IsemriDurumu_Text.setText(getIsEmri().getIsEmriDurumu());
                textView_IsEmriAtananPersonel_Text.setText(getIsEmri().getAtananPersonel());
                textView_Yapilanlar_Text.setText(getIsEmri().getYapilanlar());
                // 1901 tarihleri bos tarih olarak gosterilir
                BaseDate dtBakimTarihi = new BaseDate(getIsEmri().getBakimTarihiText());
                // The test is a substring match on the raw date text, so any text containing 1901
                // anywhere is blanked; unlike the other two dates, this BaseDate is built before
                // the check.
                if(!getIsEmri().getBakimTarihiText().contains("1901")) textView_BakimTarihi_Text.setText(dtBakimTarihi.getGunAyYilSaatDakika());
                else textView_BakimTarihi_Text.setText("");
                if(!getIsEmri().getArizaTarihiText().contains("1901")) textView_ArizaTarihi_Text.setText(new BaseDate(getIsEmri().getArizaTarihiText()).getGunAyYilSaatDakika());
                else textView_ArizaTarihi_Text.setText("");
                if(!getIsEmri().getIsEmriTarihiText().contains("1901")) textView_IsemriTarihi_Text.setText(new BaseDate(getIsEmri().getIsEmriTarihiText()).getGunAyYilSaatDakika());
                else textView_IsemriTarihi_Text.setText("");
                // Only one detail section stays visible: a fault order hides the maintenance
                // block, and any other order hides the fault block.
                if (getIsEmri().isAriza()) bakimLayout.setVisibility(View.GONE);
                else arizaLayout.setVisibility(View.GONE);
                if (isFirstOpen && chekInternet()) getServerList();
                else setList();
            }
        }catch (Exception ex){
            Functions.HataEkle(ex,getClass().getName()+"_"+ "setForm","Ekran\u0131 haz\u0131rlarken olu\u015fan hatad\u0131r.",this);
        }
    }

    /**
     * Staff list first, then files; each builder catches its own errors, so a failure in one does
     * not stop the other.
     */
    private void setList(){
        try{
            setPersonelList();
            setDosyaList();
        }catch (Exception ex){
            Functions.HataEkle(ex,getClass().getName()+"_"+ "setList","Ekran haz\u0131rlan\u0131rken olu\u015fan hatad\u0131r.",this);
        }
    }

    private void setPersonelList(){
        try {
            // Staff rows are looked up by the server work order ID, not by the local row ID.
            List<M1_IsEmriPersonelleriSurrogate> lst = new M1_IsEmriPersonelleriSurrogate().getList(getIsEmri().getIsEmriID(),this);
            // Listview Yuksekligi Ayarlama
            View view = findViewById(R.id.activity_m1_isemri_isemri_personelleri_list_layout);
            final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
            // Height is 203 dp per row converted to pixels, rounded by +0.5 and truncation, plus
            // 60 px; for example, 2 rows at density 2.0 give 203*2*2 = 812, then 812.5 + 60 =
            // 872.5, which becomes 872 px, and an empty list gives 60 px.
            int listheight = (int) ((203 * lst.size() * scale + 0.5f)+60);
            // The container gets a fixed height large enough for every row, so all staff rows show
            // without scrolling inside the list.
            view.getLayoutParams().height = listheight;
            list = findViewById(R.id.activity_m1_isemri_isemri_personelleri_list);
            M1_IsEmirPersonelleriListAdapter BaseActivityListAdapter = new M1_IsEmirPersonelleriListAdapter(this,lst);
            list.setAdapter(BaseActivityListAdapter);
            TextView textView = findViewById(R.id.activity_m1_isemri_isemri_personelleri_caption_counter);
            textView.setText(Integer.toString(lst.size()));
        }catch (Exception ex){
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex,getClass().getName()+"_"+ "setPersonelList","Personel listesini haz\u0131rlarken olu\u015fan hatad\u0131r.",this);
        }
    }

    private void setDosyaList(){
        try {
            // ListDosyalar and FileCount, used below, are inherited fields that are read after
            // setFileList has run.
            setFileList();
            // Listview Yuksekligi Ayarlama
            View view = findViewById(R.id.activity_m1_isemri_isemri_dosyalari_list_layout);
            final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
            // Height is 100 dp per file with no extra margin; for example, 3 files at density 1.5
            // give 450.5, which becomes 450 px, and no files collapse the container to 0 px.
            int listheight = (int) ((100 * ListDosyalar.size() * scale + 0.5f));
            view.getLayoutParams().height = listheight;
            // Listview adapteri ile listviewde gosterilecek viewlar olusturulur
            ListView dosyaListView = findViewById(R.id.activity_m1_isemri_isemri_dosyalari_list);
            M1_IsEmirDosyalariListAdapter BaseActivityListAdapter = new M1_IsEmirDosyalariListAdapter(this,ListDosyalar);
            dosyaListView.setAdapter(BaseActivityListAdapter);
            TextView textView = findViewById(R.id.activity_m1_isemri_isemri_dosyalari_caption_counter);
            // The caption shows FileCount, not ListDosyalar.size().
            textView.setText(Integer.toString(FileCount));
        }catch (Exception ex){
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex,getClass().getName()+"_"+ "setDosyaList","Dosya listesini haz\u0131rlarken olu\u015fan hatad\u0131r.",this);
        }
    }

    // ****************************
    // Entity Islemleri
    // ****************************
    private M1_IsEmriSurrogate getIsEmri(){
        // The record is reloaded when nothing is cached or the cached record has ID 0, and only
        // when a positive ID is known.
        if (fIsEmri==null || fIsEmri.getIsEmriID()==0) {
            if (fIsEmriID>0)fIsEmri = new M1_IsEmriSurrogate().createForID(fIsEmriID,this);
        }

        // When no record can be found, the user is told and sent back, yet null is still returned,
        // so callers continue with null.
        if (fIsEmri==null){
            showToast(getString(R.string.eslesenkayitbulunamadi));
            oncekiActivityeGit();
        }

        return fIsEmri;
    }

    // ****************************
    // Form Islemleri
    // ****************************
    @Override
    protected void FormSave(){
        // Saving does nothing of its own here and simply closes the screen through the cancel
        // path.
        FormCancel();}
    @Override
    protected boolean FormCancel()
    {

        return super.FormCancel();
    };

    // ****************************
    // Web Server Islemleri
    // ****************************
    public void getServerList(){
        try {
            // The request envelope holds a single work order that carries only its ID;
            // setSended(true) is set on the outgoing object, and the reply's isSended is checked
            // in onResponseData.
            M1_IsEmirleriSurrogate surrogate = new M1_IsEmirleriSurrogate();
            surrogate.setSended(true);
            M1_IsEmriSurrogate isemri = new M1_IsEmriSurrogate();
            isemri.setIsEmriID(fIsEmriID);
            surrogate.addIsEmirleri(isemri);
            surrogate.setIsEmriPersonelleri();
            surrogate.setDosyalar();
            surrogate.addNewHataMesajlari(this);
            String json = surrogate.toJson();
            Map<String, String> params = new HashMap<>();
            params.put("isemirleri", json);
            // The post is asynchronous, and its reply arrives in onResponseData under a tag that
            // contains Post_M1_GetIsEmri.
            APIClient.getInstance().Post_M1_GetIsEmri(this, params);
            // The progress dialog opened here is closed at the end of onResponseData, or in the
            // catch below if building the request fails.
            showProgress(getString(R.string.listeyukleniyor));
        }catch (Exception e) {
            dismissProgress();
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(e,getClass().getName()+"_"+"getServerList","\u0130\u015f emri personellerini al\u0131rken olu\u015fan hatad\u0131r.",this);
        }
    }

    @Override
    protected void onResponseData(WcfQeryTag tag) {
        try {
            super.onResponseData(tag);
            // Replies are matched by a substring of the query tag, and any other tag is left to
            // the base class.
            if (CurrentResponse.queryTag.contains("Post_M1_GetIsEmri")) {
                M1_IsEmirleriSurrogate retVal = JsonOperation.deserialize(CurrentResponse.queryResponse, M1_IsEmirleriSurrogate.class);
                String message = "";
                if (retVal != null){
                    // A reply with isSended false changes no local data, and message holds the
                    // communication error text.
                    if (retVal.isSended()) {
                        // Veriyi Temizle
                        M1_IsEmriSurrogate isemri = new M1_IsEmriSurrogate();
                        // Existing order rows are cleared before the reply is saved, so the local
                        // table holds only what the server sent.
                        isemri.clearTable(this);
                        // Veriyi Aktar
                        if (retVal.getIsEmirleri()!=null && retVal.getIsEmirleri().size()>0) {
                            // When the reply has several orders, each is saved, but the last one
                            // becomes fIsEmriID and fIsEmri.
                            for (M1_IsEmriSurrogate mIsemri : retVal.getIsEmirleri()) {
                                mIsemri.Save(this);
                                // Veriyi degiskenlere aktar
                                fIsEmriID = mIsemri.getIsEmriID();
                                fIsEmri = mIsemri;
                            }
                        }
                        // Veriyi Temizle
                        M1_IsEmriPersonelleriSurrogate isemriPersonelleri = new M1_IsEmriPersonelleriSurrogate();
                        isemriPersonelleri.clearTable(this);
                        // Veriyi Aktar
                        if (retVal.getIsEmriPersonelleri()!=null && retVal.getIsEmriPersonelleri().size()>0) {
                            for (M1_IsEmriPersonelleriSurrogate mIsemriPersonel : retVal.getIsEmriPersonelleri()) {
                                mIsemriPersonel.Save(this);
                            }
                        }
                        // Veriyi Temizle
                        G_DosyaSurrogate isemriDosyalari = new G_DosyaSurrogate();
                        // Only file rows tagged with this screen's table code are cleared, so
                        // files of other screens stay.
                        isemriDosyalari.clearTableValues(BaseObjectTablo,this);
                        // Veriyi Aktar
                        if (retVal.getDosyalar()!=null && retVal.getDosyalar().size()>0) {
                            for (G_DosyaSurrogate isemriDosya : retVal.getDosyalar()) {
                                isemriDosya.setTablo(BaseObjectTablo);
                                // Files are saved after the orders, so getIsEmri returns the
                                // record just stored by the loop above, and each file is linked to
                                // that record's local ID.
                                isemriDosya.setID(getIsEmri().getLocalID());
                                isemriDosya.Save(this);
                            }
                        }
                    }else message = getString(R.string.sunucuVeriIletisimHatasi);
                    // Each non-empty error description is shown as its own toast, and message is
                    // reset after it; as a result, the check after the loop shows the
                    // communication error only when the reply carries no error entries.
                    for (G_CihazHataMesajiSurrogate hataMesaji : retVal.getHataMesajlari()) {
                        message = hataMesaji.getAciklama();
                        if (message.length()>0) {
                            showToast(message);
                            message = "";
                        }
                    }
                    if (!Functions.isStringNullOrEmpty(message)) showToast(message);
                    // The flag is cleared before setForm is called, so the second pass fills the
                    // views instead of requesting again.
                    isFirstOpen = false;
                    setForm();
                }else{
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }
            }
        }catch (Exception ex) {
            Functions.HataEkle(ex,getClass().getName()+"_"+ "onResponseData_" + CurrentResponse.queryTag,"",this);
        }
        // The progress dialog is closed after every response, whatever its tag and even when
        // handling threw.
        dismissProgress();
    }

    // ****************************
    // Olaylar
    // ****************************
    public void btn_IsemriPersonelleri_Click(View view) {
        ImageButton imageButtonPersonel = findViewById(R.id.activity_m1_isemri_isemri_personelleri_caption_icon);
        View viewPersonel = findViewById(R.id.activity_m1_isemri_isemri_personelleri_list_layout);
        // Toggles the staff list: opening it shows the collapse icon and starts NFC, and
        // collapsing it restores the arrow and stops NFC.
        if( viewPersonel.getVisibility() == View.GONE ){
            setImageButton(imageButtonPersonel, R.drawable.expand_more);
            viewPersonel.setVisibility(View.VISIBLE);
            setStartNFC();
        }
        else{
            setImageButton(imageButtonPersonel,R.drawable.navigate_next);
            viewPersonel.setVisibility(View.GONE);
            setStopNFC();
        }
    }

    /**
     * Same expand and collapse toggle for the file list, with no NFC change.
     */
    public void btn_M1_IsEmri_IsemriDosyalari_Click(View view) {
        ImageButton imageButtonPersonel = findViewById(R.id.activity_m1_isemri_isemri_dosyalari_caption_icon);
        View viewPersonel = findViewById(R.id.activity_m1_isemri_isemri_dosyalari_list_layout);
        if( viewPersonel.getVisibility() == View.GONE ){
            setImageButton(imageButtonPersonel, R.drawable.expand_more);
            viewPersonel.setVisibility(View.VISIBLE);
        }
        else{
            setImageButton(imageButtonPersonel,R.drawable.navigate_next);
            viewPersonel.setVisibility(View.GONE);
        }
    }

    public void btn_M1_IsEmri_IsEmriDosyasi_Click(View view) {
        try{
            // The tapped row's tag must hold an Integer key for the file; a different tag type
            // throws ClassCastException, which the catch below logs.
            G_DosyaSurrogate dosya = new G_DosyaSurrogate().create((Integer) view.getTag(),this);
            if (dosya != null) {
                // Stored base64 content is shown at once; otherwise the file is requested from the
                // server only when online, and offline nothing happens.
                if (dosya.getDosyaBase64()!=null && dosya.getDosyaBase64().length()>0) showPictureView(dosya.toString(), dosya.getDosyaBase64());
                else{
                    if (chekInternet()){
                        G_DosyalarSurrogate dosyalar = new G_DosyalarSurrogate();
                        dosyalar.setSended(true);
                        // The request carries the single tapped file, and the progress text adds
                        // the file's name to the file-name label.
                        dosyalar.addDosyalar(dosya);
                        dosyalar.addNewHataMesajlari(this);
                        String json = dosyalar.toJson();
                        Map<String, String> params = new HashMap<>();
                        params.put("dosyalar", json);
                        APIClient.getInstance().Post_GetDosyalar(this, params);
                        showProgress(getString(R.string.dosya_adi)+dosya.toString());
                    }
                }
            }
        }catch (Exception ex) {
            Functions.HataEkle(ex,getClass().getName()+"_"+ "btn_IsEmriDosyasi_Click","Dosya i\u00e7eri\u011fini al\u0131rken olu\u015fan hatad\u0131r.",this);
        }
    }

    public void btn_BakimTalimatiAc_Click(View view) {
        try{
            // Shows the maintenance instructions in a dialog whose two buttons both read the OK
            // label.
            showAlert(getString(R.string.bakim_talimati),Functions.HandleString(getIsEmri().getBakimTalimati()),getString(R.string.tamam),getString(R.string.tamam),false,false);
        }catch (Exception e){
            Functions.HataEkle(e,getClass().getName()+"_"+ "btn_BakimTalimatiAc_Click","",this);
        }

    }
}
