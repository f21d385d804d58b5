/*
 * Maps rows of the local "Dosya" table through ORMLite and offers lookups, counts, saves and
 * deletes over them. Every instance method reaches the table through the DAO that getdmObject
 * takes from the calling activity's helper, while the static file counter uses the shared
 * Project.dmDosya instead. Rows are grouped by the Tablo, MasterID and ID columns, and the Sended
 * flag splits unsent rows (false), which the getServerList queries return, from sent rows (true),
 * which clearTableValues removes. Failures in the instance methods are logged through
 * Functions.HataEkle and turned into a fallback value (empty list, zero, false or a blank object)
 * instead of being thrown.
 */
package android.senkron.SSM.business;

import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Project;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "Dosya")
public class G_DosyaSurrogate extends BaseObject {
    /**
     * Filled by the database on create; a value of 0 marks an instance never stored, which is how
     * Save tells insert from update.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;
    /**
     * This is the column createForID matches, by way of MasterIDFieldName, not the MasterID
     * column.
     */
    @DatabaseField(canBeNull=false,defaultValue = "0")
    private int DosyaID;
    @DatabaseField(canBeNull = false)
    private String DosyaAdi;
    /**
     * Stored as a long text type so that large encoded file contents are not cut to a normal
     * string column length.
     */
    @DatabaseField(dataType = DataType.LONG_STRING)
    private String DosyaBase64;
    /**
     * Tablo, MasterID and ID together form the filter that the list, count and multi-row Delete
     * methods combine.
     */
    @DatabaseField(canBeNull=false)
    private String Tablo;
    @DatabaseField(canBeNull=false,defaultValue = "0")
    private int MasterID;
    @DatabaseField(canBeNull=false,defaultValue = "0")
    private int ID;
    @DatabaseField(canBeNull=false)
    private String DosyaBoyutu;
    /**
     * Rows start as unsent; getServerList picks rows where this is false, and clearTableValues
     * deletes only rows where it is true.
     */
    @DatabaseField(canBeNull=false,defaultValue = "false")
    private boolean Sended;
    /**
     * Has no DatabaseField annotation, so ORMLite does not persist it; it only supplies the column
     * name that createForID filters on.
     */
    private String MasterIDFieldName="DosyaID";

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
    }

    public int getDosyaID() {
        return DosyaID;
    }

    public void setDosyaID(int dosyaID) {
        DosyaID = dosyaID;
    }

    public String getDosyaAdi() {
        return DosyaAdi;
    }

    public void setDosyaAdi(String dosyaAdi) {
        DosyaAdi = dosyaAdi;
    }

    public String getDosyaBase64() {
        return DosyaBase64;
    }

    public void setDosyaBase64(String dosyaBase64) {
        DosyaBase64 = dosyaBase64;
    }

    public String getTablo() {
        return Tablo;
    }

    public void setTablo(String tablo) {
        Tablo = tablo;
    }

    public int getMasterID() {
        return MasterID;
    }

    public void setMasterID(int masterID) {
        MasterID = masterID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getDosyaBoyutu() {
        return DosyaBoyutu;
    }

    public void setDosyaBoyutu(String dosyaBoyutu) {
        DosyaBoyutu = dosyaBoyutu;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * Needs an activity whose helper is ready; a null activity fails here, and inside the try
     * blocks that failure is then logged with the same activity.
     */
    public Dao<G_DosyaSurrogate, Integer> getdmObject(SenkronBaseActivity ac) {
        return ac.getHelper().getDosya();
    }

    /**
     * queryForFirst gives null when no row has this LocalID, yet a failure gives a blank instance,
     * so callers can see either null or an object with LocalID 0.
     */
    public G_DosyaSurrogate create(int localID, SenkronBaseActivity ac) {
        try {
            QueryBuilder<G_DosyaSurrogate, Integer> qb = getdmObject(ac).queryBuilder();
            qb.where().eq("LocalID", localID);
            return qb.queryForFirst();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_Create", "Kayıtları veri tabanından alırken oluşan hatadır.", ac);
            return new G_DosyaSurrogate();
        }
    }

    // Looks the record up by the server-side id column (DosyaID)
    public G_DosyaSurrogate createForID(int masterID, SenkronBaseActivity ac) {
        try {
            QueryBuilder<G_DosyaSurrogate, Integer> qb = getdmObject(ac).queryBuilder();
            qb.where().eq(MasterIDFieldName, masterID);
            return qb.queryForFirst();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_createForID", "Kayıtları veri tabanından alırken oluşan hatadır.", ac);
            return new G_DosyaSurrogate();
        }
    }

    /**
     * Loads the matching rows and counts them in memory; returns 0 on failure, the same as when
     * nothing matches.
     */
    public int getDosyaSayisi(int MasterID, int UygulamaID, String Tablo, SenkronBaseActivity ac) {
        try {
            QueryBuilder<G_DosyaSurrogate, Integer> qb = getdmObject(ac).queryBuilder();
            qb.where().eq("MasterID", MasterID).and().eq("ID", UygulamaID).and().eq("Tablo", Tablo);
            return qb.query().size();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getDosyaSayisi", "Kayıtları veri tabanından alırken oluşan hatadır.", ac);
            return 0;
        }
    }

    /**
     * The null check only guards the DAO result; on an exception an empty list is returned after
     * logging.
     */
    public List<G_DosyaSurrogate> getList(SenkronBaseActivity ac) {
        try {
            List<G_DosyaSurrogate> mylist = getdmObject(ac).queryForAll();
            if (mylist == null) {
                mylist = new ArrayList<G_DosyaSurrogate>();
            }
            return mylist;

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", ac);
            return new ArrayList<G_DosyaSurrogate>();
        }
    }

    /**
     * Returns every row of one source table, sent or not; clearTableValues(Tablo, ...) builds on
     * it.
     */
    public List<G_DosyaSurrogate> getList(String Tablo, SenkronBaseActivity ac) {
        try {
            QueryBuilder<G_DosyaSurrogate, Integer> qb = getdmObject(ac).queryBuilder();

            qb.where().eq("Tablo", Tablo);
            List<G_DosyaSurrogate> mylist = qb.query();
            if (mylist == null) {
                mylist = new ArrayList<G_DosyaSurrogate>();
            }
            return mylist;

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", ac);
            return new ArrayList<G_DosyaSurrogate>();
        }
    }

    /**
     * Used by Delete(MasterID, Tablo, ...) to find the rows it removes, whatever their ID value.
     */
    public List<G_DosyaSurrogate> getList(int MasterID, String Tablo, SenkronBaseActivity ac) {
        try {
            QueryBuilder<G_DosyaSurrogate, Integer> qb = getdmObject(ac).queryBuilder();

            qb.where().eq("MasterID", MasterID).and().eq("Tablo", Tablo);
            List<G_DosyaSurrogate> mylist = qb.query();
            if (mylist == null) {
                mylist = new ArrayList<G_DosyaSurrogate>();
            }
            return mylist;

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", ac);
            return new ArrayList<G_DosyaSurrogate>();
        }
    }

    /**
     * The narrowest of the list queries: all three grouping columns must match, e.g. MasterID 12,
     * ID 3 and Tablo "X" return only rows carrying exactly those three values.
     */
    public List<G_DosyaSurrogate> getList(int MasterID, int UygulamaID, String Tablo, SenkronBaseActivity ac) {
        try {
            QueryBuilder<G_DosyaSurrogate, Integer> qb = getdmObject(ac).queryBuilder();

            qb.where().eq("MasterID", MasterID).and().eq("ID", UygulamaID).and().eq("Tablo", Tablo);
            List<G_DosyaSurrogate> mylist = qb.query();
            if (mylist == null) {
                mylist = new ArrayList<G_DosyaSurrogate>();
            }
            return mylist;

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", ac);
            return new ArrayList<G_DosyaSurrogate>();
        }
    }

    /**
     * Gives the same count as getDosyaSayisi for the same three arguments.
     */
    public int getLocalFileCount(int MasterID, int ID, String Tablo, SenkronBaseActivity ac) {
        try {
            QueryBuilder<G_DosyaSurrogate, Integer> qb = getdmObject(ac).queryBuilder();

            qb.where().eq("MasterID", MasterID).and().eq("ID", ID).and().eq("Tablo", Tablo);
            List<G_DosyaSurrogate> mylist = qb.query();
            if (mylist == null) {
                mylist = new ArrayList<G_DosyaSurrogate>();
            }
            return mylist.size();

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getList", "Kayıtları veri tabanından alırken oluşan hatadır.", ac);
            return 0;
        }
    }

    /**
     * Static form that needs no activity but relies on Project.dmDosya being set up beforehand,
     * because the query builder is created outside the try.
     */
    public static int getLocalFileCount(int MasterID, int ID, String Tablo){
        QueryBuilder<G_DosyaSurrogate, Integer> qb=Project.dmDosya.queryBuilder();
        int count=0;
        // Only SQLException is caught here and it is not logged, so a database error simply reads
        // as a count of 0.
        try {
            qb.where().eq("MasterID", MasterID).and().eq("ID", ID).and().eq("Tablo", Tablo);
            PreparedQuery<G_DosyaSurrogate> preparedQuery=qb.prepare();
            List<G_DosyaSurrogate> mylist=Project.dmDosya.query(preparedQuery);
            count =mylist.size();
        } catch (SQLException e) {
            count = 0;
        }

        return count;
    }

    /**
     * All rows with Sended false, across every table and master record.
     */
    public List<G_DosyaSurrogate> getServerList(SenkronBaseActivity ac) {
        try {
            QueryBuilder<G_DosyaSurrogate, Integer> qb = getdmObject(ac).queryBuilder();

            qb.where().eq("Sended", false);
            List<G_DosyaSurrogate> mylist = qb.query();
            if (mylist == null) {
                mylist = new ArrayList<G_DosyaSurrogate>();
            }
            return mylist;

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", ac);
            return new ArrayList<G_DosyaSurrogate>();
        }
    }

    /**
     * Same unsent filter, limited to one source table.
     */
    public List<G_DosyaSurrogate> getServerList(String Tablo, SenkronBaseActivity ac) {
        try {
            QueryBuilder<G_DosyaSurrogate, Integer> qb = getdmObject(ac).queryBuilder();

            qb.where().eq("Sended", false).and().eq("Tablo", Tablo);
            List<G_DosyaSurrogate> mylist = qb.query();
            if (mylist == null) {
                mylist = new ArrayList<G_DosyaSurrogate>();
            }
            return mylist;

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", ac);
            return new ArrayList<G_DosyaSurrogate>();
        }
    }

    /**
     * Unsent rows of a single master record and ID within one table, combining all four conditions
     * with and.
     */
    public List<G_DosyaSurrogate> getServerList(int MasterID, int UygulamaID, String Tablo, SenkronBaseActivity ac) {
        try {
            QueryBuilder<G_DosyaSurrogate, Integer> qb = getdmObject(ac).queryBuilder();

            qb.where().eq("Sended", false).and().eq("MasterID", MasterID).and().eq("ID", UygulamaID).and().eq("Tablo", Tablo);
            List<G_DosyaSurrogate> mylist = qb.query();
            if (mylist == null) {
                mylist = new ArrayList<G_DosyaSurrogate>();
            }
            return mylist;

        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", ac);
            return new ArrayList<G_DosyaSurrogate>();
        }
    }

    /**
     * Deletes only rows already marked sent, so unsent rows survive. Returns 1 once the loop ends,
     * because a row whose Delete fails logs the error itself and the loop goes on; 0 only if
     * loading the list or the loop throws.
     */
    public int clearTableValues(SenkronBaseActivity act) {
        int flag = 0;
        try {
            List<G_DosyaSurrogate> mylist = getList(act);
            for (G_DosyaSurrogate m : mylist) {
                if (m.isSended()) {
                    m.Delete(act);
                }
            }
            flag = 1;
        } catch (Exception ex) {
            flag = 0;
            Functions.HataEkle(ex, this.getClass().getName() + "_clearTableValues", "Kayıtları veri tabanından silerken oluşan hatadır.", act);
        }
        return flag;
    }

    /**
     * Same cleanup as the overload above, limited to rows whose Tablo matches.
     */
    public int clearTableValues(String Tablo, SenkronBaseActivity act) {
        int flag = 0;
        try {
            List<G_DosyaSurrogate> mylist = getList(Tablo, act);
            for (G_DosyaSurrogate m : mylist) {
                if (m.isSended()) {
                    m.Delete(act);
                }
            }
            flag = 1;
        } catch (Exception ex) {
            flag = 0;
            Functions.HataEkle(ex, this.getClass().getName() + "_clearTableValues", "Kayıtları veri tabanından silerken oluşan hatadır.", act);
        }
        return flag;
    }

    /**
     * Unlike clearTableValues this empties the whole table, sent and unsent rows alike; the result
     * is whatever TableUtils.clearTable reports, or 0 after a logged failure.
     */
    public int clearTable(SenkronBaseActivity activity) {
        int returnValue = 0;
        try {
            returnValue = TableUtils.clearTable(getdmObject(activity).getConnectionSource(), G_DosyaSurrogate.class);
        } catch (Exception ex) {
            returnValue = 0;
            Functions.HataEkle(ex, this.getClass().getName() + "_clearTable", "Tabloyu temizlerken oluşan hatadır.", activity);
        }
        return returnValue;
    }

    /**
     * Insert or update is chosen by LocalID: a fresh object (LocalID 0) is created and ORMLite
     * writes the generated id back, e.g. 7, so a second Save on the same object updates row 7
     * instead of adding another.
     */
    public boolean Save(SenkronBaseActivity ac) {
        try {
            if (getLocalID() > 0) {
                getdmObject(ac).update(this);
            } else {
                getdmObject(ac).create(this);
            }
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_Save", "Veri tabanına kaydederken oluşan hatadır.", ac);
            return false;
        }
    }


    /**
     * Matches the row by its id field LocalID, so an instance never saved has nothing to remove.
     */
    public boolean Delete(SenkronBaseActivity ac) {
        try {
            getdmObject(ac).delete(this);
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_Delete", "Veri tabanından silerken oluşan hatadır.", ac);
            return false;
        }
    }

    /**
     * Loads the matching rows first, then deletes them one at a time; true means the loop
     * finished, since each row's own Delete logs and absorbs its failure.
     */
    public boolean Delete(int MasterID, String Tablo, SenkronBaseActivity ac) {
        try {
            List<G_DosyaSurrogate> myList = getList(MasterID, Tablo, ac);
            for (G_DosyaSurrogate model : myList) {
                model.Delete(ac);
            }
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_Delete", "Veri tabanından silerken oluşan hatadır.", ac);
            return false;
        }
    }

    /**
     * Same pattern, with the ID column as well, through the four-argument getList.
     */
    public boolean Delete(int MasterID, int UygulamaID, String Tablo, SenkronBaseActivity ac) {
        try {
            List<G_DosyaSurrogate> myList = getList(MasterID, UygulamaID, Tablo, ac);
            for (G_DosyaSurrogate model : myList) {
                model.Delete(ac);
            }
            return true;
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_Delete", "Veri tabanından silerken oluşan hatadır.", ac);
            return false;
        }
    }

    /**
     * Its text form is just the file name.
     */
    @Override
    public String toString() {
        return getDosyaAdi();
    }
}
