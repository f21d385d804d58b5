/*
 * Maps the Parametreler table, which holds application settings such as the name, images, customer
 * text, login checks, update address and password-policy limits. Reads and writes go through the
 * DAO supplied by the activity's helper. Most values only get filled when ORMLite loads a row,
 * because besides LocalID just GirisPinKontrolu, UykuKontroluYap, UpdateApkURL and the policy
 * fields have setters. The parameterless create treats the table as one settings row and returns
 * the first row or an empty object. Database failures go to Functions.HataEkle and come back as
 * defaults: a new object, an empty list, 0 or false.
 */
package android.senkron.SSM.business;

import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

//<summary>
//Uygulama parametrelerini saklar.
//</summary>
@DatabaseTable(tableName = "Parametreler")
public class G_ParametrelerSurrogate extends BaseObject {

	// Yerel tablonun ID alanıdır.
	@DatabaseField(generatedId = true)
	private int LocalID;

	/**
	 * ParametreID and the later fields that have only getters change within this class only when
	 * ORMLite loads a row into the object.
	 */
	@DatabaseField
	private int ParametreID;

	public int getLocalID() {
		return this.LocalID;
	}

	public void setLocalID(int pLocalID) {
		this.LocalID = pLocalID;
	}

	public int getParametreID() {
		return ParametreID;
	}

	/**
	 * BYTE_ARRAY stores the raw image bytes in a blob column; the getter returns the stored array
	 * reference itself, so changes made by a caller affect this object.
	 */
	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	private byte[] BaslangicResmi;

	public byte[] getBaslangicResmi() {
		return BaslangicResmi;
	}

	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	private byte[] UygulamaResmi;

	public byte[] getUygulamaResmi() {
		return UygulamaResmi;
	}

	@DatabaseField
	private String UygulamaAdi;

	public String getUygulamaAdi() {
		return UygulamaAdi;
	}

	@DatabaseField
	private String BaslangicEkraniAltMetin;

	public String getBaslangicEkraniAltMetin() {
		return BaslangicEkraniAltMetin;
	}

	@DatabaseField
	private int AcilOlaylarSutunSayisi;

	public int getAcilOlaylarSutunSayisi() {
		return AcilOlaylarSutunSayisi;
	}

	@DatabaseField
	private String MusteriAdi;

	public String getMusteriAdi() {
		return MusteriAdi;
	}

	@DatabaseField
	private boolean Sonuc;

	public boolean getSonuc() {
		return Sonuc;
	}

	@DatabaseField
	private boolean GirisPinKontrolu;

	public boolean isGirisPinKontrolu() {
		return GirisPinKontrolu;
	}

	public void setGirisPinKontrolu(boolean pGirisPinKontrolu) {
		this.GirisPinKontrolu = pGirisPinKontrolu;
	}

	@DatabaseField
	private boolean GiristeTesisKontroluZorunlu;

	@DatabaseField
	private boolean UykuKontroluYap;

	public boolean isUykuKontroluYap() {
		return UykuKontroluYap;
	}

	public void setUykuKontroluYap(boolean pUykuKontroluYap) {
		this.UykuKontroluYap = pUykuKontroluYap;
	}

	@DatabaseField
	private String UpdateApkURL;

	// Kayıtlı adresteki " -" ifadeleri "/" ile değiştirilir.
	public String getUpdateApkURL() {
		// Example: a stored value "a -b -c" becomes "a/b/c"; Functions.HandleString is applied to
		// the raw column value before the replacement.
		return Functions.HandleString(UpdateApkURL).replace(" -", "/");
	}

	public void setUpdateApkURL(String pUpdateApkURL) {
		this.UpdateApkURL = pUpdateApkURL;
	}

	// Şifre politikalarını barındırır
	@DatabaseField
	private int PolitikaID;

	public int getPolitikaID() {
		return PolitikaID;
	}

	public void setPolitikaID(int pPolitikaID) {
		this.PolitikaID = pPolitikaID;
	}

	// Şifrenin asgari uzunluğunu belirler.
	@DatabaseField
	private int MinimumUzunluk;

	public int getMinimumUzunluk() {
		return MinimumUzunluk;
	}

	public void setMinimumUzunluk(int pMinimumUzunluk) {
		this.MinimumUzunluk = pMinimumUzunluk;
	}

	// Şifrenin içermesi gereken asgari harf sayısıdır.
	@DatabaseField
	private int MinimumHarfSayisi;

	public int getMinimumHarfSayisi() {
		return MinimumHarfSayisi;
	}

	public void setMinimumHarfSayisi(int pMinimumHarfSayisi) {
		this.MinimumHarfSayisi = pMinimumHarfSayisi;
	}

	// Şifrenin içermesi gereken asgari küçük harf sayısıdır.
	@DatabaseField
	private int MinimumKucukHarfSayisi;

	public int getMinimumKucukHarfSayisi() {
		return MinimumKucukHarfSayisi;
	}

	public void setMinimumKucukHarfSayisi(int pMinimumKucukHarfSayisi) {
		this.MinimumKucukHarfSayisi = pMinimumKucukHarfSayisi;
	}

	// Şifrenin içermesi gereken asgari büyük harf sayısıdır.
	@DatabaseField
	private int MinimumBuyukHarfSayisi;

	public int getMinimumBuyukHarfSayisi() {
		return MinimumBuyukHarfSayisi;
	}

	public void setMinimumBuyukHarfSayisi(int pMinimumBuyukHarfSayisi) {
		this.MinimumBuyukHarfSayisi = pMinimumBuyukHarfSayisi;
	}

	// Şifrenin içermesi gereken asgari rakam sayısıdır.
	@DatabaseField
	private int MinimumRakamSayisi;

	public int getMinimumRakamSayisi() {
		return MinimumRakamSayisi;
	}

	public void setMinimumRakamSayisi(int pMinimumRakamSayisi) {
		this.MinimumRakamSayisi = pMinimumRakamSayisi;
	}

	// Şifrenin geçerlilik süresi.
	@DatabaseField
	private int SifreOmru;

	public int getSifreOmru() {
		return SifreOmru;
	}

	public void setSifreOmru(int pSifreOmru) {
		this.SifreOmru = pSifreOmru;
	}

	// Herhangi bir field'a göre işlem yaparken field adını tutar.
	private String MasterObjectFieldName = "LocalID";

	// Tablonun CRUD işlemlerinin icra edileceği Dao nesnesini verir.
	public Dao<G_ParametrelerSurrogate, Integer> getdmObject(SenkronBaseActivity activity) {

		// The DAO is fetched from the given activity's helper on each call, so this object keeps
		// no connection state.
		return activity.getHelper().getGParametre();

	}

	// Tablodaki ilk kaydı döndürür; kayıt yoksa boş nesne döner.
	public G_ParametrelerSurrogate create(SenkronBaseActivity activity) {

		try {

			// All rows are loaded only to return the first one. An exception also falls through to
			// a new object whose fields hold Java defaults (0, false, null), so callers cannot
			// tell a missing row from an error.
			List<G_ParametrelerSurrogate> lG_Parametreler = getdmObject(activity).queryForAll();

			for (G_ParametrelerSurrogate SelectData : lG_Parametreler)
				return SelectData;

		} catch (Exception e) {

			Functions.HataEkle(e, getClass().getName() + "_Create", "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", activity);

		}

		return new G_ParametrelerSurrogate();

	}

	// Parametre olarak gönderilen id numarasına sahip dokümanı döndürür.
	public G_ParametrelerSurrogate create(int ID, SenkronBaseActivity activity) {

		try {

			QueryBuilder<G_ParametrelerSurrogate, Integer> qbG_Parametreler = getdmObject(activity).queryBuilder();
			// Matches on the local generated key. queryForFirst gives null when no row has that
			// id, while an exception gives a new empty object.
			qbG_Parametreler.where().eq("LocalID", ID);

			return qbG_Parametreler.queryForFirst();

		} catch (Exception e) {

			Functions.HataEkle(e, getClass().getName() + "_Create", "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", activity);
			return new G_ParametrelerSurrogate();

		}

	}

	// Tüm dokümanları döndürür.
	public List<G_ParametrelerSurrogate> getList(SenkronBaseActivity activity) {

		try {

			List<G_ParametrelerSurrogate> lG_Parametreler = getdmObject(activity).queryForAll();

			// Both paths return a list, so callers get an empty one when the table is empty or the
			// query fails.
			return (lG_Parametreler == null ? new ArrayList<G_ParametrelerSurrogate>() : lG_Parametreler);

		} catch (Exception e) {

			Functions.HataEkle(e, getClass().getName() + "_getList", "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", activity);
			return new ArrayList<G_ParametrelerSurrogate>();

		}

	}

	// MasterObjectFieldName alanı verilen değere eşit olan dokümanları döndürür.
	public List<G_ParametrelerSurrogate> getList(int ID, SenkronBaseActivity activity) {

		try {

			QueryBuilder<G_ParametrelerSurrogate, Integer> qbG_Parametreler = getdmObject(activity).queryBuilder();

			// MasterObjectFieldName is "LocalID" and has no @DatabaseField, so it is not stored.
			// Because LocalID is generated and unique, this list holds at most the one row that
			// create(int, ...) returns.
			qbG_Parametreler.where().eq(this.MasterObjectFieldName, ID);
			List<G_ParametrelerSurrogate> lG_Parametreler = qbG_Parametreler.query();

			return (lG_Parametreler == null ? new ArrayList<G_ParametrelerSurrogate>() : lG_Parametreler);

		} catch (Exception e) {

			Functions.HataEkle(e, getClass().getName() + "_getList", "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", activity);
			return new ArrayList<G_ParametrelerSurrogate>();

		}

	}

	// Sunucuya gönderilmemiş dokümanları döndürür.
	public List<G_ParametrelerSurrogate> getServerList(SenkronBaseActivity activity) {

		try {

			QueryBuilder<G_ParametrelerSurrogate, Integer> qbG_Parametreler = getdmObject(activity).queryBuilder();
			qbG_Parametreler.where().eq("Sended", false);

			List<G_ParametrelerSurrogate> lG_Parametreler = qbG_Parametreler.query();
			return (lG_Parametreler == null ? new ArrayList<G_ParametrelerSurrogate>() : lG_Parametreler);

		} catch (Exception e) {

			Functions.HataEkle(e, getClass().getName() + "_getServerList", "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", activity);
			return new ArrayList<G_ParametrelerSurrogate>();

		}

	}

	// Tabloyu tamamen temizleyen fonksiyondur.
	public int clearTable(SenkronBaseActivity activity) {

		try {

			// Removes every row but keeps the table; 0 is returned both for an empty table and on
			// failure.
			return TableUtils.clearTable(getdmObject(activity).getConnectionSource(), G_ParametrelerSurrogate.class);

		} catch (Exception e) {

			Functions.HataEkle(e, getClass().getName() + "_clearTable", "Tabloyu temizlerken olu\u015fan hatad\u0131r.", activity);
			return 0;

		}

	}

	// Yeni kayıtlar için save otomatik olarak yeni bir local ID üretir.
	public boolean Save(SenkronBaseActivity activity) {

		// Example: an object built with new has LocalID 0, so the first Save inserts it and
		// ORMLite writes the generated id back into LocalID; later Saves update that row. The
		// empty object returned by create() also has LocalID 0, so saving it adds a new row.
		try {

			// Local ID varsa güncelleniyor, yoksa yeni kayıt ekleniyor.
			if (this.getLocalID() > 0)
				getdmObject(activity).update(this);
			else
				getdmObject(activity).create(this);

		} catch (Exception e) {

			Functions.HataEkle(e, getClass().getName() + "_Save", "Veri taban\u0131na kaydederken olu\u015fan hatad\u0131r.", activity);
			return false;

		}

		return true;

	}

	// Bu fonksiyon veri tabanindan kaydi siler.
	public boolean Delete(SenkronBaseActivity activity) {

		// Deletion is by LocalID; an object whose id matches no row deletes nothing, and the
		// method still returns true unless the DAO throws.
		try {

			// kayıt, veri tabanindan siliniyor.
			getdmObject(activity).delete(this);

		} catch (Exception e) {

			Functions.HataEkle(e, getClass().getName() + "_Delete", "Veri taban\u0131ndan silerken olu\u015fan hatad\u0131r.", activity);
			return false;
		}

		return true;
	}

}
