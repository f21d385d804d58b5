/*
 * Lets the user pick quantities of locally stored materials for the current work order, subtract
 * those quantities from local stock and upload the result. The local material table is the source:
 * if it is empty the screen fetches it from the server, and onResponseData stores the reply and
 * rebuilds the list. setList builds Malzemeler and a parallel draft list IsEmriMalzemeleri, with
 * one zero-quantity record per material. The plus and minus handlers and FormSave match drafts to
 * materials by MalzemeID, so setList must run before them. The upload reply is also handled in
 * onResponseData, which closes the screen.
 */
package android.senkron.SSM.net.application.M2_IsEmirleri;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.RecyclerViewDivider;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_MalzemeSurrogate;
import android.senkron.SSM.business.G_MalzemelerSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriMalzemeSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriMalzemeleriSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriSurrogate;
import android.senkron.SSM.net.application.M2_IsEmirleri.Navigation.M2_IsEmriMalzemeleriListAdapter;
import android.senkron.SSM.net.application.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M2_IsEmriMalzemeleri extends SenkronBaseListActivity {
    /**
     * Local materials in sorted order; their Miktari is the available stock that caps the plus
     * button and is reduced on save.
     */
    List<G_MalzemeSurrogate> Malzemeler;
    /**
     * Cached work order; only getIsEmri reads or loads it.
     */
    M2_IsEmriSurrogate fIsEmri;
    /**
     * Draft records, one per entry in Malzemeler, each starting at quantity 0; rebuilt from
     * scratch on every setList call.
     */
    List<M2_IsEmriMalzemeSurrogate> IsEmriMalzemeleri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_m2_isemri_malzemeleri);

            // Header setup runs inside the same try as super.onCreate, so a failure at any step is
            // only logged through HataEkle and does not rethrow.
            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            this.setHeaderView(ActionBarView);
            TitleTextView.setText(getString(R.string.malzemeler));

            this.setDetailActivityToolBarIcons();
            this.isAddPhotoIcon =false;
            this.isAddPhotoMenuItem=false;
            this.isPhotosIcon=false;
            this.isPhotosMenuItem=false;
            // Photo icons and menu items are switched off and only the sort menu item is enabled
            // here; FormSort handles its choice.
            this.isSortMenuItem=true;
        }catch (Exception ex) {
            Functions.HataEkle(ex,this.getClass().getName() + "_onCreate", "Ekran\u0131 haz\u0131rlarken olu\u015fan hatad\u0131r.", this);
        }
    }

    @Override
    protected void setForm() {
        // Reads the local table only to test whether it is empty; setList reads it again itself.
        List<G_MalzemeSurrogate> itemList = new G_MalzemeSurrogate().getList(M2_IsEmriMalzemeleri.this);
        if (itemList == null || itemList.size() == 0) {
            getServerList();
        } else {
            setList();
        }
    }

    /**
     * Rebuilds both lists and the adapter from the local table, so every call, including after
     * sorting, resets any quantities already entered back to 0.
     */
    private void setList() {
        try
        {
            //Lokaldeki malzemeleri getir
            Malzemeler = new G_MalzemeSurrogate().getList(this);
            IsEmriMalzemeleri = new ArrayList<>();
            if(Malzemeler!=null){
                Collections.sort(Malzemeler);
                //Her malzeme için bu iş emrine bir kayıt hazırla.
                for (G_MalzemeSurrogate item : Malzemeler){
                    M2_IsEmriMalzemeSurrogate record = new M2_IsEmriMalzemeSurrogate();
                    // getIsEmri is called once per material, but after the first call it returns
                    // the cached order.
                    record.setIsEmriID(getIsEmri().getIsEmriID());
                    record.setMalzemeID(item.getMalzemeID());
                    record.setMalzemeKodu(item.getMalzemeKodu());
                    record.setMalzemeAdi(item.getMalzemeAdi());
                    record.setBirimID(item.getBirimID());
                    record.setMiktari(0);
                    record.setMalzemeFisID(0);
                    record.setMalzemeFisDetayID(0);
                    record.setDepoID(item.getDepoID());
                    record.setAdresID(item.getAdresID());
                    record.setSended(false);
                    IsEmriMalzemeleri.add(record);
                }

                // The placeholder text is hidden only when at least one record exists; with an
                // empty table it stays visible.
                if(IsEmriMalzemeleri.size()>0){
                    TextView DefaultText = (TextView) findViewById(R.id.m2_isemri_malzemeleri_text);
                    DefaultText.setVisibility(View.GONE);
                }
                M2_IsEmriMalzemeleriListAdapter adapter = new M2_IsEmriMalzemeleriListAdapter(this, Malzemeler, IsEmriMalzemeleri);

                RecyclerView malzemelerListesi = (RecyclerView) findViewById(R.id.m2_isemri_malzemeleri_listesi);
                malzemelerListesi.setHasFixedSize(true);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                malzemelerListesi.setLayoutManager(mLayoutManager);
                // setList can run several times on the same RecyclerView, so the divider is added
                // only when none is present, which keeps dividers from stacking.
                if (malzemelerListesi.getItemDecorationCount() == 0) {
                    malzemelerListesi.addItemDecoration(new RecyclerViewDivider(5));
                }
                malzemelerListesi.setAdapter(adapter);
                // The progress shown by getServerList is closed here, but only when the material
                // list is not null.
                dismissProgress();
            }
            isFirstOpen = false;
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_setList","Liste haz\u0131rlan\u0131rken olu\u015fan hatad\u0131r.", this);
        }
    }

    /**
     * Loads the order for Project.CurrentObjectID when nothing is cached or the cached ID is 0. If
     * loading still yields null, it shows a toast, asks to return to the previous screen and
     * returns null.
     */
    private M2_IsEmriSurrogate getIsEmri(){
        if(fIsEmri == null || fIsEmri.getIsEmriID()==0){
            fIsEmri = new M2_IsEmriSurrogate().create(Project.CurrentObjectID, this);
        }
        if(fIsEmri==null){
            showToast(getString(R.string.eslesenkayitbulunamadi));
            oncekiActivityeGit();
        }
        return fIsEmri;
    }

    @Override
    protected void FormRefresh() {
        // Marks the screen as opening for the first time again and then always reloads from the
        // server, even when local data exists.
        isFirstOpen = true;
        getServerList();
    }

    public void getServerList() {
        if (chekInternet()) {
            try {
                // Pending error messages are attached to the user before it is serialized, so they
                // travel in the "Kullanici" JSON.
                Project.AktifKullanici.addNewHataMesajlari(this);
                String userJson = Project.AktifKullanici.toJson();
                Map<String, String> params = new HashMap<>();
                params.put("Kullanici", userJson);
                // The reply arrives asynchronously in onResponseData under the
                // "Post_GetMalzemeler" tag; the progress dialog opened next is closed there.
                APIClient.getInstance().Post_GetMalzemeler(M2_IsEmriMalzemeleri.this, params);
                showProgress(getString(R.string.listeyukleniyor));
            } catch (Exception ex) {
                Functions.HataEkle(ex,this.getClass().getName() + "_getServerList", "Kay\u0131tlar\u0131 sunucudan al\u0131rken olu\u015fan hatad\u0131r.", this);
            }
        } else {
            // Without a connection nothing is fetched and the screen keeps whatever list it
            // already has.
            showToast(getString(R.string.internetbaglantisiyok));
        }
    }

    @Override
    public void FormSort() {
        final CharSequence[] secenekler = {getString(R.string.koda_gore_sirala), getString(R.string.ada_gore_sirala), getString(R.string.iptal)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.sirala));
        builder.setItems
                (secenekler, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel dismisses the dialog without re-sorting. Either sort option
                        // records the field name in Project.SortFieldName and calls setList, which
                        // re-sorts through Collections.sort.
                        boolean siralamayapildi = true;
                        if (secenekler[which].equals(getString(R.string.koda_gore_sirala))) {
                            Project.SortFieldName = "MalzemeKodu";
                        } else if (secenekler[which].equals(getString(R.string.ada_gore_sirala))) {
                            Project.SortFieldName = "MalzemeAdi";
                        } else if (secenekler[which].equals(getString(R.string.iptal))) {
                            siralamayapildi = false;
                            dialog.dismiss();
                        }
                        if (siralamayapildi) {
                            setList();
                        }
                    }
                });
        SortMenuDialog = builder.create();
        SortMenuDialog.show();
    }

    @Override
    protected boolean getForm() {
        try {
            if (IsEmriMalzemeleri != null && IsEmriMalzemeleri.size() != 0) {
                //Miktarı olan bir malzeme var mı?
                for (M2_IsEmriMalzemeSurrogate item : IsEmriMalzemeleri) {
                    if (item.getMiktari() > 0) {
                        break;
                    }
                }
                return true;
            }
            return false;
        }catch (Exception ex){
            Functions.HataEkle(ex,this.getClass().getName() + "_getForm", "", this);
        }
        return false;
    }

    @Override
    protected void FormSave() {
        try {
            // Only drafts with a positive quantity are saved, each followed by a stock update. For
            // example, stock 10 and a chosen quantity 3 save the material with 7. The upload then
            // starts even if no draft had a quantity.
            if (getForm()) {
                //Her bir malzeme için...
                for (M2_IsEmriMalzemeSurrogate malzeme : IsEmriMalzemeleri) {
                    //Eğer miktar>0 ise iş emrine kaydet.
                    if(malzeme.getMiktari()>0){
                        //iş emri malzemeleri tablosuna kaydet.
                        malzeme.Save(this);

                        //Lokaldeki malzemelerin miktarlarını güncelle.
                        for (G_MalzemeSurrogate lokalMalzeme : Malzemeler) {
                            //Lokal malzemeler içinde aynı ID ile eşleşeni bul.
                            if(malzeme.getMalzemeID() == lokalMalzeme.getMalzemeID()){
                                //Mevcut miktardan bu iş emri için çıkan miktarı eksilt.
                                lokalMalzeme.setMiktari(lokalMalzeme.getMiktari() - malzeme.getMiktari());
                                //Malzemeyi lokalde kaydet.
                                lokalMalzeme.Save(M2_IsEmriMalzemeleri.this);
                            }
                        }
                    }
                }
                setServerList();
            }
        } catch (Exception ex) {
            // Any exception during the local saves or the upload start shows a failure toast.
            // Records saved before the exception stay saved.
            showToast(getString(R.string.kaydetme_basarisiz));
            Functions.HataEkle(ex,this.getClass().getName() + "_FormSave", "", this);
        }
    }

    @Override
    protected boolean FormCancel(){
        return super.FormCancel();
    }

    private void setServerList() {
        if (chekInternet()) {
            try {
                // The upload payload is built from stored work order material records, not from
                // the in-memory drafts. If it holds no records, nothing is sent, no progress is
                // shown and the screen stays open.
                M2_IsEmriMalzemeleriSurrogate obj = M2_IsEmriMalzemeleriSurrogate.getPrapareServerList(M2_IsEmriMalzemeleri.this);
                if (obj.getIsEmriMalzemeleri() != null && obj.getIsEmriMalzemeleri().size() > 0) {
                    String serverJson = obj.toJson();
                    Map<String, String> params = new HashMap<>();
                    params.put("malzemeler", serverJson);
                    APIClient.getInstance().Post_M2_SetIsEmriMalzemeleri(M2_IsEmriMalzemeleri.this, params);
                    showProgress(getString(R.string.veriler_gonderiliyor));
                }
            }catch (Exception ex) {
                Functions.HataEkle(ex,this.getClass().getName() + "_setServerList", "Kay\u0131tlar\u0131 sunucuya g\u00f6nderirken olu\u015fan hatad\u0131r.", this);
            }
        } else {
            // Without internet the local saves are kept, the order is marked unsent so the list
            // uploads them with it, and the screen closes.
            getIsEmri().setSended(false);
            getIsEmri().Save(this);
            oncekiActivityeGit();
        }
    }

    @Override
    protected void onResponseData(WcfQeryTag queryTag) {
        try {
            // Both server replies come through here; the tag tells a material list refresh apart
            // from an upload result.
            if (CurrentResponse.queryTag == "Post_GetMalzemeler") {
                G_MalzemelerSurrogate tempObj = JsonOperation.deserialize(CurrentResponse.queryResponse, G_MalzemelerSurrogate.class);
                if (tempObj != null) {
                    String errMsg = "";
                    // The old material table is cleared only when the server confirms success, and
                    // then replaced by the returned list, which may be empty.
                    if (tempObj.isSended()) {
                        //clear old list
                        new G_MalzemeSurrogate().clearTable(this);
                        //save new list
                        if (tempObj.getMalzemeler() != null && tempObj.getMalzemeler().size() > 0) {
                            for (G_MalzemeSurrogate item : tempObj.getMalzemeler()) {
                                item.Save(this);
                            }
                        }
                    } else {
                        errMsg = getString(R.string.sunucuVeriIletisimHatasi);
                    }
                    //server side errors
                    for (G_CihazHataMesajiSurrogate item : tempObj.getHataMesajlari()) {
                        errMsg = item.getAciklama();
                        if (errMsg.length() > 0) {
                            showToast(errMsg);
                            errMsg = "";
                        }
                    }
                    //local side errors
                    if (!Functions.isStringNullOrEmpty(errMsg)) {
                        showToast(errMsg);
                    }
                    // The list is rebuilt from the local table even on failure, so the previous
                    // data is shown when nothing was replaced.
                    setList();
                } else {
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }
            } else if (CurrentResponse.queryTag.contains("Post_M2_SetIsEmriMalzemeleri")) {
                M2_IsEmriMalzemeleriSurrogate tempObj = JsonOperation.deserialize(CurrentResponse.queryResponse, M2_IsEmriMalzemeleriSurrogate.class);
                if (tempObj != null) {
                    String errMsg = "";
                    if (tempObj.isSended()) {
                        // On success the returned order material records are saved locally and the
                        // material table is replaced with the server's stock. This overrides the
                        // stock values reduced in FormSave.
                        if (tempObj.getIsEmriMalzemeleri() != null && tempObj.getIsEmriMalzemeleri().size() > 0) {
                            for (M2_IsEmriMalzemeSurrogate item : tempObj.getIsEmriMalzemeleri()) {
                                item.Save(this);
                            }
                        }

                        //clear old list
                        new G_MalzemeSurrogate().clearTable(this);
                        //save new list
                        if (tempObj.getMalzemeler() != null && tempObj.getMalzemeler().size() > 0) {
                            for (G_MalzemeSurrogate item : tempObj.getMalzemeler()) {
                                item.Save(this);
                            }
                        }
                    } else {
                        errMsg = getString(R.string.sunucuVeriIletisimHatasi);
                    }
                    //server side errors
                    for (G_CihazHataMesajiSurrogate item : tempObj.getHataMesajlari()) {
                        errMsg = item.getAciklama();
                        if (errMsg.length() > 0) {
                            showToast(errMsg);
                            errMsg = "";
                        }
                    }
                    //local side errors
                    if (!Functions.isStringNullOrEmpty(errMsg)) {
                        showToast(errMsg);
                    }
                    // The screen closes after an upload reply whether it succeeded or not, and on
                    // a failed reply the toasts show first.
                    oncekiActivityeGit();
                } else {
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }
            }
        }catch (Exception ex) {
            Functions.HataEkle(ex,this.getClass().getName() + "_onResponseData_" + CurrentResponse.queryTag, "", this);
        }
        // The progress dialog is closed after every reply, including when an exception was logged.
        dismissProgress();
    }

    public void btn_M2_IsEmri_Malzemeler_Eksi_Click(View v) {
        try {
            // The button's tag holds its row view, and the row's tag holds the material, which
            // links the click to its draft by MalzemeID.
            View row = (View) v.getTag();
            G_MalzemeSurrogate tagObj = (G_MalzemeSurrogate) row.getTag();
            for (M2_IsEmriMalzemeSurrogate item : IsEmriMalzemeleri ) {
                if( item.getMalzemeID() == tagObj.getMalzemeID()){
                    // The quantity goes down by one but never below 0. For example, 1 becomes 0
                    // and 0 stays 0.
                    if(item.Miktari>0){
                        item.Miktari--;
                    }else {
                        item.Miktari = 0;
                    }
                    TextView tv = (TextView)row.findViewById(R.id.activity_m2_isemir_malzemeleri_row_miktar_text);
                    tv.setText(String.valueOf(item.Miktari));
                }
            }
        }catch (Exception ex) {
            Functions.HataEkle(ex,this.getClass().getName() + "_btn_M2_IsEmri_Malzemeler_Eksi_Click", "", this);
        }
    }

    public void btn_M2_IsEmri_Malzemeler_Arti_Click(View v) {
        try {
            View row = (View) v.getTag();
            G_MalzemeSurrogate tagObj = (G_MalzemeSurrogate) row.getTag();
            for (M2_IsEmriMalzemeSurrogate item : IsEmriMalzemeleri ) {
                if( item.getMalzemeID() == tagObj.getMalzemeID()) {
                    // A negative quantity is reset to 0 without incrementing; otherwise it goes up
                    // by one.
                    if(item.Miktari<0){
                        item.Miktari = 0;
                    }else {
                        item.Miktari++;
                    }
                    //Eğer miktar > tüm malzeme miktarından büyük ise tüm malzeme miktarıyla sınırla.
                    if(item.Miktari > tagObj.Miktari){
                        item.Miktari = tagObj.Miktari;
                    }
                    TextView tv = (TextView)row.findViewById(R.id.activity_m2_isemir_malzemeleri_row_miktar_text);
                    tv.setText(String.valueOf(item.Miktari));
                }
            }
        }catch (Exception ex) {
            Functions.HataEkle(ex,this.getClass().getName() + "_btn_M2_IsEmri_Malzemeler_Arti_Click", "", this);
        }
    }
}
