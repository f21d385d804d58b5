/*
 * Keeps the app's shared static state in one place: the login and module screen classes, the
 * activities that react to NFC, the NFC card types accepted, the current user and parameters,
 * database access objects, the records being worked on, and a font cache. setProjectValues must
 * run before the activity stack or the NFC lists are used, because those fields stay null until it
 * assigns them. getLoginintentClass decides its answer from MobilParametreler at call time, so it
 * picks the PIN screen only after the parameters have been loaded. getTypeFace builds each asset
 * font once and hands back the same instance from then on.
 */
package android.senkron.SSM.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.senkron.SSM.business.BaseObject;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.G_EkipmanSurrogate;
import android.senkron.SSM.business.G_KullaniciSurrogate;
import android.senkron.SSM.business.G_ParametrelerSurrogate;
import android.senkron.SSM.business.G_PersonellerSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanSorulariSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanlariSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmriSurrogate;
import android.senkron.SSM.business.M512_StokYonetimi_Models.M512_MalzemeFisleriSurrogate;
import android.senkron.SSM.business.M512_StokYonetimi_Models.M512_MalzemelerSurrogate;
import android.senkron.SSM.net.application.Ekipmanlar;
import android.senkron.SSM.net.application.Giris;
import android.senkron.SSM.net.application.GirisPinKontrolu;
import android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmirleri;
import android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmriEkipmanlari;
import android.senkron.SSM.net.application.M1_Ekipman.M1_Ekipman;
import android.senkron.SSM.net.application.M256_Sayaclar.M256_Sayaclar;
import android.senkron.SSM.net.application.M2_IsEmirleri.M2_YeniIsEmri;
import android.senkron.SSM.net.application.M512_StokYonetimi.M512_MalzemeIadeEtActivity;
import android.senkron.SSM.net.application.M512_StokYonetimi.M512_MalzemeTeslimAlActivity;
import android.senkron.SSM.net.application.Moduller;
import android.senkron.SSM.net.application.NfcOkuma;
import android.senkron.SSM.net.application.Personeller;
import android.util.Log;
import android.view.View;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;

/**
 * Uygulamada kaydedilecek gelip geçici sınıf,değişken,metot çağırımları bu sınıf da tanımlanmaktadır.
 */
public class Project {
    //region Constants
    private static final String TAG = "Typefaces";

    /**
     * Prefix for paths under the assets folder, so FONT_AWESOME becomes
     * "fonts/fontawesome-webfont.ttf", the exact key getTypeFace loads and caches.
     */
    public static final String FontsROOT = "fonts/";

    public static final int MALZEME_EKLE_ANIM_DURATION = 250;

    public static final String FONT_AWESOME = FontsROOT + "fontawesome-webfont.ttf";

    //endregion

    //region Definitions
    public static final class Constants {

        /**
         * Request codes for the material flows; 91 and 92 must stay different so a result handler
         * comparing codes can tell the two apart.
         */
        public static final int MALZEME_EKLE_REQUEST = 91;

        public static final int MALZEME_IADEEKLE_REQUEST = 92;
    }

    public static final int RECYCLER_VERTICAL_ITEM_SPACE = 5;

    /**
     * Font dosyası yollarını işaretlemek için kullanılan annotation.
     */
    public @interface FONT_TYPE {
    }
    //endregion

    //region ProjectHelperMethods
    public static void setProjectValues() {
        // A new stack is made on every call, so calling this again drops any activities already
        // pushed.
        aktiviteYigini = new Stack<>();

        // A new list replaces the old one rather than being appended to, so repeated calls never
        // duplicate entries.
        nfcDinleyenAktiviteler = new ArrayList<>();
        nfcDinleyenAktiviteler.add(NfcOkuma.class);
        nfcDinleyenAktiviteler.add(GirisPinKontrolu.class);
        nfcDinleyenAktiviteler.add(Personeller.class);
        nfcDinleyenAktiviteler.add(Ekipmanlar.class);
        nfcDinleyenAktiviteler.add(M1_Ekipman.class);
        nfcDinleyenAktiviteler.add(M2_YeniIsEmri.class);
        nfcDinleyenAktiviteler.add(M128_IsEmirleri.class);
        nfcDinleyenAktiviteler.add(M128_IsEmriEkipmanlari.class);
        nfcDinleyenAktiviteler.add(M256_Sayaclar.class);
        nfcDinleyenAktiviteler.add(M512_MalzemeTeslimAlActivity.class);
        nfcDinleyenAktiviteler.add(M512_MalzemeIadeEtActivity.class);


        // Each inner array is one tech list in the form NfcAdapter foreground dispatch expects: a
        // tag matches if it supports all techs of any one inner array, so either Mifare Ultralight
        // or Mifare Classic alone is enough.
        kabulEdilenNfcKartTipleri = new String[][]{
                new String[]{MifareUltralight.class.getName()},
                new String[]{MifareClassic.class.getName()}
        };

        //Bu yapi Nfc.ACTION_TECH_DISCOVERED için
        list_kabulEdilenNfcKartTipleri = new ArrayList<>();
        // The same two class names as a flat list, for a membership test against a discovered
        // tag's tech list.
        list_kabulEdilenNfcKartTipleri.add(MifareUltralight.class.getName());
        list_kabulEdilenNfcKartTipleri.add(MifareClassic.class.getName());


    }
    //endregion

    //region Junk

    public static Intent Targetintent;

    /**
     * Starts as the PIN screen, and getLoginintentClass overwrites it on each call.
     */
    public static Class LoginintentClass = GirisPinKontrolu.class;

    /**
     * Writes its choice back into LoginintentClass as well as returning it, so the field keeps the
     * latest decision.
     */
    public static Class getLoginintentClass() {
        // While MobilParametreler is still null, the plain Giris screen is chosen even though the
        // field's default is the PIN screen.
        if (MobilParametreler != null && MobilParametreler.isGirisPinKontrolu()) {
            LoginintentClass = GirisPinKontrolu.class;
        } else {
            LoginintentClass = Giris.class;
        }
        return LoginintentClass;
    }

    public static Intent Loginintent;

    public static Class ModulintentClass = Moduller.class;

    /**
     * Null until setProjectValues runs; it then holds eleven activity classes.
     */
    public static List<Class> nfcDinleyenAktiviteler;

    /**
     * Starts as an empty string rather than null, so it can be concatenated or compared before a
     * location is known.
     */
    public static String CurrentLocation = "";

    public static double CurrentLatitude;
    public static double CurrentLongitude;

    /**
     * Null until setProjectValues runs.
     */
    public static String[][] kabulEdilenNfcKartTipleri;

    public static List<String> list_kabulEdilenNfcKartTipleri;

    public static G_KullaniciSurrogate AktifKullanici;

    /**
     * Cihazda kullanıcı oluşturma işleminde parametre olarak kullanılmaktadır.
     * Sadece ilk defa çalıştırmada cihaz tanıtma işlemi
     * yaptırabilmek için kullanılıyor.
     */
    public static final String EXTRA_KEY_ILKCALISTIRMAMI = "extra.senkron.net.modulsecim.ilkcalistirmami";

    /**
     * Cihaz parametreleri sunucudan getiriliyor ve bu nesneye aktarılıyor.
     */
    public static G_ParametrelerSurrogate MobilParametreler = null;

    /**
     * Hata mesajı parametreleri ve tedirgin etmediğim bir şekilde göstermek için kullanacağız.
     */
    public static boolean isDisableAlert;

    public static View ViewForSnackBar;

	//endregion

    //region Database

    public static Dao<G_DosyaSurrogate, Integer> dmDosya = null;
    /**
     * These access objects are null here, so any use before they are assigned throws
     * NullPointerException.
     */
    public static Dao<G_PersonellerSurrogate, Integer> dmPersonel = null;
    public static Dao<G_EkipmanSurrogate, Integer> dmEkipman = null;
    public static Dao<G_ParametrelerSurrogate, Integer> dmGParametre = null;

    public static Dao<M128_IsEmriSurrogate, Integer> dmM128IsEmri = null;
    public static Dao<M128_IsEmirEkipmanlariSurrogate, Integer> dmM128IsEmriEkipmanlari = null;
    public static Dao<M128_IsEmirEkipmanSorulariSurrogate, Integer> dmM128IsEmriEkipmanSorulari = null;

    public static Dao<M512_MalzemeFisleriSurrogate, Integer> dmM512_MalzemeFisleri = null;
    public static Dao<M512_MalzemelerSurrogate, Integer> dmM512_Malzemeler = null;

	//endregion

    //region WorkingObject

    /**
     * Sadece cari objenin ID bilgisini globalde tutuyoruz çünkü geniş ekranlarda masterDetail de
     * seçim işleminde parametre olarak kullanacağız.
     */
    public static int CurrentObjectID = 0;


    /**
     * Stays 0 until a selection sets it.
     */
    public static int CurrentItemID = 0;

    /**
     * Bu nesneler Personel,Ekipman,Sayac,İsemri gibi yani master objeler olduğu için bunları akıllıca tutacağız.
     */
    public static BaseObject islemYapilanPersonel = null;
    /**
     * Held as BaseObject, so callers must cast it to the concrete type they expect.
     */
    public static BaseObject islemYapilanEkipman = null;

    /**
     * Sadece personel değişkeni NFC okuyucudan geldiğinde bizim için belirgin olmadığı için bu değişkeni kullanacağız.
     */
    public static boolean PersonelAtama = false;




    /**
     * Burada İsemri,İsemriEkipman,Sayaç,Arıza kayıtları gibi detay objeleri olacak.
     */
    public static BaseObject islemYapilanIsEmri = null;
    public static BaseObject islemYapilanIsEmriEkipman = null;

    public static BaseObject islemYapilanMalzeme = null;

    //region SortNFilterNStack

    /**
     * Tasarım için sıralayıcı stack eklendi.
     */
    public static Stack<Class> aktiviteYigini;


    /**
     * Bu eksan listelerim için sıralama alanını tutmak için oluşturuldu.
     */
    public static String SortFieldName = "";

    //endregion
    public static View CurrentItemView;

    /**
     * Starts null, so readers must handle the case where no item has been chosen yet.
     */
    public static BaseObject CurrentItem = null;

    public static boolean isNFCUyariMesajiGosterildi = false;

    public static M512_MalzemeFisleriSurrogate SecilenMalzemeFisi;


    //endregion


    //region FontCasheForTypeFace
    private static final Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();


    /**
     * Fonts are keyed by their asset path. A failed load returns null and caches nothing, so the
     * next call with the same name tries again. A null name throws NullPointerException, because
     * Hashtable rejects null keys.
     */
    public static Typeface getTypeFace(Context cntx, String fontname) {
        // Locking the cache makes the check and the put one step, so two threads cannot both
        // create the same font.
        synchronized (fontCache) {
            //First time create then add it to cache.
            if (!fontCache.containsKey(fontname)) {
                try {
                    // The context is used only the first time a name is loaded; later calls do not
                    // touch cntx at all.
                    fontCache.put(fontname, Typeface.createFromAsset(cntx.getAssets(), fontname));
                } catch (Exception e) {
                    Log.e(TAG, "Could not get typeface '" + fontname + "' because " + e.getMessage());
                    return null;
                }
            }
            // Returns the shared cached instance, so every caller gets the same Typeface object
            // for a given path.
            return fontCache.get(fontname);
        }
    }

    //endregion
}
