/*
 * Maps equipment fault records to a local SQLite table through ORMLite and gives each record its
 * own read, write and delete helpers. Every data method first fetches the DAO from the activity's
 * database helper, then runs a query built on a column name. Single-row lookups go by LocalID or
 * IsEmriID, and list lookups return all rows, one equipment's rows (by EkipmanID) or the rows
 * whose Sended flag is false. Any exception is handed to Functions.HataEkle and turned into a
 * harmless return value (an empty object, an empty list, 0 or false), so callers never see it
 * thrown.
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
 * Columns take their field names by default, and the string-based queries below ("LocalID",
 * "Sended", "IsEmriID", "EkipmanID") depend on that, so renaming a field means changing those
 * strings too.
 */
@DatabaseTable(tableName="M1EkipmanArizalari")
public class M1_EkipmanArizalariSurrogate extends BaseObject{
	
	/**
	 * Generated by the database on insert, so it stays 0 on a new object until the first Save;
	 * Save uses that 0 to choose insert over update.
	 */
	@DatabaseField(generatedId = true)
	private int LocalID;	

	/**
	 * Column that the getList(int, ...) overload filters on.
	 */
	@DatabaseField
	private int EkipmanID;
	
	@DatabaseField
	private String ArizaTarihiText;			//Arızanın Gerçekleştiği tarihi gösterir
	
	@DatabaseField
	private String ArizaTalepNo;			//Arıza talebi kaydının no'sudur.
	
	@DatabaseField
	private String ArizaTipi;				//Arızanın gerçekleştiği tipi gösterir
	
	@DatabaseField
	private String ArizaSinifi;				//Arızanın gerçekleştiği sınıfi gösterir
		
	@DatabaseField
	private String ArizaTalepTuru;			//Arıza talebi kaydının türünü gösterir.
	
	@DatabaseField
	private String Aciklama;				//Arızaya ait tanımlamaları içerir.
	
	/**
	 * Column that createForID matches through MasterIDFieldName.
	 */
	@DatabaseField
	private int IsEmriID;					//Arızanın Ait Olduğu İş Emri Bilgisi	
	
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
	 * Rows with false here are what getServerList returns; within this class only setSended
	 * changes it, and Save stores whatever value it holds.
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

	public String getArizaTarihiText() {
		return ArizaTarihiText;
	}

	public void setArizaTarihiText(String arizaTarihiText) {
		ArizaTarihiText = arizaTarihiText;
	}

	public String getArizaTalepNo() {
		return ArizaTalepNo;
	}

	public void setArizaTalepNo(String arizaTalepNo) {
		ArizaTalepNo = arizaTalepNo;
	}

	public String getArizaTipi() {
		return ArizaTipi;
	}

	public void setArizaTipi(String arizaTipi) {
		ArizaTipi = arizaTipi;
	}

	public String getArizaSinifi() {
		return ArizaSinifi;
	}

	public void setArizaSinifi(String arizaSinifi) {
		ArizaSinifi = arizaSinifi;
	}

	public String getArizaTalepTuru() {
		return ArizaTalepTuru;
	}

	public void setArizaTalepTuru(String arizaTalepTuru) {
		ArizaTalepTuru = arizaTalepTuru;
	}

	public String getAciklama() {
		return Aciklama;
	}

	public void setAciklama(String aciklama) {
		Aciklama = aciklama;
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
	 * Every query, save, delete and clear in this class goes through this DAO, which comes from
	 * the activity's getHelper().
	 */
	public Dao<M1_EkipmanArizalariSurrogate, Integer> getdmObject(SenkronBaseActivity activity) {
		return activity.getHelper().getM1EkipmanArizalari();
	}	

	/**
	 * Looks a row up by LocalID; queryForFirst gives null when nothing matches, but an exception
	 * is logged and yields a new blank object instead, so the caller gets null for a missing row
	 * and an empty object for a failed query.
	 */
	public M1_EkipmanArizalariSurrogate create(int lid, SenkronBaseActivity activity){
		try {
			QueryBuilder<M1_EkipmanArizalariSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
			Where<M1_EkipmanArizalariSurrogate, Integer> where = queryBuilder.where();
			where.eq("LocalID", lid);
			return queryBuilder.queryForFirst();  
		} catch (Exception e) {
			Functions.HataEkle(e,this.getClass().getName() + "_Create","Kayıtları veri tabanından alırken oluşan hatadır.",activity);
			return new M1_EkipmanArizalariSurrogate();
		}
	}
	
	/**
	 * Returns the first row whose IsEmriID equals id; no ordering is set, so if several faults
	 * share one work order, which one comes back is left to the database. It follows the same
	 * null-versus-blank rule as create.
	 */
	public M1_EkipmanArizalariSurrogate createForID(int id, SenkronBaseActivity activity){
		try {
			QueryBuilder<M1_EkipmanArizalariSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
			Where<M1_EkipmanArizalariSurrogate, Integer> where = queryBuilder.where();
			where.eq(MasterIDFieldName, id);
			return queryBuilder.queryForFirst();  
		} catch (Exception e) {
			Functions.HataEkle(e,this.getClass().getName() + "_createForID","Kayıtları veri tabanından alırken oluşan hatadır.",activity);
			return new M1_EkipmanArizalariSurrogate();
		}
	}
	
	/**
	 * Returns every row in the table; both a null result and a failure become an empty list, so an
	 * empty result does not by itself mean the table is empty.
	 */
	public List<M1_EkipmanArizalariSurrogate> getList(SenkronBaseActivity activity){
		try {
			List<M1_EkipmanArizalariSurrogate> w = getdmObject(activity).queryForAll();
			return w == null ? new ArrayList<M1_EkipmanArizalariSurrogate>() : w;	
		} catch (Exception e) {
			Functions.HataEkle(e,this.getClass().getName() + "_getList","Kayıtları veri tabanından alırken oluşan hatadır.",activity);
			return new ArrayList<M1_EkipmanArizalariSurrogate>();
		}
	}	
	
	/**
	 * Compares masterid with the EkipmanID column, giving all faults of one piece of equipment,
	 * and returns an empty list on a miss or on an error.
	 */
	public List<M1_EkipmanArizalariSurrogate> getList(int masterid, SenkronBaseActivity activity){
		try {
			QueryBuilder<M1_EkipmanArizalariSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
			Where<M1_EkipmanArizalariSurrogate, Integer> where = queryBuilder.where();
			where.eq(MasterObjectFieldName, masterid);

			List<M1_EkipmanArizalariSurrogate> w = queryBuilder.query();

			return w == null ? new ArrayList<M1_EkipmanArizalariSurrogate>() : w;	
		} catch (Exception e) {
			Functions.HataEkle(e,this.getClass().getName() + "_getList","Kayıtları veri tabanından alırken oluşan hatadır.",activity);
			return new ArrayList<M1_EkipmanArizalariSurrogate>();
		}
	}	

	/**
	 * Selects the rows whose Sended is still false; the same empty-list fallback applies.
	 */
	public List<M1_EkipmanArizalariSurrogate> getServerList(SenkronBaseActivity activity){
		try {
			QueryBuilder<M1_EkipmanArizalariSurrogate, Integer> queryBuilder = getdmObject(activity).queryBuilder();
			Where<M1_EkipmanArizalariSurrogate, Integer> where = queryBuilder.where();
			where.eq("Sended", false);
			List<M1_EkipmanArizalariSurrogate> w = queryBuilder.query();
			return w == null ? new ArrayList<M1_EkipmanArizalariSurrogate>() : w;	
		} catch (Exception e) {
			Functions.HataEkle(e,this.getClass().getName() + "_getServerList","Kayıtları veri tabanından alırken oluşan hatadır.",activity);
			return new ArrayList<M1_EkipmanArizalariSurrogate>();
		}
	}	

	/**
	 * Deletes every row and returns the row count that TableUtils reports; 0 is returned both for
	 * an empty table and after a logged failure.
	 */
	public int clearTable(SenkronBaseActivity activity){
		try {
			return TableUtils.clearTable(getdmObject(activity).getConnectionSource(), M1_EkipmanArizalariSurrogate.class);
		} catch (Exception e) {
			Functions.HataEkle(e,this.getClass().getName() + "_clearTable","Tabloyu temizlerken oluşan hatadır.",activity);
			return 0;
		}
	}

	/**
	 * Chooses insert or update from LocalID: a new object with LocalID 0 is created and ORMLite
	 * writes the generated key, say 7, back into LocalID, so a second Save on the same object sees
	 * 7 > 0 and updates that row.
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
	 * Deletes by the object's LocalID; the DAO's affected-row count is ignored, so true means only
	 * that no exception occurred, even when no row matched.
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
