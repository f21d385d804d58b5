/*
 * Stores the link between a user and a facility in the "KullaniciTesisleri" table through an
 * ORMLite DAO fetched from the activity helper on each call, and keeps an in-memory list of device
 * error messages beside it. A row can be found by its local key (create), by its KullaniciTesisID
 * (createForID), or all rows for one KullaniciID can be fetched (getList with masterID).
 * clearTableValues walks that per-user list and deletes only rows already marked Sended. toString
 * and compareTo control how entries are displayed and sorted, using facility code and name.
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

@DatabaseTable(tableName = "KullaniciTesisleri")
public class G_KullaniciTesisleriSurrogate extends BaseObject {

	/**
	 * Column matched by createForID; the constructor sets it to "KullaniciTesisID".
	 */
	private String MasterIDFieldName;
	/**
	 * Column matched by getList(int, ...). With "KullaniciID", that overload returns every
	 * facility link of one user.
	 */
	private String MasterObjectFieldName;

	public G_KullaniciTesisleriSurrogate() {
		MasterIDFieldName = "KullaniciTesisID";
		MasterObjectFieldName = "KullaniciID";
	}

	/**
	 * Generated local key, 0 until the DAO inserts the row; Save takes a positive value to mean
	 * update.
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
	private int KullaniciTesisID;

	public int getKullaniciTesisID() {
		return this.KullaniciTesisID;
	}

	public void setKullaniciTesisID(int kullaniciTesisID) {
		this.KullaniciTesisID = kullaniciTesisID;
	}

	@DatabaseField
	private int KullaniciID;

	public int getKullaniciID() {
		return this.KullaniciID;
	}

	public void setKullaniciID(int kullaniciID) {
		this.KullaniciID = kullaniciID;
	}

	@DatabaseField
	private int TesisID;

	public int getTesisID() {
		return this.TesisID;
	}

	public void setTesisID(int tesisID) {
		this.TesisID = tesisID;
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
	private String TesisKodu;

	public String getTesisKodu() {
		return this.TesisKodu;
	}

	public void setTesisKodu(String tesisKodu) {
		this.TesisKodu = tesisKodu;
	}

	@DatabaseField
	private boolean VarsayilanTesis;

	public boolean isVarsayilanTesis() {
		return this.VarsayilanTesis;
	}

	public void setVarsayilanTesis(boolean varsayilanTesis) {
		this.VarsayilanTesis = varsayilanTesis;
	}

	/**
	 * getServerList selects rows where this is false, and clearTableValues deletes only rows where
	 * it is true.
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
	 * Has no DatabaseField annotation, so it is never stored with the row and is null on loaded
	 * instances until first access.
	 */
	private List<G_CihazHataMesajiSurrogate> HataMesajlari;

	// region DetayTabloAlanları

	public void setHataMesajlari() {
		// Creates the list only when missing; the getter and add methods call this first so they
		// never hit null.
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

	public Dao<G_KullaniciTesisleriSurrogate, Integer> getdmObject(SenkronBaseActivity activity) {
		Dao<G_KullaniciTesisleriSurrogate, Integer> mObject = activity.getHelper().getKullaniciTesisleri();
		return mObject;
	}

	public void addNewHataMesajlari(Context context) {
		// Discards existing messages, leaving exactly one default-filled entry.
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
		// A null argument throws NullPointerException; an empty list adds nothing.
		for (G_CihazHataMesajiSurrogate hataMesaji : hataMesajlari) {
			HataMesajlari.add(hataMesaji);
		}
	}

	public void ClearHataMesajlari() {
		// Assigns a fresh list, so references taken earlier from getHataMesajlari keep their old
		// entries.
		HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
	}

	// endregion

	// région CRUD Methods

	public G_KullaniciTesisleriSurrogate create(int LocalID, SenkronBaseActivity activity) {
		try {
			QueryBuilder<G_KullaniciTesisleriSurrogate, Integer> queryBuilder = this.getdmObject(activity)
					.queryBuilder();
			Where<G_KullaniciTesisleriSurrogate, Integer> where = queryBuilder.where();
			where.eq("LocalID", LocalID);

			// Gives null when no row has this LocalID; the empty instance below is returned only
			// if the query throws.
			return queryBuilder.queryForFirst();
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_Create",
					"Kayıtları veri tabanından alırken oluşan hatadır.", activity);
		}
		return new G_KullaniciTesisleriSurrogate();
	}

	public G_KullaniciTesisleriSurrogate createForID(int id, SenkronBaseActivity activity) {
		try {
			QueryBuilder<G_KullaniciTesisleriSurrogate, Integer> queryBuilder = this.getdmObject(activity)
					.queryBuilder();
			Where<G_KullaniciTesisleriSurrogate, Integer> where = queryBuilder.where();
			where.eq(this.MasterIDFieldName, id);

			return queryBuilder.queryForFirst();
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_createForID",
					"Kayıtları veri tabanından alırken oluşan hatadır.", activity);
		}
		return new G_KullaniciTesisleriSurrogate();
	}

	public List<G_KullaniciTesisleriSurrogate> getList(SenkronBaseActivity activity) {

		List<G_KullaniciTesisleriSurrogate> retval = null;
		try {
			retval = this.getdmObject(activity).queryForAll();
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_getList",
					"Kayıtları veri tabanından alırken oluşan hatadır.", activity);
		} finally {
			// Runs on both paths, so the caller always receives a list, empty after a failure.
			retval = (retval == null) ? (retval = new ArrayList<G_KullaniciTesisleriSurrogate>()) : retval;
		}
		return retval;
	}
	
	public List<G_KullaniciTesisleriSurrogate> getList(int masterID, SenkronBaseActivity activity) {
		List<G_KullaniciTesisleriSurrogate> retval = null;
		try {
			QueryBuilder<G_KullaniciTesisleriSurrogate, Integer> queryBuilder = this.getdmObject(activity).queryBuilder();
			Where<G_KullaniciTesisleriSurrogate, Integer> where = queryBuilder.where();
			where.eq(MasterObjectFieldName, masterID);
			retval = queryBuilder.query();
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_getList",
					"Kayıtları veri tabanından alırken oluşan hatadır.", activity);
		} finally {
			retval = (retval == null) ? (retval = new ArrayList<G_KullaniciTesisleriSurrogate>()) : retval;
		}
		return retval;
	}

	public List<G_KullaniciTesisleriSurrogate> getServerList(SenkronBaseActivity activity) {
		List<G_KullaniciTesisleriSurrogate> retval = null;
		try {
			QueryBuilder<G_KullaniciTesisleriSurrogate, Integer> queryBuilder = this.getdmObject(activity).queryBuilder();
			Where<G_KullaniciTesisleriSurrogate, Integer> where = queryBuilder.where();
			where.eq("Sended", false);
			retval = queryBuilder.query();
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_getServerList",
					"Kayıtları veri tabanından alırken oluşan hatadır.", activity);
		} finally {
			retval = (retval == null) ? (retval = new ArrayList<G_KullaniciTesisleriSurrogate>()) : retval;
		}
		return retval;
	}

	public int clearTableValues(int masterID, SenkronBaseActivity activity) {
		try {
			// getList already turns query failures into an empty list, and Delete catches its own
			// errors. So this returns 1 even if some deletes fail, and 0 only when an exception
			// escapes the loop.
			for (G_KullaniciTesisleriSurrogate entry : this.getList(masterID, activity)) {
				// Rows with Sended false are skipped and stay in the table.
				if (entry.isSended()) {
					entry.Delete(activity);
				}
			}
			return 1;
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_clearTableValues",
					"Kayıtları veri tabanından silerken oluşan hatadır.", activity);
		}
		return 0;
	}

	public int clearTable(SenkronBaseActivity activity) {
		try {
			// Empties the whole table regardless of user, unlike clearTableValues.
			return TableUtils.clearTable(this.getdmObject(activity).getConnectionSource(),
					G_KullaniciTesisleriSurrogate.class);
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_clearTable",
					"Tabloyu temizlerken oluşan hatadır.", activity);
		}
		return 0;
	}

	public boolean Save(SenkronBaseActivity activity) {
		try {
			// LocalID 0 inserts and ORMLite fills in the generated id; any positive value updates
			// the existing row.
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
			// Matches by LocalID; reports false only when the DAO throws.
			this.getdmObject(activity).delete(this);
			return true;
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_Delete",
					"Veri tabanından silerken oluşan hatadır.", activity);
			return false;
		}
	}

	@Override
	public String toString() {
		// For example, TesisKodu "T01" and TesisAdi "Merkez" give "(T01) Merkez"; a null field
		// prints as "null".
		return "(" + this.getTesisKodu() + ") " + this.getTesisAdi();
	}

	@Override
	public int compareTo(BaseObject another) {
		// Precondition: another must be a G_KullaniciTesisleriSurrogate, or the cast throws
		// ClassCastException. This object's TesisAdi must be non-null, or compareTo throws
		// NullPointerException. String.compareTo orders by char values, so "ankara" sorts after
		// "Zonguldak".
		G_KullaniciTesisleriSurrogate another2 = (G_KullaniciTesisleriSurrogate) another;
		return this.getTesisAdi().compareTo(another2.getTesisAdi());
	}

	// endregion

}
