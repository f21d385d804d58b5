/*
 * Maps one row of table M128IsEmirEkipman to an ORMLite entity and adds the reads and writes for
 * that table. Every method gets the DAO through getdmObject and then builds a query or write. On
 * any exception it logs through Functions.HataEkle and returns a fallback (a new object, an empty
 * list, 0 or false) instead of throwing. The Sended flag splits the rows: the getServerList
 * overloads return unsent rows, and clearTableValues deletes only sent ones. IsEmriID is the
 * master key for the per-master list, server-list and delete overloads.
 */
package android.senkron.SSM.business.M128_KontrolYonetimi_Models;

import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.BaseObject;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "M128IsEmirEkipman")
public class M128_IsEmirEkipmanlariSurrogate extends BaseObject {

    public M128_IsEmirEkipmanlariSurrogate() {

    }

    /**
     * The database assigns this value on insert, so it stays 0 until the first create. Save uses
     * that value to choose between insert and update.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;
    public int getLocalID() {
        return LocalID;
    }
    public void setLocalID(int localid) {
        LocalID = localid;
    }

    /**
     * getServerList selects rows where this is false, and clearTableValues deletes rows where it
     * is true. No method in this class changes it, so the caller must set it before saving.
     */
    @DatabaseField
    private boolean Sended;
    public boolean isSended() {
        return Sended;
    }
    public void setSended(boolean sended) {
        Sended = sended;
    }

    @DatabaseField
    private int IsEmriID;
    public int getIsEmriID() {
        return IsEmriID;
    }
    public void setIsEmriID(int isEmriID) {
        IsEmriID = isEmriID;
    }

    @DatabaseField
    private int EkipmanID;
    public int getEkipmanID() {
        return EkipmanID;
    }
    public void setEkipmanID(int ekipmanID) {
        EkipmanID = ekipmanID;
    }

    @DatabaseField
    private String EkipmanKodu;
    public String getEkipmanKodu() {
        return EkipmanKodu;
    }
    public void setEkipmanKodu(String ekipmanKodu) {
        EkipmanKodu = ekipmanKodu;
    }

    @DatabaseField
    private String EkipmanAdi;
    public String getEkipmanAdi() {
        return EkipmanAdi;
    }
    public void setEkipmanAdi(String ekipmanAdi) {
        EkipmanAdi = ekipmanAdi;
    }

    @DatabaseField
    private String NFCEtiketNo;
    public String getNFCEtiketNo() {
        return NFCEtiketNo;
    }
    public void setNFCEtiketNo(String nfcEtiketNo) {
        NFCEtiketNo = nfcEtiketNo;
    }

    @DatabaseField
    private String BolumNo;
    public String getBolumNo() {
        return BolumNo;
    }
    public void setBolumNo(String bolumNo) {
        BolumNo = bolumNo;
    }

    @DatabaseField
    private String BolumAdi;
    public String getBolumAdi() {
        return BolumAdi;
    }
    public void setBolumAdi(String bolumAdi) {
        BolumAdi = bolumAdi;
    }

    @DatabaseField
    private String BlokAdi;
    public String getBlokAdi() {
        return BlokAdi;
    }
    public void setBlokAdi(String blokAdi) {
        BlokAdi = blokAdi;
    }

    @DatabaseField
    private String BlokKatNo;
    public String getBlokKatNo() {
        return BlokKatNo;
    }
    public void setBlokKatNo(String blokKatNo) {
        BlokKatNo = blokKatNo;
    }

    @DatabaseField
    private int TesisID;
    public int getTesisID() {
        return TesisID;
    }
    public void setTesisID(int tesisID) {
        TesisID = tesisID;
    }

    @DatabaseField
    private String TesisKodu;
    public String getTesisKodu() {
        return TesisKodu;
    }
    public void setTesisKodu(String tesisKodu) {
        TesisKodu = tesisKodu;
    }

    @DatabaseField
    private String TesisAdi;
    public String getTesisAdi() {
        return TesisAdi;
    }
    public void setTesisAdi(String tesisAdi) {
        TesisAdi = tesisAdi;
    }

    @DatabaseField
    private String YapilmaSaatiText;
    public String getYapilmaSaatiText() {
        return YapilmaSaatiText;
    }
    public void setYapilmaSaatiText(String yapilmaSaatiText) {
        YapilmaSaatiText = yapilmaSaatiText;
    }

    @DatabaseField
    private boolean EtiketOkutuldu;
    public boolean isEtiketOkutuldu() {
        return EtiketOkutuldu;
    }
    public void setEtiketOkutuldu(boolean etiketOkutuldu) {
        EtiketOkutuldu = etiketOkutuldu;
    }

    @DatabaseField
    private String EtiketOkumaTarihi;
    public String getEtiketOkumaTarihi() {
        return EtiketOkumaTarihi;
    }
    public void setEtiketOkumaTarihi(String etiketOkumaTarihi) {
        EtiketOkumaTarihi = etiketOkumaTarihi;
    }

    @DatabaseField
    private boolean Baslandi;
    public boolean isBaslandi() {
        return Baslandi;
    }
    public void setBaslandi(boolean baslandi) {
        Baslandi = baslandi;
    }

    @DatabaseField
    private boolean Tamamlandi;
    public boolean isTamamlandi() {
        return Tamamlandi;
    }
    public void setTamamlandi(boolean tamamlandi) {
        Tamamlandi = tamamlandi;
    }

    @DatabaseField
    private int IsEmriTamamlandiDurumID;
    public int getIsEmriTamamlandiDurumID() {
        return IsEmriTamamlandiDurumID;
    }
    public void setIsEmriTamamlandiDurumID(int isEmriTamamlandiDurumID) {
        IsEmriTamamlandiDurumID = isEmriTamamlandiDurumID;
    }

    /**
     * The getter replaces a null value with "" and stores it back, so reading the field also
     * changes it. The setter stores its argument as given, null included, because the assignment
     * after the check overwrites the field.
     */
    @DatabaseField
    private String NfcOkutmamaSebebi;
    public String getNfcOkutmamaSebebi() {
        if (NfcOkutmamaSebebi == null) {
            NfcOkutmamaSebebi = "";
        }
        return NfcOkutmamaSebebi;
    }
    public void setNfcOkutmamaSebebi(String nfcOkutmamaSebebi) {
        if (NfcOkutmamaSebebi == null) {
            NfcOkutmamaSebebi = "";
        }
        NfcOkutmamaSebebi = nfcOkutmamaSebebi;
    }

    private String MasterObjectFieldName = "IsEmriID";

    /**
     * Every other method goes through this call, so act must be non-null and its helper must
     * expose this table's DAO.
     */
    public Dao<M128_IsEmirEkipmanlariSurrogate, Integer> getdmObject(SenkronBaseActivity act)
    {
        return act.getHelper().getM128IsEmirEkipmanlari();
    }
    /**
     * Despite the name, this looks up an existing row by LocalID rather than building one.
     * queryForFirst gives null when no row matches. On an exception the method returns a blank
     * object instead, so callers may receive either null or an empty instance.
     */
    public M128_IsEmirEkipmanlariSurrogate create(int id, SenkronBaseActivity act){
        try{
            Dao<M128_IsEmirEkipmanlariSurrogate, Integer> daoObject = getdmObject(act);
            QueryBuilder<M128_IsEmirEkipmanlariSurrogate, Integer> qb = daoObject.queryBuilder();
            Where w = qb.where();
            w.eq("LocalID", id);
            return qb.queryForFirst();
        }
        catch(Exception e){Functions.HataEkle(e, this.getClass().getName() + "_Create","Kayıtları veri tabanından alırken oluşan hatadır.",act); return new M128_IsEmirEkipmanlariSurrogate();}
    }
    /**
     * Returns every row whatever its Sended or IsEmriID value. The null check and the catch mean
     * callers always get a list, never null.
     */
    public List<M128_IsEmirEkipmanlariSurrogate> getList(SenkronBaseActivity act) {
        try
        {
            Dao<M128_IsEmirEkipmanlariSurrogate, Integer> daoObject = getdmObject(act) ;
            List<M128_IsEmirEkipmanlariSurrogate> lst = daoObject.queryForAll();
            if (lst == null){return new ArrayList<M128_IsEmirEkipmanlariSurrogate>();}else{return lst;}
        }
        catch(Exception e){Functions.HataEkle(e, this.getClass().getName() + "_getList","Kayıtları veri tabanından alırken oluşan hatadır.",act); return new ArrayList<M128_IsEmirEkipmanlariSurrogate>();}
    }
    /**
     * Filters on the IsEmriID column through MasterObjectFieldName. For example, ID 5 returns
     * every row whose IsEmriID is 5, sent or not.
     */
    public List<M128_IsEmirEkipmanlariSurrogate> getList(int ID, SenkronBaseActivity act) {
        try
        {
            Dao<M128_IsEmirEkipmanlariSurrogate, Integer> daoObject = getdmObject(act);
            QueryBuilder<M128_IsEmirEkipmanlariSurrogate, Integer> qb = daoObject.queryBuilder();
            Where w = qb.where();
            w.eq(MasterObjectFieldName, ID);
            List<M128_IsEmirEkipmanlariSurrogate> lst = qb.query();
            if (lst == null){return new ArrayList<M128_IsEmirEkipmanlariSurrogate>();}else{return lst;}
        }
        catch( Exception e){Functions.HataEkle(e, this.getClass().getName() + "_getList","Kayıtları veri tabanından alırken oluşan hatadır.",act); return new ArrayList<M128_IsEmirEkipmanlariSurrogate>();}
    }
    /**
     * Returns rows still waiting to be sent (Sended false), across all IsEmriID values.
     */
    public List<M128_IsEmirEkipmanlariSurrogate> getServerList(SenkronBaseActivity act) {
        try
        {
            Dao<M128_IsEmirEkipmanlariSurrogate, Integer> daoObject = getdmObject(act) ;
            QueryBuilder<M128_IsEmirEkipmanlariSurrogate, Integer> qb = daoObject.queryBuilder();
            Where w = qb.where();
            w.eq("Sended", false);
            List<M128_IsEmirEkipmanlariSurrogate> lst = qb.query();
            if (lst == null){return new ArrayList<M128_IsEmirEkipmanlariSurrogate>();}else{return lst;}
        }
        catch( Exception e){Functions.HataEkle(e, this.getClass().getName() + "_getServerList","Kayıtları veri tabanından alırken oluşan hatadır.",act);return new ArrayList<M128_IsEmirEkipmanlariSurrogate>();}
    }

    /**
     * Both conditions are joined with AND. For example, masterID 5 returns only rows with IsEmriID
     * 5 that also have Sended false.
     */
    public List<M128_IsEmirEkipmanlariSurrogate> getServerList(int masterID, SenkronBaseActivity act) {
        try
        {
            Dao<M128_IsEmirEkipmanlariSurrogate, Integer> daoObject = getdmObject(act) ;
            QueryBuilder<M128_IsEmirEkipmanlariSurrogate, Integer> qb = daoObject.queryBuilder();
            Where w = qb.where().eq(MasterObjectFieldName, masterID).and().eq("Sended", false);
            List<M128_IsEmirEkipmanlariSurrogate> lst = qb.query();
            if (lst == null){return new ArrayList<M128_IsEmirEkipmanlariSurrogate>();}else{return lst;}
        }
        catch( Exception e){Functions.HataEkle(e, this.getClass().getName() + "_getServerList","Kayıtları veri tabanından alırken oluşan hatadır.",act); return new ArrayList<M128_IsEmirEkipmanlariSurrogate>();}
    }

    /**
     * Loads all rows and deletes the sent ones one at a time, leaving unsent rows in place. Delete
     * catches its own errors and returns false, so this method still returns 1 when some deletes
     * fail; it returns 0 only if an exception reaches this catch.
     */
    public int clearTableValues(SenkronBaseActivity act)
    {
        try {
            for (M128_IsEmirEkipmanlariSurrogate record : getList(act)) {
                if(record.isSended()) {
                    record.Delete(act);
                }
            }
            return 1;
        }
        catch( Exception e){Functions.HataEkle(e, this.getClass().getName() + "_clearTableValues","Kayıtları veri tabanından silerken oluşan hatadır.",act);return 0;}
    }

    /**
     * Unlike clearTableValues, this removes every row, sent or unsent. It returns the count that
     * TableUtils.clearTable reports, or 0 after logging an error.
     */
    public int clearTable(SenkronBaseActivity act)
    {
        try {
            ConnectionSource conn  = (getdmObject(act).getConnectionSource());
            return TableUtils.clearTable(conn, M128_IsEmirEkipmanlariSurrogate.class);
        }
        catch( Exception e){Functions.HataEkle(e, this.getClass().getName() + "_clearTable","Tabloyu temizlerken oluşan hatadır.",act);return 0;}
    }
    /**
     * A LocalID above 0 means the row already exists, so it is updated. Otherwise it is inserted,
     * and ORMLite writes the generated id back into this object. For example, a new object with
     * LocalID 0 is created and may get id 7; a second Save then takes the update path.
     */
    public boolean  Save(SenkronBaseActivity act) {
        try
        {
            if(this.getLocalID() > 0)
            {
                getdmObject(act).update(this);
            }
            else{
                getdmObject(act).create(this);
            }
            return true;
        }
        catch( Exception e){Functions.HataEkle(e, this.getClass().getName() + "_Save","Veri tabanına kaydederken oluşan hatadır.",act); return false;}
    }

    /**
     * ORMLite's delete(T) matches the row by its id, so this only has an effect when LocalID
     * refers to a stored row.
     */
    public boolean  Delete(SenkronBaseActivity act)
    {
        try
        {
            getdmObject(act).delete(this);
            return true;
        }
        catch( Exception e){Functions.HataEkle(e, this.getClass().getName() + "_Delete","Veri tabanından silerken oluşan hatadır.",act); return false;}
    }
    /**
     * Deletes every row with IsEmriID equal to masterID, whatever its Sended value. The loop
     * ignores each Delete result, so the method returns true even when single deletes failed.
     */
    public boolean  Delete(int masterID, SenkronBaseActivity act)
    {
        try
        {
            for(M128_IsEmirEkipmanlariSurrogate record : getList(masterID,act)){
                 record.Delete(act);
            }
            return true;
        }
        catch( Exception e){Functions.HataEkle(e, this.getClass().getName() + "_Delete","Veri tabanından silerken oluşan hatadır.",act); return false;}
    }

    /**
     * Formats the code in parentheses followed by the name. For example, EkipmanKodu "K-01" and
     * EkipmanAdi "X" give "(K-01) X", and a null value shows as "null".
     */
    @Override
    public String toString() {
        return "("+getEkipmanKodu()+") " + getEkipmanAdi();
    }
}
