/*
 * Lists the control-management work orders in the device's local table under two tabs, Planlı and
 * Plansız. It opens the chosen order in M128_IsEmirleriDetayi from a row tap, an NFC read or a
 * barcode read. The active tab is kept in the shared Project.CurrentItemID and the selected order
 * in Project.islemYapilanIsEmri, so other screens can read both. When the device is online and a
 * user is logged in, setForm goes through setServerList: waiting orders are posted, the
 * Post_M128_SetIsEmirleri reply saves what came back and calls getServerList, and the
 * Post_M128_GetIsEmirleri reply stores the downloaded orders and redraws through setList. Offline,
 * or with no user, only the local list is shown.
 */
package android.senkron.SSM.net.application.M128_KontrolYonetimi;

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
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanSorulariSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanlariSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmriSurrogate;
import android.senkron.SSM.net.application.M128_KontrolYonetimi.Navigation.M128_IsEmirleriListAdapter;
import android.senkron.SSM.net.application.R;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on the base list screen's fields isFirstOpen, isLabelReaded and CurrentResponse.
 * isFirstOpen decides whether an empty upload still leads to a download.
 */
public class M128_IsEmirleri extends SenkronBaseListActivity {

    /**
     * Intent key for the tab to open, read with getInt. A missing key yields 0, which setForm
     * turns into Planlı, as it does with any value other than Plansız.
     */
    public static final String EXTRA_KEY_ISEMRI_ISEMIRTIPI = "extra.android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmirleri.IsEmirTipi";
    /**
     * Intent key for the first-run flag. When it is true, isFirstOpen is set, so the first
     * setServerList pass downloads even with nothing to send.
     */
    public static final String EXTRA_KEY_ILKCALISTIRMAMI = "extra.android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmirleri.ilkcalistirmami";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_m128_isemirleri);

            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            TesisTextView = (TextView)findViewById(R.id.activity_m128_isemirleri_tesis_text);

            setHeaderView(ActionBarView);
            TitleTextView.setText(getString(R.string.isemirleri));

            setListActivityToolBarIcons();

            isSortIcon = false;
            isSortMenuItem = false;

            isSearchIcon = false;
            isSearchMenuItem = false;

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                Project.CurrentItemID = extras.getInt(M128_IsEmirleri.EXTRA_KEY_ISEMRI_ISEMIRTIPI);
                if (extras.getBoolean(M128_IsEmirleri.EXTRA_KEY_ILKCALISTIRMAMI)) {
                    isFirstOpen = true;

                    // On first run the list opens on the Planlı tab.
                    Project.CurrentItemID = Enums.M128_IsEmriTipleri.Planlı.getValue();
                }
            }

            // Drops any order or equipment selection left in the shared Project fields from
            // earlier work.
            Project.islemYapilanIsEmri = null;
            Project.islemYapilanIsEmriEkipman = null;
        }
        catch (Exception e){
            // A failure during setup is logged through Functions.HataEkle with the screen name
            // rather than propagating out of onCreate.
            Functions.HataEkle(e,getClass().getName()+"_onCreate", "Ekranı hazırlarken oluşan hatadır.",this);
        }
    }

    @Override
    public void setForm() {
        // A tab switch or refresh is not a label read, so the flag starts false. A later row tap
        // then opens the detail screen with the flag false.
        isLabelReaded = false;

        try {
            super.setForm();

            TextView planli = (TextView) findViewById(R.id.btn_M128_IsEmirleri_Planli);
            TextView plansiz = (TextView) findViewById(R.id.btn_M128_IsEmirleri_Plansiz);

            // Both tabs are reset to the unpressed look first, then only the active one is
            // restyled below.
            planli.setBackground(getResources().getDrawable(R.drawable.button_selector_border_tab));
            plansiz.setBackground(getResources().getDrawable(R.drawable.button_selector_border_tab));

            planli.setTextColor(getResources().getColor(R.color.black));
            plansiz.setTextColor(getResources().getColor(R.color.black));

            Button pressedButton;
            // Every value except Plansız falls to the else branch and is stored back as Planlı.
            if (Project.CurrentItemID == Enums.M128_IsEmriTipleri.Plansız.getValue()) {
                pressedButton = (Button) findViewById(R.id.btn_M128_IsEmirleri_Plansiz);
            } else {
                Project.CurrentItemID = Enums.M128_IsEmriTipleri.Planlı.getValue();
                pressedButton = (Button) findViewById(R.id.btn_M128_IsEmirleri_Planli);
            }

            pressedButton.setBackground(getResources().getDrawable(R.drawable.border_tab_pressed));
            pressedButton.setTextColor(getResources().getColor(R.color.white));

            // The server path needs a logged-in user because getServerList serializes
            // Project.AktifKullanici. Otherwise only stored rows are shown.
            if (chekInternet() && Project.AktifKullanici != null)
                setServerList();
            else
                setList();
        }
        catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_setForm", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }

    private void setList() {
        try {
            // If the local query gives null, nothing is bound and the RecyclerView keeps whatever
            // it showed before.
            List<M128_IsEmriSurrogate> rows = new M128_IsEmriSurrogate().getList(this);
            if (rows != null) {
                //Önce tamamlanacaklar
                List<M128_IsEmriSurrogate> rowstemp=new ArrayList<>();
                for (M128_IsEmriSurrogate row : rows) {
                    if (!row.isTamamlandi())
                        rowstemp.add(row);
                }
                //Sonra Tamamlananlar
                for (M128_IsEmriSurrogate row : rows) {
                    if (row.isTamamlandi())
                        rowstemp.add(row);
                }
                rows=rowstemp;

                List<M128_IsEmriSurrogate> irows=new ArrayList<>();
                for (M128_IsEmriSurrogate row : rows){
                    // Planlı keeps rows whose AtananPersonelID is 0, and Plansız keeps rows with a
                    // non-zero AtananPersonelID. For example, a row assigned to personnel 15
                    // appears only on the Plansız tab. The incomplete-then-complete order from the
                    // passes above is preserved.
                    boolean isEkle=(Project.CurrentItemID==Enums.M128_IsEmriTipleri.Planlı.getValue() && row.getAtananPersonelID()==0) ||
                            (Project.CurrentItemID==Enums.M128_IsEmriTipleri.Plansız.getValue() && row.getAtananPersonelID()!=0) ;

                    // With a logged-in user, rows from a facility other than the active user's are
                    // dropped, whatever the tab.
                    if(Project.AktifKullanici==null || row.getTesisID()==Project.AktifKullanici.getTesisID())
                        isEkle=isEkle && true;
                    else
                        isEkle=isEkle && false;

                    if (isEkle) {
                        irows.add(row);
                    }
                }
                // A new adapter and layout manager are attached on each call, so every tab switch
                // rebuilds the list.
                RecyclerView listView = (RecyclerView) findViewById(R.id.activity_m128_isemirleri_recycler_view);
                M128_IsEmirleriListAdapter listAdapter = new M128_IsEmirleriListAdapter(irows, this);
                listView.setLayoutManager(new LinearLayoutManager(this));
                listView.setItemAnimator(new DefaultItemAnimator());
                listView.setAdapter(listAdapter);
            }
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_setList", "Liste hazırlanırken oluşan hatadır.", this);
        }
    }

    @Override
    public void nfcOkundu(String value){
        // Marks the open as coming from a label read. isEmriniAc passes the flag to the detail
        // screen and then resets it.
        isLabelReaded=true;
        getIsemri(value);
    }

    @Override
    public void BarkodOkundu(String value){
        // Barcode values are matched against the same NFCEtiketNo field as NFC reads.
        isLabelReaded=true;
        getIsemri(value);
    }

    /**
     * Searches the whole local table, ignoring the tab and facility filters of setList, and opens
     * only the first order whose NFCEtiketNo equals the read code; notFound skips later matches.
     * Returns false only when an exception is logged, and both callers ignore the result.
     */
    private boolean getIsemri(String okutmaKodu){
        try {
            List<M128_IsEmriSurrogate> rows=new M128_IsEmriSurrogate().getList(this);
            boolean notFound = true;
            if( rows!= null) {
                for (M128_IsEmriSurrogate row : rows) {
                    if (notFound) {
                        if (row.getNFCEtiketNo().equals(okutmaKodu)) {
                            isEmriniAc(row);
                            notFound = false;
                        }
                    }
                }
            }
            // Also reached when the local query returns null or no rows.
            if(notFound)
                showToast(getString(R.string.eslesenkayitbulunamadi));
            return true;
        }
        catch (Exception e){
            Functions.HataEkle(e,getClass().getName()+"_getGorevAdimi", "",this);
            return false;
        }
    }

    /**
     * The row is handed on through Project.islemYapilanIsEmri. The intent itself carries only the
     * label-read flag.
     */
    private void isEmriniAc(M128_IsEmriSurrogate row) {
        Project.islemYapilanIsEmri=row;
        isEmriniAc();
    }

    private void isEmriniAc() {
        try {
            Intent intent =new Intent(this,M128_IsEmirleriDetayi.class);
            intent.putExtra("extra.android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmirleriDetayi.etiketokutuldu",isLabelReaded);
            yeniActivityeGec(intent);
        }
        catch (Exception e){
            Functions.HataEkle(e,getClass().getName()+"_isEmriniAc", "",this);
        }
        // Reset even when starting the activity fails, so the next tap is not taken as a label
        // read.
        isLabelReaded=false;
    }

    /**
     * The selection is cleared before the base refresh runs. The refresh sends what waits first,
     * and getServerList then replaces the local list.
     */
    @Override
    protected void FormRefresh() {
        Project.islemYapilanIsEmri = null;
        Project.islemYapilanIsEmriEkipman = null;
        super.FormRefresh();
    }

    /**
     * The upload must come first, because getServerList replaces the local table's sent rows.
     * When there is nothing to post, a download happens only on first open, and otherwise the
     * local list is shown.
     */
    private void setServerList() {
        if (chekInternet()) {
            try {
                // Gets the rows that are waiting to be posted. A null result ends in the catch
                // block, and no list is refreshed.
                List<M128_IsEmriSurrogate> row =new M128_IsEmriSurrogate().getServerList(this);

                // When the list is non-empty, the upload's Post_M128_SetIsEmirleri reply later
                // triggers getServerList, which redraws the list.
                if ( row.size() > 0) {
                    // The orders go out with their equipment, answers, files and messages.
                    M128_IsEmriSurrogate.setServerList(this);
                } else {
                    if(isFirstOpen) {
                        // Cleared before downloading, so later passes with nothing to send show
                        // the local list instead of downloading again.
                        isFirstOpen=false;
                        getServerList();
                    }
                    else
                        setList();
                }

            } catch (Exception e) {
                Functions.HataEkle(e,getClass().getName()+"_setServerList", "Kayıtları sunucuya gönderirken oluşan hatadır.",this);
            }
        }
    }

    public void getServerList() {
        try {
            // Sent rows are removed before the request, so they are replaced by this response;
            // rows still waiting to be sent stay.
            new M128_IsEmriSurrogate().clearTableValues(this);

            // addNewHataMesajlari runs before toJson, so whatever it changes on the user is part
            // of the serialized Kullanici value.
            Project.AktifKullanici.addNewHataMesajlari(this);
            String jsonLogin = Project.AktifKullanici.toJson();

            Map<String, String> qparams = new HashMap<>();

            qparams.put("Kullanici", jsonLogin);

            // The reply arrives in onResponseData under the Post_M128_GetIsEmirleri tag, where the
            // progress shown next is dismissed.
            APIClient.getInstance().Post_M128_GetIsEmirleri( this, qparams);
            showProgress(getString(R.string.listeyukleniyor));
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName()+"_getServerList", "Kayıtları sunucudan alırken oluşan hatadır.",this);
        }
    }

    @Override
    protected void onResponseData(WcfQeryTag sender) {
        // The base class handles the response first and sets CurrentResponse, whose tag selects
        // the branch below.
        super.onResponseData(sender);
        try {
            if (CurrentResponse.queryTag == "Post_M128_GetIsEmirleri")
            {
                dismissProgress();
                // A null result shows the communication toast, but setList still runs and shows
                // the local rows.
                List<M128_IsEmriSurrogate> isemirleri = (List<M128_IsEmriSurrogate>) JsonOperation.deserialize(sender.queryResponse, new TypeToken<List<M128_IsEmriSurrogate>>() {
                }.getType());

                if (isemirleri != null) {
                    List<M128_IsEmriSurrogate> ServerData;
                    ServerData = new M128_IsEmriSurrogate().getList(this);
                    for (M128_IsEmriSurrogate row : isemirleri) {
                        // Only rows the server marks as sent are stored. Each takes the LocalID of
                        // a stored sent row with the same IsEmriID; for IsEmriID 42, the saved row
                        // reuses that stored row's LocalID. Without a match, the row keeps the
                        // LocalID it came with.
                        if(row.isSended()) {
                            for (M128_IsEmriSurrogate srow : ServerData) {
                                if (srow.isSended()) {
                                    if (srow.getIsEmriID() == row.getIsEmriID() ) {
                                        row.setLocalID(srow.getLocalID());
                                    }
                                }
                            }
                            row.Save(this);
                        }
                    }
                } else
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));

                setList();
            } else if (CurrentResponse.queryTag == "Post_M128_SetIsEmirleri") {
                //Dönen cevabnın okunup gereken yere eklenmesi lazım
                dismissProgress();
                List<M128_IsEmriSurrogate> isemirleri = (List<M128_IsEmriSurrogate>) JsonOperation.deserialize(sender.queryResponse, new TypeToken<List<M128_IsEmriSurrogate>>() {
                }.getType());

                if (isemirleri != null) {
                    // Each level (order, equipment, question and question file) is saved only when
                    // its own sent flag is set, whatever its parent's flag is.
                    for (M128_IsEmriSurrogate row : isemirleri) {
                        if(row.isSended())
                            row.Save(this);
                        if (row.getIsEmirEkipmanlari() != null && row.getIsEmirEkipmanlari().size() > 0) {
                            for (M128_IsEmirEkipmanlariSurrogate erow : row.getIsEmirEkipmanlari()) {
                                if(erow.isSended())
                                    erow.Save(this);
                            }
                        }
                        if (row.getIsEmirEkipmanSorulari() != null && row.getIsEmirEkipmanSorulari().size() > 0) {
                            for (M128_IsEmirEkipmanSorulariSurrogate erow : row.getIsEmirEkipmanSorulari()) {
                                if(erow.isSended())
                                    erow.Save(this);

                                if(erow.getIsEmirEkipmanSoruDosyalari()!=null && erow.getIsEmirEkipmanSoruDosyalari().size()>0){
                                    for (G_DosyaSurrogate drow : erow.getIsEmirEkipmanSoruDosyalari()) {
                                        if(drow.isSended())
                                            drow.Save(this);
                                    }
                                }
                            }
                        }
                        // For an order the server did not mark as sent, each non-empty error
                        // description is shown as a toast.
                        if (!row.isSended() && row.getHataMesajlari() != null && row.getHataMesajlari().size() > 0) {
                            for (G_CihazHataMesajiSurrogate hrow : row.getHataMesajlari()) {
                                if(hrow.getAciklama().length()>0)
                                    showToast(hrow.getAciklama());
                            }
                        }
                    }
                } else {
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }
                // After an upload, the list is reloaded from the server even if the reply could
                // not be read. The return skips the final dismissProgress, so the progress that
                // getServerList just opened stays up until the download reply arrives.
                isFirstOpen=false;
                getServerList();
                return;
            }
        } catch (Exception e) {
            Functions.HataEkle(e,getClass().getName() + "_onResponseData_" + CurrentResponse.queryTag, "",this);
        }

        // Reached after the download reply, after an exception and for any other tag, so the
        // progress view is closed in each of those cases.
        dismissProgress();
    }

    /**************************************************************
     ******** GUI FONKSİYONLARI
     *************************************************************/
    public void M128_IsEmirleri_Planli_Click(View target) {
        // Switching tabs reruns setForm, which restyles the tabs and, when online with a user,
        // syncs with the server again before redrawing.
        Project.CurrentItemID = Enums.M128_IsEmriTipleri.Planlı.getValue();
        setForm();
    }

    public void M128_IsEmirleri_Plansiz_Click(View target) {
        Project.CurrentItemID = Enums.M128_IsEmriTipleri.Plansız.getValue();
        setForm();
    }

    public void M128_IsEmirleri_ListItem_Cilck(View target) {
        try {
            // The tapped view's tag must hold the order row. Any other tag makes the cast fail,
            // and the error is logged.
            isEmriniAc((M128_IsEmriSurrogate) target.getTag());
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_M128_IsEmirleri_ListItem_Cilck", "", this);
        }
    }

}
