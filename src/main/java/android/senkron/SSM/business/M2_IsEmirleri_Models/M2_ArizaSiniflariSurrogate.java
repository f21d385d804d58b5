/*
 * Maps one row of the M2ArizaSiniflari table and bundles the ORMLite operations for it, so an
 * instance is both the data and the access point. Each method gets its DAO from getdmObject, runs
 * one query or write, and turns any exception into a Functions.HataEkle call plus a fallback value
 * rather than letting it escape. getList(int) narrows rows by ArizaTipID, and getServerList picks
 * rows whose Sended flag is false.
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

@DatabaseTable(tableName = "M2ArizaSiniflari")
public class M2_ArizaSiniflariSurrogate extends BaseObject {

    /**
     * Filled in by the database on insert; a value of 0 marks an instance that Save will insert
     * rather than update.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    @DatabaseField
    private int ArizaSinifID;

    @DatabaseField
    private int ArizaTipID;

    @DatabaseField
    private String ArizaSinifi;

    /**
     * Matched as false by getServerList through the literal "Sended", which must stay equal to
     * this field name.
     */
    @DatabaseField
    private boolean Sended;

    /**
     * Plain field, not persisted; it tells getList(int) which column to compare, here ArizaTipID.
     */
    private String MasterObjectFieldName = "ArizaTipID";

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
    }

    public int getArizaSinifID() {
        return ArizaSinifID;
    }

    public void setArizaSinifID(int arizaSinifID) {
        ArizaSinifID = arizaSinifID;
    }

    public int getArizaTipID() {
        return ArizaTipID;
    }

    public void setArizaTipID(int arizaTipID) {
        ArizaTipID = arizaTipID;
    }

    public String getArizaSinifi() {
        return ArizaSinifi;
    }

    public void setArizaSinifi(String arizaSinifi) {
        ArizaSinifi = arizaSinifi;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * Every operation calls this afresh; a null context or a helper that is not ready makes each
     * method take its error fallback.
     */
    public Dao<M2_ArizaSiniflariSurrogate, Integer> getdmObject(SenkronBaseActivity context){
        return  context.getHelper().getM2ArizaSiniflari();
    }

    /**
     * Returns null when no row has this LocalID, but a new empty instance if the query throws, so
     * the two outcomes differ.
     */
    public M2_ArizaSiniflariSurrogate create(int LocalID, SenkronBaseActivity context){
        M2_ArizaSiniflariSurrogate sonuc = null;

        try {
            QueryBuilder<M2_ArizaSiniflariSurrogate, Integer> qb = getdmObject(context).queryBuilder();
            qb.where().eq("LocalID", LocalID);
            sonuc = qb.queryForFirst();
        }
        catch (Exception e){
            Functions.HataEkle(e, this.getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
            sonuc = new M2_ArizaSiniflariSurrogate();
        }

        return sonuc;
    }
    public List<M2_ArizaSiniflariSurrogate> getList(SenkronBaseActivity context){
        List<M2_ArizaSiniflariSurrogate> liste;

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
     * With MasterObjectFieldName set to ArizaTipID, getList(3, ctx) returns all rows whose
     * ArizaTipID is 3; no match or an error both give an empty list.
     */
    public List<M2_ArizaSiniflariSurrogate> getList(int MasterObjectID, SenkronBaseActivity context){
        List<M2_ArizaSiniflariSurrogate> liste;

        try {
            QueryBuilder<M2_ArizaSiniflariSurrogate,Integer> qb = getdmObject(context).queryBuilder();
            qb.where().eq(MasterObjectFieldName, MasterObjectID);
            liste = qb.query();
            if(liste == null) liste = new ArrayList<M2_ArizaSiniflariSurrogate>();
        }
        catch (Exception e){
            liste = new ArrayList<M2_ArizaSiniflariSurrogate>();
            Functions.HataEkle(e, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", context);
        }

        return liste;
    }

    /**
     * Gives only rows still marked Sended false; an error also yields an empty list.
     */
    public List<M2_ArizaSiniflariSurrogate> getServerList(SenkronBaseActivity context){
        List<M2_ArizaSiniflariSurrogate> liste;

        try{
            QueryBuilder<M2_ArizaSiniflariSurrogate, Integer> qb = getdmObject(context).queryBuilder();
            qb.where().eq("Sended", false);

            liste = qb.query();

            if(liste == null) liste = new ArrayList<>();
        }catch (Exception Ex){

            liste = new ArrayList<>();
            Functions.HataEkle(Ex, this.getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", context);}
        return liste;
    };

    /**
     * Clears all rows and returns the number TableUtils reports, or 0 if it fails.
     */
    public int clearTable(SenkronBaseActivity context){
        int sonuc = 0;
        try {
            sonuc = TableUtils.clearTable(getdmObject(context).getConnectionSource(), M2_ArizaSiniflariSurrogate.class);
        }
        catch (Exception e){
            sonuc = 0;
            Functions.HataEkle(e, this.getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", context);
        }

        return sonuc;
    }
    /**
     * A positive LocalID leads to update and 0 leads to create, after which ORMLite sets the
     * generated key on this object. true is returned whenever no exception occurs, without looking
     * at the affected row count.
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
     * Removes the row keyed by this LocalID; false only when the call throws.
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
