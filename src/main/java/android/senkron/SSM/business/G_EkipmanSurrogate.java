/*
 * Maps one equipment record to the "Ekipman" table through ORMLite and gives it its own load,
 * list, save and delete operations. Every operation first gets the DAO from the activity's helper
 * via getdmObject. Records can be found by generated local key, by EkipmanID, by TesisID (with an
 * optional text filter), by exact text match, or by the Sended flag. Database errors are caught,
 * reported through Functions.HataEkle and replaced by a fallback value: an empty object or list, 0
 * or false. Sorting depends on the global Project.SortFieldName, which must be set before a list
 * is sorted.
 */
package android.senkron.SSM.business;

import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Project;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "Ekipman")
public class G_EkipmanSurrogate extends BaseObject {

    /**
     * The database generates this key on insert, so it stays 0 on an object that has not been
     * saved yet; Save uses that to choose between insert and update.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    @DatabaseField
    private int EkipmanID;

    @DatabaseField
    private String EkipmanKodu;

    @DatabaseField
    private String EkipmanAdi;

    @DatabaseField
    private int TesisID;

    @DatabaseField
    private String EkipmanTuru;

    @DatabaseField
    private String EkipmanGrubu;

    @DatabaseField
    private String MasrafMerkezi;

    @DatabaseField
    private String Marka;

    @DatabaseField
    private String Model;

    @DatabaseField
    private String SeriNo;

    @DatabaseField
    private String UretimYili;

    @DatabaseField
    private String BlokNo;

    @DatabaseField
    private String BolumAdi;

    @DatabaseField
    private String BlokKatNo;

    @DatabaseField
    private String NFCEtiketNo;

    /**
     * Marks a row as uploaded. getServerList picks rows where this is false, and clearTableValues
     * deletes only rows where it is true.
     */
    @DatabaseField
    private boolean Sended;
    private String MasterIDFieldName = "EkipmanID";
    private String MasterObjectFieldName = "TesisID";
    public int getLocalID() {
        return LocalID;
    }
    /**
     * @param localID the localID to set
     */
    public void setLocalID(int localID) {
        LocalID = localID;
    }
    /**
     * @return the ekipmanID
     */
    public int getEkipmanID() {
        return EkipmanID;
    }
    /**
     * @param ekipmanID the ekipmanID to set
     */
    public void setEkipmanID(int ekipmanID) {
        EkipmanID = ekipmanID;
    }
    /**
     * @return the ekipmanKodu
     */
    public String getEkipmanKodu() {
        return EkipmanKodu;
    }
    /**
     * @param ekipmanKodu the ekipmanKodu to set
     */
    public void setEkipmanKodu(String ekipmanKodu) {
        EkipmanKodu = ekipmanKodu;
    }
    /**
     * @return the ekipmanAdi
     */
    public String getEkipmanAdi() {
        return EkipmanAdi;
    }
    /**
     * @param ekipmanAdi the ekipmanAdi to set
     */
    public void setEkipmanAdi(String ekipmanAdi) {
        EkipmanAdi = ekipmanAdi;
    }
    /**
     * @return the tesisID
     */
    public int getTesisID() {
        return TesisID;
    }
    /**
     * @param tesisID the tesisID to set
     */
    public void setTesisID(int tesisID) {
        TesisID = tesisID;
    }
    /**
     * @return the ekipmanTuru
     */
    public String getEkipmanTuru() {
        return EkipmanTuru;
    }
    /**
     * @param ekipmanTuru the ekipmanTuru to set
     */
    public void setEkipmanTuru(String ekipmanTuru) {
        EkipmanTuru = ekipmanTuru;
    }
    /**
     * @return the ekipmanGrubu
     */
    public String getEkipmanGrubu() {
        return EkipmanGrubu;
    }
    /**
     * @param ekipmanGrubu the ekipmanGrubu to set
     */
    public void setEkipmanGrubu(String ekipmanGrubu) {
        EkipmanGrubu = ekipmanGrubu;
    }
    /**
     * @return the masrafMerkezi
     */
    public String getMasrafMerkezi() {
        return MasrafMerkezi;
    }
    /**
     * @param masrafMerkezi the masrafMerkezi to set
     */
    public void setMasrafMerkezi(String masrafMerkezi) {
        MasrafMerkezi = masrafMerkezi;
    }
    /**
     * @return the marka
     */
    public String getMarka() {
        return Marka;
    }
    /**
     * @param marka the marka to set
     */
    public void setMarka(String marka) {
        Marka = marka;
    }
    /**
     * @return the model
     */
    public String getModel() {
        return Model;
    }
    /**
     * @param model the model to set
     */
    public void setModel(String model) {
        Model = model;
    }
    /**
     * @return the seriNo
     */
    public String getSeriNo() {
        return SeriNo;
    }
    /**
     * @param seriNo the seriNo to set
     */
    public void setSeriNo(String seriNo) {
        SeriNo = seriNo;
    }
    /**
     * @return the uretimYili
     */
    public String getUretimYili() {
        return UretimYili;
    }
    /**
     * @param uretimYili the uretimYili to set
     */
    public void setUretimYili(String uretimYili) {
        UretimYili = uretimYili;
    }
    /**
     * @return the blokNo
     */
    public String getBlokNo() {
        return BlokNo;
    }
    /**
     * @param blokNo the blokNo to set
     */
    public void setBlokNo(String blokNo) {
        BlokNo = blokNo;
    }
    /**
     * @return the bolumAdi
     */
    public String getBolumAdi() {
        return BolumAdi;
    }
    /**
     * @param bolumAdi the bolumAdi to set
     */
    public void setBolumAdi(String bolumAdi) {
        BolumAdi = bolumAdi;
    }
    /**
     * @return the blokKatNo
     */
    public String getBlokKatNo() {
        return BlokKatNo;
    }
    /**
     * @param blokKatNo the blokKatNo to set
     */
    public void setBlokKatNo(String blokKatNo) {
        BlokKatNo = blokKatNo;
    }
    /**
     * @return the nFCEtiketNo
     */
    public String getNFCEtiketNo() {
        return NFCEtiketNo;
    }
    /**
     * @param nFCEtiketNo the nFCEtiketNo to set
     */
    public void setNFCEtiketNo(String nFCEtiketNo) {
        NFCEtiketNo = nFCEtiketNo;
    }
    /**
     * @return the sended
     */
    public boolean isSended() {
        return Sended;
    }
    /**
     * @param sended the sended to set
     */
    public void setSended(boolean sended) {
        Sended = sended;
    }

    // Return DAO
    public Dao<G_EkipmanSurrogate, Integer> getdmObject(SenkronBaseActivity baseActivity) {
        // Every query and write below goes through this DAO, so the activity passed in must
        // already have its database helper available.
        return baseActivity.getHelper().getEkipmanlar();
    }

    /**
     * Looks up a row by its local key. queryForFirst returns null when no row matches, so callers
     * can get null here; a new empty object is returned only when the query throws.
     */
    public G_EkipmanSurrogate create(int LocalID, SenkronBaseActivity baseActivity)  {
        try {
            QueryBuilder<G_EkipmanSurrogate, Integer> queryBuilder = getdmObject(baseActivity).queryBuilder();
            queryBuilder.where().eq("LocalID", LocalID);

            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", baseActivity);
        }

        return new G_EkipmanSurrogate();
    }

    public G_EkipmanSurrogate createForID(int ID, SenkronBaseActivity baseActivity)  {
        try {
            QueryBuilder<G_EkipmanSurrogate, Integer> queryBuilder = getdmObject(baseActivity).queryBuilder();
            // Matches on EkipmanID instead of the local key. If several rows share that ID, only
            // the first row the database returns is used; a missing ID gives null, as in create.
            queryBuilder.where().eq(MasterIDFieldName, ID);

            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_createForID", "Kayıtları veri tabanından alırken oluşan hatadır.", baseActivity);
        }

        return new G_EkipmanSurrogate();
    }

    public List<G_EkipmanSurrogate> getList(SenkronBaseActivity baseActivity) {

        List<G_EkipmanSurrogate> list;
        try {
            // return all records
            list = getdmObject(baseActivity).queryForAll();
            // This null check only matters if the DAO ever returns null; an ordinary empty table
            // gives an empty list.
            if(list == null){
                list = new ArrayList<G_EkipmanSurrogate>();
            }
            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", baseActivity);
        }
        return new ArrayList<G_EkipmanSurrogate>();
    }

    public List<G_EkipmanSurrogate> getList(SenkronBaseActivity baseActivity, String SearchString) {

        List<G_EkipmanSurrogate> list;
        try {
            QueryBuilder<G_EkipmanSurrogate, Integer> queryBuilder = getdmObject(baseActivity).queryBuilder();
            // The five columns are OR-ed, so a row matches if any one of them equals SearchString
            // exactly. There is no partial or case-insensitive match here, unlike the TesisID
            // overload that filters in memory.
            queryBuilder.where().eq("EkipmanKodu", SearchString).or().eq("EkipmanAdi", SearchString).or().eq("BolumAdi", SearchString).or().eq("SeriNo", SearchString).or().eq("NFCEtiketNo", SearchString);
            list = queryBuilder.query();

            if(list == null){
                list = new ArrayList<G_EkipmanSurrogate>();
            }
            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", baseActivity);
        }
        return new ArrayList<G_EkipmanSurrogate>();
    }

    public List<G_EkipmanSurrogate> getList(int MasterObjectID, SenkronBaseActivity baseActivity) {

        List<G_EkipmanSurrogate> list;
        try {
            QueryBuilder<G_EkipmanSurrogate, Integer> queryBuilder = getdmObject(baseActivity).queryBuilder();
            // Returns every record of one TesisID, whatever its Sended state.
            queryBuilder.where().eq(MasterObjectFieldName, MasterObjectID);
            list = queryBuilder.query();

            if(list == null){
                list = new ArrayList<G_EkipmanSurrogate>();
            }
            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", baseActivity);
        }
        return new ArrayList<G_EkipmanSurrogate>();
    }

    /**
     * Loads all rows for the TesisID, then filters them in memory. Each field is upper-cased but
     * SearchString is used as given, so it only matches when it is already upper case. For
     * example, "PUM" matches "Pump" (compared as "PUMP"), but "pum" does not.
     */
    public List<G_EkipmanSurrogate> getList(int MasterObjectID, SenkronBaseActivity baseActivity, String SearchString) {

        List<G_EkipmanSurrogate> list;
        List<G_EkipmanSurrogate> selected;
        try {
            QueryBuilder<G_EkipmanSurrogate, Integer> queryBuilder = getdmObject(baseActivity).queryBuilder();
            queryBuilder.where().eq(MasterObjectFieldName, MasterObjectID);
            list = queryBuilder.query();

            if(list == null){
                list = new ArrayList<>();
            }
            else{
                selected = new ArrayList<>();

                for(G_EkipmanSurrogate b : list){
                    // An empty search string keeps every row. A null SearchString throws here; the
                    // exception is caught below and an empty list is returned.
                    if(SearchString.length() != 0){

                        // && binds tighter than ||, so each null check protects only its own
                        // field's toUpperCase call. A null field simply fails to match and does
                        // not throw.
                        if(b.getEkipmanKodu() != null && b.getEkipmanKodu().toUpperCase().contains(SearchString) ||
                            b.getEkipmanAdi() != null && b.getEkipmanAdi().toUpperCase().contains(SearchString) ||
                            b.getBolumAdi() != null && b.getBolumAdi().toUpperCase().contains(SearchString) ||
                            b.getSeriNo() != null && b.getSeriNo().toUpperCase().contains(SearchString) ||
                            b.getNFCEtiketNo() != null && b.getNFCEtiketNo().toUpperCase().contains(SearchString)){
                            selected.add(b);
                        }
                    }
                    else{
                        selected.add(b);
                    }
                }

                list = selected;
            }
            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", baseActivity);
        }
        return new ArrayList<>();
    }

    public List<G_EkipmanSurrogate> getServerList(SenkronBaseActivity baseActivity) {

        List<G_EkipmanSurrogate> list;
        try {
            // records not yet sent to the server
            QueryBuilder<G_EkipmanSurrogate, Integer> queryBuilder = getdmObject(baseActivity).queryBuilder();
            // These are the unsent rows. G_EkipmanlarSurrogate.getPrapareServerList packs them for
            // upload.
            queryBuilder.where().eq("Sended", false);
            list = queryBuilder.query();
            if(list == null){
                list = new ArrayList<G_EkipmanSurrogate>();
            }
            return list;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", baseActivity);
        }
        return new ArrayList<G_EkipmanSurrogate>();
    }

    /**
     * Deletes only the rows of this TesisID that are already sent, so unsent rows stay and
     * getServerList still returns them. getList and Delete catch their own errors, so this returns
     * 1 even when a query or a delete fails inside.
     */
    public int clearTableValues(int MasterObjectID, SenkronBaseActivity baseActivity){
        try {
            List<G_EkipmanSurrogate> list = getList(MasterObjectID, baseActivity);
            for(G_EkipmanSurrogate b : list){
                if(b.isSended()){
                    b.Delete(baseActivity);
                }
            }
            return 1;
        }
        catch(Exception e){
            Functions.HataEkle(e, getClass().getName() + "_clearTableValues", "Kayıtları veri tabanından silerken oluşan hatadır.", baseActivity);
            return 0;
        }
    }

    /**
     * Empties the whole table, sent and unsent rows alike, and returns the count from
     * TableUtils.clearTable; it returns 0 when an exception is caught.
     */
    public int clearTable(SenkronBaseActivity baseActivity){
        try {
            ConnectionSource connectionSource= getdmObject(baseActivity).getConnectionSource();
            return TableUtils.clearTable(connectionSource, G_EkipmanSurrogate.class);
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", baseActivity);
            return 0;
        }
    }

    public boolean Save(SenkronBaseActivity baseActivity) {
        try {
            // A positive local key means the row already exists. On create, ORMLite writes the
            // generated LocalID back into this object, so a second Save on the same object becomes
            // an update.
            if (this.getLocalID() > 0) {
                getdmObject(baseActivity).update(this);
            } else {
                getdmObject(baseActivity).create(this);
            }
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Save", "Veri tabanına kaydederken oluşan hatadır.", baseActivity);
        }

        return false;
    }

    public boolean Delete(SenkronBaseActivity baseActivity) {
        try {
            getdmObject(baseActivity).delete(this);
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Delete", "Veri tabanından silerken oluşan hatadır.", baseActivity);
        }
        return false;
    }

    @Override
    public String toString() {
        // For example, code "K-01" and name "Pump" give "(K-01) Pump"; a null field is printed as
        // "null".
        return "(" + getEkipmanKodu() + ") " + getEkipmanAdi();
    }

    @Override
    public int compareTo(BaseObject ObjectParam){
        // The cast throws ClassCastException if the other object is a different BaseObject
        // subclass.
        G_EkipmanSurrogate obj = (G_EkipmanSurrogate) ObjectParam;

        // The chosen field must be non-null on both objects, or compareTo throws. Any other key
        // value makes all records compare equal, so their order is left unchanged.
        if(Project.SortFieldName.equals("Ekipman")){
            return this.getEkipmanAdi().compareTo(obj.getEkipmanAdi());
        }
        else if(Project.SortFieldName.equals("SeriNo")){
            return this.getSeriNo().compareTo(obj.getSeriNo());
        }
        else if(Project.SortFieldName.equals("Bolum")){
            return this.getBolumAdi().compareTo(obj.getBolumAdi());
        }
        else {
            return 0;
        }
    }
}
