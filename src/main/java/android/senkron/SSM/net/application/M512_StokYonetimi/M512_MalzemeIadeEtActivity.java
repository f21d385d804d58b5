/*
 * Returns materials to a depot in several steps. onResume runs initForm, which wires the buttons
 * and makes sure the shared slip in Project.SecilenMalzemeFisi exists. setForm then asks the
 * server for the user's materials, and onResponseData tells the replies apart by queryTag. The
 * material reply builds the searchable RecyclerView. The upload reply updates sent slips locally
 * and closes the screen with RESULT_OK. The OK button needs a depot NFC code of at least 5
 * characters, stored by nfcOkundu. It saves the slip and its chosen materials to the local
 * database and then uploads every unsent slip through setServerList.
 */
package android.senkron.SSM.net.application.M512_StokYonetimi;

import android.graphics.Typeface;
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

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M512_MalzemeIadeEtActivity extends SenkronBaseListActivity {

    /**
     * Stays null until the first material list reply reaches setList. The OK button refuses to
     * save while it is null.
     */
    private M512_MalzemeTeslimAlAdapter adapter;
    /**
     * Holds the deserialized server reply. Null means no usable list yet, and setList then only
     * shows a toast.
     */
    private List<M512_MalzemelerSurrogate> deponunMalzemeleri;
    private TextInputEditText searchField;
    private Button okBtn;
    private TextView clearTextBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m512_malzeme_iade_et);
        // Secilen malzeme fisi sifirlanir; initForm icinde yeniden olusturulur.
        Project.SecilenMalzemeFisi = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initForm runs on every resume, so listeners are rebound each time and a missing slip is
        // recreated.
        initForm();
    }

    @Override
    public void nfcOkundu(String data) {
        // Empty scans are ignored. The code is written onto the shared slip, which initForm
        // creates during onResume. A code shorter than 5 characters, such as "1234", is still
        // rejected later by the OK button.
        if (data.length() > 0) {
            Project.SecilenMalzemeFisi.setDepoNFCKodu(data);
            Functions.ShowSnackBar(searchField, getString(R.string.nfc_okundu) + " " + data.toString(), Enums.SnackBarMessageTypes.SUCCESS);

        }
    }

    @Override
    public void setForm() {
        // Loading starts with the server request, and the list is built only when the reply
        // arrives in onResponseData.
        getServerList();
    }

    /**
     * Ekranda arama kriterine uyan malzeme listesi olusturan metod.
     */
    private void setList() {
        // getServerList showed a progress dialog before this point, so it is dismissed on this
        // early exit as well.
        if (deponunMalzemeleri == null) {
            dismissProgress();
            showToast("Malzeme listesi için depo nfc etketini okutunuz.");
            return;
        }
        adapter = new M512_MalzemeTeslimAlAdapter(this, deponunMalzemeleri);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rapor_malzemele_ekle_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider is added only once, so running setList again does not stack extra dividers.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new RecyclerViewDivider(5));
        recyclerView.setAdapter(adapter);

        // The search watcher calls adapter.filterServisler, so it is attached only after the
        // adapter has been created above.
        setUpSearchFeature();
        dismissProgress();
    }

    public void getServerList() {
        // addNewHataMesajlari is called before toJson, so whatever it changes on the active user
        // is included in the serialized JSON.
        Project.AktifKullanici.addNewHataMesajlari(this);
        String kullaniciTxt = Project.AktifKullanici.toJson();

        Map<String, String> parameters = new HashMap<>();
        parameters.put("Kullanici", kullaniciTxt);

        WcfQeryTag qeryTag = new WcfQeryTag();
        // onResponseData compares this short tag to tell replies apart. The full enum string
        // passed to getData selects the service.
        qeryTag.queryTag = Enums.ServisBilgileri.M512_GET_PERSONEL_MALZEMELERI.toShortString();

        getData(1, Enums.ServisBilgileri.M512_GET_PERSONEL_MALZEMELERI.toString(), parameters, qeryTag);
        showProgress(getString(R.string.listeyukleniyor));
    }

    public void setServerList() {

        Project.AktifKullanici.addNewHataMesajlari(this);
        // Every unsent slip is uploaded, not only the current one. Each slip's selected materials
        // are reloaded from the database before serialization.
        List<M512_MalzemeFisleriSurrogate> gonderilecekFisler = M512_MalzemeFisleriSurrogate.getGonderilmemisFisler();

        // The materials DAO is refreshed before the loop that reads each slip's materials from the
        // database.
        Project.dmM512_Malzemeler = getHelper().getM512_Malzemeler();

        for (M512_MalzemeFisleriSurrogate fis : gonderilecekFisler) {
            fis.setSecilenMalzemeler(fis.getSecilmisMalzemelerFromDB());
        }


        String kullaniciTxt = Project.AktifKullanici.toJson();

        // The TypeToken gives Gson the generic list type, so the elements are serialized as
        // M512_MalzemeFisleriSurrogate.
        String gonderilecekFislerTxt = new Gson().toJson(gonderilecekFisler, new TypeToken<ArrayList<M512_MalzemeFisleriSurrogate>>() {
        }.getType());

        Map<String, String> parameters = new HashMap<>();
        parameters.put("Kullanici", kullaniciTxt);
        parameters.put("GonderilecekFisler", gonderilecekFislerTxt);

        WcfQeryTag qeryTag = new WcfQeryTag();
        qeryTag.queryTag = Enums.ServisBilgileri.M512_POST_MALZEME_IADEFISLERI.toShortString();

        getData(1, Enums.ServisBilgileri.M512_POST_MALZEME_IADEFISLERI.toString(), parameters, qeryTag);
        showProgress(getString(R.string.veriler_gonderiliyor));

    }

    /**
     * Arama alanlarinin yer aldigi form ogelerini init eden metod.
     */
    private void initForm() {

        // The search field is looked up first because the snackbar below uses it as its anchor
        // view.
        searchField = (TextInputEditText) findViewById(R.id.txt_M2_HasereKontrol_rapor_malzeme_ekle_field);

        // Depo ya iade edilecek malzemelerin kaydedilecegi depo NFC etiketinin okutulmasi istenir.
        if (Project.SecilenMalzemeFisi == null || Project.SecilenMalzemeFisi.getDepoNFCKodu().length() < 5)
            Functions.ShowSnackBar(searchField, getString(R.string.m512_iade_edilecek_depo_nfc_okutun), Enums.SnackBarMessageTypes.INFO);

        /**
         * Listedeki malzeme arama satirina yazi eklendiginde arama satirini temizleme butonuna tiklandiginda yazilanlari silecek butonunun ayarlarini yapan blok.
        * */
        clearTextBtn = (TextView) findViewById(R.id.malzeme_clear_text_Btn);
        // The icon font makes the clear button's text show as a glyph.
        Typeface iconFont = Project.getTypeFace(this, "fonts/fontawesome-webfont.ttf");
        clearTextBtn.setTypeface(iconFont);

        clearTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchField.setText("");
            }
        });

        // Malzeme fisi nesnesi yoksa olusturulur.
        if (Project.SecilenMalzemeFisi == null)
            Project.SecilenMalzemeFisi = new M512_MalzemeFisleriSurrogate();

        /** Secilen malzemeleri ekleyen OK butonuna tiklandiginda ilgili islemleri yapan blok.
         * */
        okBtn = (Button) findViewById(R.id.malzeme_ekle_OK_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Eğer depoNFCKodu okunmamış veya geçersiz olmuşsa işlem tamamlanmaz.
                if (Project.SecilenMalzemeFisi.getDepoNFCKodu().length() < 5) {
                    Functions.ShowSnackBar(view, getString(R.string.m512_iade_edilecek_depo_nfc_okutun), Enums.SnackBarMessageTypes.INFO);
                    return;
                }

                if (Project.dmM512_MalzemeFisleri == null)
                    Project.dmM512_MalzemeFisleri = getHelper().getM512_MalzemeFisleri();

                // The slip is already saved locally; only the upload is repeated.
                if (Project.SecilenMalzemeFisi.getLocalID() > 0) {
                    setServerList();
                    return;
                }

                // A null adapter means the material list has not loaded yet, so there are no
                // selections to copy.
                if (adapter == null) {
                    Functions.ShowSnackBar(view, getString(R.string.listeyukleniyor), Enums.SnackBarMessageTypes.INFO);
                    return;
                }

                // secilen malzemeler adaptorden secilenler listesine kopyalaniyor
                if (adapter.selectedMalzemeler != null) {
                    for (int i = 0; i < adapter.selectedMalzemeler.size(); i++) {
                        Project.SecilenMalzemeFisi.getSecilenMalzemeler().add(adapter.selectedMalzemeler.get(i));
                    }
                } // if

                //Fis
                Project.SecilenMalzemeFisi.setAciklama("Mobilden oluşturuldu");
                // The slip is stamped with the current day-month-year-hour-minute, and the active
                // user's TesisID is used as the transfer depot.
                Project.SecilenMalzemeFisi.setTarih(new BaseDate().getGunAyYilSaatDakika());
                Project.SecilenMalzemeFisi.setTransferDepoID(Project.AktifKullanici.getTesisID());
                try {
                    if (Project.dmM512_MalzemeFisleri == null)
                        Project.dmM512_MalzemeFisleri = getHelper().getM512_MalzemeFisleri();

                    // GirisCikis is set to -1 before create, so the stored row carries that value.
                    Project.SecilenMalzemeFisi.setGirisCikis(-1);
                    Project.dmM512_MalzemeFisleri.create(Project.SecilenMalzemeFisi);

                    //Liste
                    if (Project.dmM512_Malzemeler == null)
                        Project.dmM512_Malzemeler = getHelper().getM512_Malzemeler();

                    // Each material is linked to the slip through the LocalID read after create,
                    // and gets the user's DepoAdresID as its transfer address.
                    for (M512_MalzemelerSurrogate liste : Project.SecilenMalzemeFisi.getSecilenMalzemeler()) {
                        liste.setMalzemeFisID(Project.SecilenMalzemeFisi.getLocalID());
                        liste.setTransferAdresID(Project.AktifKullanici.getDepoAdresID());
                        Project.dmM512_Malzemeler.create(liste);
                    }
                } catch (SQLException ex) {
                    // On a database error the message is shown and nothing is uploaded.
                    Functions.ShowSnackBar(view, ex.toString(), Enums.SnackBarMessageTypes.WARNING);
                    return;
                }
                setServerList();

            }
        });

        /**
         * iptal butonuna tiklandğinda aktiviteden cikisi ve onceki aktivitede ise devam edilmesini saglar.
         * onActivityResult methodunun iptal edildigi bilgisini aliyor.
         */
        Button cancelBtn = (Button) findViewById(R.id.malzeme_ekle_cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_CANCELED tells the calling activity that the return was abandoned.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

    }

    /**
     * Listede hizli arama yapma saglayan dinleyici methodun bulundugu blok.
     * Baslangic harfleri dahil tumu kucuk harfe donusturulup arama yapilmasini saglar.
     */
    private void setUpSearchFeature() {
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The query is lowercased and passed through replaceTurkishCharacter, so the
                // adapter receives a normalized query.
                String searchTxt = searchField.getText().toString().toLowerCase();
                // The clear button is visible only while the field has text.
                if (editable.length() > 0) {
                    clearTextBtn.setVisibility(View.VISIBLE);
                } else {
                    clearTextBtn.setVisibility(View.GONE);
                }
                adapter.filterServisler(Functions.replaceTurkishCharacter(searchTxt.toLowerCase()));
            }
        });
    }

    /**
     * Kaydet butonunu parametresine gore tiklanabilir veya soluk renkli ve tiklanamaz yapan metod.
     *
     * @param willbeEnabled butonun tiklanabilir olup olmayacagi
     */
    private void setOkBtnEnabled(boolean willbeEnabled) {
        if (willbeEnabled) {
            okBtn.setClickable(true);
            okBtn.setTextColor(getResources().getColor(R.color.black));
        } else {
            okBtn.setClickable(false);
            okBtn.setTextColor(getResources().getColor(R.color.material_gray_800_opac));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void FormRefresh() {

    }

    @Override
    public void onErrorResponseData(String errorMessage) {
        super.onErrorResponseData(errorMessage);
    }

    @Override
    public void onResponseData(WcfQeryTag qeryTag) {
        // The base class handles the reply first, before it is routed by tag below.
        super.onResponseData(qeryTag);

        if (qeryTag.queryTag == Enums.ServisBilgileri.M512_GET_PERSONEL_MALZEMELERI.toShortString()) {
            List<M512_MalzemelerSurrogate> parcaListesi = (List<M512_MalzemelerSurrogate>) JsonOperation.deserialize(qeryTag.queryResponse, new TypeToken<List<M512_MalzemelerSurrogate>>() {
            }.getType());

            // The depot ID is taken from the first material only. An empty list leaves DepoID
            // unchanged but still builds an empty list view.
            if (parcaListesi != null && parcaListesi.size() > 0) {
                Project.SecilenMalzemeFisi.setDepoID(parcaListesi.get(0).getDepoID());
            }
            deponunMalzemeleri = parcaListesi;
            setList();

        } else if (qeryTag.queryTag == Enums.ServisBilgileri.M512_POST_MALZEME_IADEFISLERI.toShortString()) {
            List<M512_MalzemeFisleriSurrogate> gonderilenFisler = (List<M512_MalzemeFisleriSurrogate>) JsonOperation.deserialize(qeryTag.queryResponse, new TypeToken<List<M512_MalzemeFisleriSurrogate>>() {
            }.getType());

            // If the reply cannot be deserialized, the progress dialog is dismissed and the screen
            // stays open with the slip still saved locally.
            if (gonderilenFisler == null) {
                dismissProgress();
                return;
            }
            for (M512_MalzemeFisleriSurrogate m512MalzemeFisleri : gonderilenFisler) {
                // Sent slips are updated in the local database, and any SQL error is ignored. An
                // unsent slip whose Aciklama contains "Hata" stops the loop and shows that text,
                // leaving the later slips unprocessed. Other unsent slips are skipped.
                if (m512MalzemeFisleri.isSended()) {
                    try {
                        Project.dmM512_MalzemeFisleri.update(m512MalzemeFisleri);
                    } catch (SQLException ex) {
                    }
                } else if (m512MalzemeFisleri.getAciklama() != null && m512MalzemeFisleri.getAciklama().contains("Hata")) {
                    dismissProgress();
                    Functions.ShowSnackBar(getCurrentFocus(), m512MalzemeFisleri.getAciklama(), Enums.SnackBarMessageTypes.WARNING);
                    return;
                }
            }

            // The shared slip is cleared before finishing, so the next visit starts with a new
            // one.
            Project.SecilenMalzemeFisi = null;
            setResult(RESULT_OK);
            finish();

        }
    }
}
