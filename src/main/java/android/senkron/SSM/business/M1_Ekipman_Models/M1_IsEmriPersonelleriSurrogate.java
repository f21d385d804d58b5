/*
 * Stores one personnel row attached to a parent record through IsEmriID, mapped to the
 * M1IsEmriPersonelleri table by ORMLite. Each query and write goes through the DAO that
 * getdmObject takes from the calling activity's helper, so every method needs a live activity.
 * Lookups by local ID, by scanned identifier, by parent ID and by unsent state sit beside save,
 * delete and whole-table clearing. Failures are logged through Functions.HataEkle and replaced by
 * a blank object, an empty list, 0 or false, so callers never see the exception. Sorting relies on
 * the Comparable ordering inherited from BaseObject.
 */
package android.senkron.SSM.business.M1_Ekipman_Models;

import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.BaseObject;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@DatabaseTable(tableName = "M1IsEmriPersonelleri")
public class M1_IsEmriPersonelleriSurrogate extends BaseObject {

    /**
     * Filled in by the database when the row is first created. A value of 0 means the object has
     * not been stored yet, which is how Save picks create over update.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;
    public int getLocalID() {
        return LocalID;
    }
    public void setLocalID(int localID) {
        LocalID = localID;
    }

    /**
     * Kept apart from LocalID. No query in this class reads it.
     */
    @DatabaseField
    private int IsEmriPersonelID;
    public int getIsEmriPersonelID() {
        return IsEmriPersonelID;
    }
    public void setIsEmriPersonelID(int ısEmriPersonelID) {
        IsEmriPersonelID = ısEmriPersonelID;
    }

    /**
     * Parent key. MasterObjectFieldName names this column, so getList(int, activity) filters on
     * it.
     */
    @DatabaseField
    private int IsEmriID;
    public int getIsEmriID() {return IsEmriID;}
    public void setIsEmriID(int ısEmriID) {
        IsEmriID = ısEmriID;
    }

    @DatabaseField
    private int PersonelID;
    public int getPersonelID() {
        return PersonelID;
    }
    public void setPersonelID(int personelID) {
        PersonelID = personelID;
    }


    /**
     * SicilNo, TCKimlikNo and NFCEtiketNo are each compared against the same scanned value in
     * getIsEmriPersonelPersoneli.
     */
    @DatabaseField
    private String SicilNo;
    public String getSicilNo() {
        return SicilNo;
    }
    public void setSicilNo(String sicilNo) {
        SicilNo = sicilNo;
    }

    @DatabaseField
    private String TCKimlikNo;
    public String getTCKimlikNo() {
        return TCKimlikNo;
    }
    public void setTCKimlikNo(String TCKimlikNo) {
        this.TCKimlikNo = TCKimlikNo;
    }

    @DatabaseField
    private String AdiSoyadi;
    public String getAdiSoyadi() {
        return AdiSoyadi;
    }
    public void setAdiSoyadi(String adiSoyadi) {
        AdiSoyadi = adiSoyadi;
    }

    @DatabaseField
    private String NFCEtiketNo;
    public String getNFCEtiketNo() {
        return NFCEtiketNo;
    }
    public void setNFCEtiketNo(String NFCEtiketNo) {
        this.NFCEtiketNo = NFCEtiketNo;
    }

    @DatabaseField
    private int Sure;
    public int getSure() {
        return Sure;
    }
    public void setSure(int sure) {
        Sure = sure;
    }

    @DatabaseField
    private String Aciklama;
    public String getAciklama() {
        return Aciklama;
    }
    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }


    @DatabaseField
    private String BaslangicSaatiText;
    public String getBaslangicSaatiText() {
        return BaslangicSaatiText;
    }
    public void setBaslangicSaatiText(String baslangicSaatiText) {
        BaslangicSaatiText = baslangicSaatiText;
    }

    @DatabaseField
    private String BitisSaatiText;
    public String getBitisSaatiText() {
        return BitisSaatiText;
    }
    public void setBitisSaatiText(String bitisSaatiText) {
        BitisSaatiText = bitisSaatiText;
    }

    @DatabaseField
    private int VardiyaID;
    public int getVardiyaID() {
        return VardiyaID;
    }
    public void setVardiyaID(int vardiyaID) {
        VardiyaID = vardiyaID;
    }

    @DatabaseField
    private boolean MobildenEklendi;
    public boolean isMobildenEklendi() {
        return MobildenEklendi;
    }
    public void setMobildenEklendi(boolean mobildenEklendi) {
        MobildenEklendi = mobildenEklendi;
    }

    /**
     * Soft-delete flag. getList(int, activity) hides rows where it is true, while Delete removes
     * the row outright whatever this holds.
     */
    @DatabaseField
    private boolean isDeleted;
    public boolean isDeleted() {
        return isDeleted;
    }
    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    /**
     * getServerList returns the rows where this is false. Nothing in this class sets it.
     */
    @DatabaseField
    private boolean Sended;
    public boolean isSended() {
        return Sended;
    }
    public void setSended(boolean sended) {
        Sended = sended;
    }


    private String MasterObjectFieldName = "IsEmriID";

    public M1_IsEmriPersonelleriSurrogate() {

    }

    public Dao<M1_IsEmriPersonelleriSurrogate, Integer> getdmObject(SenkronBaseActivity activity) {
        return activity.getHelper().getM1IsEmriPersonelleri();
    }

    /**
     * Despite the name, this only reads. queryForFirst yields null when no row has this LocalID,
     * while a query error yields a fresh object whose LocalID is 0.
     */
    public M1_IsEmriPersonelleriSurrogate create(int id, SenkronBaseActivity activity) {
        try {
            QueryBuilder<M1_IsEmriPersonelleriSurrogate, Integer> qb = getdmObject(activity).queryBuilder();
            Where<M1_IsEmriPersonelleriSurrogate, Integer> qw = qb.where();
            qw.eq("LocalID", id);
            return qb.queryForFirst();
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new M1_IsEmriPersonelleriSurrogate();
        }
    }

    /**
     * Matches a row by person ID or by a scanned value checked against three identifier columns.
     * The four conditions are joined with OR, and there is no ordering, so when several rows
     * match, the one returned is whichever the database gives first. It returns null when nothing
     * matches. The query builder is made before the try block, and only SQLException is caught.
     */
    public M1_IsEmriPersonelleriSurrogate getIsEmriPersonelPersoneli(SenkronBaseActivity activity, int additionalInfomationPersonID, String NFCEtiketNo) {
        QueryBuilder<M1_IsEmriPersonelleriSurrogate, Integer> qb = getdmObject(activity).queryBuilder();
        try {
            Where<M1_IsEmriPersonelleriSurrogate, Integer> qw = qb.where();

            // The scanned value may be an NFC tag, a registry number or a national ID number
            qw.eq("PersonelID", additionalInfomationPersonID)
                    .or()
                    .eq("NFCEtiketNo",NFCEtiketNo)
                    .or()
                    .eq("SicilNo", NFCEtiketNo)
                    .or()
                    .eq("TCKimlikNo", NFCEtiketNo);
            return qb.queryForFirst();
        } catch (SQLException e) {
            Functions.HataEkle(e, getClass().getName() + "_getIsEmriPersonelPersoneli", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new M1_IsEmriPersonelleriSurrogate();
        }
    }

    /**
     * Returns every row, including soft-deleted and already-sent ones, in the order the database
     * gives, without sorting.
     */
    public List<M1_IsEmriPersonelleriSurrogate> getList(SenkronBaseActivity activity) {
        try {
            List<M1_IsEmriPersonelleriSurrogate> list = getdmObject(activity).queryForAll();
            if (list == null) {
                list = new ArrayList<M1_IsEmriPersonelleriSurrogate>();
            }
            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new ArrayList<M1_IsEmriPersonelleriSurrogate>();
        }
    }

    /**
     * For id 5 this runs WHERE IsEmriID = 5 AND isDeleted = false, then sorts the result with the
     * inherited ordering.
     */
    public List<M1_IsEmriPersonelleriSurrogate> getList(int id, SenkronBaseActivity activity) {
        try {
            QueryBuilder<M1_IsEmriPersonelleriSurrogate, Integer> qb = getdmObject(activity).queryBuilder();
            Where<M1_IsEmriPersonelleriSurrogate, Integer> qw = qb.where().
                    eq(MasterObjectFieldName, id);
            // The and() call must come between the two eq calls so that ORMLite joins them into
            // one AND clause.
            qw.and();
            qw.eq("isDeleted", false);
            List<M1_IsEmriPersonelleriSurrogate> list = qb.query();
            if (list == null) {
                list = new ArrayList<M1_IsEmriPersonelleriSurrogate>();
            }
            Collections.sort(list);
            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new ArrayList<M1_IsEmriPersonelleriSurrogate>();
        }
    }

    /**
     * Filters only on Sended, so rows flagged isDeleted are included too, sorted like getList.
     */
    public List<M1_IsEmriPersonelleriSurrogate> getServerList(SenkronBaseActivity activity) {
        try {
            QueryBuilder<M1_IsEmriPersonelleriSurrogate, Integer> qb = getdmObject(activity).queryBuilder();
            Where<M1_IsEmriPersonelleriSurrogate, Integer> qw = qb.where().
                    eq("Sended", false);
            List<M1_IsEmriPersonelleriSurrogate> list = qb.query();
            if (list == null) {
                list = new ArrayList<M1_IsEmriPersonelleriSurrogate>();
            }
            Collections.sort(list);
            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", activity);
            return new ArrayList<M1_IsEmriPersonelleriSurrogate>();
        }
    }

    /**
     * Deletes all rows but keeps the table itself. It returns what TableUtils.clearTable reports,
     * or 0 when the call fails.
     */
    public int clearTable(SenkronBaseActivity activity){
        try{
            return TableUtils.clearTable(getdmObject(activity).getConnectionSource(), M1_IsEmriPersonelleriSurrogate.class);
        }catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", activity);
            return 0;
        }
    }

    /**
     * A new object with LocalID 0 is inserted, and ORMLite writes the generated ID back into
     * LocalID. A second Save on the same object therefore becomes an update of that row rather
     * than a duplicate insert.
     */
    public boolean Save(SenkronBaseActivity activity) {
        try {
            if (this.getLocalID() > 0)
                getdmObject(activity).update(this);
            else {
                getdmObject(activity).create(this);
            }
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Save", "Veri tabanına kaydederken oluşan hatadır.", activity);
            return false;
        }
    }

    /**
     * Deletes by the object's ID, so it only affects a stored row. Use setDeleted instead when the
     * row must stay, hidden by getList(int, activity).
     */
    public boolean Delete(SenkronBaseActivity activity) {
        try {
            getdmObject(activity).delete(this);
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Delete", "Veri tabanından silerken oluşan hatadır.", activity);
            return false;
        }
    }

    /**
     * Returns the name field as is, so it is null for a row whose name was never set.
     */
    @Override
    public String toString() {
        return getAdiSoyadi();
    }
}
