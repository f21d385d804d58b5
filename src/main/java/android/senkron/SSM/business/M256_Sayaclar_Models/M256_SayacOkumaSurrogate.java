/*
 * Maps one meter reading to a row of the M256SayacOkumalari table through ORMLite and puts the
 * table's queries and writes behind instance methods. Every method reaches the table through
 * getdmObject, which asks the calling activity's helper for the DAO, so each call needs a live
 * SenkronBaseActivity. Query and write failures are caught and handed to Functions.HataEkle, and
 * the method then returns a fallback value instead of throwing. New rows start with Sended false,
 * and getServerList picks the unsent rows that have a positive reading, which
 * M256_SayacOkumalariSurrogate gathers with the meters and files to be sent.
 */
package android.senkron.SSM.business.M256_Sayaclar_Models;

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

/**
 * ORMLite names each column after its field, so the column strings used in the queries below
 * ("LocalID", "Sended", "SayacDegeri") must match these field names exactly.
 */
@DatabaseTable(tableName = "M256SayacOkumalari")
public class M256_SayacOkumaSurrogate extends BaseObject {
    /**
     * The database fills in this primary key on insert, so it stays 0 on an object that was never
     * created, and Save uses that to choose between insert and update.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    private int SayacOkumaID;
    @DatabaseField
    private int BinaBolumSayacID;
    @DatabaseField
    private int TesisID;
    @DatabaseField
    private String TarihText;
    @DatabaseField
    private double SayacDegeri;
    @DatabaseField
    private String OncekiOkumaTarihiText;
    @DatabaseField
    private double Sarfiyat;
    @DatabaseField
    private String Aciklama;
    @DatabaseField
    private double Aktif;
    @DatabaseField
    private double Reaktif;
    @DatabaseField
    private double Kapasite;
    @DatabaseField
    private double Carpan;
    @DatabaseField
    private double Toplam;
    @DatabaseField
    private double GunlukSarfiyat;
    @DatabaseField
    private boolean Yukleme;
    /**
     * Unsent flag read by getServerList, which collects only rows where it is still false.
     */
    @DatabaseField
    private boolean Sended;

    private String MasterObjectFieldName = "BinaBolumSayacID";

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        this.LocalID = localID;
    }

    public int getSayacOkumaID() {
        return SayacOkumaID;
    }

    public void setSayacOkumaID(int sayacOkumaID) {
        SayacOkumaID = sayacOkumaID;
    }

    public int getBinaBolumSayacID() {
        return BinaBolumSayacID;
    }

    public void setBinaBolumSayacID(int binaBolumSayacID) {
        BinaBolumSayacID = binaBolumSayacID;
    }

    public String getTarihText() {
        return TarihText;
    }

    public void setTarihText(String tarihText) {
        TarihText = tarihText;
    }

    public String getOncekiOkumaTarihiText() {
        return OncekiOkumaTarihiText;
    }

    public void setOncekiOkumaTarihiText(String oncekiOkumaTarihiText) {
        OncekiOkumaTarihiText = oncekiOkumaTarihiText;
    }

    public double getSayacDegeri() {
        return SayacDegeri;
    }

    public void setSayacDegeri(double sayacDegeri) {
        SayacDegeri = sayacDegeri;
    }

    public double getSarfiyat() {
        return Sarfiyat;
    }

    public void setSarfiyat(double sarfiyat) {
        Sarfiyat = sarfiyat;
    }

    public double getGunlukSarfiyat() {
        return GunlukSarfiyat;
    }

    public void setGunlukSarfiyat(double gunlukSarfiyat) {
        GunlukSarfiyat = gunlukSarfiyat;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public double getAktif() {
        return Aktif;
    }

    public void setAktif(double aktif) {
        Aktif = aktif;
    }

    public double getReaktif() {
        return Reaktif;
    }

    public void setReaktif(double reaktif) {
        Reaktif = reaktif;
    }

    public double getKapasite() {
        return Kapasite;
    }

    public void setKapasite(double kapasite) {
        Kapasite = kapasite;
    }

    public int getTesisID() {
        return TesisID;
    }

    public void setTesisID(int tesisID) {
        TesisID = tesisID;
    }

    public double getCarpan() {
        return Carpan;
    }

    public void setCarpan(double carpan) {
        Carpan = carpan;
    }

    public double getToplam() {
        return Toplam;
    }

    public void setToplam(double toplam) {
        Toplam = toplam;
    }

    public boolean isYukleme() {
        return Yukleme;
    }

    public void setYukleme(boolean yukleme) {
        Yukleme = yukleme;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * Returns the DAO for this table from the activity's database helper; every query method below
     * fetches it again rather than caching it.
     */
    public Dao<M256_SayacOkumaSurrogate, Integer> getdmObject(SenkronBaseActivity context) {
        return context.getHelper().getM256SayacOkumalari();
    }

    /**
     * Loads the row whose LocalID equals the argument. queryForFirst yields null when no row
     * matches, so an unknown ID gives null, whereas a query that throws leaves the freshly built
     * empty object as the result.
     */
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public M256_SayacOkumaSurrogate create(int LocalID, SenkronBaseActivity context) {
        M256_SayacOkumaSurrogate ret = new M256_SayacOkumaSurrogate();

        try {
            QueryBuilder<M256_SayacOkumaSurrogate, Integer> queryBuilder = getdmObject(context).queryBuilder();
            queryBuilder.where().
                    eq("LocalID", LocalID);
            ret = queryBuilder.queryForFirst();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
        }

        return ret;
    }

    /**
     * Returns every row of the table, or an empty list if the query throws or yields null.
     */
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public List<M256_SayacOkumaSurrogate> getList(SenkronBaseActivity context) {
        List<M256_SayacOkumaSurrogate> ret = new ArrayList<>();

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
     * Returns the readings of one meter by matching the BinaBolumSayacID column; for example, an
     * argument of 12 returns only rows whose BinaBolumSayacID is 12, and an empty list on failure.
     */
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public List<M256_SayacOkumaSurrogate> getList(int BinaBolumSayacID, SenkronBaseActivity context) {
        List<M256_SayacOkumaSurrogate> ret = new ArrayList<>();
        try {
            QueryBuilder<M256_SayacOkumaSurrogate, Integer> queryBuilder = getdmObject(context).queryBuilder();
            queryBuilder.where().eq(MasterObjectFieldName, BinaBolumSayacID);
            ret = queryBuilder.query();
            if (ret == null)
                ret = new ArrayList<>();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
        }

        return ret;
    }

    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public List<M256_SayacOkumaSurrogate> getServerList(SenkronBaseActivity context) {
        List<M256_SayacOkumaSurrogate> ret = new ArrayList<>();
        try {
            QueryBuilder<M256_SayacOkumaSurrogate, Integer> queryBuilder = getdmObject(context).queryBuilder();
            // Both conditions must hold, so a row with Sended false but SayacDegeri still at 0 (or
            // negative) is left out and not sent.
            queryBuilder.where().
                    eq("Sended", false).
                    and().
                    gt("SayacDegeri", 0);

            ret = queryBuilder.query();

            if (ret == null)
                ret = new ArrayList<>();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
        }

        return ret;
    }

    /**
     * Deletes all rows of this table and returns the count that TableUtils.clearTable reports, or
     * 0 if clearing throws.
     */
    public int clearTable(SenkronBaseActivity context) {
        int ret = 0;
        try {
            ret = TableUtils.clearTable(getdmObject(context).getConnectionSource(), M256_SayacOkumaSurrogate.class);
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", context);
        }
        return ret;
    }

    /**
     * Writes this object and reports success as a boolean; a failure goes to Functions.HataEkle
     * and returns false.
     */
    public boolean Save(SenkronBaseActivity context) {
        boolean ret = true;
        try {
            // A positive LocalID means the row already exists and is updated in place; 0 means it
            // is new, so create inserts it and ORMLite writes the generated key back into LocalID,
            // which makes a second Save an update.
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
     * Deletes the row matching this object's LocalID and returns false if the delete throws.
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
