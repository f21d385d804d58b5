/*
 * Maps one request row of the M8Talepler table through ORMLite, holding ID, text and flag columns,
 * and supplies its own lookup, listing, save, delete and clear helpers. Most helpers take the
 * activity, obtain the DAO through getdmObject, pass failures to Functions.HataEkle and fall back
 * to an empty object, empty list, 0 or false. The create and Save overloads that take a DAO
 * directly do the same work without that logging. getServerList returns the rows with Sended
 * false, and M8_TalepYonetimiSurrogate.getPrapareServerList builds its bundle from that list.
 */
package android.senkron.SSM.business.M8_TalepYonetimi_Models;

import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.BaseObject;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "M8Talepler")
public class M8_TaleplerSurrogate extends BaseObject {

    /**
     * Database-generated key; a value above 0 makes Save update instead of insert, and the lookups
     * by create go by this column.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    private int TalepID;
    @DatabaseField
    private String TarihText;
    @DatabaseField
    private String BolumNo;
    @DatabaseField
    private String BildirenKisi;
    @DatabaseField
    private int TalepTurID;
    @DatabaseField
    private String TalepTuru;
    @DatabaseField
    private String TalepKategorisi;
    @DatabaseField
    private String TalepAltKategorisi;
    @DatabaseField
    private String Aciklama;
    @DatabaseField
    private String YapilanIsAciklamasi;
    @DatabaseField
    private int TalepDurumID;
    @DatabaseField
    private String TalepDurumu;
    @DatabaseField
    private String AtananPersoneller;
    @DatabaseField
    private boolean RandevuAlindi;
    @DatabaseField
    private String RandevuTarihiText;
    /**
     * getServerList selects rows holding false here; setSended is the only code shown that changes
     * it.
     */
    @DatabaseField
    private boolean Sended;

    /**
     * Column getList(int, ...) filters on, which is TalepID and not LocalID; having no
     * DatabaseField annotation, it is not stored.
     */
    private String MasterObjectFieldName = "TalepID";

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
    }

    public int getTalepID() {
        return TalepID;
    }

    public void setTalepID(int talepID) {
        TalepID = talepID;
    }

    public String getTarihText() {
        return TarihText;
    }

    public void setTarihText(String tarihText) {
        TarihText = tarihText;
    }

    public String getBolumNo() {
        return BolumNo;
    }

    public void setBolumNo(String bolumNo) {
        BolumNo = bolumNo;
    }

    public String getBildirenKisi() {
        return BildirenKisi;
    }

    public void setBildirenKisi(String bildirenKisi) {
        BildirenKisi = bildirenKisi;
    }

    public int getTalepTurID() {
        return TalepTurID;
    }

    public void setTalepTurID(int talepTurID) {
        TalepTurID = talepTurID;
    }

    public String getTalepTuru() {
        return TalepTuru;
    }

    public void setTalepTuru(String talepTuru) {
        TalepTuru = talepTuru;
    }

    public String getTalepKategorisi() {
        return TalepKategorisi;
    }

    public void setTalepKategorisi(String talepKategorisi) {
        TalepKategorisi = talepKategorisi;
    }

    public String getTalepAltKategorisi() {
        return TalepAltKategorisi;
    }

    public void setTalepAltKategorisi(String talepAltKategorisi) {
        TalepAltKategorisi = talepAltKategorisi;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public String getYapilanIsAciklamasi() {
        return YapilanIsAciklamasi;
    }

    public void setYapilanIsAciklamasi(String yapilanIsAciklamasi) {
        YapilanIsAciklamasi = yapilanIsAciklamasi;
    }

    public int getTalepDurumID() {
        return TalepDurumID;
    }

    public void setTalepDurumID(int talepDurumID) {
        TalepDurumID = talepDurumID;
    }

    public String getTalepDurumu() {
        return TalepDurumu;
    }

    public void setTalepDurumu(String talepDurumu) {
        TalepDurumu = talepDurumu;
    }

    public String getAtananPersoneller() {
        return AtananPersoneller;
    }

    public void setAtananPersoneller(String atananPersoneller) {
        AtananPersoneller = atananPersoneller;
    }

    public boolean isRandevuAlindi() {
        return RandevuAlindi;
    }

    public void setRandevuAlindi(boolean randevuAlindi) {
        RandevuAlindi = randevuAlindi;
    }

    public String getRandevuTarihiText() {
        return RandevuTarihiText;
    }

    public void setRandevuTarihiText(String randevuTarihiText) {
        RandevuTarihiText = randevuTarihiText;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * Fetches the DAO from the activity's helper on every call; the query methods call it once to
     * build and once to run each query.
     */
    public Dao<M8_TaleplerSurrogate, Integer> getdmObject(SenkronBaseActivity context) {
        return context.getHelper().getM8Talepler();
    }

    /**
     * queryForFirst gives null when no row has this LocalID, while a database error gives a new
     * object with LocalID 0, so callers must handle both kinds of miss.
     */
    public M8_TaleplerSurrogate create(int localID, SenkronBaseActivity context) {
        M8_TaleplerSurrogate obj;
        try {
            QueryBuilder<M8_TaleplerSurrogate, Integer> queryBuilder = getdmObject(context).queryBuilder();
            Where where = queryBuilder.where();
            where.eq("LocalID", localID);
            PreparedQuery<M8_TaleplerSurrogate> preparedQuery = queryBuilder.prepare();
            obj = getdmObject(context).queryForFirst(preparedQuery);
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Create"
                    , "Kayıtları veri tabanından alırken oluşan hatadır.", context
            );

            obj = new M8_TaleplerSurrogate();
        }
        return obj;
    }

    /**
     * Same lookup against a DAO passed in, with no activity needed; exceptions are swallowed
     * without logging, so a failure only shows as an empty object.
     */
    public M8_TaleplerSurrogate create(int localID, Dao<M8_TaleplerSurrogate, Integer> dao) {
        M8_TaleplerSurrogate obj;
        try {
            QueryBuilder<M8_TaleplerSurrogate, Integer> queryBuilder = dao.queryBuilder();
            Where where = queryBuilder.where();
            where.eq("LocalID", localID);
            PreparedQuery<M8_TaleplerSurrogate> preparedQuery = queryBuilder.prepare();
            obj = dao.queryForFirst(preparedQuery);
        } catch (Exception e) {
            obj = new M8_TaleplerSurrogate();
        }
        return obj;
    }

    /**
     * Returns all stored requests in the order the DAO gives them; unlike the status class, this
     * list is not sorted.
     */
    public List<M8_TaleplerSurrogate> getList(SenkronBaseActivity context) {
        List<M8_TaleplerSurrogate> objList;
        try {
            objList = getdmObject(context).queryForAll();
            if (objList == null)
                objList = new ArrayList<>();
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList"
                    , "Kayıtları veri tabanından alırken oluşan hatadır.", context
            );

            objList = new ArrayList<>();
        }
        return objList;
    }

    /**
     * For example masterID 12 returns every row with TalepID 12, which may be several; the list is
     * empty when none match or on error, and is not sorted.
     */
    public List<M8_TaleplerSurrogate> getList(int masterID, SenkronBaseActivity context) {
        List<M8_TaleplerSurrogate> objList;
        try {
            QueryBuilder<M8_TaleplerSurrogate, Integer> queryBuilder = getdmObject(context).queryBuilder();
            Where where = queryBuilder.where();
            where.eq(MasterObjectFieldName, masterID);
            PreparedQuery<M8_TaleplerSurrogate> preparedQuery = queryBuilder.prepare();
            objList = getdmObject(context).query(preparedQuery);

            if (objList == null)
                objList = new ArrayList<>();
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList"
                    , "Kayıtları veri tabanından alırken oluşan hatadır.", context
            );

            objList = new ArrayList<>();
        }
        return objList;
    }


    /**
     * An empty result cannot be told apart from a failed query by the return value alone, since
     * both give an empty list.
     */
    public List<M8_TaleplerSurrogate> getServerList(SenkronBaseActivity activity) {
        List<M8_TaleplerSurrogate> objList;

        try {
            QueryBuilder<M8_TaleplerSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
            Where where = queryBuilder.where();
            where.eq("Sended", false);
            PreparedQuery<M8_TaleplerSurrogate> preparedQuery = queryBuilder.prepare();
            objList = getdmObject(activity).query(preparedQuery);

            if (objList == null)
                objList = new ArrayList<>();
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getServerList"
                    , "Kayıtları veri tabanından alırken oluşan hatadır.", activity
            );

            objList = new ArrayList<>();
        }
        return objList;
    }

    /**
     * Returns the count TableUtils.clearTable reports, or 0 on failure.
     */
    public int clearTable(SenkronBaseActivity context) {
        int deletedRow;
        try {
            deletedRow = TableUtils.clearTable(getdmObject(context).getConnectionSource(), M8_TaleplerSurrogate.class);
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_clearTable"
                    , "Tabloyu temizlerken oluşan hatadır.", context);

            deletedRow = 0;
        }
        return deletedRow;
    }

    /**
     * Inserts when LocalID is 0 or less and updates otherwise; ORMLite writes the generated key
     * into LocalID on create, so saving the same object twice updates the row the second time.
     * True means no exception was thrown, not that a row changed.
     */
    public boolean Save(SenkronBaseActivity context) {
        boolean result;
        try {
            if (getLocalID() > 0)
                getdmObject(context).update(this);
            else
                getdmObject(context).create(this);

            result = true;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Save"
                    , "Veri tabanına kaydederken oluşan hatadır.", context
            );

            result = false;
        }
        return result;
    }

    /**
     * Makes the same insert or update choice against the DAO passed in, returning false on any
     * exception without passing it to Functions.HataEkle.
     */
    public boolean Save(Dao<M8_TaleplerSurrogate, Integer> dao) {
        boolean result;
        try {
            if (getLocalID() > 0)
                dao.update(this);
            else
                dao.create(this);

            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Deletes the row with this object's LocalID; true only means no exception was thrown.
     */
    public boolean Delete(SenkronBaseActivity context) {
        boolean result;
        try {
            getdmObject(context).delete(this);
            result = true;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Delete"
                    , "Veri tabanından silerken oluşan hatadır.", context
            );

            result = false;
        }
        return result;
    }
}
