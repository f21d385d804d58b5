/*
 * Lists service requests and keeps the local table in step with the server when a connection and a
 * logged-in user exist. setForm first uploads any pending local records. The reply arrives in
 * onResponseData, which deletes the acknowledged ones and, on the first open after a successful
 * send, requests the full list. The fetch reply replaces the local request and staff tables, and
 * the list is always drawn from the local table. isFirstOpen is shared across these steps and is
 * cleared before the fetch, so a run fetches at most once. Tapping an item passes its local ID
 * through Project.CurrentObjectID to the detail screen.
 */
package android.senkron.SSM.net.application.M4_HizmetTalepleri;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_PersonellerSurrogate;
import android.senkron.SSM.business.M4_HizmetTalepleri_Models.M4_HizmetTalepSurrogate;
import android.senkron.SSM.business.M4_HizmetTalepleri_Models.M4_HizmetTalepleriSurrogate;
import android.senkron.SSM.net.application.M4_HizmetTalepleri.Navigation.M4_HizmetTalepleriListAdapter;
import android.senkron.SSM.net.application.R;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List screen. Network replies come back through onResponseData, which the base activity calls
 * with CurrentResponse filled in.
 */
public class M4_HizmetTalepleri extends SenkronBaseListActivity {

    public static final String EXTRA_KEY_ILKCALISTIRMAMI =
            "extra.android.senkron.SSM.net.application.M4_HizmetTalepleri.M4_HizmetTalepleri.ilkcalistirmami";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_m4_hizmetalepleri);
            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            TesisTextView = (TextView) findViewById(R.id.activity_m4_hizmetalepleri_TesisText);
            setHeaderView(ActionBarView);

            TitleTextView.setText(getString(R.string.hizmettalepleri));
            setDefaultActivityToolBarIcons();
            // This screen has no save action but offers refresh and a facility-change menu item.
            isSaveIcon = false;
            isSaveMenuItem = false;
            isRefreshIcon = true;
            isRefreshMenuItem = true;
            isTesisCahangeMenuItem = true;

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.getBoolean(EXTRA_KEY_ILKCALISTIRMAMI)) {
                    isFirstOpen = true;
                }
            }

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_onCreate", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }

    @Override
    public void setForm() {
        try {
            super.setForm();
            // Without a connection or a logged-in user, only the locally stored requests are
            // shown.
            if (chekInternet() && Project.AktifKullanici != null) {
                setServerList();
            } else {
                setList();
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_setForm", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }

    /**
     * Draws the list from the local table. If getList returns null, the ListView keeps its
     * previous adapter.
     */
    private void setList() {
        try {
            List<M4_HizmetTalepSurrogate> hizmetTalepleri = new M4_HizmetTalepSurrogate().getList(this);
            if (hizmetTalepleri != null) {
                list = (ListView) findViewById(R.id.activity_m4_hizmetalepleri_litesi);
                M4_HizmetTalepleriListAdapter adapt = new M4_HizmetTalepleriListAdapter(this, hizmetTalepleri);
                list.setAdapter(adapt);
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_setList", "Liste hazırlanırken oluşan hatadır.", this);
        }
    }

    /**
     * Checks the connection again, so a call without internet does nothing.
     */
    private void setServerList() {
        if (chekInternet()) {
            try {
                M4_HizmetTalepleriSurrogate hizmetTalepleri = M4_HizmetTalepleriSurrogate.getPrapareServerList(this);
                // Pending uploads go first. With no pending records, the first open fetches from
                // the server and any later call redraws the local list.
                if (hizmetTalepleri.getHizmetTalepleri().size() > 0) {
                    String params = hizmetTalepleri.toJson();
                    Map<String, String> data = new HashMap<String, String>();
                    data.put("hizmetTalepleri", params);
                    // The POST reply is handled in onResponseData under the tag
                    // Post_M4_SetHizmetTalepleri. The progress dialog opened next is closed there.
                    APIClient.getInstance().Post_M4_SetHizmetTalepleri(this, data);
                    showProgress(getString(R.string.veriler_gonderiliyor));
                } else {
                    if (isFirstOpen) {
                        // Clearing the flag before the fetch keeps the fetch's reply path from
                        // fetching again.
                        isFirstOpen = false;
                        getServerList();
                    } else {
                        setList();
                    }
                }
            } catch (Exception ex) {
                Functions.HataEkle(ex, this.getClass().getName() + "_setServerList", "Kayıtları sunucuya gönderirken oluşan hatadır.", this);
            }
        }
    }

    public void getServerList() {
        try {
            // Error messages gathered on the device are attached to the user object before it is
            // serialized as the Kullanici parameter.
            Project.AktifKullanici.addNewHataMesajlari(this);
            String params = Project.AktifKullanici.toJson();
            Map<String, String> data = new HashMap<String, String>();
            data.put("Kullanici", params);
            APIClient.getInstance().Post_M4_GetHizmetTalepleri(this, data);
            showProgress(getString(R.string.listeyukleniyor));
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getServerList", "Kayıtları sunucudan alırken oluşan hatadır.", this);
        }
    }

    @Override
    protected void onResponseData(WcfQeryTag queryTag) {
        try {
            if (CurrentResponse.queryTag == "Post_M4_GetHizmetTalepleri"){
                // A null result from deserializing means an unreadable reply. The tables are left
                // as they are and only a toast is shown.
                M4_HizmetTalepleriSurrogate hizmetTalepleri = JsonOperation.deserialize(CurrentResponse.queryResponse, M4_HizmetTalepleriSurrogate.class);
                if (hizmetTalepleri != null) {
                    // The local table is emptied before the server records are saved, so
                    // afterwards it holds exactly what the server returned. A reply with an empty
                    // list leaves it empty.
                    new M4_HizmetTalepSurrogate().clearTable(this);
                    if (hizmetTalepleri.getHizmetTalepleri() != null
                            && hizmetTalepleri.getHizmetTalepleri().size() > 0) {
                        for (M4_HizmetTalepSurrogate hizmetTalep : hizmetTalepleri.getHizmetTalepleri()) {
                            hizmetTalep.Save(this);
                        }
                    }

                    // The staff table is replaced the same way, and it feeds the staff picker on
                    // the detail screen.
                    new G_PersonellerSurrogate().clearTable(this);
                    if (hizmetTalepleri.getPersoneller() != null
                            && hizmetTalepleri.getPersoneller().size() > 0){
                        for (G_PersonellerSurrogate personel : hizmetTalepleri.getPersoneller()){
                            personel.Save(this);
                        }
                    }

                    String HataMesaji = "";
                    // Shows a separate toast for each non-empty error description from the server.
                    for (G_CihazHataMesajiSurrogate hata : hizmetTalepleri.getHataMesajlari()) {
                        HataMesaji = hata.getAciklama();
                        if (HataMesaji.length() > 0) {
                            showToast(HataMesaji);
                            HataMesaji = "";
                        }
                    }
                    if (!Functions.isStringNullOrEmpty(HataMesaji)) {
                        showToast(HataMesaji);
                    }
                    // Marks the first-open sync as done, then redraws from the freshly filled
                    // local table.
                    isFirstOpen = false;
                    setList();
                } else {
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }
            } else  if (CurrentResponse.queryTag == "Post_M4_SetHizmetTalepleri") {
                M4_HizmetTalepleriSurrogate hizmetTalepleri;
                hizmetTalepleri = JsonOperation.deserialize(CurrentResponse.queryResponse, M4_HizmetTalepleriSurrogate.class);
                if (hizmetTalepleri != null) {
                    String HataMesaji = "";
                    // When isSended is false, the local records are kept for a later retry and a
                    // communication-error message is prepared.
                    if (hizmetTalepleri.isSended()) {
                        if (hizmetTalepleri.getHizmetTalepleri() != null && hizmetTalepleri.getHizmetTalepleri().size() > 0) {
                            List<M4_HizmetTalepSurrogate> listTalepler = new M4_HizmetTalepSurrogate().getList(this);
                            // Remove local records the server reports as received
                            for (M4_HizmetTalepSurrogate arizaLocal : listTalepler) {
                                for (M4_HizmetTalepSurrogate arizaServer : hizmetTalepleri.getHizmetTalepleri()) {
                                    // A local and a server record match when either the server ID
                                    // or the local ID is equal. For example, a local record with
                                    // LocalID 7 that has no server ID yet is matched by a server
                                    // entry echoing LocalID 7.
                                    if (arizaServer.getArizaTalepID() == arizaLocal.getArizaTalepID()
                                            || arizaServer.getLocalID() == arizaLocal.getLocalID()) {
                                        // Copying the local ID onto the server object before
                                        // Delete makes the delete hit the stored local row.
                                        arizaServer.setLocalID(arizaLocal.getLocalID());
                                        arizaServer.Delete(this);
                                    }
                                }
                            }
                        }
                    } else {
                        HataMesaji = getString(R.string.sunucuVeriIletisimHatasi);
                    }

                    for (G_CihazHataMesajiSurrogate hata : hizmetTalepleri.getHataMesajlari()) {
                        HataMesaji = hata.getAciklama();
                        if (HataMesaji.length() > 0) {
                            showToast(HataMesaji);
                            HataMesaji = "";
                        }
                    }
                    if (!Functions.isStringNullOrEmpty(HataMesaji)) {
                        showToast(HataMesaji);
                    }
                    // This is the second half of the send-then-fetch chain. On first open the
                    // fetch follows a successful send, so a refused one keeps the pending records.
                    // Otherwise the local table is redrawn.
                    if (isFirstOpen && hizmetTalepleri.isSended()) {
                        isFirstOpen = false;
                        getServerList();
                    } else {
                        setList();
                    }
                } else {
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_onResponseData_" + CurrentResponse.queryTag, "", this);
        }
        // Runs after the try/catch, so the progress dialog is dismissed even when handling fails.
        dismissProgress();
    }

    public void btn_M4_HizmetTalepleri_Item_Click(View view) {
        try {
            // Each list row carries its request object as the view tag.
            M4_HizmetTalepSurrogate hizmetTalep = (M4_HizmetTalepSurrogate) view.getTag();
            // The detail screen loads its record from this local ID.
            Project.CurrentObjectID = hizmetTalep.getLocalID();
            Project.islemYapilanPersonel = null;
            // Resets the staff-selection state so a pick from a previous detail session is not
            // applied to this request.
            Project.PersonelAtama = false;
            Intent targetintent = new Intent(this, M4_HizmetTalepDetay.class);
            targetintent.putExtra(M4_HizmetTalepDetay.EXTRA_KEY_ILKCALISTIRMAMI, true);
            yeniActivityeGec(targetintent);
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_IsEmriAc", "", this);
        }
    }
}
