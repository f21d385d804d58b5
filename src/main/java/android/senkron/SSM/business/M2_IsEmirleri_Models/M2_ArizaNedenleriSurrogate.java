/*
 * Maps one row of the M2ArizaNedenleri table through ORMLite and carries its own data-access
 * methods, so one instance is both the record and the way into its table. Each operation gets the
 * DAO through getdmObject and then queries, saves, deletes or clears. Every method catches any
 * exception, hands it to Functions.HataEkle with a tag made of the class name plus a suffix, and
 * returns a fallback (empty list, 0, false or a blank instance) instead of throwing. getServerList
 * filters on the Sended flag, and getList(int) filters on the column named in
 * MasterObjectFieldName.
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

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "M2ArizaNedenleri")
public class M2_ArizaNedenleriSurrogate extends BaseObject {
    /**
     * Database-assigned key: ORMLite writes it back when create inserts the row, so it stays 0 on
     * an unsaved instance, which Save relies on to pick insert over update.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    @DatabaseField
    private int ArizaNedeniID;

    @DatabaseField
    private String ArizaNedeniKodu;

    @DatabaseField
    private String ArizaNedeni;

    @DatabaseField
    private int TesisID;

    @DatabaseField
    private int ArizaSinifID;

    @DatabaseField
    private String ArizaSinifi;

    @DatabaseField
    private int ArizaTalepTurID;

    @DatabaseField
    private String ArizaTalepTuru;

    @DatabaseField
    private int ArizaTipID;

    @DatabaseField
    private String ArizaTipi;

    /**
     * The literal "Sended" in getServerList must match this field name, because ORMLite uses the
     * field name as the column name when none is given.
     */
    @DatabaseField
    private boolean Sended;

    private  String MasterObjectFieldName = "TesisID";

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
    }

    public int getArizaNedeniID() {
        return ArizaNedeniID;
    }

    public void setArizaNedeniID(int arizaNedeniID) {
        ArizaNedeniID = arizaNedeniID;
    }

    public String getArizaNedeniKodu() {
        return ArizaNedeniKodu;
    }

    public void setArizaNedeniKodu(String arizaNedeniKodu) {
        ArizaNedeniKodu = arizaNedeniKodu;
    }

    public String getArizaNedeni() {
        return ArizaNedeni;
    }

    public void setArizaNedeni(String arizaNedeni) {
        ArizaNedeni = arizaNedeni;
    }

    public int getTesisID() {
        return TesisID;
    }

    public void setTesisID(int tesisID) {
        TesisID = tesisID;
    }

    public int getArizaSinifID() {
        return ArizaSinifID;
    }

    public void setArizaSinifID(int arizaSinifID) {
        ArizaSinifID = arizaSinifID;
    }

    public String getArizaSinifi() {
        return ArizaSinifi;
    }

    public void setArizaSinifi(String arizaSinifi) {
        ArizaSinifi = arizaSinifi;
    }

    public int getArizaTalepTurID() {
        return ArizaTalepTurID;
    }

    public void setArizaTalepTurID(int arizaTalepTurID) {
        ArizaTalepTurID = arizaTalepTurID;
    }

    public String getArizaTalepTuru() {
        return ArizaTalepTuru;
    }

    public void setArizaTalepTuru(String arizaTalepTuru) {
        ArizaTalepTuru = arizaTalepTuru;
    }

    public int getArizaTipID() {
        return ArizaTipID;
    }

    public void setArizaTipID(int arizaTipID) {
        ArizaTipID = arizaTipID;
    }

    public String getArizaTipi() {
        return ArizaTipi;
    }

    public void setArizaTipi(String arizaTipi) {
        ArizaTipi = arizaTipi;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * Fetches the DAO from the activity's helper on every call, so each method below needs a
     * non-null context whose helper is ready.
     */
    public Dao<M2_ArizaNedenleriSurrogate, Integer> getdmObject(SenkronBaseActivity context){
        return  context.getHelper().getM2ArizaNedenleri();
    }

    /**
     * Finds the row whose generated key equals LocalID. queryForFirst gives null when nothing
     * matches, but a failed query returns a new blank instance, so callers get null for a missing
     * row and an object with LocalID 0 on error.
     */
    public M2_ArizaNedenleriSurrogate create(int LocalID, SenkronBaseActivity context){
        M2_ArizaNedenleriSurrogate sonuc = null;

        try {
            QueryBuilder<M2_ArizaNedenleriSurrogate, Integer> qb = getdmObject(context).queryBuilder();
            qb.where().eq("LocalID", LocalID);
            sonuc = qb.queryForFirst();
        }
        catch (Exception e){
            Functions.HataEkle(e, this.getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
            sonuc = new M2_ArizaNedenleriSurrogate();
        }

        return sonuc;
    }
    /**
     * On failure an empty list comes back, so an empty result does not tell a query error apart
     * from an empty table.
     */
    public List<M2_ArizaNedenleriSurrogate> getList(SenkronBaseActivity context){
        List<M2_ArizaNedenleriSurrogate> liste;

        try {
            liste = getdmObject(context).queryForAll();
            if(liste == null) liste = new ArrayList<>();
        }
        catch (Exception e){
            liste = new ArrayList<>();
            Functions.HataEkle(e, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
        }

        return liste;
    }

    /**
     * Filters on TesisID through MasterObjectFieldName: getList(5, ctx) returns every row with
     * TesisID 5, or an empty list when none match or the query fails.
     */
    public List<M2_ArizaNedenleriSurrogate> getList(int MasterObjectID, SenkronBaseActivity context){
        List<M2_ArizaNedenleriSurrogate> liste;

        try {
            QueryBuilder<M2_ArizaNedenleriSurrogate,Integer> qb = getdmObject(context).queryBuilder();
            qb.where().eq(MasterObjectFieldName, MasterObjectID);
            liste = qb.query();
            if(liste == null) liste = new ArrayList<M2_ArizaNedenleriSurrogate>();
        }
        catch (Exception e){
            liste = new ArrayList<M2_ArizaNedenleriSurrogate>();
            Functions.HataEkle(e, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
        }

        return liste;
    }

    /**
     * Rows whose Sended is still false; once a row is saved after setSended(true), it leaves this
     * list.
     */
    public List<M2_ArizaNedenleriSurrogate> getServerList(SenkronBaseActivity context){
        List<M2_ArizaNedenleriSurrogate> liste;

        try{
            QueryBuilder<M2_ArizaNedenleriSurrogate, Integer> qb = getdmObject(context).queryBuilder();
            qb.where().eq("Sended", false);

            liste = qb.query();

            if(liste == null) liste = new ArrayList<>();
        }catch (Exception Ex){

            liste = new ArrayList<>();
            Functions.HataEkle(Ex, this.getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", context);}
        return liste;
    };

    /**
     * Deletes every row through TableUtils and returns the count it reports, or 0 when clearing
     * fails.
     */
    public int clearTable(SenkronBaseActivity context){
        int sonuc = 0;
        try {
            sonuc = TableUtils.clearTable(getdmObject(context).getConnectionSource(), M2_ArizaNedenleriSurrogate.class);
        }
        catch (Exception e){
            sonuc = 0;
            Functions.HataEkle(e, this.getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", context);
        }

        return sonuc;
    }
    /**
     * LocalID > 0 means update and anything else means create, so a fresh instance with LocalID 0
     * is inserted and receives its key, and a later Save on it updates that row. The result is
     * true whenever nothing throws; the row count from update or create is not checked.
     */
    public boolean Save(SenkronBaseActivity context){
        boolean sonuc;

        try {
            if(getLocalID() > 0){
                getdmObject(context).update(this);
            }
            else {
                getdmObject(context).create(this);
            }

            sonuc = true;
        }
        catch (Exception e){
            sonuc = false;
            Functions.HataEkle(e, this.getClass().getName() + "_Save", "Veri tabanına kaydederken oluşan hatadır.", context);
        }

        return sonuc;
    }

    /**
     * Deletes by this instance's LocalID; true only means no exception was thrown.
     */
    public boolean Delete(SenkronBaseActivity context){
        boolean sonuc;
        try {
            getdmObject(context).delete(this);

            sonuc = true;
        }
        catch (Exception e){
            sonuc = false;
            Functions.HataEkle(e, this.getClass().getName() + "_Delete", "Veri tabanından silerken oluşan hatadır.", context);
        }

        return sonuc;
    }
}
