/*
 * Maps one service request row in the local "M4HizmetTalepleri" table through ORMLite, with
 * getters, setters and persistence helpers. Every helper reaches the table through getdmObject,
 * which asks the activity's database helper for the DAO, or uses a DAO the caller passes in. On an
 * exception the activity-based helpers log through Functions.HataEkle, while the DAO-based
 * overloads return a fallback value without logging. Save chooses between insert and update from
 * LocalID, and the Sended flag decides which rows getServerList returns as still pending.
 */
package android.senkron.SSM.business.M4_HizmetTalepleri_Models;

import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.BaseObject;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "M4HizmetTalepleri")
public class M4_HizmetTalepSurrogate extends BaseObject {

    /**
     * ORMLite assigns this key on insert and writes it back into the object after create, so it
     * stays 0 only until the first successful Save.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    @DatabaseField
    private int ArizaTalepID;

    @DatabaseField
    private String ArizaTalepNo;

    @DatabaseField
    private String TarihText;

    @DatabaseField
    private String ArizaTipi;

    @DatabaseField
    private String ArizaTalepTuru;

    @DatabaseField
    private String ArizaSinifi;

    @DatabaseField
    private int AciliyetDurumu;

    @DatabaseField
    private String Ekipman;

    @DatabaseField
    private String Aciklama;

    @DatabaseField
    private String Mahal;

    @DatabaseField
    private String BildirenKisi;

    @DatabaseField
    private int PersonelID;

    @DatabaseField
    private String Personel;

    @DatabaseField
    private int TesisID;

    /**
     * getServerList selects rows where this is false, so setting it to true and saving drops the
     * row from that list.
     */
    @DatabaseField
    private boolean Sended;

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        this.LocalID = localID;
    }

    public int getArizaTalepID() {
        return ArizaTalepID;
    }

    public void setArizaTalepID(int arizaTalepID) {
        ArizaTalepID = arizaTalepID;
    }

    public String getArizaTalepNo() {
        return ArizaTalepNo;
    }

    public void setArizaTalepNo(String arizaTalepNo) {
        ArizaTalepNo = arizaTalepNo;
    }

    public String getTarihText() {
        return TarihText;
    }

    public void setTarihText(String tarihText) {
        TarihText = tarihText;
    }

    public String getArizaTipi() {
        return ArizaTipi;
    }

    public void setArizaTipi(String arizaTipi) {
        ArizaTipi = arizaTipi;
    }

    public String getArizaTalepTuru() {
        return ArizaTalepTuru;
    }

    public void setArizaTalepTuru(String arizaTalepTuru) {
        ArizaTalepTuru = arizaTalepTuru;
    }

    public String getArizaSinifi() {
        return ArizaSinifi;
    }

    public void setArizaSinifi(String arizaSinifi) {
        ArizaSinifi = arizaSinifi;
    }

    public int getAciliyetDurumu() {
        return AciliyetDurumu;
    }

    public void setAciliyetDurumu(int aciliyetDurumu) {
        AciliyetDurumu = aciliyetDurumu;
    }

    public String getEkipman() {
        return Ekipman;
    }

    public void setEkipman(String ekipman) {
        Ekipman = ekipman;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public String getMahal() {
        return Mahal;
    }

    public void setMahal(String mahal) {
        Mahal = mahal;
    }

    public String getBildirenKisi() {
        return BildirenKisi;
    }

    public void setBildirenKisi(String bildirenKisi) {
        BildirenKisi = bildirenKisi;
    }

    public int getPersonelID() {
        return PersonelID;
    }

    public void setPersonelID(int personelID) {
        PersonelID = personelID;
    }

    public String getPersonel() {
        return Personel;
    }

    public void setPersonel(String personel) {
        Personel = personel;
    }

    public int getTesisID() {
        return TesisID;
    }

    public void setTesisID(int tesisID) {
        TesisID = tesisID;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    // Column used by getList(int, ...) to filter records
    private String MasterObjectFieldName = "LocalID";

    /**
     * Fetches the DAO from the activity's helper on every call, so every method below needs a live
     * activity with a working helper.
     */
    public Dao<M4_HizmetTalepSurrogate, Integer> getdmObject(SenkronBaseActivity mContext) {
        return mContext.getHelper().getM4HizmetTalepleri();
    }

    /**
     * Looks a row up by LocalID; queryForFirst gives null when no row matches, but an exception
     * gives a new empty object instead, so callers can see either for a missing record.
     */
    public M4_HizmetTalepSurrogate create(int ID, SenkronBaseActivity mContext) {
        try {
            QueryBuilder<M4_HizmetTalepSurrogate, Integer> builder = getdmObject(mContext).queryBuilder();
            builder.where().eq("LocalID", ID);
            return builder.queryForFirst();
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", mContext);
            return new M4_HizmetTalepSurrogate();
        }
    }

    /**
     * Same lookup as the activity-based overload, but on the given DAO and with no logging, so a
     * failed query only shows up as an empty object.
     */
    public M4_HizmetTalepSurrogate create(int ID, Dao<M4_HizmetTalepSurrogate, Integer> dmObj) {
        try {
            QueryBuilder<M4_HizmetTalepSurrogate, Integer> builder = dmObj.queryBuilder();
            builder.where().eq("LocalID", ID);
            return builder.queryForFirst();
        } catch (Exception e) {
            return new M4_HizmetTalepSurrogate();
        }
    }

    /**
     * Returns every stored request; the null guard and the catch both mean callers always get a
     * list, empty when nothing is stored or the read fails.
     */
    public List<M4_HizmetTalepSurrogate> getList(SenkronBaseActivity mContext) {
        try {
            List<M4_HizmetTalepSurrogate> atList = getdmObject(mContext).queryForAll();
            if (atList == null) {
                atList = new ArrayList<>();
            }
            return atList;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", mContext);
            return new ArrayList<>();
        }
    }

    /**
     * Filters on MasterObjectFieldName, which is "LocalID", so getList(5, ctx) returns at most the
     * single row whose generated key is 5.
     */
    public List<M4_HizmetTalepSurrogate> getList(int MasterObject, SenkronBaseActivity mContext) {
        try {
            QueryBuilder<M4_HizmetTalepSurrogate, Integer> builder = getdmObject(mContext).queryBuilder();
            builder.where().eq(MasterObjectFieldName, MasterObject);
            List<M4_HizmetTalepSurrogate> atList = builder.query();
            if (atList == null) {
                atList = new ArrayList<>();
            }
            return atList;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", mContext);
            return new ArrayList<>();
        }
    }

    // Records not yet sent to the server
    public List<M4_HizmetTalepSurrogate> getServerList(SenkronBaseActivity mContext) {
        try {
            QueryBuilder<M4_HizmetTalepSurrogate, Integer> builder = getdmObject(mContext).queryBuilder();
            builder.where().eq("Sended", false);
            List<M4_HizmetTalepSurrogate> atList = builder.query();
            if (atList == null) {
                atList = new ArrayList<>();
            }
            return atList;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", mContext);
            return new ArrayList<>();
        }
    }

    /**
     * Deletes all rows and returns the count ORMLite reports; the 0 returned on failure looks the
     * same as clearing an already empty table.
     */
    public int clearTable(SenkronBaseActivity mContext) {
        try {
            return TableUtils.clearTable(getdmObject(mContext).getConnectionSource(), M4_HizmetTalepSurrogate.class);
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", mContext);
        }

        return 0;
    }

    /**
     * A LocalID of 0 means an insert: a new object with LocalID 0 is created, receives a key such
     * as 7, and a second Save then updates row 7. It returns true whenever no exception is thrown,
     * even if an update matched no row.
     */
    public boolean Save(SenkronBaseActivity mContext) {
        try {
            if (getLocalID() > 0) {
                getdmObject(mContext).update(this);
            } else {
                getdmObject(mContext).create(this);
            }
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Save", "Veri tabanına kaydederken oluşan hatadır.", mContext);
        }
        return false;
    }

    /**
     * Same insert-or-update rule as the activity overload, but on the given DAO; an exception is
     * dropped and only the false result remains.
     */
    public boolean Save(Dao<M4_HizmetTalepSurrogate, Integer> dmObj) {
        try {
            if (getLocalID() > 0) {
                dmObj.update(this);
            } else {
                dmObj.create(this);
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * ORMLite deletes by this object's LocalID, so an object never saved (LocalID 0) deletes
     * nothing yet still reports true.
     */
    public boolean Delete(SenkronBaseActivity mContext) {
        try {
            getdmObject(mContext).delete(this);
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Delete", "Veri tabanından silerken oluşan hatadır.", mContext);
            return false;
        }
    }
}
