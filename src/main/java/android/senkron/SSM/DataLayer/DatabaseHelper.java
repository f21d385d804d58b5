/*
 * Opens the app's SQLite file through SQLiteOpenHelper and exposes it to ORMLite through an
 * AndroidConnectionSource built on the helper itself. Foreign-key enforcement is switched on when
 * the database is configured, opened, created or upgraded. During create and upgrade, the
 * framework's own database handle is registered as ORMLite's special connection, so any ORMLite
 * work inside the no-arg hooks uses that handle. getDao hands out cached DAOs over the same
 * connection source.
 */
package android.senkron.SSM.DataLayer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "SenyonetTeknikDatabase.db";
    /**
     * When this number is higher than the version stored in the file, the framework calls
     * onUpgrade with both numbers the next time the database is opened.
     */
    public static final int DATABASE_VERSION = 217;
    protected AndroidConnectionSource connectionSource = null;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        connectionSource = new AndroidConnectionSource(this);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            db.setForeignKeyConstraintsEnabled(true);
        } else {
            db.execSQL("PRAGMA foreign_keys=ON");
        }
    }

    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    public void onCreate(SQLiteDatabase sqliteDatase) {
        boolean clearSpecial = false;
        // If ORMLite already holds a special connection, it is reused and left in place. Only a
        // connection saved here is cleared in the finally block.
        DatabaseConnection conn = connectionSource.getSpecialConnection("");
        if (conn == null) {
            clearSpecial = true;
            // Wrapping the handle the framework passed in means the helper is never asked for the
            // database again while it is still being created. SQLiteOpenHelper rejects such a call
            // as recursive.
            conn = new AndroidDatabaseConnection(sqliteDatase, true);
            try {
                connectionSource.saveSpecialConnection(conn);
                sqliteDatase.execSQL("PRAGMA foreign_keys=ON;");
            } catch (SQLException e) {
                throw new IllegalStateException("Could not save special connection", e);
            }
        }
        try {
            onCreate();
        } finally {
            if (clearSpecial) {
                connectionSource.clearSpecialConnection(conn);
            }
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqliteDatase, int oldVersion, int newVersion) {
        boolean clearSpecial = false;
        DatabaseConnection conn = connectionSource.getSpecialConnection("");
        if (conn == null) {
            clearSpecial = true;
            conn = new AndroidDatabaseConnection(sqliteDatase, true);
            try {
                connectionSource.saveSpecialConnection(conn);
                sqliteDatase.execSQL("PRAGMA foreign_keys=ON;");
            } catch (SQLException e) {
                throw new IllegalStateException("Could not save special connection", e);
            }
        }
        try {
            onUpgrade(oldVersion, newVersion);
        } finally {
            if (clearSpecial) {
                connectionSource.clearSpecialConnection(conn);
            }
        }
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * Empty hook: creating the database does nothing unless this method is overridden.
     */
    public void onCreate() {
    }

    public void onUpgrade(int oldVersion, int newVersion) {
    }

    /**
     * Get a DAO for this class, looking up a cached one first.
     */
    @SuppressWarnings("unchecked")
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        // On a cache miss, the DAO is built from the Android table config if one is returned,
        // otherwise from the class alone. DaoManager caches the DAO it creates, so later calls for
        // the same class are answered by lookupDao.
        Dao<T, ?> dao = DaoManager.lookupDao(connectionSource, clazz);
        if (dao == null) {
            DatabaseTableConfig<T> tableConfig = DatabaseTableConfigUtil.fromClass(connectionSource, clazz);
            if (tableConfig == null) {
                dao = DaoManager.createDao(connectionSource, clazz);
            } else {
                dao = DaoManager.createDao(connectionSource, tableConfig);
            }
        }
        @SuppressWarnings("unchecked")
        D castDao = (D) dao;
        return castDao;
    }
}
