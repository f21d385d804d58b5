/*
 * Maps one row of the ORMLite table M1IsEmirleri to fields for equipment, location, assigned
 * staff, maintenance, fault (Ariza) and status-change data, and adds the database helpers for that
 * table. Every helper that takes an activity gets its Dao from getdmObject, and the others use a
 * Dao the caller passes in. Lookups go by LocalID, IsEmriID or TesisID, and getServerList selects
 * rows whose Sended flag is false. Save inserts or updates depending on whether LocalID is already
 * positive. Failures are passed to Functions.HataEkle where an activity is available, and each
 * method then returns a fallback value instead of throwing.
 */
package android.senkron.SSM.business.M1_Ekipman_Models;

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

@SuppressWarnings("ConstantConditions")
@DatabaseTable(tableName = "M1IsEmirleri")
public class M1_IsEmriSurrogate extends BaseObject {
    /**
     * ORMLite needs this no-argument constructor to build instances from query results. The lookup
     * methods below also return an empty instance from it when a query throws.
     */
    public M1_IsEmriSurrogate() {

    }

    /**
     * ORMLite assigns this key when the row is inserted, so it stays 0 until the first successful
     * create. Save relies on that: a value of 0 or less means the row is new.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;
    public int getLocalID() {
        return LocalID;
    }
    public void setLocalID(int localID) {
        LocalID = localID;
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
    public void setNFCEtiketNo(String NFCEtiketNo) {
        this.NFCEtiketNo = NFCEtiketNo;
    }

    @DatabaseField
    private String BlokNo;
    public String getBlokNo() {
        return BlokNo;
    }
    public void setBlokNo(String blokNo) {
        BlokNo = blokNo;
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
    private String BlokKatNo;
    public String getBlokKatNo() {
        return BlokKatNo;
    }
    public void setBlokKatNo(String blokKatNo) {
        BlokKatNo = blokKatNo;
    }

    /**
     * Column matched by createForID through MasterIDFieldName.
     */
    @DatabaseField
    private int IsEmriID;
    public int getIsEmriID() {
        return IsEmriID;
    }
    public void setIsEmriID(int isEmriID) {
        this.IsEmriID = isEmriID;
    }

    @DatabaseField
    private int IsEmriDurumID;
    public int getIsEmriDurumID() {
        return IsEmriDurumID;
    }
    public void setIsEmriDurumID(int isEmriDurumID) {
        this.IsEmriDurumID = isEmriDurumID;
    }

    @DatabaseField
    private String IsEmriNo;
    public String getIsEmriNo() {
        return IsEmriNo;
    }
    public void setIsEmriNo(String isEmriNo) {
        this.IsEmriNo = isEmriNo;
    }

    @DatabaseField
    private String IsEmriTarihiText;
    public String getIsEmriTarihiText() {
        return IsEmriTarihiText;
    }
    public void setIsEmriTarihiText(String isEmriTarihiText) {
        this.IsEmriTarihiText = isEmriTarihiText;
    }

    @DatabaseField
    private int AtananPersonelID;
    public int getAtananPersonelID() {
        return AtananPersonelID;
    }
    public void setAtananPersonelID(int atananPersonelID) {
        this.AtananPersonelID = atananPersonelID;
    }

    @DatabaseField
    private String AtananPersonel;
    public String getAtananPersonel() {
        return AtananPersonel;
    }
    public void setAtananPersonel(String atananPersonel) {
        this.AtananPersonel = atananPersonel;
    }

    /**
     * Column matched by getList(int, activity) through MasterObjectFieldName.
     */
    @DatabaseField
    private int TesisID;
    public int getTesisID() {
        return TesisID;
    }
    public void setTesisID(int tesisID) {
        this.TesisID = tesisID;
    }

    @DatabaseField
    private String TesisAdi;
    public String getTesisAdi() {
        return TesisAdi;
    }
    public void setTesisAdi(String tesisAdi) {
        this.TesisAdi = tesisAdi;
    }

    @DatabaseField
    private boolean Ariza;
    public boolean isAriza() {
        return Ariza;
    }
    public void setAriza(boolean ariza) {
        this.Ariza = ariza;
    }

    @DatabaseField
    private String BaslangicSaatiText;
    public String getBaslangicSaatiText() {
        return BaslangicSaatiText;
    }
    public void setBaslangicSaatiText(String baslangicSaatiText) {
        this.BaslangicSaatiText = baslangicSaatiText;
    }

    @DatabaseField
    private String BitisSaatiText;
    public String getBitisSaatiText() {
        return BitisSaatiText;
    }
    public void setBitisSaatiText(String bitisSaatiText) {
        this.BitisSaatiText = bitisSaatiText;
    }

    @DatabaseField
    private String Yapilanlar;
    public String getYapilanlar() {
        // A null value is replaced by "" and stored back in the field. A later Save therefore
        // writes "" to the column rather than null.
        if (Yapilanlar == null)
            Yapilanlar = "";
        return Yapilanlar;
    }
    public void setYapilanlar(String yapilanlar) {
        this.Yapilanlar = yapilanlar;
    }

    @DatabaseField
    private String IsEmriDurumu;
    public String getIsEmriDurumu() {
        // Stores "" back in the field just as getYapilanlar does, so callers never receive null
        // from this getter.
        if (IsEmriDurumu == null)
            IsEmriDurumu = "";
        return IsEmriDurumu;
    }
    public void setIsEmriDurumu(String isEmriDurumu) {
        IsEmriDurumu = isEmriDurumu;
    }

    @DatabaseField
    private String DurumTipi;
    public String getDurumTipi() {
        return DurumTipi;
    }
    public void setDurumTipi(String durumTipi) {
        this.DurumTipi = durumTipi;
    }

    @DatabaseField
    private int IsEmriDurumDegisiklikID;
    public int getIsEmriDurumDegisiklikID() {
        return IsEmriDurumDegisiklikID;
    }
    public void setIsEmriDurumDegisiklikID(int isEmriDurumDegisiklikID) {
        this.IsEmriDurumDegisiklikID = isEmriDurumDegisiklikID;
    }

    @DatabaseField
    private String DurumDegisiklikBaslangicSaatiText;
    public String getDurumDegisiklikBaslangicSaatiText() {
        return DurumDegisiklikBaslangicSaatiText;
    }
    public void setDurumDegisiklikBaslangicSaatiText(String durumDegisiklikBaslangicSaatiText) {
        this.DurumDegisiklikBaslangicSaatiText = durumDegisiklikBaslangicSaatiText;
    }

    @DatabaseField
    private String DurumDegisiklikBitisSaatiText;
    public String getDurumDegisiklikBitisSaatiText() {
        return DurumDegisiklikBitisSaatiText;
    }
    public void setDurumDegisiklikBitisSaatiText(String durumDegisiklikBitisSaatiText) {
        this.DurumDegisiklikBitisSaatiText = durumDegisiklikBitisSaatiText;
    }

    @DatabaseField
    private String DurumDegisiklikAciklama;
    public String getDurumDegisiklikAciklama() {
        return DurumDegisiklikAciklama;
    }
    public void setDurumDegisiklikAciklama(String durumDegisiklikAciklama) {
        this.DurumDegisiklikAciklama = durumDegisiklikAciklama;
    }

    @DatabaseField
    private String BakimTarihiText;
    public String getBakimTarihiText() {
        return BakimTarihiText;
    }
    public void setBakimTarihiText(String bakimTarihiText) {
        this.BakimTarihiText = bakimTarihiText;
    }

    @DatabaseField
    private String BakimKodu;
    public String getBakimKodu() {
        return BakimKodu;
    }
    public void setBakimKodu(String bakimKodu) {
        this.BakimKodu = bakimKodu;
    }

    @DatabaseField
    private String BakimAdi;
    public String getBakimAdi() {
        return BakimAdi;
    }
    public void setBakimAdi(String bakimAdi) {
        this.BakimAdi = bakimAdi;
    }

    @DatabaseField
    private String BakimTipi;
    public String getBakimTipi() {
        return BakimTipi;
    }
    public void setBakimTipi(String bakimTipi) {
        this.BakimTipi = bakimTipi;
    }

    @DatabaseField
    private String BakimTalimati;
    public String getBakimTalimati() {
        return BakimTalimati;
    }
    public void setBakimTalimati(String bakimTalimati) {
        this.BakimTalimati = bakimTalimati;
    }

    @DatabaseField
    private int ArizaTalepID;
    public int getArizaTalepID() {
        return ArizaTalepID;
    }
    public void setArizaTalepID(int arizaTalepID) {
        this.ArizaTalepID = arizaTalepID;
    }

    @DatabaseField
    private String ArizaTarihiText;
    public String getArizaTarihiText() {
        return ArizaTarihiText;
    }
    public void setArizaTarihiText(String arizaTarihiText) {
        this.ArizaTarihiText = arizaTarihiText;
    }

    @DatabaseField
    private String ArizaTalepNo;
    public String getArizaTalepNo() {
        return ArizaTalepNo;
    }
    public void setArizaTalepNo(String arizaTalepNo) {
        this.ArizaTalepNo = arizaTalepNo;
    }

    @DatabaseField
    private int ArizaNedeniID;
    public int getArizaNedeniID() {
        return ArizaNedeniID;
    }
    public void setArizaNedeniID(int arizaNedeniID) {
        this.ArizaNedeniID = arizaNedeniID;
    }

    @DatabaseField
    private int AciliyetDurumu;
    public int getAciliyetDurumu() {
        return AciliyetDurumu;
    }
    public void setAciliyetDurumu(int aciliyetDurumu) {
        this.AciliyetDurumu = aciliyetDurumu;
    }

    @DatabaseField
    private String ArizaNedeni;
    public String getArizaNedeni() {
        return ArizaNedeni;
    }
    public void setArizaNedeni(String arizaNedeni) {
        this.ArizaNedeni = arizaNedeni;
    }

    @DatabaseField
    private int ArizaTipID;
    public int getArizaTipID() {
        return ArizaTipID;
    }
    public void setArizaTipID(int arizaTipID) {
        this.ArizaTipID = arizaTipID;
    }

    @DatabaseField
    private String ArizaTipi;
    public String getArizaTipi() {
        return ArizaTipi;
    }
    public void setArizaTipi(String arizaTipi) {
        this.ArizaTipi = arizaTipi;
    }

    @DatabaseField
    private int ArizaSinifID;
    public int getArizaSinifID() {
        return ArizaSinifID;
    }
    public void setArizaSinifID(int arizaSinifID) {
        this.ArizaSinifID = arizaSinifID;
    }

    @DatabaseField
    private String ArizaSinifi;
    public String getArizaSinifi() {
        return ArizaSinifi;
    }
    public void setArizaSinifi(String arizaSinifi) {
        this.ArizaSinifi = arizaSinifi;
    }

    @DatabaseField
    private int ArizaTalepTurID;
    public int getArizaTalepTurID() {
        return ArizaTalepTurID;
    }
    public void setArizaTalepTurID(int arizaTalepTurID) {
        this.ArizaTalepTurID = arizaTalepTurID;
    }

    @DatabaseField
    private String ArizaTalepTuru;
    public String getArizaTalepTuru() {
        return ArizaTalepTuru;
    }
    public void setArizaTalepTuru(String arizaTalepTuru) {
        this.ArizaTalepTuru = arizaTalepTuru;
    }

    @DatabaseField
    private String ArizaAciklamasi;
    public String getArizaAciklamasi() {
        return ArizaAciklamasi;
    }
    public void setArizaAciklamasi(String ArizaAciklamasi) {
        this.ArizaAciklamasi = ArizaAciklamasi;
    }

    /**
     * getServerList selects rows where this flag is false. Nothing in this class sets it except
     * the setter, so it changes only when a caller sets it and calls Save.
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
     * Fetches the table's Dao from the activity's helper on every call, and every activity-based
     * method below goes through it. It throws if getHelper is unavailable, and each caller's catch
     * block handles that.
     */
    public Dao<M1_IsEmriSurrogate, Integer> getdmObject(SenkronBaseActivity baseActivity) {
        return baseActivity.getHelper().getM1IsEmirleri();
    }

    /**
     * Finds the row whose generated key equals localId. queryForFirst returns null when no row
     * matches, but when the query throws, the method logs the error and returns a blank instance.
     * For example, create(5, act) with no row 5 gives null, while a database error gives an object
     * with LocalID 0, which Save would insert as a new row.
     */
    public M1_IsEmriSurrogate create(int localId, SenkronBaseActivity baseActivity) {
        try {
            QueryBuilder<M1_IsEmriSurrogate, Integer> args = getdmObject(baseActivity).queryBuilder();
            args.where().eq("LocalID", localId);

            // If several rows matched, only the first one returned by the database is used. With a
            // primary-key match there can be at most one.
            return args.queryForFirst();
        } catch (Exception ex) {
            // The tag is the class name plus "_Create", and the Turkish text is a fixed message.
            // Execution then continues to the blank-object fallback.
            Functions.HataEkle(ex, getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", baseActivity);
        }

        return new M1_IsEmriSurrogate();
    }

    /**
     * Same lookup as the activity overload, but it uses a Dao supplied by the caller. An exception
     * is discarded without being logged, and the result is a blank instance. A missing row still
     * gives null.
     */
    public M1_IsEmriSurrogate create(int localId, Dao<M1_IsEmriSurrogate, Integer> dm) {
        try {
            QueryBuilder<M1_IsEmriSurrogate, Integer> args = dm.queryBuilder();
            args.where().eq("LocalID", localId);

            return args.queryForFirst();
        } catch (Exception ignored) {
        }

        return new M1_IsEmriSurrogate();
    }

    /**
     * Column name that getList(int, activity) filters on. Despite the parameter name MasterID,
     * that method compares it with TesisID.
     */
    private String MasterObjectFieldName = "TesisID";
    /**
     * Column name that createForID filters on. The value is compared with IsEmriID, not with the
     * local key.
     */
    private String MasterIDFieldName = "IsEmriID";

    /**
     * Returns the first row whose IsEmriID equals MasterID, null when none matches, or a blank
     * instance after logging a failure. If several local rows share an IsEmriID, the one returned
     * depends on the database's row order.
     */
    public M1_IsEmriSurrogate createForID(int MasterID, SenkronBaseActivity baseActivity) {
        try {
            QueryBuilder<M1_IsEmriSurrogate, Integer> args = getdmObject(baseActivity).queryBuilder();
            args.where().eq(MasterIDFieldName, MasterID);

            return args.queryForFirst();
        } catch (Exception ex) {
            Functions.HataEkle(ex, getClass().getName() + "_createForID", "Kayıtları veri tabanından alırken oluşan hatadır.", baseActivity);
        }

        return new M1_IsEmriSurrogate();
    }

    /**
     * Loads every row in the table. Because both a null result and an exception produce an empty
     * list, callers cannot tell an empty table from a failed read, except through the logged
     * error.
     */
    public List<M1_IsEmriSurrogate> getList(SenkronBaseActivity baseActivity) {
        try {
            List<M1_IsEmriSurrogate> records = getdmObject(baseActivity).queryForAll();
            // This guards against a null list from the Dao, so the method's result is never null.
            if (records == null) {
                return new ArrayList<>();
            }

            return records;
        } catch (Exception ex) {
            Functions.HataEkle(ex, getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", baseActivity);
        }

        return new ArrayList<>();
    }

    /**
     * Returns all rows whose TesisID equals MasterID. If nothing matches, or the query fails after
     * logging, it returns an empty list.
     */
    public List<M1_IsEmriSurrogate> getList(int MasterID, SenkronBaseActivity baseActivity) {
        try {
            QueryBuilder<M1_IsEmriSurrogate, Integer> args = getdmObject(baseActivity).queryBuilder();
            args.where().eq(MasterObjectFieldName, MasterID);

            List<M1_IsEmriSurrogate> records = args.query();
            if (records == null) {
                return new ArrayList<>();
            }

            return records;
        } catch (Exception ex) {
            Functions.HataEkle(ex, getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", baseActivity);
        }

        return new ArrayList<>();
    }

    /**
     * Collects the rows whose Sended column is false. A row inserted without ever calling
     * setSended(true) is included, because the boolean field defaults to false.
     */
    public List<M1_IsEmriSurrogate> getServerList(SenkronBaseActivity baseActivity) {
        try {
            QueryBuilder<M1_IsEmriSurrogate, Integer> args = getdmObject(baseActivity).queryBuilder();
            args.where().eq("Sended", false);

            List<M1_IsEmriSurrogate> records = args.query();
            if (records == null) {
                return new ArrayList<>();
            }

            return records;
        } catch (Exception ex) {
            Functions.HataEkle(ex, getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", baseActivity);
        }

        return new ArrayList<>();
    }

    /**
     * Removes every row from the table through TableUtils.clearTable, using the connection source
     * of the Dao, and returns the value ORMLite reports. If the call throws, it logs the error and
     * returns 0.
     */
    public int clearTable(SenkronBaseActivity baseActivity) {
        try {
            return TableUtils.clearTable(getdmObject(baseActivity).getConnectionSource(), M1_IsEmriSurrogate.class);
        } catch (Exception ex) {
            Functions.HataEkle(ex, getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", baseActivity);
        }

        return 0;
    }

    /**
     * Chooses between update and insert by LocalID. A new object with LocalID 0 is created, and
     * ORMLite writes the generated key back into LocalID, so a second Save on the same object
     * updates that row instead of inserting a duplicate.
     */
    public boolean Save(SenkronBaseActivity baseActivity) {

        try {
            if (this.getLocalID() > 0) {
                // The update matches on LocalID, and its affected-row count is not checked. A
                // result of true therefore means only that no exception occurred.
                getdmObject(baseActivity).update(this);
            } else {
                // create fills in LocalID from the generated key. Until this succeeds, createForID
                // and create by LocalID cannot find the record.
                getdmObject(baseActivity).create(this);
            }
            return true;
        }
        catch (Exception ex) {
            Functions.HataEkle(ex, getClass().getName() + "_Save", "Veri tabanına kaydederken oluşan hatadır.", baseActivity);
        }

        return false;
    }
    /**
     * Same insert-or-update rule as the activity overload, using a Dao supplied by the caller. Any
     * exception is discarded without logging and turns into false.
     */
    public boolean Save(Dao<M1_IsEmriSurrogate, Integer> dm) {
        try {

            if (this.getLocalID() > 0) {
                dm.update(this);
            } else {
                dm.create(this);
            }

            return true;
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Deletes the row with this object's LocalID. The method returns true whenever delete does not
     * throw, even when no row had that key, for example an unsaved object with LocalID 0.
     */
    public boolean Delete(SenkronBaseActivity baseActivity) {

        try {
            getdmObject(baseActivity).delete(this);
            return true;
        } catch (Exception ex) {
            Functions.HataEkle(ex, getClass().getName() + "_Delete", "Veri tabanından silerken oluşan hatadır.", baseActivity);
        }

        return false;
    }
}
