/*
 * Home screen that shows the modules the signed-in user may open as a three-column grid of tiles.
 * onCreate builds the header and labels, runs a new-version check and starts the notification
 * service if it is not already running. setForm rebuilds the grid through getModulList. That
 * method turns the user's permission bitmask into module tiles and adds tiles with non-positive
 * IDs: -4 materials, -3 login, -2 quick create, 0 settings and -1 exit. Tapping a tile calls
 * ModulAc, which maps the tile's numeric tag to the activity to open. tagButtonClick handles the
 * buttons of the update prompt, and onKeyDown consumes every key-down event.
 */
package android.senkron.SSM.net.application;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.senkron.SSM.SenkronBackroundServices.SenkronNotificationService;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.UIHelper.UygulamaGuncellemeYoneticisi;
import android.senkron.SSM.Utils.SenkronBackroundServiceWatcher;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_ParametrelerSurrogate;
import android.senkron.SSM.business.MobilUygulama;
import android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmirleri;
import android.senkron.SSM.net.application.M1_Ekipman.M1_Ekipman;
import android.senkron.SSM.net.application.M256_Sayaclar.M256_Sayaclar;
import android.senkron.SSM.net.application.M2_IsEmirleri.M2_IsEmirleri;
import android.senkron.SSM.net.application.M2_IsEmirleri.M2_YeniIsEmri;
import android.senkron.SSM.net.application.M4_HizmetTalepleri.M4_HizmetTalepleri;
import android.senkron.SSM.net.application.M512_StokYonetimi.M512_StokYonetimi;
import android.senkron.SSM.net.application.M8_TalepYonetimi.M8_Talepler;
import android.senkron.SSM.net.application.Navigation.ModulListAdapter;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Moduller extends SenkronBaseListActivity {

    private RecyclerView recyclerView;
    /**
     * Rebuilt from scratch on every getModulList call and handed to a new adapter.
     */
    private List<MobilUygulama> moduller;
    private ModulListAdapter adapter;
    /**
     * Set when the work-order module is permitted; it decides whether the quick-create tile is
     * added.
     */
    private boolean isIsEmriAktif = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_moduller);
        ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
        TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
        FileCountTextView = (TextView) ActionBarView.findViewById(R.id.title_PhotoCounter);
        TesisTextView = (TextView) findViewById(R.id.lbl_Moduller_Yeni_Tesis);

        setMaintActivityToolBarIcons();

        String title = getString(R.string.app_name);
        recyclerView = (RecyclerView) findViewById(R.id.Moduller_Yeni_recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        G_ParametrelerSurrogate mobilParam = Project.MobilParametreler;

        try {

            // The configured app name is used as the title when present; otherwise the app_name
            // resource is used.
            if (mobilParam != null && mobilParam.getUygulamaAdi() != null) {
                title = mobilParam.getUygulamaAdi();
                TitleTextView.setText(title);
            } else {
                TitleTextView.setText(title);
            }

            if (mobilParam != null) {
                mobilParam.getMusteriAdi();
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, "LocaldenParametrelerAlinirkenHataOlustu_" + CurrentResponse.queryTag, "", this);
        }
        setHeaderView(ActionBarView);

        // Photo, save and cancel controls are turned off; settings and log-off appear only as menu
        // items.
        setDetailActivityToolBarIcons();
        isAddPhotoIcon = false;
        isAddPhotoMenuItem = false;

        isPhotosIcon = false;
        isPhotosMenuItem = false;

        isSaveIcon = false;
        isSaveMenuItem = false;

        isCancelIcon = false;
        isCancelMenuItem = false;

        isSettingsIcon = false;
        isSettingsMenuItem = true;

        isLogoffMenuItem = true;

        TextView lbl_val = (TextView) findViewById(R.id.lbl_Moduller_Yeni_KullaniciAdi);
        // The user-name label stays blank until getModulList fills it for a signed-in user.
        if (lbl_val != null) lbl_val.setText("");
        lbl_val = (TextView) findViewById(R.id.lbl_Moduller_Yeni_VersiyonNo);
        if (lbl_val != null) lbl_val.setText(String.format("v %s", Functions.uygulamaVersiyonuAl(this)));
        TextView tesisText = (TextView) findViewById(R.id.lbl_Moduller_Yeni_Tesis);
        tesisText.setText("");
        super.UygulamaYeniSurumKontrolu(false);
        // The service is started only when the watcher reports it is not running, so an open of
        // this screen does not start it again.
        BackroundServiceOperation();
    }

    @Override
    protected void setForm() {
        // Base setup runs first, then the grid is rebuilt.
        super.setForm();
        getModulList();
    }

    public void getModulList() {

        moduller = new ArrayList<MobilUygulama>();
        isIsEmriAktif = false;
        // A user counts as signed in only when present with an ID above 0.
        if (Project.AktifKullanici != null && Project.AktifKullanici.getKullaniciId() > 0) {

            TextView lbl_val = (TextView) findViewById(R.id.lbl_Moduller_Yeni_KullaniciAdi);
            if (lbl_val != null) lbl_val.setText(Project.AktifKullanici.getAdiSoyadi());

            Project.AktifKullanici.setMobilUygulamaYetkisi(Project.AktifKullanici.getMobilUygulamaYetkisi());
            for (Enums.MobilUygulamalar uygulama : Enums.MobilUygulamalar.values()) {
                // A module is listed only if all of its bits are set in the user's rights.
                // Example: rights 6 (2|4) lists modules 2 and 4; module 1 fails because 6 & 1 = 0.
                if ((uygulama.getValue() & (Project.AktifKullanici.getMobilUygulamaYetkisi())) == uygulama.getValue()) {
                    MobilUygulama surrogate = new MobilUygulama();
                    surrogate.setUygulamaID(uygulama.getValue());
                    surrogate.setUygulamaAdi(uygulama.toString(this));
                    surrogate.setUygulamaIcon(uygulama.getIcon(this));
                    moduller.add(surrogate);
                    if (uygulama == Enums.MobilUygulamalar.İş_Emirleri) {
                        isIsEmriAktif = true;
                    }
                    // The stock module also brings the material list (-4).
                    if (uygulama == Enums.MobilUygulamalar.Stok_Yönetimi) {
                        MobilUygulama malzemeler = new MobilUygulama();
                        malzemeler.setUygulamaID(-4);
                        malzemeler.setUygulamaAdi(getString(R.string.malzemeler));
                        malzemeler.setUygulamaIcon(uygulama.getIcon(this));
                        moduller.add(malzemeler);
                    }
                }
            }

            setTesisText();
        }

        // The login tile appears only when no module was added and no one is signed in, whether
        // the user is null or has ID 0.
        if (moduller.size() == 0 && (Project.AktifKullanici == null || Project.AktifKullanici.getKullaniciId() == 0)) {
            MobilUygulama surrogate = new MobilUygulama();
            surrogate.setUygulamaID(-3);
            surrogate.setUygulamaAdi(getString(R.string.giris));
            surrogate.setUygulamaIcon(getResources().getDrawable(R.drawable.log_in));
            moduller.add(surrogate);
        }

        // Quick create is placed after all module tiles.
        if(isIsEmriAktif)
        {
            MobilUygulama surrogate = new MobilUygulama();
            surrogate.setUygulamaID(-2);
            surrogate.setUygulamaAdi(getString(R.string.hizli_olustur));
            surrogate.setUygulamaIcon(getResources().getDrawable(R.drawable.hizli_olustur));
            moduller.add(surrogate);
        }

        // Settings and exit are always added, in that order, as the last two tiles.
        MobilUygulama surrogate = new MobilUygulama();
        surrogate.setUygulamaID(0);
        surrogate.setUygulamaAdi(getString(R.string.ayarlar));
        surrogate.setUygulamaIcon(getResources().getDrawable(R.drawable.settingsyeni));
        moduller.add(surrogate);

        surrogate = new MobilUygulama();
        surrogate.setUygulamaID(-1);
        surrogate.setUygulamaAdi(getString(R.string.cikis));
        surrogate.setUygulamaIcon(getResources().getDrawable(R.drawable.logout));
        moduller.add(surrogate);

        adapter = new ModulListAdapter(this, moduller);
        recyclerView.setAdapter(adapter);
        dismissProgress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings menu item is consumed here and triggers nothing.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key-down event is consumed without calling super, so keys such as back get no
        // default handling on this screen.
        return true;
    }

    @Override
    public void tagButtonClick(int btnTag, String currentStr) {
        // Only the latest-version prompt is handled: button 1 shows a cancel toast and button 2
        // starts an update. Any other prompt is ignored.
        if (currentStr.equals(Enums.ServisBilgileri.SON_SURUM_BILGISI.toString())) {
            if (btnTag == 1) {
                showToast(getString(R.string.iptal_edildi));
            } else if (btnTag == 2) {
                if (Project.MobilParametreler != null && Project.MobilParametreler.getUpdateApkURL() != null && Project.MobilParametreler.getUpdateApkURL().length() > 0) {
                    // For a Play Store URL, the store page for this app's own ID is opened rather
                    // than the configured URL. A URL containing ".apk" is passed to the update
                    // manager instead.
                    if (Project.MobilParametreler.getUpdateApkURL().contains("play.google.com")) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + Functions.getApplicationID()));
                        startActivity(i);
                    } else if (Project.MobilParametreler.getUpdateApkURL().contains(".apk")) {
                        UygulamaGuncellemeYoneticisi yoneticisi = new UygulamaGuncellemeYoneticisi(Moduller.this);
                        yoneticisi.uygulamayiGuncelle();
                    }
                }
            }
        }
    }

    public void ModulAc(View v) {
        try {
            Intent modul = null;
            // The tile's tag holds its ID as text; a non-numeric tag throws and is logged.
            int moduleID = Integer.parseInt(v.getTag().toString());

            // Positive IDs match permission bits; 16, 32 and 64 open settings. Cases 512, -3 and
            // -4 call loginKontrol themselves and leave modul null, so the block below skips them.
            // Case -1 finishes the activity and ends the process.
            switch (moduleID) {
                case 0:
                    modul = new Intent(getApplicationContext(), Ayarlar.class);
                    break;
                case 1:
                    modul = new Intent(getApplicationContext(), M1_Ekipman.class);
                    modul.putExtra("extra.android.senkron.SSM.net.application.M1_Ekipman.M1_Ekipman.ilkcalistirmami", true);
                    break;
                case 2:
                    modul = new Intent(getApplicationContext(), M2_IsEmirleri.class);
                    modul.putExtra("extra.android.senkron.SSM.net.application.M2_IsEmirleri.M2_IsEmirleri.ilkcalistirmami", true);
                    break;
                case 4:
                    modul = new Intent(getApplicationContext(), M4_HizmetTalepleri.class);
                    modul.putExtra("extra.android.senkron.SSM.net.application.M4_HizmetTalepleri.M4_HizmetTalepleri.ilkcalistirmami", true);
                    break;
                case 8:
                    modul = new Intent(getApplicationContext(), M8_Talepler.class);
                    modul.putExtra("extra.android.senkron.SSM.net.application.M8_TalepYonetimi.M8_Talepler.ilkcalistirmami", true);
                    break;
                case 16:
                    modul = new Intent(getApplicationContext(), Ayarlar.class);
                    break;
                case 32:
                    modul = new Intent(getApplicationContext(), Ayarlar.class);
                    break;
                case 64:
                    modul = new Intent(getApplicationContext(), Ayarlar.class);
                    break;
                case 128:
                    modul = new Intent(getApplicationContext(), M128_IsEmirleri.class);
                    modul.putExtra("extra.android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmirleri.ilkcalistirmami", true);
                    break;
                case 256:
                    modul = new Intent(getApplicationContext(), M256_Sayaclar.class);
                    modul.putExtra("extra.android.senkron.SSM.net.application.M256_SayacOkumalari.ilkcalistirmami", true);
                    break;
                case 512:
                    loginKontrol(new Intent(getApplicationContext(), M512_StokYonetimi.class));
                    break;
                case -1:
                    finish();
                    System.exit(0);
                    break;
                case -2:
                    modul = new Intent(getApplicationContext(), M2_YeniIsEmri.class);
                    modul.putExtra("extra.android.senkron.SSM.net.application.M2_IsEmirleri.M2_YeniIsEmri.ilkcalistirmami", true);
                    break;
                case -3:
                    super.loginKontrol(new Intent(getApplicationContext(), Project.ModulintentClass));
                    break;
                case -4:
                    super.loginKontrol(new Intent(getApplicationContext(), Malzemeler.class).putExtra(Malzemeler.EXTRA_KEY_ILKCALISTIRMAMI, true));
                    break;
                default:
                    break;
            }

            // Positive IDs go through loginKontrol. Settings (0) and quick create (-2) open
            // directly with yeniActivityeGec.
            if (modul != null) {
                if (moduleID > 0)
                    loginKontrol(modul);
                else
                    yeniActivityeGec(modul);
            }

        } catch (Exception ex) {
            Functions.HataEkle(ex, "Moduller_ModulAc", "", this);
        }
    }

    public void BackroundServiceOperation() {
        if (!SenkronBackroundServiceWatcher.IsBackroundServiceIsWorking(getApplicationContext())) {
            Intent intent = new Intent(getApplicationContext(), SenkronNotificationService.class);
            startService(intent);
        }
    }
}
