/*
 * Builds and tears down the local SQLite schema through ORMLite. One static method creates a table
 * for each persisted surrogate class, and the other drops that same set of 33 tables. Both take a
 * ConnectionSource from the caller, log once, then make one TableUtils call per class in a fixed
 * order. Neither keeps state or opens a transaction of its own, so a failure partway leaves the
 * tables already handled as they are. A newly persisted class needs a line in both methods, or it
 * will be missing after a create or will survive a drop.
 */
package android.senkron.SSM.DataLayer;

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

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Holds only static methods, so nothing needs an instance. Both methods act on whatever database
 * the given connection source points at.
 */
public class DBSettings {

    /**
     * Creates every table from its class's ORMLite annotations. createTable sends a plain CREATE
     * TABLE, so if any of these tables already exists it throws SQLException at that class and
     * stops, and the tables earlier in the list stay created. The method returns true whenever it
     * returns at all, because every failure leaves through the exception instead.
     */
    public static boolean DbCreator(ConnectionSource connectionSource) throws SQLException {
        // The log tag is the helper's class name, so this entry appears among DatabaseHelper's log
        // output rather than under a DBSettings tag.
        Log.i(DatabaseHelper.class.getName(), "onCreate");
        // Shared G classes come first, then the module classes grouped by prefix M1, M2, M4, M8,
        // M128, M256 and M512. Keeping a new class in its group keeps this list line-for-line
        // comparable with the drop list below.
        TableUtils.createTable(connectionSource, G_DosyaSurrogate.class);
        TableUtils.createTable(connectionSource, G_PersonellerSurrogate.class);
        TableUtils.createTable(connectionSource, G_KullaniciSurrogate.class);
        TableUtils.createTable(connectionSource, G_KullaniciTesisleriSurrogate.class);
        TableUtils.createTable(connectionSource, G_ParametrelerSurrogate.class);
        TableUtils.createTable(connectionSource, G_EkipmanSurrogate.class);
        TableUtils.createTable(connectionSource, G_MalzemeSurrogate.class);
        TableUtils.createTable(connectionSource, M1_EkipmanBakimlariSurrogate.class);
        TableUtils.createTable(connectionSource, M1_EkipmanArizalariSurrogate.class);
        TableUtils.createTable(connectionSource, M1_IsEmriSurrogate.class);
        TableUtils.createTable(connectionSource, M1_IsEmriPersonelleriSurrogate.class);
        // The M2 group holds eleven classes, the largest group here. Any class added to it needs a
        // matching dropTable line in DbDropper.
        TableUtils.createTable(connectionSource, M2_IsEmriSurrogate.class);
        TableUtils.createTable(connectionSource, M2_IsEmriPersonelleriSurrogate.class);
        TableUtils.createTable(connectionSource, M2_IsEmriMalzemeSurrogate.class);
        TableUtils.createTable(connectionSource, M2_DurumButonlariSurrogate.class);
        TableUtils.createTable(connectionSource, M2_IsEmriDurumlariSurrogate.class);
        TableUtils.createTable(connectionSource, M2_IsEmriDurumGecisleriSurrogate.class);
        TableUtils.createTable(connectionSource, M2_ArizaNedenleriSurrogate.class);
        TableUtils.createTable(connectionSource, M2_ArizaTipleriSurrogate.class);
        TableUtils.createTable(connectionSource, M2_ArizaSiniflariSurrogate.class);
        TableUtils.createTable(connectionSource, M2_ArizaTalepTurleriSurrogate.class);
        TableUtils.createTable(connectionSource, M2_IsEmriDurumDegisiklikSurrogate.class);
        TableUtils.createTable(connectionSource, M4_HizmetTalepSurrogate.class);
        TableUtils.createTable(connectionSource, M8_TaleplerSurrogate.class);
        TableUtils.createTable(connectionSource, M8_TalepDurumlariSurrogate.class);
        TableUtils.createTable(connectionSource, M128_IsEmriSurrogate.class);
        TableUtils.createTable(connectionSource, M128_IsEmirEkipmanlariSurrogate.class);
        TableUtils.createTable(connectionSource, M128_IsEmirEkipmanSorulariSurrogate.class);
        TableUtils.createTable(connectionSource, M256_SayaclarSurrogate.class);
        TableUtils.createTable(connectionSource, M256_SayacOkumaSurrogate.class);
        TableUtils.createTable(connectionSource, M512_MalzemeFisleriSurrogate.class);
        TableUtils.createTable(connectionSource, M512_FisMalzemeleriSurrogate.class);
        TableUtils.createTable(connectionSource, M512_MalzemelerSurrogate.class);
        // Reaching this line means all 33 createTable calls succeeded.
        return true;
    }

    /**
     * Drops the same 33 tables that DbCreator creates. Passing true as ignoreErrors makes
     * TableUtils swallow the error from each DROP, so a table that does not exist is skipped and
     * the remaining drops still run. Every stored row in these tables is lost, and running
     * DbCreator afterwards gives an empty schema.
     */
    public static boolean DbDropper(ConnectionSource connectionSource) throws SQLException {
        Log.i(DatabaseHelper.class.getName(), "onCreate");
        TableUtils.dropTable(connectionSource, G_DosyaSurrogate.class, true);
        TableUtils.dropTable(connectionSource, G_PersonellerSurrogate.class, true);
        TableUtils.dropTable(connectionSource, G_KullaniciSurrogate.class, true);
        TableUtils.dropTable(connectionSource, G_KullaniciTesisleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, G_ParametrelerSurrogate.class, true);
        TableUtils.dropTable(connectionSource, G_EkipmanSurrogate.class, true);
        TableUtils.dropTable(connectionSource, G_MalzemeSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_EkipmanBakimlariSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_EkipmanArizalariSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_IsEmriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_IsEmriPersonelleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_IsEmriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_IsEmriPersonelleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_IsEmriMalzemeSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_DurumButonlariSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_IsEmriDurumlariSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_IsEmriDurumGecisleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_ArizaNedenleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_ArizaTipleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_ArizaSiniflariSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_ArizaTalepTurleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_IsEmriDurumDegisiklikSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M4_HizmetTalepSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M8_TaleplerSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M8_TalepDurumlariSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M128_IsEmriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M128_IsEmirEkipmanlariSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M128_IsEmirEkipmanSorulariSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M256_SayaclarSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M256_SayacOkumaSurrogate.class, true);
        // Here the first two M512 classes come in the reverse of their create order. With errors
        // ignored, the remaining drops run whichever order is used.
        TableUtils.dropTable(connectionSource, M512_FisMalzemeleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M512_MalzemeFisleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M512_MalzemelerSurrogate.class, true);
        // Returns true no matter how many individual drops failed, since ignored errors do not
        // change the result.
        return true;
    }
}
