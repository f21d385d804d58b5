/*
 * Maps one row of the local Malzeme table through ORMLite and does its reads and writes through
 * the DAO that getdmObject takes from the activity's helper. Every method receives the calling
 * activity, so an instance holds no connection of its own. A plain new instance can therefore run
 * queries, as G_MalzemelerSurrogate does with getServerList. Lookups return the first matching
 * row, and the list methods never return null. Failures go to Functions.HataEkle and come back as
 * a default value instead of an exception. Save chooses insert or update from LocalID, and
 * compareTo reads the static Project.SortFieldName to pick its sort key.
 */
package android.senkron.SSM.business;

import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Project;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

// <summary>
// Malzeme tablosunun CRUD işlemlerini icra eden sınıftır.(CRUD operations)
// </summary>
@DatabaseTable(tableName = "Malzeme")
public class G_MalzemeSurrogate extends BaseObject {
	
	//Yerel tablonun ID alanıdır.
	@DatabaseField(generatedId = true)
	public int LocalID;	
	


	
	/**
	 * No columnName is given, so each column name equals its field name; the string-based where
	 * clauses below rely on that.
	 */
	@DatabaseField	public int StokID;
	
	@DatabaseField	public int MalzemeID;
	@DatabaseField	public String MalzemeKodu;
	@DatabaseField	public String MalzemeAdi;
	@DatabaseField	public String MalzemeGrubu;
	@DatabaseField	public String MalzemeTuru;
	@DatabaseField	public double Miktari;
	
	@DatabaseField	public int BirimSetID;
	@DatabaseField	public int BirimID;
	@DatabaseField	public String BirimAdi;
	
	@DatabaseField	public int DepoID;
	@DatabaseField	public int AdresID;
	
	//Dokümanin sunucuya gönderilip-gönderilmedigini tutar.
	@DatabaseField
	public boolean Sended;

	//createForID sorgusunda kullanılan alan adıdır.
	private String PKFieldName = "MalzemeID";

	
	public int getLocalID() { return this.LocalID; }
	/**
	 * Giving LocalID a positive value makes the next Save run an update against that row instead
	 * of an insert.
	 */
	public void setLocalID(int pLocalID) { this.LocalID = pLocalID; }
	
	public int getStokID() { return StokID; }
	public void setStokID(int pStokID) { StokID = pStokID; }
	
	public int getMalzemeID() { return MalzemeID; }
	public void setMalzemeID(int pMalzemeID) { MalzemeID = pMalzemeID; }

	public String getMalzemeKodu() { return MalzemeKodu; }
	public void setMalzemeKodu(String pMalzemeKodu) { MalzemeKodu = pMalzemeKodu; }

	public String getMalzemeAdi() { return MalzemeAdi; }
	public void setMalzemeAdi(String pMalzemeAdi) { MalzemeAdi = pMalzemeAdi; }

	public String getMalzemeGrubu() { return MalzemeGrubu; }
	public void setMalzemeGrubu(String pMalzemeGrubu) { MalzemeGrubu = pMalzemeGrubu; }

	public String getMalzemeTuru() { return MalzemeTuru; }
	public void setMalzemeTuru(String pMalzemeTuru) { MalzemeTuru = pMalzemeTuru; }

	public double getMiktari() { return Miktari; }
	public void setMiktari(double pMiktari) { Miktari = pMiktari; }

	public int getBirimSetID() { return BirimSetID; }
	public void setBirimSetID(int pBirimSetID) { BirimSetID = pBirimSetID; }
	
	public int getBirimID() { return BirimID; }
	public void setBirimID(int pBirimID) { BirimID = pBirimID; }

	public String getBirimAdi() { return BirimAdi; }
	public void setBirimAdi(String pBirimAdi) { BirimAdi = pBirimAdi; }

	public int getDepoID() { return DepoID; }
	public void setDepoID(int pDepoID) { DepoID = pDepoID; }

	public int getAdresID() { return AdresID; }
	public void setAdresID(int pAdresID) { AdresID = pAdresID; }
	
	/**
	 * Save leaves Sended unchanged, so a row keeps appearing in getServerList results until a
	 * caller sets it to true and saves again.
	 */
	public boolean isSended() { return this.Sended; }
	public void setSended(boolean pSended) { this.Sended = pSended; }	

	//Tablonun CRUD işlemlerinin icra edileceği Dao nesnesini verir.
	public Dao<G_MalzemeSurrogate, Integer> getdmObject(SenkronBaseActivity activity){
		
		// The DAO is fetched from the given activity's helper on every call, so results depend on
		// the activity passed in and not on state kept in this object.
		return activity.getHelper().getMalzemeler();
		
	}	
	
	
	//Parametre olarak gönderilen local id numarasına sahip dokümanı döndürür.
	public G_MalzemeSurrogate create(int LocalID, SenkronBaseActivity activity) {
		
		// ORMLite's queryForFirst yields null when no row has this LocalID, while an exception
		// yields a fresh object with LocalID 0. Callers therefore get null for a miss and an empty
		// record for a database error.
		try {
			
			QueryBuilder<G_MalzemeSurrogate, Integer> qbG_Malzemeler = getdmObject(activity).queryBuilder();
			qbG_Malzemeler.where().eq("LocalID", LocalID);
			
			return qbG_Malzemeler.queryForFirst();
		
		} catch (Exception e) {
			
			Functions.HataEkle(e , getClass().getName() + "_Create", "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", activity);
			return new G_MalzemeSurrogate();
			
		}
		
		
	}
	
	//Parametre olarak gönderilen malzeme id numarasına sahip dokümanı döndürür.
		public G_MalzemeSurrogate createForID(int ID, SenkronBaseActivity activity) {
			
			try {
				
				QueryBuilder<G_MalzemeSurrogate, Integer> qbG_Malzemeler = getdmObject(activity).queryBuilder();
				// PKFieldName holds "MalzemeID", so this matches the material id column and not
				// the local key; when several rows share that value, only the first one returned
				// is used.
				qbG_Malzemeler.where().eq(this.PKFieldName, ID);
				
				return qbG_Malzemeler.queryForFirst();
			
			} catch (Exception e) {
				
				Functions.HataEkle(e , getClass().getName() + "_createForID", "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", activity);
				return new G_MalzemeSurrogate();
				
			}
			
			
		}
		
	//Tüm dokümanları döndürür.
	public List<G_MalzemeSurrogate> getList(SenkronBaseActivity activity) {
		
		try {
		
			List<G_MalzemeSurrogate> lG_Malzemeler = getdmObject(activity).queryForAll();		
			// Both paths hand back a list, so callers get an empty list when the table has no rows
			// or the query fails.
			return (lG_Malzemeler == null ? new ArrayList<G_MalzemeSurrogate>() : lG_Malzemeler);
		
		} catch (Exception e) {
			
			Functions.HataEkle(e, getClass().getName()  + "_getList", "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", activity);			
			return new ArrayList<G_MalzemeSurrogate>();
			
		}
			
	}
	
	
	//Sunucuya gönderilmemiş dokümanları döndürür.
	public List<G_MalzemeSurrogate> getServerList(SenkronBaseActivity activity) {
		
		try {
		
			QueryBuilder<G_MalzemeSurrogate, Integer> qbG_Malzemeler = getdmObject(activity).queryBuilder();
			// Rows whose Sended flag is false are the ones still waiting to be sent;
			// G_MalzemelerSurrogate.getPrapareServerList packs exactly this set.
			qbG_Malzemeler.where().eq("Sended", false);
			
			List<G_MalzemeSurrogate> lG_Malzemeler = qbG_Malzemeler.query();		
			return (lG_Malzemeler == null ? new ArrayList<G_MalzemeSurrogate>() : lG_Malzemeler);
		
		} catch (Exception e) {
			
			Functions.HataEkle(e, getClass().getName()  + "_getServerList" , "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", activity);
			return new ArrayList<G_MalzemeSurrogate>();
			
		}
			
	}
	
	
	//Tabloyu tamamen temizleyen fonksiyondur.
	public int clearTable(SenkronBaseActivity activity) {
		
		try {
			
			// Deletes every row but keeps the table and returns the count reported by TableUtils.
			// The failure path also returns 0, so 0 alone does not tell an empty table from an
			// error.
			return TableUtils.clearTable(getdmObject(activity).getConnectionSource(), G_MalzemeSurrogate.class);
		
		} catch (Exception e) {
			
			Functions.HataEkle(e , getClass().getName() + "_clearTable", "Tabloyu temizlerken olu\u015fan hatad\u0131r.", activity);
			return 0;
			
		}		
		
	}
	
	
	//Yeni kayıtlar için save otomatik olarak yeni bir local ID üretir.
	//Üretilen local id nesneye uygular.
	public boolean Save(SenkronBaseActivity activity){
		 
		// Example: a new object has LocalID 0, so create inserts it and ORMLite writes the
		// generated id, say 7, back into LocalID. A second Save then sees 7 > 0 and updates row 7.
		// A negative LocalID is also treated as new.
		try {
			
			//Local ID varsa güncelleniyor, yoksa yeni kayıt ekleniyor.
			if(this.getLocalID() > 0)
				getdmObject(activity).update(this);
			else
				getdmObject(activity).create(this);
			
		} catch (Exception e) {
			
			Functions.HataEkle(e , getClass().getName() + "_Save", "Veri taban\u0131na kaydederken olu\u015fan hatad\u0131r.", activity);
			return false;
			
		}
		
		return true;
		
	}
	
	//Bu fonksiyon veri tabanindan kaydi siler.
		public boolean Delete(SenkronBaseActivity activity){
			
			// ORMLite deletes by the generated LocalID, so an object whose id matches no row
			// deletes nothing; the method still returns true unless the DAO throws.
			try {
			
				//kayıt, veri tabanindan siliniyor.
				getdmObject(activity).delete(this);
				
			} catch (Exception e) {
				
				Functions.HataEkle(e , getClass().getName() + "_Delete", "Veri taban\u0131ndan silerken olu\u015fan hatad\u0131r.", activity);				
				return false;
			}
			
			return true;
		}
	
	@Override
	public String toString(){
		
		// Example: MalzemeKodu "A10" and MalzemeAdi "Vida" give "(A10) Vida"; a null part appears
		// as the text null.
		return  "(" +this.getMalzemeKodu() + ") " + this.getMalzemeAdi();
	
	}
	
	@Override
	public int compareTo(BaseObject another) {
		// The cast requires the other object to be a G_MalzemeSurrogate; any other BaseObject
		// subtype throws ClassCastException here.
		G_MalzemeSurrogate anotherG_MalzemeSurrogate = (G_MalzemeSurrogate)another;
		
		// The key is read from the shared static Project.SortFieldName on each comparison, so set
		// it before sorting and leave it unchanged meanwhile. The chosen field must be non-null on
		// both objects, and any other key makes every pair compare as equal.
		if(Project.SortFieldName.equals("MalzemeKodu"))
			return this.getMalzemeKodu().compareTo(anotherG_MalzemeSurrogate.getMalzemeKodu());
		else if(Project.SortFieldName.equals("MalzemeAdi"))
			return this.getMalzemeAdi().compareTo(anotherG_MalzemeSurrogate.getMalzemeAdi());
		else
			return 0;
		
	}
	
	
}
