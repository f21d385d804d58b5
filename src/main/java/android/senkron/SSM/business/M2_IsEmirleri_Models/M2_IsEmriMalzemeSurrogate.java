/*
 * Maps rows of the local "IsEmriMalzeme" table through ORMLite and gives each instance its own
 * data-access methods. All of those methods get their DAO from the activity's database helper
 * through getdmObject. Reads come in four forms: one row by local key, one row by
 * MalzemeFisDetayID, every row, or the rows of one IsEmriID with same-LocalID rows merged and
 * sorted. Rows whose Sended flag is still false are what getServerList returns for the upload
 * payload. Every method catches its own failure, logs it through Functions.HataEkle and returns an
 * empty or default value instead of throwing.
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
import java.util.Collections;
import java.util.List;

@DatabaseTable(tableName = "IsEmriMalzeme")
public class M2_IsEmriMalzemeSurrogate extends BaseObject {

    /**
     * The database assigns this key, and Save treats 0 or less as "not yet stored".
     */
    @DatabaseField(generatedId = true)
    public int LocalID;
    @DatabaseField
    public int IsEmriID;
    @DatabaseField
    public int MalzemeID;
    @DatabaseField
    public String MalzemeAdi;
    @DatabaseField
    public String MalzemeKodu;
    @DatabaseField
    public int BirimID;
    @DatabaseField
    public double Miktari;
    @DatabaseField
    public int MalzemeFisID;
    @DatabaseField
    public int MalzemeFisDetayID;
    @DatabaseField
    public int DepoID;
    @DatabaseField
    public int AdresID;
    /**
     * Stays false until a caller sets it, and while it is false getServerList picks the row up.
     */
    @DatabaseField
    public boolean Sended;

    /**
     * createForID filters on this column, the server's ID of the material line.
     */
    private String MasterIDFieldName = "MalzemeFisDetayID";
    /**
     * Column that getList(int, ...) filters on to pick the rows of one parent IsEmriID.
     */
    private String MasterObjectFieldName = "IsEmriID";

    // Gets
    public int getLocalID() {
        return LocalID;
    }

    public int getIsEmriID() {
        return IsEmriID;
    }

    public int getMalzemeID() {
        return MalzemeID;
    }

    public String getMalzemeKodu() {
        return MalzemeKodu;
    }

    public String getMalzemeAdi() {
        return MalzemeAdi;
    }

    public int getBirimID() {
        return BirimID;
    }

    public double getMiktari() {
        return Miktari;
    }

    public int getMalzemeFisID() {
        return MalzemeFisID;
    }

    public int getMalzemeFisDetayID() {
        return MalzemeFisDetayID;
    }

    public int getDepoID() {
        return DepoID;
    }

    public int getAdresID() {
        return AdresID;
    }

    public boolean isSended() {
        return Sended;
    }

    // Sets
    public void setLocalID(int localID) {
        LocalID = localID;
    }

    public void setIsEmriID(int isEmriID) {
        IsEmriID = isEmriID;
    }

    public void setMalzemeID(int malzemeID) {
        MalzemeID = malzemeID;
    }

    public void setMalzemeKodu(String malzemeKodu) {
        MalzemeKodu = malzemeKodu;
    }

    public void setMalzemeAdi(String malzemeAdi) {
        MalzemeAdi = malzemeAdi;
    }

    public void setBirimID(int birimID) {
        BirimID = birimID;
    }

    public void setMiktari(double miktari) {
        Miktari = miktari;
    }

    public void setMalzemeFisID(int malzemeFisID) {
        MalzemeFisID = malzemeFisID;
    }

    public void setMalzemeFisDetayID(int malzemeFisDetayID) {
        MalzemeFisDetayID = malzemeFisDetayID;
    }

    public void setDepoID(int depoID) {
        DepoID = depoID;
    }

    public void setAdresID(int adresID) {
        AdresID = adresID;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * Every query and write below goes through this DAO, so the activity's helper must be usable
     * whenever any of them is called.
     */
    public Dao<M2_IsEmriMalzemeSurrogate, Integer> getdmObject(SenkronBaseActivity _app) {
        return  _app.getHelper().getM2IsEmriMalzemeleri();
    }

    /**
     * Looks up by the generated key. ORMLite's queryForFirst yields null when nothing matches,
     * while a database error yields a blank new object with LocalID 0, so callers must handle
     * both.
     */
    public M2_IsEmriMalzemeSurrogate create(int primaryKey, SenkronBaseActivity _app){
        M2_IsEmriMalzemeSurrogate objSurrogate;
        try {
            QueryBuilder<M2_IsEmriMalzemeSurrogate, Integer> queryBuilder = getdmObject(_app).queryBuilder();
            queryBuilder.where().eq("LocalID", primaryKey);
            objSurrogate = queryBuilder.queryForFirst();
        } catch (Exception ex) {
            Functions.HataEkle(ex, getClass().getName() + "_Create",
                    "Kayıtları veri tabanından alırken oluşan hatadır.", _app);
            objSurrogate = new M2_IsEmriMalzemeSurrogate();
        }

        return  objSurrogate;
    }

    /**
     * Same null-or-blank result as create, but it matches the first row whose MalzemeFisDetayID
     * equals ID. With no ordering, the database decides which of several matches comes back.
     */
    public M2_IsEmriMalzemeSurrogate createForID(int ID, SenkronBaseActivity _app){
        M2_IsEmriMalzemeSurrogate objSurrogate;
        try {
            QueryBuilder<M2_IsEmriMalzemeSurrogate, Integer> queryBuilder = getdmObject(_app).queryBuilder();
            queryBuilder.where().eq(MasterIDFieldName, ID);
            objSurrogate = queryBuilder.queryForFirst();
        } catch (Exception ex) {
            Functions.HataEkle(ex, getClass().getName() + "_createForID",
                    "Kayıtları veri tabanından alırken oluşan hatadır.", _app);
            objSurrogate = new M2_IsEmriMalzemeSurrogate();
        }

        return  objSurrogate;
    }

    public List<M2_IsEmriMalzemeSurrogate> getList(SenkronBaseActivity _app) {
        List<M2_IsEmriMalzemeSurrogate> listObj;
        try {
            List<M2_IsEmriMalzemeSurrogate> list  = this.getdmObject(_app).queryForAll();
            // Replaces a null result with an empty list so callers can always iterate.
            listObj = list == null ? new ArrayList<M2_IsEmriMalzemeSurrogate>() : list;
        } catch (Exception ex) {
            Functions.HataEkle(ex,getClass().getName() + "_getList",
                    "Kayıtları veri tabanından alırken oluşan hatadır.", _app);
            listObj = new ArrayList<M2_IsEmriMalzemeSurrogate>();
        }
        return  listObj;
    }

    /**
     * Each queried row is compared with those already collected. A row whose LocalID is already
     * present is not added; its Miktari is summed into the earlier entry instead. For example, two
     * rows with LocalID 5 and Miktari 2.0 and 3.0 give one entry with 5.0. The earlier object is
     * changed in place. Collections.sort uses the ordering inherited from BaseObject, since this
     * class defines none. An empty result or an error gives an empty list.
     */
    public List<M2_IsEmriMalzemeSurrogate> getList(int ID, SenkronBaseActivity _app) {
        List<M2_IsEmriMalzemeSurrogate> listObj;
        try {
            QueryBuilder<M2_IsEmriMalzemeSurrogate, Integer> queryBuilder = this.getdmObject(_app).queryBuilder();
            queryBuilder.where().eq(MasterObjectFieldName, ID);
            listObj = new ArrayList<>();
            List<M2_IsEmriMalzemeSurrogate> listQueryResult  = queryBuilder.query();
            if(listQueryResult != null && listQueryResult.size() >0){
                for (M2_IsEmriMalzemeSurrogate current:listQueryResult ) {
                    boolean yeniKayit = true;
                    // This is a linear scan of the collected list, so the merge takes quadratic
                    // time in the number of rows.
                    for (M2_IsEmriMalzemeSurrogate ekliKayit: listObj){
                        if(ekliKayit.getLocalID() == current.getLocalID()){
                            yeniKayit = false;
                            ekliKayit.setMiktari(ekliKayit.getMiktari() + current.getMiktari());
                        }
                    }

                    if(yeniKayit){
                        listObj.add(current);
                    }
                }


                Collections.sort(listObj);
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex,getClass().getName() + "_getList",
                    "Kayıtları veri tabanından alırken oluşan hatadır.", _app);
            listObj = new ArrayList<M2_IsEmriMalzemeSurrogate>();
        }
        return  listObj;
    }

    public List<M2_IsEmriMalzemeSurrogate> getServerList(SenkronBaseActivity _app) {
        List<M2_IsEmriMalzemeSurrogate> listObj;
        try {
            QueryBuilder<M2_IsEmriMalzemeSurrogate, Integer> queryBuilder = this.getdmObject(_app).queryBuilder();
            // Keeps only rows not yet sent. The list is not sorted, so the query decides the
            // order.
            queryBuilder.where().eq("Sended", false);
            List<M2_IsEmriMalzemeSurrogate> list  = queryBuilder.query();
            listObj = list == null ? new ArrayList<M2_IsEmriMalzemeSurrogate>() : list;
        } catch (Exception ex) {
            Functions.HataEkle(ex,getClass().getName() + "_getServerList",
                    "Kayıtları veri tabanından alırken oluşan hatadır.", _app);
            listObj = new ArrayList<M2_IsEmriMalzemeSurrogate>();
        }
        return  listObj;
    }

    /**
     * Deletes every row in the table, not only those of one IsEmriID. Returns the count ORMLite
     * reports, or 0 after a failure.
     */
    public int clearTable(SenkronBaseActivity _app){
        int temizlenenKayitSayisi;
        try {
            temizlenenKayitSayisi = TableUtils.clearTable(getdmObject(_app).getConnectionSource(), M2_IsEmriMalzemeSurrogate.class);

        } catch (Exception ex) {
            Functions.HataEkle(ex,getClass().getName() + "_clearTable",
                    "Tabloyu temizlerken oluşan hatadır.", _app);
            temizlenenKayitSayisi = 0;
        }
        return  temizlenenKayitSayisi;
    }

    public boolean Save(SenkronBaseActivity _app){
        boolean result;
        try {
            // A LocalID above 0 means the row exists, so it is updated. Otherwise create inserts
            // it and ORMLite writes the generated key back into LocalID, so a second Save updates
            // instead of inserting again.
            if(this.getLocalID() > 0){
                getdmObject(_app).update(this);
            }
            else{
                getdmObject(_app).create(this);
            }

            result = true;
        } catch (Exception ex) {
            Functions.HataEkle(ex,getClass().getName() + "_Save",
                    "Veri tabanına kaydederken oluşan hatadır.", _app);
            result = false;
        }
        return  result;
    }

    public boolean Delete(SenkronBaseActivity _app){
        boolean result;
        try {
            // Deletes by this object's LocalID. A true result only means no exception was thrown,
            // not that a row was removed.
            getdmObject(_app).delete(this);

            result = true;
        } catch (Exception ex) {
            Functions.HataEkle(ex,getClass().getName() + "_Delete",
                    "Veri tabanından silerken oluşan hatadır.", _app);
            result = false;
        }
        return  result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append('(');
        stringBuilder.append(this.getMalzemeKodu());
        stringBuilder.append(')');
        stringBuilder.append('\u0020');
        stringBuilder.append(this.getMalzemeAdi());
        return stringBuilder.toString();
    }
}
