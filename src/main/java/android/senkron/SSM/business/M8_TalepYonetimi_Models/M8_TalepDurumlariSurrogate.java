/*
 * Maps one request-status row of the M8TalepDurumlari table through ORMLite and carries its own
 * data-access helpers, each running on the DAO that getdmObject takes from the activity's helper.
 * Rows can be looked up by generated LocalID or TalepDurumID, listed all together, by TalepTurID
 * or by Sended false, and saved, deleted or cleared. Each of these helpers catches its exceptions,
 * passes them to Functions.HataEkle tagged with the class name plus a method suffix, and returns
 * an empty object, empty list, 0 or false instead of throwing.
 */
package android.senkron.SSM.business.M8_TalepYonetimi_Models;

import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.BaseObject;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@DatabaseTable(tableName = "M8TalepDurumlari")
public class M8_TalepDurumlariSurrogate extends BaseObject {
    /**
     * Key generated by the database on create; Save uses a value above 0 to choose update over
     * insert.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    private int TalepDurumID;
    @DatabaseField
    private String TalepDurumu;
    @DatabaseField
    private boolean Aktif;
    @DatabaseField
    private int TalepTurID;
    /**
     * Rows holding false here are the ones getServerList returns.
     */
    @DatabaseField
    private boolean Sended;

    /**
     * Column that getList(int, ...) filters on; it has no DatabaseField annotation, so ORMLite
     * does not store it.
     */
    private String MasterObjectFieldName = "TalepTurID";
    /**
     * Column createForID matches, so that lookup goes by TalepDurumID rather than LocalID.
     */
    private String MasterIDFieldName = "TalepDurumID";

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
    }

    public int getTalepDurumID() {
        return TalepDurumID;
    }

    public void setTalepDurumID(int talepDurumID) {
        TalepDurumID = talepDurumID;
    }

    public String getTalepDurumu() {
        return TalepDurumu;
    }

    public void setTalepDurumu(String talepDurumu) {
        TalepDurumu = talepDurumu;
    }

    public boolean isAktif() {
        return Aktif;
    }

    public void setAktif(boolean aktif) {
        Aktif = aktif;
    }

    public int getTalepTurID() {
        return TalepTurID;
    }

    public void setTalepTurID(int talepTurID) {
        TalepTurID = talepTurID;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * Fetches the DAO anew on each call; the query methods call it once to build and once to run
     * their query.
     */
    public Dao<M8_TalepDurumlariSurrogate, Integer> getdmObject(SenkronBaseActivity context) {
        return context.getHelper().getM8TalepDurumlari();
    }

    /**
     * queryForFirst yields null when no row has this LocalID, while a database error yields a new
     * object with LocalID 0, so callers meet two different kinds of miss.
     */
    public M8_TalepDurumlariSurrogate create(int localID, SenkronBaseActivity context) {
        M8_TalepDurumlariSurrogate obj;
        try {
            QueryBuilder<M8_TalepDurumlariSurrogate, Integer> queryBuilder = getdmObject(context).queryBuilder();
            Where where = queryBuilder.where();
            where.eq("LocalID", localID);
            PreparedQuery<M8_TalepDurumlariSurrogate> preparedQuery = queryBuilder.prepare();
            obj = getdmObject(context).queryForFirst(preparedQuery);
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Create"
                    , "Kayıtları veri tabanından alırken oluşan hatadır.", context
            );

            obj = new M8_TalepDurumlariSurrogate();
        }
        return obj;
    }

    /**
     * If several rows share the TalepDurumID only the first returned is used, and a miss again
     * gives null.
     */
    public M8_TalepDurumlariSurrogate createForID(int ID, SenkronBaseActivity context) {
        M8_TalepDurumlariSurrogate obj;
        try {
            QueryBuilder<M8_TalepDurumlariSurrogate, Integer> queryBuilder = getdmObject(context).queryBuilder();
            Where where = queryBuilder.where();
            where.eq(MasterIDFieldName, ID);
            PreparedQuery<M8_TalepDurumlariSurrogate> preparedQuery = queryBuilder.prepare();
            obj = getdmObject(context).queryForFirst(preparedQuery);
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_createForID"
                    , "Kayıtları veri tabanından alırken oluşan hatadır.", context
            );

            obj = new M8_TalepDurumlariSurrogate();
        }
        return obj;
    }

    /**
     * Collections.sort relies on the element type's natural ordering; an exception thrown while
     * sorting is caught like a query failure and yields an empty list.
     */
    public List<M8_TalepDurumlariSurrogate> getList(SenkronBaseActivity context) {
        List<M8_TalepDurumlariSurrogate> objList;
        try {
            objList = getdmObject(context).queryForAll();
            if (objList == null)
                objList = new ArrayList<>();

            Collections.sort(objList);
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList"
                    , "Kayıtları veri tabanından alırken oluşan hatadır.", context
            );

            objList = new ArrayList<>();
        }
        return objList;
    }

    /**
     * For example masterID 3 returns only rows with TalepTurID 3, sorted, or an empty list when
     * none match. Failures are tagged _getList like the other overload, so the two cannot be told
     * apart by tag.
     */
    public List<M8_TalepDurumlariSurrogate> getList(int masterID, SenkronBaseActivity context) {
        List<M8_TalepDurumlariSurrogate> objList;
        try {
            QueryBuilder<M8_TalepDurumlariSurrogate, Integer> queryBuilder = getdmObject(context).queryBuilder();
            Where where = queryBuilder.where();
            where.eq(MasterObjectFieldName, masterID);
            PreparedQuery<M8_TalepDurumlariSurrogate> preparedQuery = queryBuilder.prepare();
            objList = getdmObject(context).query(preparedQuery);

            if (objList == null)
                objList = new ArrayList<>();

            Collections.sort(objList);
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList"
                    , "Kayıtları veri tabanından alırken oluşan hatadır.", context
            );

            objList = new ArrayList<>();
        }
        return objList;
    }


    /**
     * Unlike getList, the result is not sorted, and an empty list means either nothing is pending
     * or the query failed.
     */
    public List<M8_TalepDurumlariSurrogate> getServerList(SenkronBaseActivity activity) {
        List<M8_TalepDurumlariSurrogate> objList;

        try {
            QueryBuilder<M8_TalepDurumlariSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
            Where where = queryBuilder.where();
            where.eq("Sended", false);
            PreparedQuery<M8_TalepDurumlariSurrogate> preparedQuery = queryBuilder.prepare();
            objList = getdmObject(activity).query(preparedQuery);

            if (objList == null)
                objList = new ArrayList<>();
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getServerList"
                    , "Kayıtları veri tabanından alırken oluşan hatadır.", activity
            );

            objList = new ArrayList<>();
        }
        return objList;
    }

    /**
     * Returns the count TableUtils.clearTable reports, or 0 on failure, so 0 alone does not
     * separate an empty table from an error.
     */
    public int clearTable(SenkronBaseActivity context) {
        int deletedRow;
        try {
            deletedRow = TableUtils.clearTable(getdmObject(context).getConnectionSource(), M8_TalepDurumlariSurrogate.class);
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_clearTable"
                    , "Tabloyu temizlerken oluşan hatadır.", context);

            deletedRow = 0;
        }
        return deletedRow;
    }

    /**
     * ORMLite writes the generated key into LocalID on create, so saving the same object a second
     * time updates the row instead of inserting it again. True only means no exception was thrown,
     * even if the update touched no row.
     */
    public boolean Save(SenkronBaseActivity context) {
        boolean result;
        try {
            if (getLocalID() > 0)
                getdmObject(context).update(this);
            else
                getdmObject(context).create(this);

            result = true;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Save"
                    , "Veri tabanına kaydederken oluşan hatadır.", context
            );

            result = false;
        }
        return result;
    }

    /**
     * Deletes by this object's LocalID; true only means no exception was thrown.
     */
    public boolean Delete(SenkronBaseActivity context) {
        boolean result;
        try {
            getdmObject(context).delete(this);
            result = true;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Delete"
                    , "Veri tabanından silerken oluşan hatadır.", context
            );

            result = false;
        }
        return result;
    }

    /**
     * Wherever this object is turned into a string it shows the status text, which is null if
     * TalepDurumu was never set.
     */
    @Override
    public String toString() {
        return getTalepDurumu();
    }
}
