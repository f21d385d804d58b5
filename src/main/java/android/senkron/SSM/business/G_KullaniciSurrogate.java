/*
 * Stores one user record in the "Kullanicilar" table through an ORMLite DAO taken from the
 * activity's helper, and keeps an in-memory list of device error messages beside it. Each CRUD
 * method fetches the DAO again through getdmObject, so every call needs an activity whose helper
 * is available. Query failures are caught and passed to Functions.HataEkle. List methods then fall
 * back to an empty list, and single-row lookups fall back to a fresh unsaved instance. Save picks
 * insert or update from LocalID, and the Sended flag decides which rows getServerList returns.
 */
package android.senkron.SSM.business;

import android.content.Context;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "Kullanicilar")
public class G_KullaniciSurrogate extends BaseObject {

	/**
	 * Column that getList(int, ...) filters on. The constructor sets it to "LocalID", so that
	 * overload matches rows by their generated local key.
	 */
	private String MasterObjectFieldName;

	public G_KullaniciSurrogate() {
		MasterObjectFieldName = "LocalID";
	}

	/**
	 * Generated local key. It is 0 on a new instance and is filled in by the DAO on insert, and
	 * Save relies on a positive value to choose update over create.
	 */
	@DatabaseField(generatedId = true)
	private int LocalID;

	public int getLocalID() {
		return this.LocalID;
	}

	public void setLocalID(int localID) {
		this.LocalID = localID;
	}

	@DatabaseField
	private int kullaniciId;

	public int getKullaniciId() {
		return this.kullaniciId;
	} 

	public void setKullaniciId(int kullaniciId) {
		this.kullaniciId = kullaniciId;
	}

	@DatabaseField
	private int personelId;

	public int getPersonelId() {
		return this.personelId;
	}

	public void setPersonelId(int personelId) {
		this.personelId = personelId;
	}

	@DatabaseField
	private String kullaniciAdi;

	public String getKullaniciAdi() {
		return this.kullaniciAdi;
	}

	public void setKullaniciAdi(String kullaniciAdi) {
		this.kullaniciAdi = kullaniciAdi;
	}

	@DatabaseField
	private String adi;

	public String getAdi() {
		return this.adi;
	}

	public void setAdi(String adi) {
		this.adi = adi;
	}

	@DatabaseField
	private String soyadi;

	public String getSoyadi() {
		return this.soyadi;
	}

	public void setSoyadi(String soyadi) {
		this.soyadi = soyadi;
	}

	@DatabaseField
	private String adiSoyadi;

	public String getAdiSoyadi() {
		return this.adiSoyadi;
	}

	public void setAdiSoyadi(String adiSoyadi) {
		this.adiSoyadi = adiSoyadi;
	}

	@DatabaseField
	private String sifre;

	public String getSifre() {
		return this.sifre;
	}

	public void setSifre(String sifre) {
		this.sifre = sifre;
	}

	@DatabaseField
	private String pinKodu;

	public String getPinKodu() {
		return this.pinKodu;
	}

	public void setPinKodu(String pinKodu) {
		this.pinKodu = pinKodu;
	}

	@DatabaseField
	private int mobilUygulamaYetkisi;

	public int getMobilUygulamaYetkisi() {
		return this.mobilUygulamaYetkisi;
	}

	public void setMobilUygulamaYetkisi(int mobilUygulamaYetkisi) {
		this.mobilUygulamaYetkisi = mobilUygulamaYetkisi;
	}

	@DatabaseField
	private int TesisID;

	public int getTesisID() {
		return this.TesisID;
	}

	public void setTesisID(int tesisId) {
		this.TesisID = tesisId;
	}

	@DatabaseField
	private String TesisKodu;

	public String getTesisKodu() {
		return this.TesisKodu;
	}

	public void setTesisKodu(String tesisKodu) {
		this.TesisKodu = tesisKodu;
	}

	@DatabaseField
	private String TesisAdi;

	public String getTesisAdi() {
		return this.TesisAdi;
	}

	public void setTesisAdi(String tesisAdi) {
		this.TesisAdi = tesisAdi;
	}

	@DatabaseField
	private int DepoAdresID;

	public int getDepoAdresID() {
		return this.DepoAdresID;
	}

	public void setDepoAdresID(int depoAdresId) {
		this.DepoAdresID = depoAdresId;
	}

	@DatabaseField
	private boolean MobilUyarilariKapatabilir;

	public boolean isMobilUyarilariKapatabilir() {
		return this.MobilUyarilariKapatabilir;
	}

	public void setMobilUyarilariKapatabilir(boolean mobilUyarilariKapatabilir) {
		this.MobilUyarilariKapatabilir = mobilUyarilariKapatabilir;
	}

	@DatabaseField
	private String SifreDegisimTarihiText;

	public String getSifreDegisimTarihiText() {
		return this.SifreDegisimTarihiText;
	}

	public void setSifreDegisimTarihiText(String sifreDegisimTarihiText) {
		this.SifreDegisimTarihiText = sifreDegisimTarihiText;
	}

	@DatabaseField
	private boolean ActiveDirectory;

	public boolean isActiveDirectory() {
		return this.ActiveDirectory;
	}

	public void setActiveDirectory(boolean activeDirectory) {
		this.ActiveDirectory = activeDirectory;
	}

	/**
	 * Stays false until the row is marked as sent; getServerList selects only rows where this is
	 * false.
	 */
	@DatabaseField
	private boolean Sended;

	public boolean isSended() {
		return this.Sended;
	}

	public void setSended(boolean sended) {
		this.Sended = sended;
	}

	/**
	 * Has no DatabaseField annotation, so the messages are never saved or loaded with the row and
	 * are null on a queried instance until first access.
	 */
	private List<G_CihazHataMesajiSurrogate> HataMesajlari;

	// region DetayTabloAlanları

	public void setHataMesajlari() {
		// Lazy initialiser that keeps an existing list. The getter and each add method call it
		// first, so they never see null.
		if (HataMesajlari == null) {
			HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
		}
	}

	public void setHataMesajlari(List<G_CihazHataMesajiSurrogate> HataMesajlari) {
		this.HataMesajlari = HataMesajlari;
	}

	public List<G_CihazHataMesajiSurrogate> getHataMesajlari() {
		setHataMesajlari();
		return this.HataMesajlari;
	}

	public Dao<G_KullaniciSurrogate, Integer> getdmObject(SenkronBaseActivity activity) {
		Dao<G_KullaniciSurrogate, Integer> mObject = activity.getHelper().getKullanici();
		return mObject;
	}

	public void addNewHataMesajlari(Context context) {
		// Unlike addHataMesajlari(Context), this discards any existing messages, so afterwards the
		// list holds exactly one default-filled entry.
		HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
		G_CihazHataMesajiSurrogate hataMesaji = new G_CihazHataMesajiSurrogate();
		
		Functions.SetErrorMessageDefaultValues(hataMesaji, context);
		
		HataMesajlari.add(hataMesaji);
	}

	public void addHataMesajlari(Context context) {
		setHataMesajlari();
		G_CihazHataMesajiSurrogate hataMesaji = new G_CihazHataMesajiSurrogate();
		
		Functions.SetErrorMessageDefaultValues(hataMesaji, context);
		
		HataMesajlari.add(hataMesaji);
	}

	public void addHataMesajlari(G_CihazHataMesajiSurrogate hataMesaji) {
		setHataMesajlari();
		HataMesajlari.add(hataMesaji);
	}

	public void addHataMesajlari(List<G_CihazHataMesajiSurrogate> hataMesajlari) {
		setHataMesajlari();
		// A null argument throws NullPointerException here, while an empty list leaves the current
		// messages unchanged.
		for (G_CihazHataMesajiSurrogate hataMesaji : hataMesajlari) {
			HataMesajlari.add(hataMesaji);
		}
	}

	public void ClearHataMesajlari() {
		// Assigns a new list instead of clearing the old one, so a list obtained earlier from
		// getHataMesajlari keeps its contents.
		HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
	}

	// endregion

	// région CRUD Methods

	public G_KullaniciSurrogate create(SenkronBaseActivity activity) {
		try {
			// Returns whichever row queryForAll yields first. With an empty table the loop body
			// never runs and a new unsaved instance is returned.
			for (G_KullaniciSurrogate entry : this.getdmObject(activity).queryForAll()) {
				return entry;
			}
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_Create",
					"Kayıtları veri tabanından alırken oluşan hatadır.", activity);
		}
		return new G_KullaniciSurrogate();
	}

	public G_KullaniciSurrogate create(int LocalID, SenkronBaseActivity activity) {
		try {
			QueryBuilder<G_KullaniciSurrogate, Integer> queryBuilder = this.getdmObject(activity).queryBuilder();
			Where<G_KullaniciSurrogate, Integer> where = queryBuilder.where();
			where.eq("LocalID", LocalID);

			// queryForFirst gives null when no row has this LocalID; the empty instance below is
			// reached only when the query throws.
			return queryBuilder.queryForFirst();
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_Create",
					"Kayıtları veri tabanından alırken oluşan hatadır.", activity);
		}
		return new G_KullaniciSurrogate();
	}

	public List<G_KullaniciSurrogate> getList(SenkronBaseActivity activity) {
		List<G_KullaniciSurrogate> retval = null;
		try {
			retval = this.getdmObject(activity).queryForAll();
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_getList",
					"Kayıtları veri tabanından alırken oluşan hatadır.", activity);
		} finally {
			// Runs after both success and failure, so callers always get a list, possibly empty,
			// and never null.
			retval = (retval == null) ? (retval = new ArrayList<G_KullaniciSurrogate>()) : retval;
		}
		return retval;
	}
	
	public List<G_KullaniciSurrogate> getList(int masterID, SenkronBaseActivity activity) {
		List<G_KullaniciSurrogate> retval = null;
		try {
			QueryBuilder<G_KullaniciSurrogate, Integer> queryBuilder = this.getdmObject(activity).queryBuilder();
			Where<G_KullaniciSurrogate, Integer> where = queryBuilder.where();
			where.eq(MasterObjectFieldName, masterID);
			retval = queryBuilder.query();
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_getList",
					"Kayıtları veri tabanından alırken oluşan hatadır.", activity);
		} finally {
			retval = (retval == null) ? (retval = new ArrayList<G_KullaniciSurrogate>()) : retval;
		}
		return retval;
	}

	public List<G_KullaniciSurrogate> getServerList(SenkronBaseActivity activity) {
		List<G_KullaniciSurrogate> retval = null;
		try {

			QueryBuilder<G_KullaniciSurrogate, Integer> queryBuilder = this.getdmObject(activity).queryBuilder();
			Where<G_KullaniciSurrogate, Integer> where = queryBuilder.where();
			where.eq("Sended", false);
			retval = queryBuilder.query();
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_getServerList",
					"Kayıtları veri tabanından alırken oluşan hatadır.", activity);
		} finally {
			retval = (retval == null) ? (retval = new ArrayList<G_KullaniciSurrogate>()) : retval;
		}
		return retval;
	}

	public int clearTable(SenkronBaseActivity activity) {
		try {
			// Deletes every row and returns the count from TableUtils. 0 is also returned after a
			// failure, so 0 alone does not prove the table was empty.
			return TableUtils.clearTable(this.getdmObject(activity).getConnectionSource(),
					G_KullaniciSurrogate.class);
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_clearTable",
					"Tabloyu temizlerken oluşan hatadır.", activity);
		}
		return 0;
	}

	public boolean Save(SenkronBaseActivity activity) {
		try {
			// A new object has LocalID 0 and is inserted, and ORMLite writes the generated id back
			// into this field, so a second Save updates the same row. A negative LocalID set by
			// hand also takes the create path.
			if (this.getLocalID() > 0) {
				this.getdmObject(activity).update(this);
			} else {
				this.getdmObject(activity).create(this);
			}
			return true;
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_Save",
					"Veri tabanına kaydederken oluşan hatadır.", activity);
		}
		return false;
	}

	public boolean Delete(SenkronBaseActivity activity) {
		try {
			// Deletes by LocalID. An object never saved (LocalID 0) matches no row unless one has
			// id 0, yet true is still returned because no exception is thrown.
			this.getdmObject(activity).delete(this);
			return true;
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_Delete",
					"Veri tabanından silerken oluşan hatadır.", activity);
			return false;
		}
	}

	// endregion

}
