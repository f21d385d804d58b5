/*
 * Runs the screen for taking delivery of materials from a depot. Reading a depot NFC tag, or
 * pressing the list button, which uses a fixed code, asks the server for that depot's materials,
 * and the reply fills a searchable RecyclerView. The OK button saves the chosen materials under
 * the shared slip Project.SecilenMalzemeFisi in the local database, then uploads the slips
 * returned by getGonderilmemisFisler. State is shared through static fields on Project: the
 * current slip, the active user and the data-access objects. Server replies arrive in
 * onResponseData and are routed by the query tag set when each request was made.
 */
package android.senkron.SSM.net.application.M512_StokYonetimi;

import android.os.Bundle;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.RecyclerViewDivider;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.M512_StokYonetimi_Models.M512_MalzemeFisleriSurrogate;
import android.senkron.SSM.business.M512_StokYonetimi_Models.M512_MalzemelerSurrogate;
import android.senkron.SSM.net.application.M512_StokYonetimi.Navigation.M512_MalzemeTeslimAlAdapter;
import android.senkron.SSM.net.application.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M512_MalzemeTeslimAlActivity extends SenkronBaseListActivity {

    /**
     * Stays null until a depot reply arrives; setList uses null to choose between showing the list
     * and asking for an NFC scan.
     */
    private List<M512_MalzemelerSurrogate> deponunMalzemeleri;

    private TextInputEditText searchField;
    /**
     * Replaced with a new adapter on every depot reply; the OK handler reads its selections.
     */
    private M512_MalzemeTeslimAlAdapter adapter;

    private TextView clearTextBtn;
    private Button okBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m512_malzeme_teslim_al);
    }

    @Override
    public void onResume() {
        super.onResume();

        initForm();
    }

    /**
     * Empty codes are ignored. The code is also stored on the slip so that initForm reloads the
     * same depot when the screen resumes.
     */
    @Override
    public void nfcOkundu(String nfcCode) {
        if (nfcCode.length() > 0) {
            getServerList(nfcCode);
            Project.SecilenMalzemeFisi.setDepoNFCKodu(nfcCode);
        }
    }

    /**
     * Does the same as an NFC read but with a fixed code, so the depot lookup can be started
     * without a tag.
     */
    public void M512_MalzemeTeslimAl_Listele_Click(View v) {
        getServerList("1353303571712640");
        Project.SecilenMalzemeFisi.setDepoNFCKodu("1353303571712640");
    }

    /**
     * Rebuilds the list and, when the current slip is already saved locally (LocalID > 0),
     * disables the OK button.
     */
    @Override
    public void setForm() {
        setList();

        if (Project.SecilenMalzemeFisi != null &&
                Project.SecilenMalzemeFisi.getLocalID() > 0) {
            okBtn.setEnabled(false);
        }
    }

    /**
     * Runs after each depot reply. The divider is added only when the RecyclerView has none, so
     * repeated replies do not stack dividers. Progress is dismissed in both branches because
     * getServerList showed it.
     */
    private void setList() {
        if (deponunMalzemeleri != null) {
            adapter = new M512_MalzemeTeslimAlAdapter(this, deponunMalzemeleri);

            //Set up RecyclerView
            RecyclerView rv = findViewById(R.id.rapor_malzemele_ekle_recyclerView);
            rv.setHasFixedSize(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rv.setLayoutManager(layoutManager);
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new RecyclerViewDivider(5));
            }
            rv.setAdapter(adapter);
            setUpSearchFeature();

            dismissProgress();
        } else {
            dismissProgress();
            showToast("Malzeme listesi için depo nfc etketini okutunuz.");
        }

    }

    /**
     * Sends the active user as JSON together with the NFC code. The query tag's short string is
     * what onResponseData compares to route the reply. The progress dialog opened here is closed
     * in setList.
     */
    public void getServerList(String NFCKodu){
        Project.AktifKullanici.addNewHataMesajlari(this);

        String aktifKullanici = Project.AktifKullanici.toJson();
        Map<String, String> data = new HashMap<>();
        data.put("Kullanici", aktifKullanici);
        data.put("NfcKodu", NFCKodu);

        WcfQeryTag queryTag = new WcfQeryTag();
        queryTag.queryTag = Enums.ServisBilgileri.M512_GET_DEPO_MALZEMELERI.toShortString();
        getData(1, Enums.ServisBilgileri.M512_GET_DEPO_MALZEMELERI.toString(), data, queryTag);
        showProgress(getString(R.string.listeyukleniyor));
    }

    /**
     * Loads the unsent slips, assigns the materials DAO before the loop, and fills each slip's
     * selected materials from the database. It then serializes the list with Gson using an
     * explicit ArrayList type token and posts it with the user JSON under its own query tag.
     */
    public void setServerList() {
        Project.AktifKullanici.addNewHataMesajlari(this);
        List<M512_MalzemeFisleriSurrogate> GonderilecekFisler = M512_MalzemeFisleriSurrogate.getGonderilmemisFisler();
        Project.dmM512_Malzemeler = getHelper().getM512_Malzemeler();
        for (M512_MalzemeFisleriSurrogate fis : GonderilecekFisler) {
            fis.setSecilenMalzemeler(fis.getSecilmisMalzemelerFromDB());
        }

        String Kullanici = Project.AktifKullanici.toJson();
        String GonderilecekFislerJson = new Gson().toJson(GonderilecekFisler, new TypeToken<ArrayList<M512_MalzemeFisleriSurrogate>>() {

        }.getType());
        Map<String, String> data = new HashMap<>();


        data.put("Kullanici", Kullanici);
        data.put("GonderilecekFisler", GonderilecekFislerJson);
        WcfQeryTag queryTag = new WcfQeryTag();
        queryTag.queryTag = Enums.ServisBilgileri.M512_POST_MALZEME_FISLERI.toShortString();
        getData(1, Enums.ServisBilgileri.M512_POST_MALZEME_FISLERI.toString(), data, queryTag);
        showProgress(getString(R.string.veriler_gonderiliyor));
    }


    /**
     * Runs from onResume, so the views are looked up and their listeners are reassigned every time
     * the screen comes back.
     */
    private void initForm() {

        searchField = findViewById(R.id.txt_M2_HasereKontrol_rapor_malzeme_ekle_field);

        //Clear search text
        clearTextBtn = findViewById(R.id.malzeme_clear_text_Btn);
        clearTextBtn.setTypeface(Project.getTypeFace(M512_MalzemeTeslimAlActivity.this, "fonts/fontawesome-webfont.ttf"));
        clearTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchField.setText("");
            }
        });


        // On first entry a fresh slip is created and the list waits for an NFC scan. Because
        // initForm runs from onResume, an existing slip whose depot has been read reloads its
        // depot's stock each time the screen resumes.
        if (Project.SecilenMalzemeFisi == null) {
            Project.SecilenMalzemeFisi = new M512_MalzemeFisleriSurrogate();
        } else if (Project.SecilenMalzemeFisi.getDepoNFCKodu().length() > 0) {
            getServerList(Project.SecilenMalzemeFisi.getDepoNFCKodu());
        }

        okBtn = findViewById(R.id.malzeme_ekle_OK_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No depot has been read yet, so there is no list to take materials from.
                if (adapter == null) {
                    showToast("Malzeme listesi için depo nfc etketini okutunuz.");
                    return;
                }

                // The slip is already saved locally; only the upload is repeated.
                if (Project.SecilenMalzemeFisi.getLocalID() > 0) {
                    setServerList();
                    return;
                }

                // The slip DAO is fetched only when Project does not already hold one.
                if (Project.dmM512_MalzemeFisleri == null) {
                    Project.dmM512_MalzemeFisleri = getHelper().getM512_MalzemeFisleri();
                }

                //Setup selectedmalzemleri
                if (adapter.selectedMalzemeler != null) {
                    for (int i = 0; i < adapter.selectedMalzemeler.size(); i++) {
                        Project.SecilenMalzemeFisi.getSecilenMalzemeler().add(adapter.selectedMalzemeler.get(i));
                    }
                }

                // Every slip made here gets the same description and the current day, month, year,
                // hour and minute as its date.
                Project.SecilenMalzemeFisi.setAciklama("Mobilden oluşturuldu");
                Project.SecilenMalzemeFisi.setTarih(new BaseDate().getGunAyYilSaatDakika());
                try {
                    if (Project.dmM512_MalzemeFisleri == null) {
                        Project.dmM512_MalzemeFisleri = getHelper().getM512_MalzemeFisleri();
                    }

                    // The direction flag is set before create, so the stored row carries it.
                    Project.SecilenMalzemeFisi.setGirisCikis(-1);
                    Project.dmM512_MalzemeFisleri.create(Project.SecilenMalzemeFisi);

                    if (Project.dmM512_Malzemeler == null) {
                        Project.dmM512_Malzemeler = getHelper().getM512_Malzemeler();
                    }

                    // The loop reads the slip's LocalID after create, so each material row saved
                    // here is linked to the slip just stored and to the active user's depot
                    // address.
                    for (M512_MalzemelerSurrogate malzeme : Project.SecilenMalzemeFisi.getSecilenMalzemeler()) {
                        malzeme.setMalzemeFisID(Project.SecilenMalzemeFisi.getLocalID());
                        malzeme.setTransferAdresID(Project.AktifKullanici.getDepoAdresID());
                        Project.dmM512_Malzemeler.create(malzeme);
                    }
                } catch (SQLException e) {
                    showToast(e.getMessage());
                    return;
                }

                // The upload runs only after the local save has succeeded.
                setServerList();
            }
        });

        //Vazgeçme dugmesi
        Button cancelBtn = findViewById(R.id.malzeme_ekle_cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

    }

    /**
     * Each text change shows the clear button only while the text is not empty. It then passes the
     * lowercased text, after Turkish-character replacement, to the adapter's filter.
     */
    private void setUpSearchFeature() {

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String filterTxt = searchField.getText().toString().toLowerCase();
                if (s.length() > 0) {
                    clearTextBtn.setVisibility(View.VISIBLE);
                } else {
                    clearTextBtn.setVisibility(View.GONE);
                }

                adapter.filterServisler(Functions.replaceTurkishCharacter(filterTxt.toLowerCase()));
            }
        });
    }

    /**
     * Greys the button out through clickability and text colour, whereas setForm uses setEnabled.
     */
    private void setOkBtnEnabled(boolean enabled) {
        if (enabled) {
            okBtn.setClickable(true);
            okBtn.setTextColor(getResources().getColor(R.color.black));
        } else {
            okBtn.setClickable(false);
            okBtn.setTextColor(getResources().getColor(R.color.material_gray_800_opac));
        }
    }

    @Override
    public void onErrorResponseData(String errorData) {
        super.onErrorResponseData(errorData);
    }

    @Override
    public void onResponseData(WcfQeryTag responseData) {
        super.onResponseData(responseData);

        // For a depot reply, the slip's DepoID is taken from the first material, so an empty or
        // null list leaves it unchanged. A null list is still stored, which makes setList show the
        // scan prompt.
        if (responseData.queryTag == Enums.ServisBilgileri.M512_GET_DEPO_MALZEMELERI.toShortString()) {
            Type listType = new TypeToken<List<M512_MalzemelerSurrogate>>() {
            }.getType();
            List<M512_MalzemelerSurrogate> list = (List<M512_MalzemelerSurrogate>) JsonOperation.deserialize(responseData.queryResponse, listType);
            if (list != null && list.size() > 0) {
                Project.SecilenMalzemeFisi.setDepoID(list.get(0).getDepoID());
            }
            deponunMalzemeleri = list;
            setList();
        } else if (responseData.queryTag == Enums.ServisBilgileri.M512_POST_MALZEME_FISLERI.toShortString()) {

            Type listType = new TypeToken<List<M512_MalzemeFisleriSurrogate>>() {
            }.getType();
            List<M512_MalzemeFisleriSurrogate> list = (List<M512_MalzemeFisleriSurrogate>) JsonOperation.deserialize(responseData.queryResponse, listType);
            if (list == null) {
                dismissProgress();
                return;
            }
            for (M512_MalzemeFisleriSurrogate malzemeFisi : list) {
                if (malzemeFisi.isSended()) {
                    try {
                        Project.dmM512_MalzemeFisleri.update(malzemeFisi);
                    } catch (SQLException e) {
                    }
                } else if (malzemeFisi.getAciklama() != null && malzemeFisi.getAciklama().contains("Hata")) {
                    dismissProgress();
                    Functions.ShowSnackBar(getCurrentFocus(), malzemeFisi.getAciklama(), Enums.SnackBarMessageTypes.WARNING);
                    return;
                }
            }
            // Clearing the shared slip means the next visit starts with a new one.
            Project.SecilenMalzemeFisi = null;
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void FormRefresh() {

    }

    /**
     * super is not called, so the Activity's default key handling is skipped for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
