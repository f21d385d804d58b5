/*
 * Gives the app one shared database helper that hands out ORMLite DAOs, one per entity type, each
 * created on first request and cached in a field. Callers get the shared instance through
 * getInstance, then call a getter such as getM2IsEmirleri to query or write that entity's table.
 * Building and tearing down the tables is passed to DBSettings along with the connectionSource
 * inherited from DatabaseHelper. onCreate builds the tables, and onUpgrade drops them and then
 * calls onCreate again. A getter whose DAO lookup fails returns null and tries the lookup again on
 * its next call.
 */
package android.senkron.SSM.DataLayer;

import android.content.Context;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.G_EkipmanSurrogate;
import android.senkron.SSM.business.G_KullaniciSurrogate;
import android.senkron.SSM.business.G_KullaniciTesisleriSurrogate;
import android.senkron.SSM.business.G_MalzemeSurrogate;
import android.senkron.SSM.business.G_ParametrelerSurrogate;
import android.senkron.SSM.business.G_PersonellerSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanSorulariSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanlariSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmriSurrogate;
import android.senkron.SSM.business.M1_Ekipman_Models.M1_EkipmanArizalariSurrogate;
import android.senkron.SSM.business.M1_Ekipman_Models.M1_EkipmanBakimlariSurrogate;
import android.senkron.SSM.business.M1_Ekipman_Models.M1_IsEmriPersonelleriSurrogate;
import android.senkron.SSM.business.M1_Ekipman_Models.M1_IsEmriSurrogate;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayacOkumaSurrogate;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayaclarSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_ArizaNedenleriSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_ArizaSiniflariSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_ArizaTalepTurleriSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_ArizaTipleriSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_DurumButonlariSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriDurumDegisiklikSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriDurumGecisleriSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriDurumlariSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriMalzemeSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriPersonelleriSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriSurrogate;
import android.senkron.SSM.business.M4_HizmetTalepleri_Models.M4_HizmetTalepSurrogate;
import android.senkron.SSM.business.M512_StokYonetimi_Models.M512_FisMalzemeleriSurrogate;
import android.senkron.SSM.business.M512_StokYonetimi_Models.M512_MalzemeFisleriSurrogate;
import android.senkron.SSM.business.M512_StokYonetimi_Models.M512_MalzemelerSurrogate;
import android.senkron.SSM.business.M8_TalepYonetimi_Models.M8_TalepDurumlariSurrogate;
import android.senkron.SSM.business.M8_TalepYonetimi_Models.M8_TaleplerSurrogate;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class DALManager extends DatabaseHelper{


    /**
     * Shared instance handed out by getInstance. onCreate also overwrites it with this, so after a
     * create or upgrade it points to whichever helper ran that step.
     */
    private static DALManager mIntance = null;

    /**
     * The constructor is public, so code can also build instances outside getInstance; each such
     * instance keeps its own separate set of cached DAO fields.
     */
    public DALManager(Context context) {
        super(context);
    }

    /**
     * Synchronized on the class, so two threads calling at the same moment cannot both see null
     * and build two helpers. The application context is passed down instead of the given one, so
     * the shared instance is not tied to the lifetime of whichever caller asked first.
     */
    public static synchronized DALManager getInstance(Context context)
    {
        if(mIntance == null)
        {
            mIntance = new DALManager(context.getApplicationContext());
        }

        return mIntance;
    }


    @Override
    public void onCreate(){
        // The parent's setup runs first. Only then does DBSettings create the tables on
        // connectionSource.
        super.onCreate();


        try{
            Log.i(DatabaseHelper.class.getName(),"onCreate");
            DBSettings.DbCreator(connectionSource);
        }catch (SQLException e){
            Log.e(DatabaseHelper.class.getName(),"Can't create database",e);
            // The SQLException is wrapped unchecked, so table-creation failure stops the caller,
            // and the assignment to mIntance below is skipped.
            throw new RuntimeException(e);
        }

        // The helper is published as the shared instance only after its tables were created
        // without error.
        mIntance = this;



    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        // The parent's upgrade step runs before this class drops and rebuilds the tables.
        super.onUpgrade(oldVersion, newVersion);

        try{
            Log.i(DatabaseHelper.class.getName(),"onUpgrade");
            // Drops through DbDropper and then rebuilds through onCreate, so rows stored under the
            // old version are discarded rather than migrated. The rebuild also repeats
            // super.onCreate() and reassigns mIntance.
            DBSettings.DbDropper(connectionSource);
            onCreate();
        }catch (SQLException e){
            Log.e(DatabaseHelper.class.getName(),"Can't drop databases",e);
            // Only a SQLException from DbDropper lands here, because onCreate converts its own
            // failures into a RuntimeException that passes straight through this catch.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close(){
        // Only delegates to the parent. The cached DAO fields in this class keep their values
        // after close.
        super.close();
    }

    /**
     * Cached DAO for G_DosyaSurrogate, keyed by Integer ids, and null until getDosya first
     * succeeds.
     */
    private Dao<G_DosyaSurrogate, Integer> Dosya = null;
    /**
     * Every getter in this class follows this pattern: if the cached field is null, ask getDao for
     * the DAO, store it and return it. A cached DAO is reused on every later call without another
     * lookup.
     */
    public Dao<G_DosyaSurrogate,Integer> getDosya(){
        if (Dosya == null){

            try{
                Dosya = this.getDao(G_DosyaSurrogate.class);

            }catch (SQLException e){
                // The failure is only printed, not rethrown, so the field stays null and this call
                // returns null. Callers must check for null, and the next call repeats the getDao
                // lookup.
                e.printStackTrace();
            }
        }

        return Dosya;
    }

    /**
     * Cached DAO for G_PersonellerSurrogate, filled only by getPersonel.
     */
    private Dao<G_PersonellerSurrogate, Integer> Personel = null;
    /**
     * Same lazy lookup as getDosya; returns null if getDao throws.
     */
    public Dao<G_PersonellerSurrogate,Integer> getPersonel(){
        if (Personel == null){

            try{
                Personel = this.getDao(G_PersonellerSurrogate.class);

            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return Personel;
    }

    private Dao<G_KullaniciSurrogate, Integer> Kullanici = null;
    /**
     * Same lazy pattern. A null result means the DAO lookup for G_KullaniciSurrogate failed this
     * time; a later call may still succeed.
     */
    public Dao<G_KullaniciSurrogate,Integer> getKullanici(){
        if (Kullanici == null){

            try{
                Kullanici = this.getDao(G_KullaniciSurrogate.class);

            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return Kullanici;
    }

    private Dao<G_ParametrelerSurrogate, Integer> GParametre = null;
    /**
     * Lazy DAO for G_ParametrelerSurrogate. The field name differs from the entity name, but the
     * caching rule is the same.
     */
    public Dao<G_ParametrelerSurrogate,Integer> getGParametre(){
        if (GParametre == null){

            try{
                GParametre = this.getDao(G_ParametrelerSurrogate.class);

            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return GParametre;
    }

    /**
     * The DAO fields from here down start as null and are filled only by their matching getters
     * further below.
     */
    private Dao<M256_SayaclarSurrogate, Integer> M256Sayaclar = null;
    private Dao<M256_SayacOkumaSurrogate, Integer> M256SayacOkumalari = null;

    private Dao<M512_MalzemeFisleriSurrogate, Integer> M512_MalzemeFisleri = null;
    private Dao<M512_MalzemelerSurrogate, Integer> M512_Malzemeler = null;
    private Dao<M512_FisMalzemeleriSurrogate, Integer> M512_FisMalzemeleri = null;


    private Dao<G_KullaniciTesisleriSurrogate, Integer> KullaniciTesisleri = null;
    private Dao<M128_IsEmriSurrogate, Integer> M128IsEmirleri = null;
    private Dao<M128_IsEmirEkipmanlariSurrogate, Integer> M128IsEmirEkipmanlari = null;
    private Dao<M128_IsEmirEkipmanSorulariSurrogate, Integer> M128IsEmirEkipmanSorulari = null;
    private Dao<G_EkipmanSurrogate, Integer> Ekipmanlar = null;
    private Dao<G_MalzemeSurrogate, Integer> Malzemeler = null;
    private Dao<M1_EkipmanBakimlariSurrogate, Integer> M1EkipmanBakimlari = null;
    private Dao<M1_EkipmanArizalariSurrogate, Integer> M1EkipmanArizalari = null;
    private Dao<M1_IsEmriSurrogate, Integer> M1IsEmirleri = null;
    private Dao<M1_IsEmriPersonelleriSurrogate, Integer> M1IsEmriPersonelleri = null;
    private Dao<M2_IsEmriSurrogate, Integer> M2IsEmirleri = null;
    private Dao<M2_IsEmriPersonelleriSurrogate, Integer> M2IsEmriPersonelleri = null;
    private Dao<M2_IsEmriDurumDegisiklikSurrogate, Integer> M2IsEmriDurumDegisiklikleri = null;
    private Dao<M2_IsEmriMalzemeSurrogate, Integer> M2IsEmriMalzemeleri = null;
    private Dao<M2_DurumButonlariSurrogate, Integer> M2IsEmriDurumButonlari = null;
    private Dao<M2_IsEmriDurumlariSurrogate, Integer> M2IsEmriDurumlari = null;
    private Dao<M2_IsEmriDurumGecisleriSurrogate, Integer> M2IsEmriDurumGecisleri = null;
    private Dao<M2_ArizaNedenleriSurrogate, Integer> M2ArizaNedenleri = null;
    private Dao<M2_ArizaTipleriSurrogate, Integer> M2ArizaTipleri = null;
    private Dao<M2_ArizaSiniflariSurrogate, Integer> M2ArizaSiniflari = null;
    private Dao<M2_ArizaTalepTurleriSurrogate, Integer> M2ArizaTalepTurleri = null;

    private Dao<M4_HizmetTalepSurrogate, Integer> M4HizmetTalepleri = null;

    private Dao<M8_TaleplerSurrogate, Integer> M8Talepler = null;
    private Dao<M8_TalepDurumlariSurrogate, Integer> M8TalepDurumlari = null;

    /**
     * Returns the cached DAO for G_KullaniciTesisleriSurrogate, creating it on first use. On a
     * failed lookup it returns null.
     */
    public Dao<G_KullaniciTesisleriSurrogate, Integer> getKullaniciTesisleri(){
        if (KullaniciTesisleri == null){

            try{
                KullaniciTesisleri = this.getDao(G_KullaniciTesisleriSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return KullaniciTesisleri;
    }

    /**
     * The M128 getters each cache their own DAO. Getting one never fills another, so each pays for
     * its own first getDao call.
     */
    public Dao<M128_IsEmriSurrogate, Integer> getM128IsEmirleri(){
        if (M128IsEmirleri == null){

            try{
                M128IsEmirleri = this.getDao(M128_IsEmriSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M128IsEmirleri;
    }

    public Dao<M128_IsEmirEkipmanlariSurrogate, Integer> getM128IsEmirEkipmanlari(){
        if (M128IsEmirEkipmanlari == null){

            try{
                M128IsEmirEkipmanlari = this.getDao(M128_IsEmirEkipmanlariSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M128IsEmirEkipmanlari;
    }

    public Dao<M128_IsEmirEkipmanSorulariSurrogate, Integer> getM128IsEmirEkipmanSorulari(){
        if (M128IsEmirEkipmanSorulari == null){

            try{
                M128IsEmirEkipmanSorulari = this.getDao(M128_IsEmirEkipmanSorulariSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M128IsEmirEkipmanSorulari;
    }

    /**
     * Lazy DAO for G_EkipmanSurrogate, returning null while lookups keep failing.
     */
    public Dao<G_EkipmanSurrogate, Integer> getEkipmanlar(){
        if (Ekipmanlar == null){

            try{
                Ekipmanlar = this.getDao(G_EkipmanSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return Ekipmanlar;
    }

    /**
     * Lazy DAO for G_MalzemeSurrogate. It is kept in a field separate from the M512_Malzemeler DAO
     * because the entity classes differ.
     */
    public Dao<G_MalzemeSurrogate, Integer> getMalzemeler(){
        if (Malzemeler == null){

            try{
                Malzemeler = this.getDao(G_MalzemeSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return Malzemeler;
    }

    /**
     * Returns the M1_EkipmanBakimlariSurrogate DAO, creating and caching it on the first
     * successful call.
     */
    public Dao<M1_EkipmanBakimlariSurrogate, Integer> getM1EkipmanBakimlari(){
        if (M1EkipmanBakimlari == null){

            try{
                M1EkipmanBakimlari = this.getDao(M1_EkipmanBakimlariSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M1EkipmanBakimlari;
    }

    public Dao<M1_EkipmanArizalariSurrogate, Integer> getM1EkipmanArizalari(){
        if (M1EkipmanArizalari == null){

            try{
                M1EkipmanArizalari = this.getDao(M1_EkipmanArizalariSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M1EkipmanArizalari;
    }

    /**
     * Lazy DAO for M1_IsEmriSurrogate. It is separate from the M2 work-order DAO below because
     * each getter is tied to its own entity class.
     */
    public Dao<M1_IsEmriSurrogate, Integer> getM1IsEmirleri(){
        if (M1IsEmirleri == null){

            try{
                M1IsEmirleri = this.getDao(M1_IsEmriSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M1IsEmirleri;
    }

    public Dao<M1_IsEmriPersonelleriSurrogate, Integer> getM1IsEmriPersonelleri(){
        if (M1IsEmriPersonelleri == null){

            try{
                M1IsEmriPersonelleri = this.getDao(M1_IsEmriPersonelleriSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M1IsEmriPersonelleri;
    }

    /**
     * Lazy DAO for M2_IsEmriSurrogate. As with the others, a lookup failure yields null instead of
     * an exception.
     */
    public Dao<M2_IsEmriSurrogate, Integer> getM2IsEmirleri(){
        if (M2IsEmirleri == null){

            try{
                M2IsEmirleri = this.getDao(M2_IsEmriSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M2IsEmirleri;
    }

    public Dao<M2_IsEmriPersonelleriSurrogate, Integer> getM2IsEmriPersonelleri(){
        if (M2IsEmriPersonelleri == null){

            try{
                M2IsEmriPersonelleri = this.getDao(M2_IsEmriPersonelleriSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M2IsEmriPersonelleri;
    }

    /**
     * Returns the DAO for M2_IsEmriDurumDegisiklikSurrogate, stored in the field named
     * M2IsEmriDurumDegisiklikleri once the lookup succeeds.
     */
    public Dao<M2_IsEmriDurumDegisiklikSurrogate, Integer> getM2IsEmriDurumDegisiklikleri(){
        if (M2IsEmriDurumDegisiklikleri == null){

            try{
                M2IsEmriDurumDegisiklikleri = this.getDao(M2_IsEmriDurumDegisiklikSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M2IsEmriDurumDegisiklikleri;
    }

    public Dao<M2_IsEmriMalzemeSurrogate, Integer> getM2IsEmriMalzemeleri(){
        if (M2IsEmriMalzemeleri == null){

            try{
                M2IsEmriMalzemeleri = this.getDao(M2_IsEmriMalzemeSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M2IsEmriMalzemeleri;
    }

    /**
     * The getter name and field say DurumButonlari under M2IsEmri, while the entity class is
     * M2_DurumButonlariSurrogate. The caching works the same way.
     */
    public Dao<M2_DurumButonlariSurrogate, Integer> getM2IsEmriDurumButonlari(){
        if (M2IsEmriDurumButonlari == null){

            try{
                M2IsEmriDurumButonlari = this.getDao(M2_DurumButonlariSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M2IsEmriDurumButonlari;
    }

    /**
     * Lazy DAO for M2_IsEmriDurumlariSurrogate; null on failure, cached after the first success.
     */
    public Dao<M2_IsEmriDurumlariSurrogate, Integer> getM2IsEmriDurumlari(){
        if (M2IsEmriDurumlari == null){

            try{
                M2IsEmriDurumlari = this.getDao(M2_IsEmriDurumlariSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M2IsEmriDurumlari;
    }

    /**
     * Lazy DAO for M2_IsEmriDurumGecisleriSurrogate, created with getDao on first use and reused
     * afterwards.
     */
    public Dao<M2_IsEmriDurumGecisleriSurrogate, Integer> getM2IsEmriDurumGecisleri(){
        if (M2IsEmriDurumGecisleri == null){

            try{
                M2IsEmriDurumGecisleri = this.getDao(M2_IsEmriDurumGecisleriSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M2IsEmriDurumGecisleri;
    }

    /**
     * The four M2 Ariza getters from here down follow the same rule: each caches its DAO
     * independently and returns null when getDao throws.
     */
    public Dao<M2_ArizaNedenleriSurrogate, Integer> getM2ArizaNedenleri(){
        if (M2ArizaNedenleri == null){

            try{
                M2ArizaNedenleri = this.getDao(M2_ArizaNedenleriSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M2ArizaNedenleri;
    }

    public Dao<M2_ArizaTipleriSurrogate, Integer> getM2ArizaTipleri(){
        if (M2ArizaTipleri == null){

            try{
                M2ArizaTipleri = this.getDao(M2_ArizaTipleriSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M2ArizaTipleri;
    }

    public Dao<M2_ArizaSiniflariSurrogate, Integer> getM2ArizaSiniflari(){
        if (M2ArizaSiniflari == null){

            try{
                M2ArizaSiniflari = this.getDao(M2_ArizaSiniflariSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M2ArizaSiniflari;
    }

    /**
     * Lazy DAO for M2_ArizaTalepTurleriSurrogate, the last of the M2 getters.
     */
    public Dao<M2_ArizaTalepTurleriSurrogate, Integer> getM2ArizaTalepTurleri(){
        if (M2ArizaTalepTurleri == null){

            try{
                M2ArizaTalepTurleri = this.getDao(M2_ArizaTalepTurleriSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M2ArizaTalepTurleri;
    }

    /**
     * Returns the cached M4_HizmetTalepSurrogate DAO, looking it up through getDao only while the
     * field is still null.
     */
    public Dao<M4_HizmetTalepSurrogate, Integer> getM4HizmetTalepleri(){
        if (M4HizmetTalepleri == null){

            try{
                M4HizmetTalepleri = this.getDao(M4_HizmetTalepSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M4HizmetTalepleri;
    }

    /**
     * Lazy DAO for M8_TaleplerSurrogate. The status DAO below is a separate lookup, so one can
     * fail while the other succeeds.
     */
    public Dao<M8_TaleplerSurrogate, Integer> getM8Talepler(){
        if (M8Talepler == null){

            try{
                M8Talepler = this.getDao(M8_TaleplerSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M8Talepler;
    }

    /**
     * Lazy DAO for M8_TalepDurumlariSurrogate, null until a getDao call succeeds.
     */
    public Dao<M8_TalepDurumlariSurrogate, Integer> getM8TalepDurumlari(){
        if (M8TalepDurumlari == null){

            try{
                M8TalepDurumlari = this.getDao(M8_TalepDurumlariSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M8TalepDurumlari;
    }

    /**
     * Although the M256 fields are declared near the top, their getters sit here; the lookup and
     * caching rules match the rest.
     */
    public Dao<M256_SayaclarSurrogate, Integer> getM256Sayaclar(){
        if (M256Sayaclar == null){

            try{
                M256Sayaclar = this.getDao(M256_SayaclarSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M256Sayaclar;
    }

    /**
     * Lazy DAO for M256_SayacOkumaSurrogate, kept separately from the M256_SayaclarSurrogate DAO
     * above it.
     */
    public Dao<M256_SayacOkumaSurrogate, Integer> getM256SayacOkumalari(){
        if (M256SayacOkumalari == null){

            try{
                M256SayacOkumalari = this.getDao(M256_SayacOkumaSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M256SayacOkumalari;
    }

    /**
     * The three M512 getters use field names with an underscore after M512, but cache exactly as
     * the others do.
     */
    public Dao<M512_MalzemeFisleriSurrogate, Integer> getM512_MalzemeFisleri(){
        if (M512_MalzemeFisleri == null){

            try{
                M512_MalzemeFisleri = this.getDao(M512_MalzemeFisleriSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M512_MalzemeFisleri;
    }

    /**
     * Lazy DAO for M512_MalzemelerSurrogate; returns null if the lookup throws.
     */
    public Dao<M512_MalzemelerSurrogate, Integer> getM512_Malzemeler(){
        if (M512_Malzemeler == null){

            try{
                M512_Malzemeler = this.getDao(M512_MalzemelerSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M512_Malzemeler;
    }

    /**
     * Lazy DAO for M512_FisMalzemeleriSurrogate. As everywhere else in this class, a null return
     * means the last lookup failed, and calling again retries it.
     */
    public Dao<M512_FisMalzemeleriSurrogate, Integer> getM512_FisMalzemeleri(){
        if (M512_FisMalzemeleri == null){
            try{
                M512_FisMalzemeleri = this.getDao(M512_FisMalzemeleriSurrogate.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return M512_FisMalzemeleri;
    }

}
