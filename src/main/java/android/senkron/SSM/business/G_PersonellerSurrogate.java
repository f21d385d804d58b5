/*
 * Maps personnel rows in the Personeller table through ORMLite, and each instance also carries its
 * own lookup, listing and persistence helpers. Every query method gets the DAO through getdmObject
 * from the calling SenkronBaseActivity's helper, so each call needs a live activity. Failures
 * never propagate: each method logs through Functions.HataEkle and returns a fallback (a blank
 * object, an empty list, 0 or false). compareTo reads the shared static Project.SortFieldName, so
 * that key must be set before a list of these objects is sorted.
 */
package android.senkron.SSM.business;

import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Project;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A blank instance is enough to call create, getPersonel or getList, because the query methods use
 * only the activity passed in and not the instance's own fields.
 */
@DatabaseTable(tableName = "Personeller")
public class G_PersonellerSurrogate extends BaseObject {

    /**
     * ORMLite assigns this key on insert, and it is 0 before that; Save relies on this to choose
     * between insert and update.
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
    private int PersonelID;

    public int getPersonelID() {
        return PersonelID;
    }

    public void setPersonelID(int personelID) {
        PersonelID = personelID;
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
    private String Departman;

    public String getDepartman() {
        return Departman;
    }

    public void setDepartman(String departman) {
        Departman = departman;
    }

    /**
     * getServerList returns the rows where this is false; only the setter changes it here, so
     * callers set it and then call Save.
     */
    @DatabaseField
    private boolean Sended;

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * Every other method reaches the table through this DAO, fetched from the activity's helper on
     * each call rather than held in a field.
     */
    public Dao<G_PersonellerSurrogate, Integer> getdmObject(SenkronBaseActivity sender) {
        return sender.getHelper().getPersonel();
    }

    /**
     * Despite its name this only reads. It returns the row whose LocalID equals the argument, or
     * null from queryForFirst when no row matches, and a new blank object only when the query
     * throws.
     */
    public G_PersonellerSurrogate create(int LocalID, SenkronBaseActivity sender) {
        try {
            Dao<G_PersonellerSurrogate, Integer> dm = getdmObject(sender);
            QueryBuilder<G_PersonellerSurrogate, Integer> qb = dm.queryBuilder();
            Where<G_PersonellerSurrogate, Integer> where = qb.where();
            where.eq("LocalID", LocalID);
            G_PersonellerSurrogate nesne = qb.queryForFirst();
            return nesne;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", sender);
            return new G_PersonellerSurrogate();
        }
    }

    public G_PersonellerSurrogate getPersonel(int PersonelID, String Key, SenkronBaseActivity sender) {
        try {
            Dao<G_PersonellerSurrogate, Integer> dm = getdmObject(sender);
            QueryBuilder<G_PersonellerSurrogate, Integer> qb = dm.queryBuilder();
            // Builds PersonelID = ? OR NFCEtiketNo = Key OR SicilNo = Key OR TCKimlikNo = Key, so
            // one Key can match any of three columns. No ordering is set, so with several matches
            // the database's first row wins. No match gives null; an exception gives a blank
            // object.
            Where<G_PersonellerSurrogate, Integer> where = qb.where();
            where.eq("PersonelID", PersonelID).or().eq("NFCEtiketNo", Key).or().eq("SicilNo", Key).or().eq("TCKimlikNo", Key);
            G_PersonellerSurrogate nesne = qb.queryForFirst();
            return nesne;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getPersonel", "Kayıtları veri tabanından alırken oluşan hatadır.", sender);
            return new G_PersonellerSurrogate();
        }
    }

    public List<G_PersonellerSurrogate> getList(SenkronBaseActivity sender) {
        try {
            Dao<G_PersonellerSurrogate, Integer> dm = getdmObject(sender);
            List<G_PersonellerSurrogate> nesneLer = dm.queryForAll();
            // The null check keeps the rule that callers always get a list, empty when the table
            // has no rows.
            if (nesneLer == null) nesneLer = new ArrayList<G_PersonellerSurrogate>();
            return nesneLer;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", sender);
            return new ArrayList<G_PersonellerSurrogate>();
        }
    }

    /**
     * Only rows whose Sended is false, with the same empty-list fallback as getList.
     */
    public List<G_PersonellerSurrogate> getServerList(SenkronBaseActivity sender) {
        try {
            Dao<G_PersonellerSurrogate, Integer> dm = getdmObject(sender);

            QueryBuilder<G_PersonellerSurrogate, Integer> qb = dm.queryBuilder();
            Where<G_PersonellerSurrogate, Integer> where = qb.where();
            where.eq("Sended", false);

            List<G_PersonellerSurrogate> nesneLer = qb.query();
            if (nesneLer == null) nesneLer = new ArrayList<G_PersonellerSurrogate>();
            return nesneLer;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", sender);
            return new ArrayList<G_PersonellerSurrogate>();
        }
    }

    /**
     * Deletes all rows through TableUtils.clearTable and returns its count. 0 comes back both for
     * an empty table and on failure, so the result alone cannot signal an error.
     */
    public int clearTable(SenkronBaseActivity sender) {
        try {
            ConnectionSource conSource = getdmObject(sender).getConnectionSource();
            int out = TableUtils.clearTable(conSource, G_PersonellerSurrogate.class);
            return out;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", sender);
            return 0;
        }
    }

    public boolean Save(SenkronBaseActivity sender) {
        try {
            // A positive LocalID means the row exists, so it is updated. Otherwise create inserts
            // it and ORMLite writes the generated id back into LocalID, so a second Save updates
            // instead of inserting again.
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
     * Deletes by the LocalID id field and returns true whenever no exception is thrown, even if no
     * row was removed.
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
     * ListView'e eklenen nesnelerin üzerinde hangi alanın gözükeceğini belirler
     */
    @Override
    public String toString() {
        // Returns null when AdiSoyadi is unset.
        return getAdiSoyadi();
    }

    /**
     * Project.SortFieldName alanına göre sıralama
     */
    @Override
    public int compareTo(BaseObject another) {
        int result = 0;

        // The cast assumes both sides are personnel rows; another BaseObject type in the same
        // sorted list raises ClassCastException.
        G_PersonellerSurrogate personel = (G_PersonellerSurrogate) another;

        // Any value of Project.SortFieldName other than these three leaves result at 0, so a
        // stable sort keeps the existing order.
        if (Project.SortFieldName.equals("AdSoyad"))
            result = compareText(getAdiSoyadi(), personel.getAdiSoyadi());
        else if (Project.SortFieldName.equals("SicilNo"))
            result = compareText(getSicilNo(), personel.getSicilNo());
        else if (Project.SortFieldName.equals("Departman"))
            result = compareText(getDepartman(), personel.getDepartman());

        return result;
    }

    /**
     * Null değerler en başa sıralanır.
     */
    private static int compareText(String a, String b) {
        // Nulls sort first: compareText(null, "A") is -1, compareText("A", null) is 1, and two
        // nulls give 0.
        if (a == null) return b == null ? 0 : -1;
        if (b == null) return 1;
        // String.compareTo orders by UTF-16 code units, so it is case-sensitive and ignores
        // locale: "Z" sorts before "a", and "Ç" sorts after every ASCII letter.
        return a.compareTo(b);
    }
}
