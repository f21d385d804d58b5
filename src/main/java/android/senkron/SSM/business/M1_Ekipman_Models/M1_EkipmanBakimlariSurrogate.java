/*
 * Stores equipment maintenance records in a local SQLite table through ORMLite, with each record
 * carrying its own database helpers. Each data method takes the DAO from the activity's helper and
 * builds a query on a column name. Lookups go by LocalID or IsEmriID for one row, and by all rows,
 * EkipmanID or an unsent Sended flag for lists. Exceptions are passed to Functions.HataEkle and
 * replaced by an empty object, an empty list, 0 or false.
 */
package android.senkron.SSM.business.M1_Ekipman_Models;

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
 * Column names default to the field names, which the quoted names in the queries below must match.
 */
@DatabaseTable(tableName="M1EkipmanBakimlari")
public class M1_EkipmanBakimlariSurrogate extends BaseObject{

	/**
	 * Set by the database when the row is inserted and 0 before that, which is how Save tells a
	 * new record from a stored one.
	 */
	@DatabaseField(generatedId = true)
	private int LocalID;	

	/**
	 * Filtered on by getList(int, ...) through MasterObjectFieldName.
	 */
	@DatabaseField
	private int EkipmanID;
	
	@DatabaseField
	private String BakimTarihiText;			//Ekipmanın Bakımının Gerçekleştiği Tarihi Gösterir.
	
	@DatabaseField
	private String BakimKodu;
	
	@DatabaseField
	private String BakimAdi;			//Ekipmanın Bakımının Gerçekleştiği İşlem Tipini Gösterir
	
	/**
	 * Matched by createForID through MasterIDFieldName.
	 */
	@DatabaseField
	private int IsEmriID;					//Bakımın Ait Olduğu İş Emri Bilgisi	
	
	@DatabaseField
	private String IsEmriNo;
	
	@DatabaseField
	private String IsEmriTarihiText;
	
	@DatabaseField
	private int IsEmriDurumID;
	
	@DatabaseField
	private String IsEmriDurumu;
	
	@DatabaseField
	private String DurumTipi;
	
	@DatabaseField
	private boolean MobilBaslandi;
	
	@DatabaseField
	private boolean MobilTamamlandi;
	
	/**
	 * getServerList returns the rows where this is false; Save writes whatever value it currently
	 * holds.
	 */
	@DatabaseField
	private boolean Sended;
	
	public int getLocalID() {
		return LocalID;
	}

	public void setLocalID(int localID) {
		LocalID = localID;
	}

	public int getEkipmanID() {
		return EkipmanID;
	}

	public void setEkipmanID(int ekipmanID) {
		EkipmanID = ekipmanID;
	}

	public String getBakimTarihiText() {
		return BakimTarihiText;
	}

	public void setBakimTarihiText(String bakimTarihiText) {
		BakimTarihiText = bakimTarihiText;
	}

	public String getBakimKodu() {
		return BakimKodu;
	}

	public void setBakimKodu(String bakimKodu) {
		BakimKodu = bakimKodu;
	}

	public String getBakimAdi() {
		return BakimAdi;
	}

	public void setBakimAdi(String bakimAdi) {
		BakimAdi = bakimAdi;
	}

	public int getIsEmriID() {
		return IsEmriID;
	}

	public void setIsEmriID(int isEmriID) {
		IsEmriID = isEmriID;
	}

	public String getIsEmriNo() {
		return IsEmriNo;
	}

	public void setIsEmriNo(String isEmriNo) {
		IsEmriNo = isEmriNo;
	}

	public String getIsEmriTarihiText() {
		return IsEmriTarihiText;
	}

	public void setIsEmriTarihiText(String isEmriTarihiText) {
		IsEmriTarihiText = isEmriTarihiText;
	}

	public int getIsEmriDurumID() {
		return IsEmriDurumID;
	}

	public void setIsEmriDurumID(int isEmriDurumID) {
		IsEmriDurumID = isEmriDurumID;
	}

	public String getIsEmriDurumu() {
		return IsEmriDurumu;
	}

	public void setIsEmriDurumu(String isEmriDurumu) {
		IsEmriDurumu = isEmriDurumu;
	}

	public String getDurumTipi() {
		return DurumTipi;
	}

	public void setDurumTipi(String durumTipi) {
		DurumTipi = durumTipi;
	}

	public boolean isMobilBaslandi() {
		return MobilBaslandi;
	}

	public void setMobilBaslandi(boolean mobilBaslandi) {
		MobilBaslandi = mobilBaslandi;
	}

	public boolean isMobilTamamlandi() {
		return MobilTamamlandi;
	}

	public void setMobilTamamlandi(boolean mobilTamamlandi) {
		MobilTamamlandi = mobilTamamlandi;
	}

	public boolean isSended() {
		return Sended;
	}

	public void setSended(boolean sended) {
		Sended = sended;
	}

	private String MasterIDFieldName = "IsEmriID";
	private String MasterObjectFieldName = "EkipmanID";

	/**
	 * Source of the DAO behind every method below, taken from the activity's getHelper().
	 */
	public Dao<M1_EkipmanBakimlariSurrogate, Integer> getdmObject(SenkronBaseActivity activity) {
		return activity.getHelper().getM1EkipmanBakimlari();
	}	

	/**
	 * Finds a row by LocalID; no match gives null from queryForFirst, while an exception is logged
	 * and gives a new blank object, so the two cases differ.
	 */
	public M1_EkipmanBakimlariSurrogate create(int lid, SenkronBaseActivity activity){
		try {
			QueryBuilder<M1_EkipmanBakimlariSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
			Where<M1_EkipmanBakimlariSurrogate, Integer> where = queryBuilder.where();
			where.eq("LocalID", lid);
			return queryBuilder.queryForFirst();  
		} catch (Exception e) {
			Functions.HataEkle(e,this.getClass().getName() + "_Create","Kayıtları veri tabanından alırken oluşan hatadır.",activity);
			return new M1_EkipmanBakimlariSurrogate();
		}
	}
	
	/**
	 * First row whose IsEmriID equals id; with no order clause, which of several maintenances on
	 * one work order comes back is not fixed.
	 */
	public M1_EkipmanBakimlariSurrogate createForID(int id, SenkronBaseActivity activity){
		try {
			QueryBuilder<M1_EkipmanBakimlariSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
			Where<M1_EkipmanBakimlariSurrogate, Integer> where = queryBuilder.where();
			where.eq(MasterIDFieldName, id);
			return queryBuilder.queryForFirst();  
		} catch (Exception e) {
			Functions.HataEkle(e,this.getClass().getName() + "_createForID","Kayıtları veri tabanından alırken oluşan hatadır.",activity);
			return new M1_EkipmanBakimlariSurrogate();
		}
	}
	
	/**
	 * All rows of the table, with null or an error both turned into an empty list.
	 */
	public List<M1_EkipmanBakimlariSurrogate> getList(SenkronBaseActivity activity){
		try {
			List<M1_EkipmanBakimlariSurrogate> w = getdmObject(activity).queryForAll();
			return w == null ? new ArrayList<M1_EkipmanBakimlariSurrogate>() : w;	
		} catch (Exception e) {
			Functions.HataEkle(e,this.getClass().getName() + "_getList","Kayıtları veri tabanından alırken oluşan hatadır.",activity);
			return new ArrayList<M1_EkipmanBakimlariSurrogate>();
		}
	}	
	
	
	/**
	 * Rows whose EkipmanID equals masterid, meaning one equipment's maintenances; a miss or an
	 * error gives an empty list.
	 */
	public List<M1_EkipmanBakimlariSurrogate> getList(int masterid, SenkronBaseActivity activity){
		try {
			QueryBuilder<M1_EkipmanBakimlariSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
			Where<M1_EkipmanBakimlariSurrogate, Integer> where = queryBuilder.where();
			where.eq(MasterObjectFieldName, masterid);

			List<M1_EkipmanBakimlariSurrogate> w = queryBuilder.query();

			return w == null ? new ArrayList<M1_EkipmanBakimlariSurrogate>() : w;	
		} catch (Exception e) {
			Functions.HataEkle(e,this.getClass().getName() + "_getList","Kayıtları veri tabanından alırken oluşan hatadır.",activity);
			return new ArrayList<M1_EkipmanBakimlariSurrogate>();
		}
	}	

	/**
	 * Rows still marked Sended = false, with an empty list on a miss or an error.
	 */
	public List<M1_EkipmanBakimlariSurrogate> getServerList(SenkronBaseActivity activity){
		try {
			QueryBuilder<M1_EkipmanBakimlariSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
			Where<M1_EkipmanBakimlariSurrogate, Integer> where = queryBuilder.where();
			where.eq("Sended", false);
			List<M1_EkipmanBakimlariSurrogate> w = queryBuilder.query();
			return w == null ? new ArrayList<M1_EkipmanBakimlariSurrogate>() : w;	
		} catch (Exception e) {
			Functions.HataEkle(e,this.getClass().getName() + "_getServerList","Kayıtları veri tabanından alırken oluşan hatadır.",activity);
			return new ArrayList<M1_EkipmanBakimlariSurrogate>();
		}
	}	

	/**
	 * Removes all rows and returns the count TableUtils reports; a logged failure also returns 0,
	 * the same as an empty table.
	 */
	public int clearTable(SenkronBaseActivity activity){
		try {
			return TableUtils.clearTable(getdmObject(activity).getConnectionSource(), M1_EkipmanBakimlariSurrogate.class);
		} catch (Exception e) {
			Functions.HataEkle(e,this.getClass().getName() + "_clearTable","Tabloyu temizlerken oluşan hatadır.",activity);
			return 0;
		}
	}

	/**
	 * A new object (LocalID 0) is inserted and gets its generated key written back, for example 3;
	 * a later Save then sees 3 > 0 and updates that row rather than inserting a copy.
	 */
	public boolean Save(SenkronBaseActivity activity) {
		try {
			if (getLocalID() > 0) {
				getdmObject(activity).update(this);
			} else {
				getdmObject(activity).create(this);
			}
			return true;
		} catch (Exception e) {
			Functions.HataEkle(e,this.getClass().getName() + "_Save","Veri tabanına kaydederken oluşan hatadır.",activity);
			return false;
		}
	}

	/**
	 * Deletes the row with this object's LocalID; the affected-row count is not checked, so true
	 * only means the call did not throw.
	 */
	public boolean Delete(SenkronBaseActivity activity) {
		try {
			getdmObject(activity).delete(this);
			return true;
		} catch (Exception e) {
			Functions.HataEkle(e,this.getClass().getName() + "_Delete","Veri tabanından silerken oluşan hatadır.",activity);
			return false;
		}
	}	

}
