/*
 * Maps one status button row of the local "M2DurumButonlari" table through ORMLite, and each
 * instance also serves as the table's data-access helper. Every query, save and delete goes
 * through the DAO that getdmObject takes from the activity's database helper. When a call fails,
 * the exception is logged with Functions.HataEkle and an empty or default result is returned
 * instead. Lists from getList are sorted with compareTo, which orders by ButonSiraNo and then by
 * title. The Sended flag marks rows that getServerList still has to pick up.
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

@DatabaseTable(tableName = "M2DurumButonlari")
public class M2_DurumButonlariSurrogate extends BaseObject {
    /**
     * Filled in by the database on insert; Save treats any value above 0 as a row that already
     * exists.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    private boolean Sended;

    /**
     * Holds the primary key column name, so getList(int) filters on the same column as create and
     * can match at most one row.
     */
    private String MasterObjectFieldName = "LocalID";

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int LocalID) {
        this.LocalID = LocalID;
    }

    @DatabaseField
    private int DurumButonID;

    public int getDurumButonID() {
        return DurumButonID;
    }

    public void setDurumButonID(int DurumButonID) {
        this.DurumButonID = DurumButonID;
    }

    @DatabaseField
    private String ButonBaslik;

    public String getButonBaslik() {
        return ButonBaslik;
    }

    public void setButonBaslik(String ButonBaslik) {
        this.ButonBaslik = ButonBaslik;
    }

    @DatabaseField
    private int ButonSiraNo;

    public int getButonSiraNo() {
        return ButonSiraNo;
    }

    public void setButonSiraNo(int ButonSiraNo) {
        this.ButonSiraNo = ButonSiraNo;
    }

    @DatabaseField
    private String ButonRenk;

    public String getButonRenk() {
        return ButonRenk;
    }

    public void setButonRenk(String ButonRenk) {
        this.ButonRenk = ButonRenk;
    }

    @DatabaseField
    private boolean ButonKaydetDevamEt;

    public boolean isButonKaydetDevamEt() {
        return ButonKaydetDevamEt;
    }

    public void setButonKaydetDevamEt(boolean ButonKaydetDevamEt) {
        this.ButonKaydetDevamEt = ButonKaydetDevamEt;
    }

    @DatabaseField
    private boolean BitisSaatiAta;

    public boolean isBitisSaatiAta() {
        return BitisSaatiAta;
    }

    public void setBitisSaatiAta(boolean BitisSaatiAta) {
        this.BitisSaatiAta = BitisSaatiAta;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean Sended) {
        this.Sended = Sended;
    }

    /**
     * Every data method below calls this, so all of them work on the DAO that the activity's
     * helper hands out.
     */
    public Dao<M2_DurumButonlariSurrogate, Integer> getdmObject(SenkronBaseActivity activity) {
        return activity.getHelper().getM2IsEmriDurumButonlari();
    }

    /**
     * Returns null when no row has this LocalID, since queryForFirst finds nothing. On an
     * exception it instead returns a new empty instance whose LocalID is 0.
     */
    public M2_DurumButonlariSurrogate create(int Id, SenkronBaseActivity activity) {
        try {
            QueryBuilder<M2_DurumButonlariSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
            queryBuilder.where().eq("LocalID", Id);
            M2_DurumButonlariSurrogate listData1 = queryBuilder.queryForFirst();
            return listData1;
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_Create","Kayıtları veri tabanından alırken oluşan hatadır.",activity);
            return new M2_DurumButonlariSurrogate();
        }
    }

    public List<M2_DurumButonlariSurrogate> getList(SenkronBaseActivity activity) {
        try {
            List<M2_DurumButonlariSurrogate> listData = getdmObject(activity).queryForAll();
            // The null check lets callers always get a list to sort and iterate.
            if (listData == null)
                listData = new ArrayList<M2_DurumButonlariSurrogate>();
            // Sorting uses compareTo, so rows come back in button order rather than database
            // order.
            Collections.sort(listData);
            return listData;
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getList","Kayıtları veri tabanından alırken oluşan hatadır.",activity);
            return new ArrayList<>();
        }
    }

    /**
     * Despite the list return type, the filter is on LocalID, so the result holds zero or one
     * element.
     */
    public List<M2_DurumButonlariSurrogate> getList(int FieldID, SenkronBaseActivity activity) {
        try {
            QueryBuilder<M2_DurumButonlariSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
            queryBuilder.where().eq(this.MasterObjectFieldName, FieldID);
            List<M2_DurumButonlariSurrogate> listData1 = queryBuilder.query();
            if (listData1 == null)
                listData1 = new ArrayList<M2_DurumButonlariSurrogate>();
            Collections.sort(listData1);
            return listData1;
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getList","Kayıtları veri tabanından alırken oluşan hatadır.",activity);
            return new ArrayList<>();
        }
    }

    /**
     * Unlike getList, this result is not sorted, so rows keep the order the query returns.
     */
    public List<M2_DurumButonlariSurrogate> getServerList(SenkronBaseActivity activity) {
        try {
            QueryBuilder<M2_DurumButonlariSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
            // Selects rows whose Sended flag is still false; Save must be called after
            // setSended(true) for a row to leave this list.
            queryBuilder.where().eq("Sended", false);
            List<M2_DurumButonlariSurrogate> listData1 = queryBuilder.query();
            if (listData1 == null)
                listData1 = new ArrayList<M2_DurumButonlariSurrogate>();
            return listData1;
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getServerList","Kayıtları veri tabanından alırken oluşan hatadır.",activity);
            return new ArrayList<>();
        }
    }

    /**
     * Returns the row count reported by TableUtils.clearTable, or 0 when clearing fails.
     */
    public int clearTable(SenkronBaseActivity activity) {
        int returnVal = 0;
        try {
            ConnectionSource connectionSource = getdmObject(activity).getConnectionSource();
            returnVal = TableUtils.clearTable(connectionSource, M2_DurumButonlariSurrogate.class);
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_clearTable","Tabloyu temizlerken oluşan hatadır.",activity);
        }
        return returnVal;
    }



    public boolean Save(SenkronBaseActivity activity) {
        try {
            // A new object has LocalID 0, so the first Save inserts it and ORMLite writes the
            // generated id back into this object. A second Save then sees, for example, LocalID 5
            // and updates that row.
            if (this.getLocalID() > 0)
                getdmObject(activity).update(this);
            else
                getdmObject(activity).create(this);
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_Save","Veri tabanına kaydederken oluşan hatadır.",activity);
        }
        return false;
    }

    public boolean Delete(SenkronBaseActivity activity) {
        try {
            // ORMLite deletes by the id field, so an object that was never saved (LocalID 0)
            // matches no row.
            getdmObject(activity).delete(this);
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_Delete","Veri tabanından silerken oluşan hatadır.",activity);
        }
        return false;
    }

    @Override
    public String toString(){
        // Returns the title itself; compareTo relies on this for its tie-break.
        return this.getButonBaslik();
    }

    @Override
    public int compareTo(BaseObject other) {
        // The cast means only objects of this class can be compared; any other BaseObject subtype
        // throws ClassCastException.
        M2_DurumButonlariSurrogate otherx = (M2_DurumButonlariSurrogate) other;
        // A lower ButonSiraNo sorts first, so numbers 1 and 3 give -1 and 3 and 1 give 1.
        if (this.getButonSiraNo() < otherx.getButonSiraNo()) {
            return -1;
        } else if (this.getButonSiraNo() == otherx.getButonSiraNo()) {
            // Both branches compare titles, because toString returns ButonBaslik, so rows with
            // equal numbers sort alphabetically by title whether the number is 0 or not.
            if (this.getButonSiraNo() == 0) {
                return this.toString().compareTo(otherx.toString());
            } else {
                return this.getButonBaslik().compareTo(otherx.getButonBaslik());
            }
        } else {
            return 1;
        }
    }
}
