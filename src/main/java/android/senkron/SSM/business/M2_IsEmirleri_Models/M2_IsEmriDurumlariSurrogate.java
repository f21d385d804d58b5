/*
 * Keeps rows holding an IsEmriDurumu text, a DurumTipi text, four mobile flags and a DurumButonID
 * in a local ORMLite table, with lookup, listing, sync-selection, clearing, save and delete
 * methods. All access goes through getdmObject, so each call needs a SenkronBaseActivity whose
 * helper supplies the DAO. Both getList overloads sort their result by the natural ordering
 * inherited from BaseObject, and getList(int, ...) narrows rows by DurumButonID. toString exposes
 * the IsEmriDurumu text. Every query and write method logs exceptions through Functions.HataEkle
 * and returns an empty list, a fresh instance, zero or false instead of throwing.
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
import java.util.Collections;
import java.util.List;

/**
 * ORMLite maps the class to this table and names each column after its field, which the string
 * column names below rely on.
 */
@DatabaseTable(tableName = "M2IsEmriDurumlari")
public class M2_IsEmriDurumlariSurrogate extends BaseObject {

    /**
     * The database generates this key on insert, so it is 0 until the first save, and Save
     * branches on that value.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    /**
     * This ID is stored apart from LocalID, and no query in this class filters on it.
     */
    @DatabaseField
    private int IsEmriDurumID;

    @DatabaseField
    private String IsEmriDurumu;

    @DatabaseField
    private String DurumTipi;

    /**
     * This flag and the three below are plain stored booleans with no logic in this class; a new
     * instance starts with all four set to false.
     */
    @DatabaseField
    private boolean MobildeGoster;

    @DatabaseField
    private boolean MobildeSec;

    @DatabaseField
    private boolean MobilBaslandi;

    @DatabaseField
    private boolean MobilTamamlandi;

    /**
     * getList(int, ...) filters on this column through MasterObjectFieldName, so rows that share a
     * DurumButonID are returned together.
     */
    @DatabaseField
    private int DurumButonID;

    @DatabaseField
    private boolean Sended;

    /**
     * This field is not stored, and it must equal the DurumButonID field name for the filtered
     * getList to find its column.
     */
    private String MasterObjectFieldName = "DurumButonID";

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
    }

    public int getIsEmriDurumID() {
        return IsEmriDurumID;
    }

    public void setIsEmriDurumID(int isEmriDurumID) {
        IsEmriDurumID = isEmriDurumID;
    }

    public String getIsEmriDurumu() {
        return IsEmriDurumu;
    }

    public void setIsEmriDurumu(String isEmriDurumu) {
        IsEmriDurumu = isEmriDurumu;
    }

    public String getDurumTipi() {
        return DurumTipi;
    }

    public void setDurumTipi(String durumTipi) {
        DurumTipi = durumTipi;
    }

    public boolean isMobildeGoster() {
        return MobildeGoster;
    }

    public void setMobildeGoster(boolean mobildeGoster) {
        MobildeGoster = mobildeGoster;
    }

    public boolean isMobildeSec() {
        return MobildeSec;
    }

    public void setMobildeSec(boolean mobildeSec) {
        MobildeSec = mobildeSec;
    }

    public boolean isMobilBaslandi() {
        return MobilBaslandi;
    }

    public void setMobilBaslandi(boolean mobilBaslandi) {
        MobilBaslandi = mobilBaslandi;
    }

    public boolean isMobilTamamlandi() {
        return MobilTamamlandi;
    }

    public void setMobilTamamlandi(boolean mobilTamamlandi){
        MobilTamamlandi = mobilTamamlandi;
    }

    public int getDurumButonID() {
        return DurumButonID;
    }

    public void setDurumButonID(int durumButonID) {
        DurumButonID = durumButonID;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * Returns the DAO from the activity's database helper, and every query in this class goes
     * through it.
     */
    public Dao<M2_IsEmriDurumlariSurrogate, Integer> getdmObject(SenkronBaseActivity activity) {
        return activity.getHelper().getM2IsEmriDurumlari();
    }

    // CRUD METHODS
    public M2_IsEmriDurumlariSurrogate create(int childKeyID, SenkronBaseActivity activity) {
        // This method reads the row with the given LocalID instead of inserting one. It returns
        // null when no row matches, and a new empty instance when the query throws.
        try {
            QueryBuilder<M2_IsEmriDurumlariSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
            queryBuilder.where().eq("LocalID", childKeyID);
            M2_IsEmriDurumlariSurrogate obj = queryBuilder.queryForFirst();
            return obj;
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new M2_IsEmriDurumlariSurrogate();
        }
    }

    public List<M2_IsEmriDurumlariSurrogate> getList(SenkronBaseActivity activity) {
        try {
            List<M2_IsEmriDurumlariSurrogate> list = getdmObject(activity).queryForAll();
            if (list == null) {
                list = new ArrayList<M2_IsEmriDurumlariSurrogate>();
            }
            // Unlike getList(activity) in the other two classes, this overload sorts all rows,
            // using the natural ordering that comes from BaseObject, because this class declares
            // no compareTo.
            Collections.sort(list);
            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new ArrayList<M2_IsEmriDurumlariSurrogate>();
        }
    }

    public List<M2_IsEmriDurumlariSurrogate> getList(int parentKeyID, SenkronBaseActivity activity) {
        try {
            QueryBuilder<M2_IsEmriDurumlariSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
            // Example: getList(5, activity) returns all rows whose DurumButonID is 5, sorted as in
            // the unfiltered overload.
            queryBuilder.where().eq(MasterObjectFieldName, parentKeyID);

            List<M2_IsEmriDurumlariSurrogate> list = queryBuilder.query();
            if (list == null) list = new ArrayList<M2_IsEmriDurumlariSurrogate>();
            Collections.sort(list);
            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new ArrayList<M2_IsEmriDurumlariSurrogate>();
        }
    }

    public List<M2_IsEmriDurumlariSurrogate> getServerList(SenkronBaseActivity activity) {
        try {
            QueryBuilder<M2_IsEmriDurumlariSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
            // This method returns unsent rows left in database order, unlike both getList
            // overloads here.
            queryBuilder.where().eq("Sended", false);

            List<M2_IsEmriDurumlariSurrogate> list = queryBuilder.query();
            if (list == null) list = new ArrayList<M2_IsEmriDurumlariSurrogate>();

            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new ArrayList<M2_IsEmriDurumlariSurrogate>();
        }
    }

    public int clearTable(SenkronBaseActivity activity) {
        int sonuc = 0;
        try {
            ConnectionSource connection = getdmObject(activity).getConnectionSource();
            // TableUtils.clearTable deletes all rows but keeps the table. A failure also yields 0,
            // so an empty table and an error look the same to the caller.
            sonuc = TableUtils.clearTable(connection, M2_IsEmriDurumlariSurrogate.class);
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", activity);
            sonuc = 0;
        }
        return sonuc;
    }

    public boolean Save(SenkronBaseActivity activity) {
        try {
            // A positive LocalID means the row was stored before, so it is updated. Otherwise
            // create inserts it and writes the generated key into LocalID, so a later Save updates
            // that row.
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
            // Deletion matches on LocalID, so an instance never saved deletes no row and still
            // returns true.
            getdmObject(activity).delete(this);
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_Delete", "Veri tabanından silerken oluşan hatadır.", activity);
            return false;
        }
    }

    @Override
    public String toString(){
        // Returns the stored IsEmriDurumu text as is, so it is null when that field was never set.
        return getIsEmriDurumu();
    }
}
