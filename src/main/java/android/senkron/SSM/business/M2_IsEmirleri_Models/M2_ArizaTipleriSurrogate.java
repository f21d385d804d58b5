/*
 * Maps one row of the M2ArizaTipleri table and carries its own ORMLite access methods. Each method
 * takes the DAO from getdmObject, performs a single read or write, and on any exception reports it
 * through Functions.HataEkle and returns a fallback. getList(int) selects rows by TesisID, and
 * getServerList selects rows still flagged Sended false.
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

@DatabaseTable(tableName = "M2ArizaTipleri")
public class M2_ArizaTipleriSurrogate extends BaseObject {

    /**
     * Generated on insert and written back by ORMLite; 0 means the instance has not been stored,
     * which steers Save to create.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    @DatabaseField
    private int ArizaTipID;

    @DatabaseField
    private int TesisID;

    @DatabaseField
    private String ArizaTipi;

    @DatabaseField
    private boolean Sended;

    /**
     * Not stored in the table; getList(int) reads it as the column name, TesisID here, and that
     * string must match the field name exactly.
     */
    private String MasterObjectFieldName = "TesisID";

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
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

    /**
     * Re-read from the helper on each call, so every method depends on the activity passed in.
     */
    public Dao<M2_ArizaTipleriSurrogate, Integer> getdmObject(SenkronBaseActivity context){
        return  context.getHelper().getM2ArizaTipleri();
    }

    /**
     * Null means no row with that LocalID; a new empty instance means the query failed.
     */
    public M2_ArizaTipleriSurrogate create(int LocalID, SenkronBaseActivity context){
        M2_ArizaTipleriSurrogate sonuc = null;

        try {
            QueryBuilder<M2_ArizaTipleriSurrogate, Integer> qb = getdmObject(context).queryBuilder();
            qb.where().eq("LocalID", LocalID);
            sonuc = qb.queryForFirst();
        }
        catch (Exception e){
            Functions.HataEkle(e, this.getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
            sonuc = new M2_ArizaTipleriSurrogate();
        }

        return sonuc;
    }
    public List<M2_ArizaTipleriSurrogate> getList(SenkronBaseActivity context){
        List<M2_ArizaTipleriSurrogate> liste;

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
     * getList(2, ctx) returns every row with TesisID 2; an empty list means either no match or an
     * error.
     */
    public List<M2_ArizaTipleriSurrogate> getList(int MasterObjectID, SenkronBaseActivity context){
        List<M2_ArizaTipleriSurrogate> liste;

        try {
            QueryBuilder<M2_ArizaTipleriSurrogate,Integer> qb = getdmObject(context).queryBuilder();
            qb.where().eq(MasterObjectFieldName, MasterObjectID);
            liste = qb.query();
            if(liste == null) liste = new ArrayList<M2_ArizaTipleriSurrogate>();
        }
        catch (Exception e){
            liste = new ArrayList<M2_ArizaTipleriSurrogate>();
            Functions.HataEkle(e, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
        }

        return liste;
    }

    /**
     * Picks only rows whose Sended is false, comparing against the literal column name "Sended".
     */
    public List<M2_ArizaTipleriSurrogate> getServerList(SenkronBaseActivity context){
        List<M2_ArizaTipleriSurrogate> liste;

        try{
            QueryBuilder<M2_ArizaTipleriSurrogate, Integer> qb = getdmObject(context).queryBuilder();
            qb.where().eq("Sended", false);

            liste = qb.query();

            if(liste == null) liste = new ArrayList<>();
        }catch (Exception Ex){

            liste = new ArrayList<>();
            Functions.HataEkle(Ex, this.getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", context);}
        return liste;
    };

    /**
     * Returns the count TableUtils reports after removing all rows, or 0 when clearing throws.
     */
    public int clearTable(SenkronBaseActivity context){
        int sonuc = 0;
        try {
            sonuc = TableUtils.clearTable(getdmObject(context).getConnectionSource(), M2_ArizaTipleriSurrogate.class);
        }
        catch (Exception e){
            sonuc = 0;
            Functions.HataEkle(e, this.getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", context);
        }

        return sonuc;
    }
    /**
     * A positive LocalID makes this an update, otherwise an insert that assigns the key. It
     * returns true once no exception occurs, whatever row count the DAO reports.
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
     * Deletes the row matching this LocalID; false only when an exception is caught.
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
