/*
 * Maps one meter to a row of the M256Sayaclar table through ORMLite and offers the same load,
 * list, unsent-list, clear, save and delete operations as the reading class. It also queries the
 * readings table: getHistory and getBugunOkuma use M256_SayacOkumaSurrogate's DAO and match this
 * meter's BinaBolumSayacID, the column that links the two tables. Each call needs a live
 * SenkronBaseActivity for its DAO, and failures go to Functions.HataEkle instead of being thrown.
 */
package android.senkron.SSM.business.M256_Sayaclar_Models;

import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.BaseObject;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ORMLite uses the field names as column names, so the strings passed to eq and between must equal
 * them.
 */
@DatabaseTable(tableName = "M256Sayaclar")
public class M256_SayaclarSurrogate extends BaseObject {
    /**
     * The database assigns this key, so it is 0 until the row is inserted.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;


    /**
     * This meter key also appears as a column in the readings table, where it groups readings by
     * meter.
     */
    @DatabaseField
    private int BinaBolumSayacID;
    @DatabaseField
    private String SayacNo;
    @DatabaseField
    private String AbonelikNo;
    @DatabaseField
    private String SayacAdi;
    @DatabaseField
    private String EtiketNo;
    @DatabaseField
    private String SayacTuru;
    @DatabaseField
    private String BolumNo;
    @DatabaseField
    private String BolumAdi;
    @DatabaseField
    private String BolumEtiketNo;
    @DatabaseField
    private String BlokNo;
    @DatabaseField
    private String BlokAdi;
    @DatabaseField
    private String KullaniciFirmaKodu;
    @DatabaseField
    private String KullaniciFirmaAdi;
    @DatabaseField
    private double Carpan;
    @DatabaseField
    private boolean ElektrikSayaci;
    @DatabaseField
    private int TesisID;

    @DatabaseField
    private double SonOkumaDegeri;

    @DatabaseField
    private String SonOkumaTarihiText;

    /**
     * getServerList returns only rows where this is still false.
     */
    @DatabaseField
    private boolean Sended;

    /**
     * Not persisted; names the BinaBolumSayacID column, which exists in both this table and the
     * readings table, so it can also filter readings here.
     */
    private String MasterObjectFieldName = "BinaBolumSayacID";

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        this.LocalID = localID;
    }

    public int getBinaBolumSayacID() {
        return BinaBolumSayacID;
    }

    public void setBinaBolumSayacID(int binaBolumSayacID) {
        BinaBolumSayacID = binaBolumSayacID;
    }

    public String getSayacNo() {
        return SayacNo;
    }

    public void setSayacNo(String sayacNo) {
        SayacNo = sayacNo;
    }

    public String getAbonelikNo() {
        return AbonelikNo;
    }

    public void setAbonelikNo(String abonelikNo) {
        AbonelikNo = abonelikNo;
    }

    public String getSayacAdi() {
        return SayacAdi;
    }

    public void setSayacAdi(String sayacAdi) {
        SayacAdi = sayacAdi;
    }

    public String getEtiketNo() {
        return EtiketNo;
    }

    public void setEtiketNo(String etiketNo) {
        EtiketNo = etiketNo;
    }

    public String getSayacTuru() {
        return SayacTuru;
    }

    public void setSayacTuru(String sayacTuru) {
        SayacTuru = sayacTuru;
    }

    public String getBolumNo() {
        return BolumNo;
    }

    public void setBolumNo(String bolumNo) {
        BolumNo = bolumNo;
    }

    public String getBolumAdi() {
        return BolumAdi;
    }

    public void setBolumAdi(String bolumAdi) {
        BolumAdi = bolumAdi;
    }

    public String getBolumEtiketNo() {
        return BolumEtiketNo;
    }

    public void setBolumEtiketNo(String bolumEtiketNo) {
        BolumEtiketNo = bolumEtiketNo;
    }

    public String getBlokNo() {
        return BlokNo;
    }

    public void setBlokNo(String blokNo) {
        BlokNo = blokNo;
    }

    public String getBlokAdi() {
        return BlokAdi;
    }

    public void setBlokAdi(String blokAdi) {
        BlokAdi = blokAdi;
    }

    public String getKullaniciFirmaKodu() {
        return KullaniciFirmaKodu;
    }

    public void setKullaniciFirmaKodu(String kullaniciFirmaKodu) {
        KullaniciFirmaKodu = kullaniciFirmaKodu;
    }

    public String getKullaniciFirmaAdi() {
        return KullaniciFirmaAdi;
    }

    public void setKullaniciFirmaAdi(String kullaniciFirmaAdi) {
        KullaniciFirmaAdi = kullaniciFirmaAdi;
    }

    public double getCarpan() {
        return Carpan;
    }

    public void setCarpan(double carpan) {
        Carpan = carpan;
    }

    public boolean isElektrikSayaci() {
        return ElektrikSayaci;
    }

    public void setElektrikSayaci(boolean elektrikSayaci) {
        ElektrikSayaci = elektrikSayaci;
    }

    public int getTesisID() {
        return TesisID;
    }

    public void setTesisID(int tesisID) {
        TesisID = tesisID;
    }

    public String getSonOkumaTarihiText() {
        return SonOkumaTarihiText;
    }

    public void setSonOkumaTarihiText(String sonOkumaTarihiText) {
        SonOkumaTarihiText = sonOkumaTarihiText;
    }

    public double getSonOkumaDegeri() {
        return SonOkumaDegeri;
    }

    public void setSonOkumaDegeri(double sonOkumaDegeri) {
        SonOkumaDegeri = sonOkumaDegeri;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * Fetches this table's DAO from the activity's helper on every call.
     */
    public Dao<M256_SayaclarSurrogate, Integer> getdmObject(SenkronBaseActivity context) {
        return context.getHelper().getM256Sayaclar();
    }

    /**
     * Returns the row with the given LocalID, null when no row matches (queryForFirst), or an
     * empty new object when the query throws.
     */
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public M256_SayaclarSurrogate create(int LocalID, SenkronBaseActivity context) {
        M256_SayaclarSurrogate ret = new M256_SayaclarSurrogate();

        try {
            QueryBuilder<M256_SayaclarSurrogate, Integer> queryBuilder = getdmObject(context).queryBuilder();
            queryBuilder.where().
                    eq("LocalID", LocalID);
            ret = queryBuilder.queryForFirst();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
        }

        return ret;
    }

    /**
     * Returns all meters, or an empty list if the query throws or yields null.
     */
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public List<M256_SayaclarSurrogate> getList(SenkronBaseActivity context) {
        List<M256_SayaclarSurrogate> ret = new ArrayList<>();

        try {
            ret = getdmObject(context).queryForAll();
            if (ret == null)
                ret = new ArrayList<>();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
        }

        return ret;
    }

    /**
     * Returns every reading whose BinaBolumSayacID equals this meter's, queried through the
     * readings table's DAO.
     */
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public List<M256_SayacOkumaSurrogate> getHistory(SenkronBaseActivity context) {
        // Starts as null with no fallback, so callers get null rather than an empty list when the
        // query throws.
        List<M256_SayacOkumaSurrogate> ret = null;

        try {
            QueryBuilder<M256_SayacOkumaSurrogate, Integer> queryBuilder = new M256_SayacOkumaSurrogate().getdmObject(context).queryBuilder();
            queryBuilder.where().
                    eq(MasterObjectFieldName, this.BinaBolumSayacID);

            ret = queryBuilder.query();

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getHistory", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
        }

        return ret;
    }

    /**
     * Unlike the readings, meters have no value condition, so every row with Sended false is
     * returned.
     */
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public List<M256_SayaclarSurrogate> getServerList(SenkronBaseActivity context) {
        List<M256_SayaclarSurrogate> ret = new ArrayList<>();

        try {
            QueryBuilder<M256_SayaclarSurrogate, Integer> queryBuilder = getdmObject(context).queryBuilder();
            queryBuilder.where().
                    eq("Sended", false);

            ret = queryBuilder.query();
            if (ret == null)
                ret = new ArrayList<>();

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
        }

        return ret;
    }

    /**
     * Finds this meter's reading whose TarihText lies in today's range or is empty. If no row
     * matches, it returns a new unsaved reading, which Save will insert once the caller fills it;
     * on an error it returns null.
     */
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public M256_SayacOkumaSurrogate getBugunOkuma(SenkronBaseActivity context) {
        M256_SayacOkumaSurrogate ret = null;

        try {

            // This fresh object is the result when no row matches, because the loop below then
            // never replaces it.
            ret = new M256_SayacOkumaSurrogate();
            // between compares TarihText as text, so a stored value matches only if it sorts
            // between the two strings built from BaseDate().getGunAyYil(); it must start with the
            // same date text, written in the same form.
            QueryBuilder<M256_SayacOkumaSurrogate, Integer> queryBuilder = ret.getdmObject(context).queryBuilder();
            // this meter's reading dated today or still without a date
            Where<M256_SayacOkumaSurrogate, Integer> where = queryBuilder.where();
            where.and(where.eq(MasterObjectFieldName, this.BinaBolumSayacID),
                    where.or(where.between("TarihText", new BaseDate().getGunAyYil() + " 00:00:00", new BaseDate().getGunAyYil() + " 23:59:59"),
                            where.eq("TarihText", "")));


            // Takes the first row the query returns and stops; no ordering is set, so with several
            // matches the database decides which one is used.
            for (M256_SayacOkumaSurrogate item : queryBuilder.query()) {
                ret = item;
                break;
            }
            // Set on both an existing and a new reading, so a new one is already tied to this
            // meter and its TesisID before it is saved.
            ret.setBinaBolumSayacID(this.BinaBolumSayacID);
            ret.setTesisID(TesisID);

        } catch (Exception ex) {
            // Discards any partial result so that a failure comes back as null.
            ret = null;
            Functions.HataEkle(ex, this.getClass().getName() + "_getBugunOkuma", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
        }

        return ret;
    }


    /**
     * Deletes all meters, leaving the readings table untouched, and returns the count
     * TableUtils.clearTable reports, or 0 if clearing throws.
     */
    public int clearTable(SenkronBaseActivity context) {
        int ret = 0;
        try {
            ret = TableUtils.clearTable(getdmObject(context).getConnectionSource(), M256_SayaclarSurrogate.class);
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", context);
        }
        return ret;
    }

    public boolean Save(SenkronBaseActivity context) {
        boolean ret = true;
        try {
            // A LocalID above 0 means an existing row to update; otherwise the row is inserted,
            // and ORMLite then stores the generated key in LocalID.
            if (this.getLocalID() > 0) {
                getdmObject(context).update(this);
            } else {
                getdmObject(context).create(this);
            }

        } catch (Exception ex) {
            ret = false;
            Functions.HataEkle(ex, this.getClass().getName() + "_Save", "Veri tabanına kaydederken oluşan hatadır.", context);
        }

        return ret;
    }

    /**
     * Deletes only this meter's row; its readings in the other table remain.
     */
    public boolean Delete(SenkronBaseActivity context) {
        boolean ret = true;
        try {
            getdmObject(context).delete(this);
        } catch (Exception ex) {
            ret = false;
            Functions.HataEkle(ex, this.getClass().getName() + "_Delete", "Veri tabanından silerken oluşan hatadır.", context);
        }

        return ret;
    }
}
