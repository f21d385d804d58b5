/*
 * Maps question rows of the M128IsEmirEkipmanSoru table through ORMLite and keys each row by
 * IsEmriID and EkipmanID. The class also bundles the queries that read, filter, save and delete
 * these rows. Every method fetches the DAO through getdmObject from the calling activity's helper,
 * and it turns any failure into a Functions.HataEkle log entry plus a fallback value. Reads can be
 * scoped to one IsEmriID through MasterObjectFieldName, narrowed further by EkipmanID, or limited
 * to rows whose Sended is false. The bulk deletes load rows with getList and remove them one by
 * one through the single-row Delete.
 */
package android.senkron.SSM.business.M128_KontrolYonetimi_Models;

import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.BaseObject;
import android.senkron.SSM.business.G_DosyaSurrogate;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "M128IsEmirEkipmanSoru")
public class M128_IsEmirEkipmanSorulariSurrogate extends BaseObject {

    /**
     * ORMLite generates this key on insert, and it is 0 before then. Save uses it to choose insert
     * or update, and create(int, ...) looks rows up by it.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int LocalID) {
        this.LocalID = LocalID;
    }

    @DatabaseField
    private int IsEmriKontrolID;

    public int getIsEmriKontrolID() {
        return IsEmriKontrolID;
    }

    public void setIsEmriKontrolID(int isEmriKontrolID) {
        IsEmriKontrolID = isEmriKontrolID;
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
    private int BakimKontrolNo;

    public int getBakimKontrolNo() {
        return BakimKontrolNo;
    }

    public void setBakimKontrolNo(int bakimKontrolNo) {
        BakimKontrolNo = bakimKontrolNo;
    }

    @DatabaseField
    private String Soru;

    public String getSoru() {
        return Soru;
    }

    public void setSoru(String soru) {
        Soru = soru;
    }

    @DatabaseField
    private boolean Yapildi;

    public boolean isYapildi() {
        return Yapildi;
    }

    public void setYapildi(boolean yapildi) {
        Yapildi = yapildi;
    }

    @DatabaseField
    private int EvetHayir;

    public int getEvetHayir() {
        return EvetHayir;
    }

    public void setEvetHayir(int evetHayir) {
        EvetHayir = evetHayir;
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
    private String NfcOkutmamaSebebi;

    public String getNfcOkutmamaSebebi() {
        return NfcOkutmamaSebebi;
    }

    public void setNfcOkutmamaSebebi(String nfcOkutmamaSebebi) {
        NfcOkutmamaSebebi = nfcOkutmamaSebebi;
    }

    /**
     * The server lists select rows where this is false, and clearTableValues deletes only rows
     * where it is true.
     */
    @DatabaseField
    private boolean Sended;

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }


    private List<G_DosyaSurrogate> IsEmirEkipmanSoruDosyalari;

    public List<G_DosyaSurrogate> getIsEmirEkipmanSoruDosyalari() {
        // The list is created lazily, so the getter never returns null; a null passed to the
        // setter is replaced by a new empty list on the next get.
        if (IsEmirEkipmanSoruDosyalari == null) {
            IsEmirEkipmanSoruDosyalari = new ArrayList<G_DosyaSurrogate>();
        }
        return IsEmirEkipmanSoruDosyalari;
    }

    public void setIsEmirEkipmanSoruDosyalari(List<G_DosyaSurrogate> isEmirEkipmanSoruDosyalari) {
        IsEmirEkipmanSoruDosyalari = isEmirEkipmanSoruDosyalari;
    }

    /**
     * Column name used by the IsEmriID-scoped getList and getServerList overloads. It is private,
     * unannotated and never reassigned, so it stays "IsEmriID" and is not persisted.
     */
    private String MasterObjectFieldName = "IsEmriID";

    /**
     * Fetched from the activity's helper on every call, so the instance holds no connection of its
     * own.
     */
    public Dao<M128_IsEmirEkipmanSorulariSurrogate, Integer> getdmObject(SenkronBaseActivity sender) {
        return sender.getHelper().getM128IsEmirEkipmanSorulari();
    }

    /**
     * Despite its name this is a read-only lookup by LocalID. It returns null when no row matches,
     * and a new blank object only when the query throws.
     */
    public M128_IsEmirEkipmanSorulariSurrogate create(int LocalID, SenkronBaseActivity sender) {
        try {
            Dao<M128_IsEmirEkipmanSorulariSurrogate, Integer> dm = getdmObject(sender);
            QueryBuilder<M128_IsEmirEkipmanSorulariSurrogate, Integer> qb = dm.queryBuilder();
            Where<M128_IsEmirEkipmanSorulariSurrogate, Integer> where = qb.where();
            where.eq("LocalID", LocalID);
            M128_IsEmirEkipmanSorulariSurrogate nesne = qb.queryForFirst();
            return nesne;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", sender);
            return new M128_IsEmirEkipmanSorulariSurrogate();
        }
    }

    /**
     * Returns every row, whatever its IsEmriID or Sended value; clearTableValues depends on this
     * to see the whole table.
     */
    public List<M128_IsEmirEkipmanSorulariSurrogate> getList(SenkronBaseActivity sender) {
        try {
            Dao<M128_IsEmirEkipmanSorulariSurrogate, Integer> dm = getdmObject(sender);
            List<M128_IsEmirEkipmanSorulariSurrogate> nesneLer = dm.queryForAll();
            if (nesneLer == null) nesneLer = new ArrayList<M128_IsEmirEkipmanSorulariSurrogate>();
            return nesneLer;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", sender);
            return new ArrayList<M128_IsEmirEkipmanSorulariSurrogate>();
        }
    }

    /**
     * Returns rows whose IsEmriID equals MasterObjectID; for example, 42 returns every question
     * under that IsEmriID across all EkipmanID values.
     */
    public List<M128_IsEmirEkipmanSorulariSurrogate> getList(int MasterObjectID, SenkronBaseActivity sender) {
        try {
            Dao<M128_IsEmirEkipmanSorulariSurrogate, Integer> dm = getdmObject(sender);
            QueryBuilder<M128_IsEmirEkipmanSorulariSurrogate, Integer> qb = dm.queryBuilder();
            Where<M128_IsEmirEkipmanSorulariSurrogate, Integer> where = qb.where();
            where.eq(this.MasterObjectFieldName, MasterObjectID);
            List<M128_IsEmirEkipmanSorulariSurrogate> nesneLer = qb.query();
            if (nesneLer == null) nesneLer = new ArrayList<M128_IsEmirEkipmanSorulariSurrogate>();
            return nesneLer;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", sender);
            return new ArrayList<M128_IsEmirEkipmanSorulariSurrogate>();
        }
    }

    /**
     * Both conditions must hold: IsEmriID 42 with EkipmanID 7 leaves out questions of other
     * EkipmanID values under the same IsEmriID.
     */
    public List<M128_IsEmirEkipmanSorulariSurrogate> getEkipmanSorulari(int IsEmriID, int EkipmanID, SenkronBaseActivity sender) {
        try {
            Dao<M128_IsEmirEkipmanSorulariSurrogate, Integer> dm = getdmObject(sender);
            QueryBuilder<M128_IsEmirEkipmanSorulariSurrogate, Integer> qb = dm.queryBuilder();
            Where<M128_IsEmirEkipmanSorulariSurrogate, Integer> where = qb.where();
            where.eq("IsEmriID", IsEmriID).and().eq("EkipmanID", EkipmanID);
            List<M128_IsEmirEkipmanSorulariSurrogate> nesneLer = qb.query();
            if (nesneLer == null) nesneLer = new ArrayList<M128_IsEmirEkipmanSorulariSurrogate>();
            return nesneLer;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getEkipmanSorulari", "Kayıtları veri tabanından alırken oluşan hatadır.", sender);
            return new ArrayList<M128_IsEmirEkipmanSorulariSurrogate>();
        }
    }

    /**
     * Returns rows with Sended false across all IsEmriID values.
     */
    public List<M128_IsEmirEkipmanSorulariSurrogate> getServerList(SenkronBaseActivity sender) {
        try {
            Dao<M128_IsEmirEkipmanSorulariSurrogate, Integer> dm = getdmObject(sender);
            QueryBuilder<M128_IsEmirEkipmanSorulariSurrogate, Integer> qb = dm.queryBuilder();
            Where<M128_IsEmirEkipmanSorulariSurrogate, Integer> where = qb.where();
            where.eq("Sended", false);
            List<M128_IsEmirEkipmanSorulariSurrogate> nesneLer = qb.query();
            if (nesneLer == null) nesneLer = new ArrayList<M128_IsEmirEkipmanSorulariSurrogate>();
            return nesneLer;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", sender);
            return new ArrayList<M128_IsEmirEkipmanSorulariSurrogate>();
        }
    }

    /**
     * Combines the IsEmriID scope with Sended = false, giving the rows of one IsEmriID that are
     * not yet marked.
     */
    public List<M128_IsEmirEkipmanSorulariSurrogate> getServerList(int MasterObjectID, SenkronBaseActivity sender) {
        try {
            Dao<M128_IsEmirEkipmanSorulariSurrogate, Integer> dm = getdmObject(sender);
            QueryBuilder<M128_IsEmirEkipmanSorulariSurrogate, Integer> qb = dm.queryBuilder();
            Where<M128_IsEmirEkipmanSorulariSurrogate, Integer> where = qb.where();
            where.eq(this.MasterObjectFieldName, MasterObjectID).and().eq("Sended", false);
            List<M128_IsEmirEkipmanSorulariSurrogate> nesneLer = qb.query();
            if (nesneLer == null) nesneLer = new ArrayList<M128_IsEmirEkipmanSorulariSurrogate>();
            return nesneLer;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", sender);
            return new ArrayList<M128_IsEmirEkipmanSorulariSurrogate>();
        }
    }

    /**
     * Removes only the rows marked Sended and keeps the rest, unlike clearTable, which empties the
     * table.
     */
    public int clearTableValues(SenkronBaseActivity sender) {
        try {
            List<M128_IsEmirEkipmanSorulariSurrogate> itemler = getList(sender);
            for (M128_IsEmirEkipmanSorulariSurrogate item : itemler) {
                // Each Delete catches and logs its own failure, so one failing row does not stop
                // the loop.
                if (item.isSended())
                    item.Delete(sender);
            }
            // Returns 1 once the loop ends, even when some deletes failed or the table was empty,
            // so the result does not report how many rows went.
            return 1;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_clearTableValues", "Kayıtları veri tabanından silerken oluşan hatadır.", sender);
            return 0;
        }
    }

    /**
     * Deletes every row, sent or not, through TableUtils.clearTable. It returns that call's count,
     * or 0 on failure, which looks the same as an empty table.
     */
    public int clearTable(SenkronBaseActivity sender) {
        try {
            ConnectionSource conSource = getdmObject(sender).getConnectionSource();
            int out = TableUtils.clearTable(conSource, M128_IsEmirEkipmanSorulariSurrogate.class);
            return out;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", sender);
            return 0;
        }
    }

    public boolean Save(SenkronBaseActivity sender) {
        try {
            // A LocalID above 0 means the row exists and is updated. Otherwise create inserts it
            // and ORMLite writes the generated id back, so the next Save updates it. The in-memory
            // file list is not written.
            if (getLocalID() > 0) {
                // Veritabanındaki var olan bir nesne güncelleniyor
                getdmObject(sender).update(this);
            } else {
                // Nesne veritabanına ilk kez ekleniyor
                getdmObject(sender).create(this);
            }
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Save", "Veri tabanına kaydederken oluşan hatadır.", sender);
            return false;
        }
    }

    /**
     * Removes this row by its LocalID; true means no exception was thrown, not that a row was
     * found.
     */
    public boolean Delete(SenkronBaseActivity sender) {
        try {
            getdmObject(sender).delete(this);
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Delete", "Veri tabanından silerken oluşan hatadır.", sender);
            return false;
        }
    }

    /**
     * Deletes each question whose IsEmriID matches, whatever its Sended value, one row at a time.
     */
    public boolean Delete(int IsEmriID, SenkronBaseActivity sender) {
        try {
            List<M128_IsEmirEkipmanSorulariSurrogate> nesneler = getList(IsEmriID, sender);
            for (M128_IsEmirEkipmanSorulariSurrogate nesne : nesneler) {
                nesne.Delete(sender);
            }
            // Returns true even when single deletes failed, because each Delete logs and swallows
            // its own error.
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Delete", "Veri tabanından silerken oluşan hatadır.", sender);
            return false;
        }
    }

    /**
     * ListView'e eklenen nesnelerin üzerinde hangi alanın gözükeceğini belirler
     */
    @Override
    public String toString() {
        // Returns Soru, which is null if it was never set.
        return getSoru();
    }
}
