/*
 * Shows a list of materials that the user can filter by text and pick from. setForm decides
 * between asking the server and reading the local store, based on the offline and first-open
 * flags. A server reply comes back through onResponseData, which replaces the local material table
 * with the received rows and then rebuilds the list. setList reads the stored materials, filters
 * and sorts them, and binds them to the ListView; typing, the enter key, the filter button, a sort
 * choice and a handled server reply all rebuild the list through it. Tapping a row stores that
 * material in Project.islemYapilanMalzeme and returns to the previous screen.
 */
package android.senkron.SSM.net.application;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_MalzemeSurrogate;
import android.senkron.SSM.business.G_MalzemelerSurrogate;
import android.senkron.SSM.net.application.Navigation.MalzemeListAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Malzemeler extends SenkronBaseListActivity {

    /**
     * Boolean extra; when true this launch counts as a first open, which in offline mode lets
     * setForm fetch from the server if the local table is empty.
     */
    public static final String EXTRA_KEY_ILKCALISTIRMAMI = "extra.android.senkron.SSM.net.application.Malzemeler.ilkcalistirmami";
    /**
     * Read with getInt, not getBoolean: only the value 1 turns on offline mode, and a missing key
     * reads as 0.
     */
    public static final String EXTRA_KEY_ISOFFLINE = "extra.android.senkron.SSM.net.application.Malzemeler.isOffLine";
    protected TextView FilterTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_malzemeler);
            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            setHeaderView(ActionBarView);

            TitleTextView.setText(getString(R.string.malzemeler));
            setListActivityToolBarIcons();
            // Flags read by the base list activity; they are set false here so the site-change and
            // barcode toolbar items stay off on this screen.
            isTesisCahangeMenuItem = false;
            isBarcodeIcon = false;
            isBarcodeMenuItem = false;

            // Extras are null when the screen is started without any, and then both flags keep
            // their defaults.
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.getBoolean(Malzemeler.EXTRA_KEY_ILKCALISTIRMAMI)) {
                    isFirstOpen = true;
                }
                if(extras.getInt(Malzemeler.EXTRA_KEY_ISOFFLINE) == 1){
                    isOffLine = true;
                }
            }
            FilterTextView = (TextView) findViewById(R.id.activity_malzemeler_top_filter_text);

            FilterTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Each keystroke re-reads every stored material and builds a new adapter.
                    setList();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

            });
            FilterTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                    // For IME actions the event can be null, so the key code is checked only when
                    // an event exists. Returning false leaves the action unconsumed, so default
                    // handling still runs.
                    if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || keyCode == EditorInfo.IME_ACTION_DONE) {
                        setList();
                    }
                    return false;
                }
            });
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_onCreate", "Ekranı hazırlarken oluşan hatadır.", this);
        }
    }

    @Override
    protected void setForm() {
        // Offline: the server is asked only on a first open with an empty local table; otherwise
        // the stored rows are shown. Online: the server is always asked. Example: offline,
        // isFirstOpen false and an empty table gives an empty list and no request.
        if (isOffLine) {
            List<G_MalzemeSurrogate> elektronikSayac = new G_MalzemeSurrogate().getList(this);
            if (isFirstOpen && (elektronikSayac == null || elektronikSayac.size() == 0))
                getServerList();
            else
                setList();
        } else {
            getServerList();
        }
    }

    private void setList() {
        try {
            List<G_MalzemeSurrogate> lst = new ArrayList<>();

            G_MalzemeSurrogate obj = new G_MalzemeSurrogate();
            List<G_MalzemeSurrogate> lstAll = obj.getList(this);

            if(lstAll != null) {

                // Both the filter and each field are trimmed and upper-cased, so matching is a
                // case-insensitive substring test. Example: " vida " becomes "VIDA" and matches
                // the name "Vida M8".
                String filterText = FilterTextView.getText().toString().trim().toUpperCase();
                // With no filter the stored list itself is shown and sorted.
                if (filterText == null || filterText.length() == 0)
                    lst = lstAll;
                else {
                    for (G_MalzemeSurrogate s : lstAll) {

                        if (filterText.length() != 0) {
                            // A null code or name is skipped for that field only; a row is kept if
                            // either field contains the text.
                            if ((s.getMalzemeKodu() != null && s.getMalzemeKodu().trim().toUpperCase().contains(filterText)) ||
                                    (s.getMalzemeAdi() != null && s.getMalzemeAdi().trim().toUpperCase().contains(filterText))) {
                                lst.add(s);
                            }
                        }
                    }
                }
                // The order comes from the element type's compareTo; FormSort stores its chosen
                // field in Project.SortFieldName before calling here.
                Collections.sort(lst);

                list = (ListView) findViewById(R.id.activity_malzemeler_list);
                MalzemeListAdapter customListViewAdapter = new MalzemeListAdapter(this, lst);
                list.setAdapter(customListViewAdapter);
                // The progress dialog is closed only when the store returned a list.
                dismissProgress();
            }
            // Cleared even when nothing was read, so the empty-table fetch in setForm applies only
            // until the first list build.
            isFirstOpen = false;
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_setList", "Liste hazırlanırken oluşan hatadır.", this);
        }
    }

    @Override
    protected void FormRefresh() {
        // Refresh always asks the server, whatever the offline flag.
        isFirstOpen = true;
        getServerList();
    }


    public void getServerList() {
        if (chekInternet()) {
            try {
                // The active user is serialized to JSON and sent as the only parameter, Kullanici.
                Project.AktifKullanici.addNewHataMesajlari(this);
                String kullanici = Project.AktifKullanici.toJson();

                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("Kullanici", kullanici);

                // The reply is handled in onResponseData under the Post_GetMalzemeler tag; the
                // progress dialog is shown once the request has been issued.
                APIClient.getInstance().Post_GetMalzemeler(this, parameters);
                showProgress(getString(R.string.listeyukleniyor));
            } catch (Exception ex) {
                Functions.HataEkle(ex, this.getClass().getName() + "_getServerList", "Kayıtları sunucudan alırken oluşan hatadır.", this);
            }
        } else {
            // Without a connection only a toast appears and the list is left as it is.
            showToast(getString(R.string.internetbaglantisiyok));
        }
    }

    @Override
    public void FormSort() {
        // The chosen option is found by comparing its text with these strings, not by its index.
        final CharSequence[] secenekler = {getString(R.string.ada_gore_sirala), getString(R.string.koda_gore_sirala), getString(R.string.iptal)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.sirala));
        builder.setItems(secenekler, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Any option other than cancel reloads the list.
                boolean isSort = true;

                if (secenekler[item].equals(getString(R.string.koda_gore_sirala))) {
                    Project.SortFieldName = "MalzemeKodu";
                } else if (secenekler[item].equals(getString(R.string.ada_gore_sirala))) {
                    Project.SortFieldName = "MalzemeAdi";
                } else if (secenekler[item].equals(getString(R.string.iptal))) {
                    isSort = false;
                    dialog.dismiss();
                }
                if (isSort) {
                    setList();
                }
            }
        });
        SortMenuDialog = builder.create();
        SortMenuDialog.show();
    }

    @Override
    protected void onResponseData(WcfQeryTag currentTag) {
        try {
            // Only the material reply is handled; for any other tag the progress dialog is just
            // closed.
            if (currentTag.queryTag == "Post_GetMalzemeler") {
                G_MalzemelerSurrogate result = JsonOperation.deserialize(CurrentResponse.queryResponse, G_MalzemelerSurrogate.class);
                if (result != null) {
                    String hataMesaji = "";
                    if (result.isSended()) {
                        G_MalzemeSurrogate obj = new G_MalzemeSurrogate();
                        // The table is cleared before the received rows are saved, so the store
                        // then holds exactly the server's list. A null or empty list leaves it
                        // empty.
                        obj.clearTable(this);

                        if (result.getMalzemeler() != null && result.getMalzemeler().size() > 0) {
                            for (G_MalzemeSurrogate s : result.getMalzemeler()) {
                                s.Save(this);
                            }
                        }
                    } else
                        hataMesaji += getString(R.string.sunucuVeriIletisimHatasi);

                    // Each non-empty description gets its own toast. The loop overwrites any
                    // earlier message, so the generic error shows only when there are no
                    // descriptions. Example: not sent, with descriptions "A" and "" gives a single
                    // toast "A".
                    for (G_CihazHataMesajiSurrogate h : result.getHataMesajlari()) {
                        hataMesaji = h.getAciklama();
                        if (hataMesaji.length() > 0) {
                            showToast(hataMesaji);
                            hataMesaji = "";
                        }
                    }
                    if (!Functions.isStringNullOrEmpty(hataMesaji)) showToast(hataMesaji);
                    setList();
                } else
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_onResponseData_" + CurrentResponse.queryTag, "", this);
        }
        // Runs on every path, including after a caught exception.
        dismissProgress();
    }

    public void btn_Malzemeler_Filter_Click(View v) {
        setList();
    }

    public void btn_Malzemeler_MalzemeSec_Click(View v) {
        try {
            // The tapped row's view tag holds its material; it is kept in a shared static for the
            // previous screen to read.
            Project.islemYapilanMalzeme = (G_MalzemeSurrogate) v.getTag();
            oncekiActivityeGit();
        } catch (Exception ex) {
            Functions.HataEkle(ex, "Malzemeler_btn_MalzemeSec_Click", "", this);
        }
    }
}
