/*
 * Maps rows of the local "M2IsEmriPersonelleri" table through ORMLite, each tied to an IsEmriID,
 * and carries its own DAO-based queries and writes. A person can be found by PersonelID or by one
 * value matched against three identity columns. Rows carry two flags: isDeleted, which
 * getList(int, ...) hides but the other reads do not, and Sended, which selects the rows
 * getServerList returns. Errors are logged through Functions.HataEkle and turned into empty or
 * default results.
 */
package android.senkron.SSM.business.M2_IsEmirleri_Models;

import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.BaseObject;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@DatabaseTable(tableName = "M2IsEmriPersonelleri")
public class M2_IsEmriPersonelleriSurrogate extends BaseObject {

    /**
     * The database generates this key, and Save inserts the row when it is 0 or less.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    private int IsEmriPersonelID;
    @DatabaseField
    private int IsEmriID;
    @DatabaseField
    private int PersonelID;
    @DatabaseField
    private String SicilNo;
    @DatabaseField
    private String TCKimlikNo;
    @DatabaseField
    private String AdiSoyadi;
    @DatabaseField
    private String NFCEtiketNo;
    @DatabaseField
    private int Sure;
    @DatabaseField
    private String Aciklama;
    @DatabaseField
    private String BaslangicSaatiText;
    @DatabaseField
    private String BitisSaatiText;
    @DatabaseField
    private int VardiyaID;
    /**
     * Only its getter and setter touch it, and no query here filters on it.
     */
    @DatabaseField
    private boolean MobildenEklendi;
    /**
     * Soft-delete flag. Delete removes the row outright, whereas setting this flag and calling
     * Save keeps the row but hides it from getList(int, ...).
     */
    @DatabaseField
    private boolean isDeleted;
    @DatabaseField
    private boolean Sended;

    /**
     * Parent-key column used by getList(int, ...).
     */
    private String MasterObjectFieldName = "IsEmriID";

    // Gets
    public int getLocalID() {
        return LocalID;
    }
    public int getIsEmriPersonelID() {
        return IsEmriPersonelID;
    }
    public int getIsEmriID() {
        return IsEmriID;
    }
    public int getPersonelID() {
        return PersonelID;
    }
    public String getSicilNo() {
        return SicilNo;
    }
    public String getTCKimlikNo() {
        return TCKimlikNo;
    }
    public String getAdiSoyadi() {
        return AdiSoyadi;
    }
    public String getNFCEtiketNo() {
        return NFCEtiketNo;
    }
    public int getSure() {
        return Sure;
    }
    public String getAciklama() {
        return Aciklama;
    }
    public String getBaslangicSaatiText() {
        return BaslangicSaatiText;
    }
    public String getBitisSaatiText() {
        return BitisSaatiText;
    }
    public int getVardiyaID() {
        return VardiyaID;
    }
    public boolean isMobildenEklendi() {
        return MobildenEklendi;
    }
    public boolean isDeleted() {
        return isDeleted;
    }
    public boolean isSended() {
        return Sended;
    }

    // Sets
    public void setLocalID(int localID) {
        LocalID = localID;
    }
    public void setIsEmriPersonelID(int isEmriPersonelID) {
        IsEmriPersonelID = isEmriPersonelID;
    }
    public void setIsEmriID(int isEmriID) {
        IsEmriID = isEmriID;
    }
    public void setPersonelID(int personelID) {
        PersonelID = personelID;
    }
    public void setSicilNo(String sicilNo) {
        SicilNo = sicilNo;
    }
    public void setTCKimlikNo(String TCKimlikNo) {
        this.TCKimlikNo = TCKimlikNo;
    }
    public void setAdiSoyadi(String adiSoyadi) {
        AdiSoyadi = adiSoyadi;
    }
    public void setNFCEtiketNo(String NFCEtiketNo) {
        this.NFCEtiketNo = NFCEtiketNo;
    }
    public void setSure(int sure) {
        Sure = sure;
    }
    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }
    public void setBaslangicSaatiText(String baslangicSaatiText) {
        BaslangicSaatiText = baslangicSaatiText;
    }
    public void setBitisSaatiText(String bitisSaatiText) {
        BitisSaatiText = bitisSaatiText;
    }
    public void setVardiyaID(int vardiyaID) {
        VardiyaID = vardiyaID;
    }
    public void setMobildenEklendi(boolean mobildenEklendi) {
        MobildenEklendi = mobildenEklendi;
    }
    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * All queries and writes go through the DAO held by the activity's database helper.
     */
    public Dao<M2_IsEmriPersonelleriSurrogate, Integer> getdmObject(SenkronBaseActivity _app) {
        return  _app.getHelper().getM2IsEmriPersonelleri();
    }

    /**
     * queryForFirst gives null when no row has this LocalID. A database error gives a blank object
     * with LocalID 0 instead.
     */
    public M2_IsEmriPersonelleriSurrogate create(int primaryKey, SenkronBaseActivity _app){
        M2_IsEmriPersonelleriSurrogate objSurrogate;
        try {
            QueryBuilder<M2_IsEmriPersonelleriSurrogate, Integer> queryBuilder = getdmObject(_app).queryBuilder();
            queryBuilder.where().eq("LocalID", primaryKey);
            objSurrogate = queryBuilder.queryForFirst();
        } catch (Exception ex) {
            Functions.HataEkle(ex, getClass().getName() + "_Create",
                    "Kayıtları veri tabanından alırken oluşan hatadır.", _app);
            objSurrogate = new M2_IsEmriPersonelleriSurrogate();
        }

        return  objSurrogate;
    }

    /**
     * Matches a row when PersonelID equals personelID or when the single string equals
     * NFCEtiketNo, SicilNo or TCKimlikNo, so any of those values can be passed in one argument.
     * The query does not filter on IsEmriID or isDeleted, so the first row found may belong to any
     * IsEmriID. Returns null on no match and a blank object on SQLException.
     */
    public M2_IsEmriPersonelleriSurrogate getIsEmriPersonelPersoneli(SenkronBaseActivity _app ,int personelID, String NFCEtiketNo){
        // The builder is created outside the try, so a failure getting the DAO is not caught here;
        // only SQLException is.
        QueryBuilder<M2_IsEmriPersonelleriSurrogate, Integer> queryBuilder = getdmObject(_app).queryBuilder();
        try {
            // The four eq terms are chained with or(). For example, personelID 12 with the value
            // "A1" returns the first row that has PersonelID 12 or any of the three columns equal
            // to "A1".
            queryBuilder.where()
                    .eq("PersonelID", personelID)
                    .or()
                    .eq("NFCEtiketNo", NFCEtiketNo)
                    .or()
                    .eq("SicilNo", NFCEtiketNo)
                    .or()
                    .eq("TCKimlikNo",NFCEtiketNo);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            Functions.HataEkle(e, getClass().getName() + "_getIsEmriPersonelPersoneli",
                    "Kayıtları veri tabanından alırken oluşan hatadır.", _app);
            return new M2_IsEmriPersonelleriSurrogate();
        }
    }

    public List<M2_IsEmriPersonelleriSurrogate> getList(SenkronBaseActivity _app) {
        List<M2_IsEmriPersonelleriSurrogate> listObj;
        try {
            List<M2_IsEmriPersonelleriSurrogate> list = getdmObject(_app).queryForAll();
            listObj = list == null ? new ArrayList<M2_IsEmriPersonelleriSurrogate>() : list;
        } catch (Exception ex) {
            Functions.HataEkle(ex,getClass().getName() + "_getList",
                    "Kayıtları veri tabanından alırken oluşan hatadır.", _app);
            listObj = new ArrayList<M2_IsEmriPersonelleriSurrogate>();
        }
        return  listObj;
    }

    public List<M2_IsEmriPersonelleriSurrogate> getList(int ID, SenkronBaseActivity _app) {
        List<M2_IsEmriPersonelleriSurrogate> listObj;
        try {
            QueryBuilder<M2_IsEmriPersonelleriSurrogate, Integer> queryBuilder = getdmObject(_app).queryBuilder();
            // Both conditions must hold: the row belongs to this IsEmriID and its isDeleted is
            // false.
            queryBuilder.where().eq(MasterObjectFieldName, ID).and().eq("isDeleted", false);
            List<M2_IsEmriPersonelleriSurrogate> list = queryBuilder.query();
            listObj = list == null ? new ArrayList<M2_IsEmriPersonelleriSurrogate>() : list;

            // The order comes from BaseObject's comparison, as this class defines none.
            Collections.sort(listObj);
        } catch (Exception ex) {
            Functions.HataEkle(ex,getClass().getName() + "_getList",
                    "Kayıtları veri tabanından alırken oluşan hatadır.", _app);
            listObj = new ArrayList<M2_IsEmriPersonelleriSurrogate>();
        }
        return  listObj;
    }

    /**
     * Rows flagged isDeleted are returned too, as long as Sended is false, and the result is
     * sorted like getList(int, ...).
     */
    public List<M2_IsEmriPersonelleriSurrogate> getServerList(SenkronBaseActivity _app) {
        List<M2_IsEmriPersonelleriSurrogate> listObj;
        try {
            QueryBuilder<M2_IsEmriPersonelleriSurrogate, Integer> queryBuilder = getdmObject(_app).queryBuilder();
            queryBuilder.where().eq("Sended", false);
            List<M2_IsEmriPersonelleriSurrogate> list  = queryBuilder.query();
            listObj = list == null ? new ArrayList<M2_IsEmriPersonelleriSurrogate>() : list;

            Collections.sort(listObj);
        } catch (Exception ex) {
            Functions.HataEkle(ex,getClass().getName() + "_getServerList",
                    "Kayıtları veri tabanından alırken oluşan hatadır.", _app);
            listObj = new ArrayList<M2_IsEmriPersonelleriSurrogate>();
        }
        return  listObj;
    }

    /**
     * Removes every row of the table regardless of IsEmriID or Sended, and returns 0 after a
     * failure.
     */
    public int clearTable(SenkronBaseActivity _app){
        int temizlenenKayitSayisi;
        try {
            temizlenenKayitSayisi = TableUtils.clearTable(getdmObject(_app).getConnectionSource(), M2_IsEmriPersonelleriSurrogate.class);

        } catch (Exception ex) {
            Functions.HataEkle(ex,getClass().getName() + "_clearTable",
                    "Tabloyu temizlerken oluşan hatadır.", _app);
            temizlenenKayitSayisi = 0;
        }
        return  temizlenenKayitSayisi;
    }

    public boolean Save(SenkronBaseActivity _app){
        boolean result;
        try {
            // A LocalID above 0 updates the existing row. Otherwise create inserts it and ORMLite
            // writes the generated key back into LocalID.
            if(this.getLocalID() > 0){
                getdmObject(_app).update(this);
            }
            else{
                getdmObject(_app).create(this);
            }

            result = true;
        } catch (Exception ex) {
            Functions.HataEkle(ex,getClass().getName() + "_Save",
                    "Veri tabanına kaydederken oluşan hatadır.", _app);
            result = false;
        }
        return  result;
    }

    public boolean Delete(SenkronBaseActivity _app){
        boolean result;
        try {
            // Removes the row by LocalID. A true result only means no exception was thrown.
            getdmObject(_app).delete(this);

            result = true;
        } catch (Exception ex) {
            Functions.HataEkle(ex,getClass().getName() + "_Delete",
                    "Veri tabanından silerken oluşan hatadır.", _app);
            result = false;
        }
        return  result;
    }

    @Override
    public String toString() {
        // Returns null when AdiSoyadi was never set.
        return this.getAdiSoyadi();
    }
}
