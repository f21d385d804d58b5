/*
 * Keeps rows that each pair an IsEmriDurumID with a SonrakiIsEmriDurumID in a local ORMLite table,
 * with lookup, listing, sync-selection, clearing, save and delete methods around it. All access
 * goes through getdmObject, which takes the DAO from the activity's helper, so every query needs a
 * live SenkronBaseActivity. getList(int, ...) narrows rows by IsEmriDurumID, getServerList returns
 * those whose Sended flag is false, and Save inserts or updates depending on LocalID. Every query
 * and write method catches exceptions, passes them to Functions.HataEkle and returns an empty
 * list, a fresh instance, zero or false instead of throwing.
 */
package android.senkron.SSM.business.M2_IsEmirleri_Models;

import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.BaseObject;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ORMLite maps the class to this table and names each column after its field, which the
 * string-based column names in the queries depend on.
 */
@DatabaseTable(tableName = "M2IsEmriDurumGecisleri")
public class M2_IsEmriDurumGecisleriSurrogate extends BaseObject {

    /**
     * The database generates this value on insert, and it stays 0 until the object is first saved;
     * Save relies on that value to decide between insert and update.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    @DatabaseField
    private int IsEmriDurumGecisID;

    @DatabaseField
    private int IsEmriDurumID;

    /**
     * Each row stores this value next to IsEmriDurumID, and no method in this class filters on it.
     */
    @DatabaseField
    private int SonrakiIsEmriDurumID;

    @DatabaseField
    private boolean Sended;

    /**
     * This field is not persisted. It names the column that getList(parentKeyID, ...) filters on,
     * so it must stay equal to the IsEmriDurumID field name.
     */
    private String MasterObjectFieldName = "IsEmriDurumID";

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
    }

    public int getIsEmriDurumGecisID() {
        return IsEmriDurumGecisID;
    }

    public void setIsEmriDurumGecisID(int isEmriDurumGecisID) {
        IsEmriDurumGecisID = isEmriDurumGecisID;
    }

    public int getIsEmriDurumID() {
        return IsEmriDurumID;
    }

    public void setIsEmriDurumID(int isEmriDurumID) {
        IsEmriDurumID = isEmriDurumID;
    }

    public int getSonrakiIsEmriDurumID() {
        return SonrakiIsEmriDurumID;
    }

    public void setSonrakiIsEmriDurumID(int sonrakiIsEmriDurumID) {
        SonrakiIsEmriDurumID = sonrakiIsEmriDurumID;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * Returns the DAO from the activity's helper, and each query below goes through it.
     */
    public Dao<M2_IsEmriDurumGecisleriSurrogate, Integer> getdmObject(SenkronBaseActivity activity) {
        return activity.getHelper().getM2IsEmriDurumGecisleri();
    }

    // CRUD METHODS
    public M2_IsEmriDurumGecisleriSurrogate create(int childKeyID, SenkronBaseActivity activity) {
        // This method reads by LocalID rather than inserting anything. It returns null when no row
        // has that ID, and a new empty instance when the query throws.
        try {
            QueryBuilder<M2_IsEmriDurumGecisleriSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
            queryBuilder.where().eq("LocalID", childKeyID);
            M2_IsEmriDurumGecisleriSurrogate obj = queryBuilder.queryForFirst();
            return obj;
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new M2_IsEmriDurumGecisleriSurrogate();
        }
    }

    public List<M2_IsEmriDurumGecisleriSurrogate> getList(SenkronBaseActivity activity) {
        try {
            // Rows come back in database order, because no sort is applied here.
            List<M2_IsEmriDurumGecisleriSurrogate> list = getdmObject(activity).queryForAll();
            if (list == null) {
                list = new ArrayList<M2_IsEmriDurumGecisleriSurrogate>();
            }
            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new ArrayList<M2_IsEmriDurumGecisleriSurrogate>();
        }
    }

    public List<M2_IsEmriDurumGecisleriSurrogate> getList(int parentKeyID, SenkronBaseActivity activity) {
        try {
            QueryBuilder<M2_IsEmriDurumGecisleriSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
            // Example: getList(3, activity) returns every row with IsEmriDurumID 3, in database
            // order, because this class does not sort its filtered list.
            queryBuilder.where().eq(MasterObjectFieldName, parentKeyID);

            List<M2_IsEmriDurumGecisleriSurrogate> list = queryBuilder.query();
            if (list == null) list = new ArrayList<M2_IsEmriDurumGecisleriSurrogate>();

            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new ArrayList<M2_IsEmriDurumGecisleriSurrogate>();
        }
    }

    public List<M2_IsEmriDurumGecisleriSurrogate> getServerList(SenkronBaseActivity activity) {
        try {
            QueryBuilder<M2_IsEmriDurumGecisleriSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
            // This method returns only rows whose Sended is false, and it leaves them unsorted,
            // unlike the same method in the status-change class.
            queryBuilder.where().eq("Sended", false);

            List<M2_IsEmriDurumGecisleriSurrogate> list = queryBuilder.query();
            if (list == null) list = new ArrayList<M2_IsEmriDurumGecisleriSurrogate>();

            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new ArrayList<M2_IsEmriDurumGecisleriSurrogate>();
        }
    }

    public int clearTable(SenkronBaseActivity activity) {
        int sonuc = 0;
        try {
            ConnectionSource connection = getdmObject(activity).getConnectionSource();
            // Removes every row but keeps the table, and returns the reported count. It returns 0
            // on failure, which is also the result for an empty table.
            sonuc = TableUtils.clearTable(connection, M2_IsEmriDurumGecisleriSurrogate.class);
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", activity);
            sonuc = 0;
        }
        return sonuc;
    }

    public boolean Save(SenkronBaseActivity activity) {
        try {
            // A positive LocalID means the row is already stored, so it is updated. Otherwise
            // create inserts it and ORMLite fills LocalID with the generated key, so saving the
            // same object again updates it.
            if (this.getLocalID() > 0) {
                getdmObject(activity).update(this);
            } else {
                getdmObject(activity).create(this);
            }
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_Save", "Veri tabanına kaydederken oluşan hatadır.", activity);
            return false;
        }
    }

    public boolean Delete(SenkronBaseActivity activity) {
        try {
            // Deletion matches on LocalID, so an unsaved instance with LocalID 0 deletes nothing
            // yet still returns true.
            getdmObject(activity).delete(this);
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_Delete", "Veri tabanından silerken oluşan hatadır.", activity);
            return false;
        }
    }

}
