/*
 * Stores status-change rows in a local ORMLite table and provides lookup, listing, sync-selection,
 * clearing, save and delete methods around it. Every database call reaches the table through
 * getdmObject, which takes the DAO from the activity's helper, so each method needs a live
 * SenkronBaseActivity. Each row carries a Sended flag, and getServerList picks the rows whose flag
 * is still false. Most failures do not reach the caller: the methods pass the exception to
 * Functions.HataEkle, tagged with the class and method name, and return an empty list, a fresh
 * instance, zero or false instead.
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

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ORMLite maps the class to this table and names each column after its field, so the string column
 * names in the queries below must match the field names exactly.
 */
@DatabaseTable(tableName = "M2IsEmriDurumDegisiklik")
public class M2_IsEmriDurumDegisiklikSurrogate extends BaseObject {

    /**
     * The database assigns this key on insert, so it is 0 on an instance that was never saved;
     * Save uses that value to choose between insert and update.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    /**
     * This ID is kept apart from LocalID, and no query in this class filters on it.
     */
    @DatabaseField
    private int IsEmriDurumDegisiklikID;

    /**
     * getList(int, ...) filters on this column through MasterObjectFieldName.
     */
    @DatabaseField
    private int IsEmriID;

    @DatabaseField
    private int IsEmriDurumID;

    @DatabaseField
    private int KullaniciID;

    @DatabaseField
    private String BaslangicSaatiText;

    @DatabaseField
    private String BitisSaatiText;

    @DatabaseField
    private String Aciklama;

    /**
     * getServerList selects the rows where this is false, so a row stays in that list until
     * setSended(true) is followed by Save.
     */
    @DatabaseField
    private boolean Sended;

    /**
     * This field has no annotation, so it is not stored; it only names the column that
     * getList(parentKeyID, ...) filters on.
     */
    private String MasterObjectFieldName = "IsEmriID";

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
    }

    public int getIsEmriDurumDegisiklikID() {
        return IsEmriDurumDegisiklikID;
    }

    public void setIsEmriDurumDegisiklikID(int isEmriDurumDegisiklikID) {
        IsEmriDurumDegisiklikID = isEmriDurumDegisiklikID;
    }

    public int getIsEmriID() {
        return IsEmriID;
    }

    public void setIsEmriID(int isEmriID) {
        IsEmriID = isEmriID;
    }

    public int getIsEmriDurumID() {
        return IsEmriDurumID;
    }

    public void setIsEmriDurumID(int isEmriDurumID) {
        IsEmriDurumID = isEmriDurumID;
    }

    public int getKullaniciID() {
        return KullaniciID;
    }

    public void setKullaniciID(int kullaniciID) {
        KullaniciID = kullaniciID;
    }

    public String getBaslangicSaatiText() {
        return BaslangicSaatiText;
    }

    public void setBaslangicSaatiText(String baslangicSaatiText) {
        BaslangicSaatiText = baslangicSaatiText;
    }

    public String getBitisSaatiText() {
        return BitisSaatiText;
    }

    public void setBitisSaatiText(String bitisSaatiText) {
        BitisSaatiText = bitisSaatiText;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * Returns the DAO held by the activity's database helper, and every query below goes through
     * it.
     */
    public Dao<M2_IsEmriDurumDegisiklikSurrogate, Integer> getdmObject(SenkronBaseActivity activity) {
        return activity.getHelper().getM2IsEmriDurumDegisiklikleri();
    }

    // CRUD METHODS
    public M2_IsEmriDurumDegisiklikSurrogate create(int childKeyID, SenkronBaseActivity activity) {
        // Despite the method name, nothing is inserted here: it reads the row whose LocalID equals
        // childKeyID. queryForFirst yields null when no row matches, so a missing ID gives null,
        // while a query that throws gives a new empty instance.
        try {
            QueryBuilder<M2_IsEmriDurumDegisiklikSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
            queryBuilder.where().eq("LocalID", childKeyID);
            M2_IsEmriDurumDegisiklikSurrogate obj = queryBuilder.queryForFirst();
            return obj;
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new M2_IsEmriDurumDegisiklikSurrogate();
        }
    }

    /**
     * Returns the first row that matches the personnel ID or the given number in any of the three
     * other columns. On any query error it returns a new unsaved instance, not null.
     */
    public M2_IsEmriDurumDegisiklikSurrogate getIsEmriPersonelPersoneli(SenkronBaseActivity activity, int personelID, String rfidNo) {
        // This line sits outside the try, so an exception while getting the DAO or builder reaches
        // the caller instead of being logged.
        QueryBuilder<M2_IsEmriDurumDegisiklikSurrogate, Integer> builder = getdmObject(activity).queryBuilder();
        try {
            // The conditions are joined with or. For example, personelID 7 with rfidNo "A1"
            // matches a row holding 7 in the first column even when none of the other three
            // columns holds "A1".
            builder.where()
                    .eq("PersonelID", personelID)
                    .or().eq("NFCEtiketNo", rfidNo)
                    .or().eq("SicilNo", rfidNo)
                    .or().eq("TCKimlikNo", rfidNo);
            M2_IsEmriDurumDegisiklikSurrogate obj = builder.queryForFirst();
            return obj;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_getIsEmriPersonelPersoneli", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new M2_IsEmriDurumDegisiklikSurrogate();
        }
    }

    public List<M2_IsEmriDurumDegisiklikSurrogate> getList(SenkronBaseActivity activity) {
        try {
            // queryForAll returns rows in database order, and unlike the filtered overload, this
            // one does not sort them.
            List<M2_IsEmriDurumDegisiklikSurrogate> list = getdmObject(activity).queryForAll();
            if (list == null) {
                list = new ArrayList<M2_IsEmriDurumDegisiklikSurrogate>();
            }
            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new ArrayList<M2_IsEmriDurumDegisiklikSurrogate>();
        }
    }

    public List<M2_IsEmriDurumDegisiklikSurrogate> getList(int parentKeyID, SenkronBaseActivity activity) {
        try {
            QueryBuilder<M2_IsEmriDurumDegisiklikSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
            // Example: getList(42, activity) builds WHERE IsEmriID = 42 and returns only the rows
            // for that value.
            queryBuilder.where().eq(MasterObjectFieldName, parentKeyID);

            List<M2_IsEmriDurumDegisiklikSurrogate> list = queryBuilder.query();
            if (list == null) list = new ArrayList<M2_IsEmriDurumDegisiklikSurrogate>();
            // Sorts the list in place by the elements' natural ordering; this class declares no
            // compareTo, so the ordering comes from BaseObject.
            Collections.sort(list);
            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new ArrayList<M2_IsEmriDurumDegisiklikSurrogate>();
        }
    }

    public List<M2_IsEmriDurumDegisiklikSurrogate> getServerList(SenkronBaseActivity activity) {
        try {
            QueryBuilder<M2_IsEmriDurumDegisiklikSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
            // This method returns the unsent rows, sorted the same way as getList(int, ...).
            queryBuilder.where().eq("Sended", false);

            List<M2_IsEmriDurumDegisiklikSurrogate> list = queryBuilder.query();
            if (list == null) list = new ArrayList<M2_IsEmriDurumDegisiklikSurrogate>();
            Collections.sort(list);
            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new ArrayList<M2_IsEmriDurumDegisiklikSurrogate>();
        }
    }

    public int clearTable(SenkronBaseActivity activity) {
        int sonuc = 0;
        try {
            ConnectionSource connection = getdmObject(activity).getConnectionSource();
            // TableUtils.clearTable deletes every row but keeps the table, and returns the count
            // it reports. A failure also returns 0, so a result of 0 does not tell an empty table
            // from an error.
            sonuc = TableUtils.clearTable(connection, M2_IsEmriDurumDegisiklikSurrogate.class);
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", activity);
            sonuc = 0;
        }
        return sonuc;
    }

    public boolean Save(SenkronBaseActivity activity) {
        try {
            // A LocalID above 0 means the row was stored before, so it is updated. Otherwise
            // create inserts it, and ORMLite writes the generated key back into LocalID, so a
            // second Save on the same object becomes an update.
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
            // ORMLite deletes by the id field, so an instance whose LocalID is still 0 removes no
            // stored row, and the method still returns true.
            getdmObject(activity).delete(this);
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_Delete", "Veri tabanından silerken oluşan hatadır.", activity);
            return false;
        }
    }

}
