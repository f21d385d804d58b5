/*
 * Maps one row of the M2ArizaTalepTurleri table and provides ORMLite reads and writes for it on
 * the instance itself. Every method first gets the DAO through getdmObject, then acts on the
 * table, and on any exception calls Functions.HataEkle and returns a fallback rather than
 * throwing. Unlike a parent-keyed filter, getList(int) compares against LocalID, so it finds at
 * most one row.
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

@DatabaseTable(tableName = "M2ArizaTalepTurleri")
public class M2_ArizaTalepTurleriSurrogate extends BaseObject {

    /**
     * Key generated by the database on insert; it is 0 until then, which is how Save tells new
     * from stored instances.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    @DatabaseField
    private int ArizaTalepTurID;

    @DatabaseField
    private String ArizaTalepTuru;

    @DatabaseField
    private boolean Sended;

    /**
     * Set to LocalID, the generated unique key, so getList(int) matches at most one row; not
     * persisted.
     */
    private  String MasterObjectFieldName = "LocalID";

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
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

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * Looked up from the activity's helper on each call, so every operation needs a usable
     * context.
     */
    public Dao<M2_ArizaTalepTurleriSurrogate, Integer> getdmObject(SenkronBaseActivity context){
        return  context.getHelper().getM2ArizaTalepTurleri();
    }

    /**
     * queryForFirst gives null for an unknown LocalID; only a thrown exception yields a new blank
     * instance.
     */
    public M2_ArizaTalepTurleriSurrogate create(int LocalID, SenkronBaseActivity context){
        M2_ArizaTalepTurleriSurrogate sonuc = null;

        try {
            QueryBuilder<M2_ArizaTalepTurleriSurrogate, Integer> qb = getdmObject(context).queryBuilder();
            qb.where().eq("LocalID", LocalID);
            sonuc = qb.queryForFirst();
        }
        catch (Exception e){
            Functions.HataEkle(e, this.getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
            sonuc = new M2_ArizaTalepTurleriSurrogate();
        }

        return sonuc;
    }
    public List<M2_ArizaTalepTurleriSurrogate> getList(SenkronBaseActivity context){
        List<M2_ArizaTalepTurleriSurrogate> liste;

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
     * Because the filter column is LocalID, getList(7, ctx) returns a list with the row whose key
     * is 7, or an empty list when there is none or the query fails.
     */
    public List<M2_ArizaTalepTurleriSurrogate> getList(int MasterObjectID, SenkronBaseActivity context){
        List<M2_ArizaTalepTurleriSurrogate> liste;

        try {
            QueryBuilder<M2_ArizaTalepTurleriSurrogate,Integer> qb = getdmObject(context).queryBuilder();
            qb.where().eq(MasterObjectFieldName, MasterObjectID);
            liste = qb.query();
            if(liste == null) liste = new ArrayList<M2_ArizaTalepTurleriSurrogate>();
        }
        catch (Exception e){
            liste = new ArrayList<M2_ArizaTalepTurleriSurrogate>();
            Functions.HataEkle(e, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
        }

        return liste;
    }

    /**
     * Lists rows whose Sended flag is false; rows saved with setSended(true) no longer appear.
     */
    public List<M2_ArizaTalepTurleriSurrogate> getServerList(SenkronBaseActivity context){
        List<M2_ArizaTalepTurleriSurrogate> liste;

        try{
            QueryBuilder<M2_ArizaTalepTurleriSurrogate, Integer> qb = getdmObject(context).queryBuilder();
            qb.where().eq("Sended", false);

            liste = qb.query();

            if(liste == null) liste = new ArrayList<>();
        }catch (Exception Ex){

            liste = new ArrayList<>();
            Functions.HataEkle(Ex, this.getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", context);}
        return liste;
    };

    /**
     * Empties the table via TableUtils and returns the count it gives, or 0 on failure.
     */
    public int clearTable(SenkronBaseActivity context){
        int sonuc = 0;
        try {
            sonuc = TableUtils.clearTable(getdmObject(context).getConnectionSource(), M2_ArizaTalepTurleriSurrogate.class);
        }
        catch (Exception e){
            sonuc = 0;
            Functions.HataEkle(e, this.getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", context);
        }

        return sonuc;
    }
    /**
     * Update for LocalID > 0, create otherwise; after create the new key is on this object, so
     * saving it again updates instead of adding a duplicate. Success means only that no exception
     * was raised.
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
     * Deletes using this LocalID and reports false only when the call throws.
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
