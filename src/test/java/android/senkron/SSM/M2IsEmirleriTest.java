/*
 * Drives the work-order module end to end under Robolectric. Tests sign in via TestOrtami, go
 * through the order list, detail, staff picker, materials and new-order screens, and check both
 * what those screens show and what reached the MobileServiceStub's JSON tables. The liste and
 * moduller fields are set by liste() and read by later helpers such as detay, satir and
 * kaydetVeGonder, so each test assigns them first. donus simulates the return to a screen,
 * cihazSonucu a device result and cevrimdisi going offline. sunucuSatirlari and its wrappers read
 * server rows that tests also edit in place.
 */
package android.senkron.SSM;

import static android.senkron.SSM.TestOrtami.yanitlariBekle;
import static android.senkron.SSM.TestOrtami.sonrakiEkranKontrol;
import static android.senkron.SSM.TestOrtami.bekle;
import static android.senkron.SSM.TestOrtami.girisYap;
import static android.senkron.SSM.TestOrtami.listedenSec;
import static android.senkron.SSM.TestOrtami.nfcOkut;
import static android.senkron.SSM.TestOrtami.tikla;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriSurrogate;
import android.senkron.SSM.net.application.M2_IsEmirleri.M2_IsEmirleri;
import android.senkron.SSM.net.application.M2_IsEmirleri.M2_IsEmriDetayi;
import android.senkron.SSM.net.application.M2_IsEmirleri.M2_IsEmriMalzemeleri;
import android.senkron.SSM.net.application.M2_IsEmirleri.M2_YeniIsEmri;
import android.senkron.SSM.net.application.Moduller;
import android.senkron.SSM.net.application.Personeller;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teknik.senyonet.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.MobileServiceStub;

/** Module 2, work orders: each job from the module menu, through the app's screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class M2IsEmirleriTest {

	// The base's menu ids: save, cancel, refresh, sort, barcode, add photo.
	private static final int KAYDET = 1, IPTAL = 2, YENILE = 3, SIRALA = 4, BARKOD = 5, FOTOGRAF_EKLE = 7;

	/**
	 * The server object from TestOrtami.yeniSurec, reassigned before each test; data() exposes its
	 * tables as JSON arrays.
	 */
	private MobileServiceStub sunucu;
	private Moduller moduller;
	/**
	 * Controller of the open order list, set by liste() or by the new-order test; satir, detay and
	 * kaydetVeGonder read it, so they fail while it is unset.
	 */
	private ActivityController<M2_IsEmirleri> liste;
	/**
	 * Network info saved when going offline, so that going back online restores the same object;
	 * null until cevrimdisi runs with true.
	 */
	private NetworkInfo baglanti;

	@Before
	public void yeniSurec() throws Exception {
		sunucu = TestOrtami.yeniSurec();
	}

	// ------------------------------------------------------------------ screens

	/** Back on a screen after the one above it closed: the system resumes it. */
	private static void donus(ActivityController<?> ekran) {
		// Fires the screen's onPause and then its onResume, as the system does when the screen
		// above it closes.
		ekran.pause().resume();
	}

	/** Signs in at the main facility and opens the work-order tile; waits for the first sync. */
	private M2_IsEmirleri liste() {
		moduller = girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina");
		tikla(moduller, "İş Emirleri");
		liste = sonrakiEkranKontrol(moduller, M2_IsEmirleri.class);
		// A non-empty first tab is the sign the first sync finished.
		bekle(() -> !satirlar().isEmpty());
		return liste.get();
	}

	/** Opens an order from the Tüm İşler tab and waits for its detail download. */
	private ActivityController<M2_IsEmriDetayi> detay(String no) {
		// The Tüm İşler tab is chosen first because the default tab does not list every order,
		// e.g. IE-7003.
		tikla(liste.get(), "Tüm İşler");
		satir(no).performClick();
		ActivityController<M2_IsEmriDetayi> d = sonrakiEkranKontrol(liste.get(), M2_IsEmriDetayi.class);
		// The private isFirstOpen field is read by reflection; its turning false is taken as the
		// end of the detail download.
		bekle(() -> !(boolean) ReflectionHelpers.getField(d.get(), "isFirstOpen"));
		return d;
	}

	/** Saves and closes the detail; back on the list, waits for its upload to reach the stand-in. */
	private void kaydetVeGonder(ActivityController<M2_IsEmriDetayi> d, BooleanSupplier sunucudaGorulen) {
		shadowOf(d.get()).clickMenuItem(KAYDET);
		// Only a save that passed validation finishes the detail.
		assertTrue(d.get().isFinishing());
		// The list is resumed before waiting, as on a device when the detail closes. The supplied
		// condition then waits for the change to appear in the server data, and yanitlariBekle
		// runs before the test reads further.
		donus(liste);
		bekle(sunucudaGorulen);
		yanitlariBekle();
	}

	/** Picks a person on the staff picker the screen opened, and returns to the screen. */
	private static void personelSec(ActivityController<?> ekran, String adSoyad) {
		Personeller secici = sonrakiEkranKontrol(ekran.get(), Personeller.class).get();
		listeSatiri(secici, R.id.lst_Personeller_Listesi, R.id.activity_personel_row_personel_text, adSoyad).performClick();
		// Choosing a person must start another activity; only then is the calling screen resumed.
		assertNotNull(shadowOf(secici).getNextStartedActivity());
		donus(ekran);
	}

	/** Hands the screen the result of the device (camera or barcode scanner) it started. */
	private static void cihazSonucu(Activity ekran, Intent sonuc) {
		// getNextStartedActivityForResult holds the request the screen made, so the result is
		// delivered under that request's code; if the screen started nothing, this throws a
		// NullPointerException.
		shadowOf(ekran).receiveResult(shadowOf(ekran).getNextStartedActivityForResult().intent, Activity.RESULT_OK, sonuc);
	}

	/** Takes the device off the network, or puts it back. */
	private void cevrimdisi(Activity ekran, boolean kapali) {
		ConnectivityManager cm = (ConnectivityManager) ekran.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (kapali)
			baglanti = cm.getActiveNetworkInfo();
		// A null active network makes the app see no connection; going back online restores the
		// saved object. A call with false before any call with true sets null, so the device stays
		// offline.
		shadowOf(cm).setActiveNetworkInfo(kapali ? null : baglanti);
	}

	// ------------------------------------------------------------------ what a screen shows

	private static String metin(Activity ekran, int id) {
		return ((TextView) ekran.findViewById(id)).getText().toString();
	}

	private static List<String> listeMetinleri(Activity ekran, int listeId, int metinId) {
		List<String> l = new ArrayList<>();
		ListAdapter a = ((ListView) ekran.findViewById(listeId)).getAdapter();
		// A missing adapter yields an empty list rather than an error.
		for (int i = 0; a != null && i < a.getCount(); i++)
			l.add(((TextView) a.getView(i, null, null).findViewById(metinId)).getText().toString());
		return l;
	}

	private static View listeSatiri(Activity ekran, int listeId, int metinId, String metin) {
		ListAdapter a = ((ListView) ekran.findViewById(listeId)).getAdapter();
		// Unlike listeMetinleri, this assumes the adapter is set; a text that is not listed fails
		// the test with that text in the message.
		for (int i = 0; i < a.getCount(); i++) {
			View v = a.getView(i, null, null);
			if (metin.equals(((TextView) v.findViewById(metinId)).getText().toString()))
				return v;
		}
		throw new AssertionError("Listede yok: " + metin);
	}

	private List<String> satirlar() {
		return listeMetinleri(liste.get(), R.id.activity_m2_isemirleri_litesi, R.id.activit_m2_isemri_rows_isemri_row_Isemrino_text);
	}

	private View satir(String no) {
		// Returns the row's inner layout, which the tests tap and whose tag holds the order
		// surrogate.
		return listeSatiri(liste.get(), R.id.activity_m2_isemirleri_litesi, R.id.activit_m2_isemri_rows_isemri_row_Isemrino_text, no)
				.findViewById(R.id.activit_m2_isemri_row_layout);
	}

	private static List<String> dugmeler(Activity d) {
		// The titles of the quick status buttons, in adapter order.
		return listeMetinleri(d, R.id.activity_m2_isemri_detay_isemri_hizlidurumdegisimi_list, R.id.activity_m2_isemri_detay_hizlidurumdegisimi_rows_durum_button);
	}

	/** Taps a quick status button once the reloaded list shows it. */
	private static void durumDugmesi(Activity d, String baslik) {
		// Waits until a view with this text exists under the window, because the button list is
		// rebuilt after status changes.
		bekle(() -> TestOrtami.bul(d.getWindow().getDecorView(), baslik) != null);
		tikla(d, baslik);
	}

	private static List<String> ekip(Activity d) {
		return listeMetinleri(d, R.id.activity_m2_isemri_detay_isemri_personelleri_list, R.id.activity_m2_isemri_detay_isemri_personelleri_row_personel_text);
	}

	private static View ekipSatiri(Activity d, String adSoyad) {
		return listeSatiri(d, R.id.activity_m2_isemri_detay_isemri_personelleri_list, R.id.activity_m2_isemri_detay_isemri_personelleri_row_personel_text, adSoyad);
	}

	/** The rows of the materials screen, bound as the list binds them. */
	@SuppressWarnings("unchecked")
	private static List<View> malzemeSatirlari(Activity m) {
		RecyclerView rv = m.findViewById(R.id.m2_isemri_malzemeleri_listesi);
		// Cast so that createViewHolder and bindViewHolder accept a plain ViewHolder.
		RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
		List<View> l = new ArrayList<>();
		for (int i = 0; i < a.getItemCount(); i++) {
			// Each position gets a newly created holder of view type 0, bound to that position, so
			// no two rows share a view.
			RecyclerView.ViewHolder h = a.createViewHolder(rv, 0);
			a.bindViewHolder(h, i);
			l.add(h.itemView);
		}
		return l;
	}

	private static EditText malzemeMiktari(Activity m, String kod) {
		for (View v : malzemeSatirlari(m))
			if (metin(v, R.id.activity_m2_isemir_malzemeleri_row_malzeme_text).startsWith(kod))
				return v.findViewById(R.id.activity_m2_isemir_malzemeleri_row_miktar_text);
		throw new AssertionError("Malzeme yok: " + kod);
	}

	private static String metin(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Save is refused with this message and the screen stays. */
	private static void kaydetReddedilir(Activity ekran, int mesaj) {
		shadowOf(ekran).clickMenuItem(KAYDET);
		assertEquals(ekran.getString(mesaj), ShadowToast.getTextOfLatestToast());
		assertFalse(ekran.isFinishing());
	}

	private static void spinnerSec(Activity ekran, int id, String metin) {
		Spinner sp = ekran.findViewById(id);
		// The loop does not stop at a match, so with duplicate labels the last one is selected;
		// the wait below then checks what the spinner reports as selected.
		for (int i = 0; i < sp.getCount(); i++)
			if (metin.equals(sp.getItemAtPosition(i).toString()))
				sp.setSelection(i);
		bekle(() -> metin.equals(sp.getSelectedItem().toString()));
	}

	// ------------------------------------------------------------------ the stand-in's store

	private List<JsonObject> sunucuSatirlari(String tablo, String alan, int deger) {
		List<JsonObject> l = new ArrayList<>();
		// Rows are matched on the field's integer value; a row that lacks the field throws here.
		for (JsonElement e : sunucu.data().getAsJsonArray(tablo))
			if (e.getAsJsonObject().get(alan).getAsInt() == deger)
				l.add(e.getAsJsonObject());
		return l;
	}

	private JsonObject sunucuIsEmri(int id) {
		List<JsonObject> l = sunucuSatirlari("M2_IsEmirleri", "IsEmriID", id);
		// Null when the server holds no order with this id.
		return l.isEmpty() ? null : l.get(0);
	}

	private JsonObject sunucuEkibi(int isEmriId, int personelId) {
		for (JsonObject k : sunucuSatirlari("M2_IsEmriPersonelleri", "IsEmriID", isEmriId))
			if (k.get("PersonelID").getAsInt() == personelId)
				return k;
		return null;
	}

	private static String s(JsonObject o, String alan) {
		// Null for a missing object or field. Numbers come back as text, so a status id of 2 reads
		// as "2", which is why the tests compare against string literals.
		return o == null || !o.has(alan) ? null : o.get(alan).getAsString();
	}

	/** A status "Kontrol Bekliyor" on the Tamamla button, reachable from Başlandı like Tamamlandı: that button asks which. */
	private void tamamlaIkiDurumaGider() {
		// The status at index 3 is copied as a template and given id 6. The new transition from
		// status 2 to 6 gives the Tamamla button two targets, so tests must pick Tamamlandı in a
		// chooser. The tests call this before liste(), so the first sync already downloads the
		// change.
		JsonObject durum = sunucu.data().getAsJsonArray("M2_IsEmriDurumlari").get(3).getAsJsonObject().deepCopy();
		durum.addProperty("IsEmriDurumID", 6);
		durum.addProperty("IsEmriDurumu", "Kontrol Bekliyor");
		sunucu.data().getAsJsonArray("M2_IsEmriDurumlari").add(durum);
		JsonObject gecis = new JsonObject();
		gecis.addProperty("IsEmriDurumGecisID", 7);
		gecis.addProperty("IsEmriDurumID", 2);
		gecis.addProperty("SonrakiIsEmriDurumID", 6);
		sunucu.data().getAsJsonArray("M2_IsEmriDurumGecisleri").add(gecis);
	}

	// ------------------------------------------------------------------ jobs

	@Test
	public void sekmelerIsEmirleriniAyirirBekleyenDegisiklikOnceGiderBaskasininIsiAcilmaz() {
		M2_IsEmirleri l = liste();
		// The first tab shows three orders, Tüm İşler shows all five, and Planlı and Hizmet split
		// the five with no order in both.
		assertEquals(asList("IE-7001", "IE-7002", "IE-7005"), satirlar());
		tikla(l, "Tüm İşler");
		assertEquals(asList("IE-7001", "IE-7002", "IE-7003", "IE-7004", "IE-7005"), satirlar());
		tikla(l, "Planlı");
		assertEquals(asList("IE-7001", "IE-7003", "IE-7005"), satirlar());
		tikla(l, "Hizmet");
		assertEquals(asList("IE-7002", "IE-7004"), satirlar());

		satir("IE-7004").performClick();
		// IE-7004 is assigned to someone else: it brings a toast and starts no screen.
		assertEquals(l.getString(R.string.isemri_baskasina_atanmis), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(l).getNextStartedActivity());

		// A change left unsent on the device goes up before the refresh downloads the tables again.
		M2_IsEmriSurrogate ie = (M2_IsEmriSurrogate) satir("IE-7002").getTag();
		ie.setYapilanlar("Yakıt filtresi değişti");
		ie.setSended(false);
		ie.Save(l);
		shadowOf(l).clickMenuItem(YENILE);
		// The server's text changing proves the upload ran. The row then reports sent and still
		// shows the new text, which would not hold if the download had first brought back the
		// server's old value.
		bekle(() -> "Yakıt filtresi değişti".equals(s(sunucuIsEmri(7002), "Yapilanlar")));
		bekle(() -> ((M2_IsEmriSurrogate) satir("IE-7002").getTag()).isSended());
		assertEquals("Yakıt filtresi değişti", ((M2_IsEmriSurrogate) satir("IE-7002").getTag()).getYapilanlar());
	}

	@Test
	public void detayEkipmanArizaDurumAtananMalzemeEkipVeDosyalariGosterir() {
		liste();
		M2_IsEmriDetayi d = detay("IE-7002").get();
		assertEquals("JEN-01", metin(d, R.id.activity_m2_isemri_detay_ekipman_ekipmankodu_text));
		assertEquals("Jeneratör", metin(d, R.id.activity_m2_isemri_detay_ekipman_ekipmanadi_text));
		assertEquals(View.GONE, d.findViewById(R.id.activity_m2_isemri_detay_bakim_layout).getVisibility());
		assertEquals("AT-8001", metin(d, R.id.activity_m2_isemri_detay_ariza_arizatalepno_text));
		assertEquals("Elektrik", metin(d, R.id.activity_m2_isemri_detay_ariza_arizatipi_text));
		assertEquals("Enerji Kesintisi", metin(d, R.id.activity_m2_isemri_detay_ariza_arizasinifi_text));
		assertEquals("Arıza", metin(d, R.id.activity_m2_isemri_detay_ariza_arizatalepturu_text));
		assertEquals("Jeneratör çalışmıyor", metin(d, R.id.activity_m2_isemri_detay_ariza_aciklama_text));
		assertEquals("Başlandı", metin(d, R.id.activity_m2_isemri_detay_isemri_isemridurumu_text));
		assertEquals("Ahmet Yılmaz", metin(d, R.id.activity_m2_isemri_detay_isemri_isemriatananpersonel_text));
		assertEquals(1, ((RecyclerView) d.findViewById(R.id.activity_m2_isemri_detay_isemri_malzemeleri_list)).getAdapter().getItemCount());
		assertEquals(asList("Ahmet Yılmaz"), ekip(d));
		assertEquals(asList("jenerator_ariza.jpg"), listeMetinleri(d, R.id.activity_m2_isemri_detay_isemri_dosyalari_list, R.id.activity_m2_isemri_detay_isemri_dosyalari_row_dosya_text));
	}

	@Test
	public void hizliDurumDugmeleriGecisleriIzlerEkipSaatleriniDamgalarVeSunucuyaGider() {
		tamamlaIkiDurumaGider();
		liste();
		ActivityController<M2_IsEmriDetayi> d = detay("IE-7001");
		// Status 1 offers Başla and İptal Et, following the status transitions in the server data.
		assertEquals(asList("Başla", "İptal Et"), dugmeler(d.get()));
		durumDugmesi(d.get(), "Başla");
		// Server status ids are read through s() as strings: 2 after Başla, 4 after Tamamlandı.
		bekle(() -> "2".equals(s(sunucuIsEmri(7001), "IsEmriDurumID")));
		// Crew member 101 gets today's date as start time; in these assertions, an end time
		// containing 1901 counts as not yet set.
		assertTrue(s(sunucuEkibi(7001, 101), "BaslangicSaatiText").startsWith(new BaseDate().getGunAyYil()));
		assertTrue(s(sunucuEkibi(7001, 101), "BitisSaatiText").contains("1901"));
		// Başla keeps the screen open and reloads it with the buttons of the new status.
		bekle(() -> dugmeler(d.get()).equals(asList("Beklet", "Tamamla")));
		assertFalse(d.get().isFinishing());

		durumDugmesi(d.get(), "Tamamla");
		// Since tamamlaIkiDurumaGider gave Tamamla two targets, a chooser opens and Tamamlandı is
		// picked; this status closes the screen and stamps the end time.
		listedenSec(d.get(), "Tamamlandı");
		bekle(() -> "4".equals(s(sunucuIsEmri(7001), "IsEmriDurumID")));
		bekle(d.get()::isFinishing);
		assertFalse(s(sunucuEkibi(7001, 101), "BitisSaatiText").contains("1901"));
	}

	@Test
	public void yapilanlarKaydedilirIptalIsEmriniEskiHalineDondurur() {
		liste();
		ActivityController<M2_IsEmriDetayi> d = detay("IE-7001");
		((EditText) d.get().findViewById(R.id.activity_m2_isemri_detay_isemri_yapilanlar_text)).setText("Filtreler temizlendi");
		kaydetVeGonder(d, () -> "Filtreler temizlendi".equals(s(sunucuIsEmri(7001), "Yapilanlar")));

		ActivityController<M2_IsEmriDetayi> d2 = detay("IE-7001");
		// Reopening reads the saved text back from the device.
		assertEquals("Filtreler temizlendi", metin(d2.get(), R.id.activity_m2_isemri_detay_isemri_yapilanlar_text));
		((EditText) d2.get().findViewById(R.id.activity_m2_isemri_detay_isemri_yapilanlar_text)).setText("Yanlış kayıt");
		// Opening the staff picker stores the form; backing out of it and cancelling undoes that.
		d2.get().btn_IsEmriPersoneli_Add_Click(null);
		sonrakiEkranKontrol(d2.get(), Personeller.class).get().finish();
		donus(d2);
		// Cancel must restore the order as it was before this screen opened, even though opening
		// the picker already stored the wrong text.
		shadowOf(d2.get()).clickMenuItem(IPTAL);
		assertTrue(d2.get().isFinishing());
		donus(liste);
		assertEquals("Filtreler temizlendi", metin(detay("IE-7001").get(), R.id.activity_m2_isemri_detay_isemri_yapilanlar_text));
		// The server still holds the first text, so nothing of the cancelled edit was sent.
		assertEquals("Filtreler temizlendi", s(sunucuIsEmri(7001), "Yapilanlar"));
	}

	@Test
	public void ekipListedenNfcVeBarkodlaEklenirIkinciOkutmaBitirirSilinirNotAlinir() throws Exception {
		liste();
		ActivityController<M2_IsEmriDetayi> d = detay("IE-7002");
		d.get().btn_IsEmriPersoneli_Add_Click(null);
		// Crew is added by picker, by NFC tag and by barcode S103. The repeated scan of the same
		// tag adds no row; it ends that person's work, which shows on the server as an end time
		// stamped today for 102.
		personelSec(d, "Fatma Şahin");
		nfcOkut(d, "3054198762");
		nfcOkut(d, "3054198762");
		d.get().btn_Barcode_Click(null);
		cihazSonucu(d.get(), new Intent().putExtra("SCAN_RESULT", "S103"));
		assertEquals(asList("Ahmet Yılmaz", "Ali Demir", "Fatma Şahin", "Mehmet Öztürk"), ekip(d.get()));

		ekipSatiri(d.get(), "Fatma Şahin").findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_row_personeldelete_icon).performClick();
		// The delete icon opens a confirmation dialog fragment; pressing button2 removes the
		// person from the list.
		bekle(() -> d.get().getFragmentManager().findFragmentByTag("CustomDialogFragment") != null);
		d.get().getFragmentManager().findFragmentByTag("CustomDialogFragment").getView().findViewById(R.id.button2).performClick();
		assertEquals(asList("Ahmet Yılmaz", "Ali Demir", "Mehmet Öztürk"), ekip(d.get()));
		((EditText) ekipSatiri(d.get(), "Ahmet Yılmaz").findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_row_aciklama_text)).setText("Yakıt hattı");

		// Waits for 103, the person added by barcode, to reach the server. Then 101 carries the
		// note, 102 is ended today, 103 stays open, and the deleted 105 was never sent.
		kaydetVeGonder(d, () -> sunucuEkibi(7002, 103) != null);
		assertEquals("Yakıt hattı", s(sunucuEkibi(7002, 101), "Aciklama"));
		assertTrue(s(sunucuEkibi(7002, 102), "BitisSaatiText").startsWith(new BaseDate().getGunAyYil()));
		assertTrue(s(sunucuEkibi(7002, 103), "BitisSaatiText").contains("1901"));
		assertNull(sunucuEkibi(7002, 105));
	}

	@Test
	public void isEmriBaskaPersoneleAtanir() {
		liste();
		ActivityController<M2_IsEmriDetayi> d = detay("IE-7001");
		// Tapping the assignee field opens the staff picker.
		d.get().findViewById(R.id.activity_m2_isemri_detay_isemri_isemriatananpersonel_text).performClick();
		personelSec(d, "Mehmet Öztürk");
		assertEquals("Mehmet Öztürk", metin(d.get(), R.id.activity_m2_isemri_detay_isemri_isemriatananpersonel_text));
		// 102 is compared as text because s() returns numbers as strings.
		kaydetVeGonder(d, () -> "102".equals(s(sunucuIsEmri(7001), "AtananPersonelID")));
		tikla(liste.get(), "İşlerim");
		// IE-7001 leaves İşlerim after the reassignment, and opening it now gets the same refusal
		// as IE-7004.
		assertEquals(asList("IE-7002", "IE-7005"), satirlar());
		tikla(liste.get(), "Tüm İşler");
		satir("IE-7001").performClick();
		assertEquals(liste.get().getString(R.string.isemri_baskasina_atanmis), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void kullanilanMalzemeStoklaSinirlanirGonderilirVeIsEmrindeGorunur() {
		liste();
		ActivityController<M2_IsEmriDetayi> d = detay("IE-7002");
		d.get().btn_IsemriMalzemeEkle_Click(null);
		M2_IsEmriMalzemeleri m = sonrakiEkranKontrol(d.get(), M2_IsEmriMalzemeleri.class).get();
		EditText miktar = malzemeMiktari(m, "(MLZ-002)");
		miktar.setText("5");
		// Typing 5 is cut to the available stock of 2 and shown as 2.0.
		assertEquals("2.0", miktar.getText().toString());
		// A quantity typed and then cleared is not used.
		malzemeMiktari(m, "(MLZ-001)").setText("1");
		malzemeMiktari(m, "(MLZ-001)").setText("");
		shadowOf(m).clickMenuItem(KAYDET);
		bekle(m::isFinishing);
		boolean gitti = false;
		for (JsonObject k : sunucuSatirlari("M2_IsEmriMalzemeleri", "IsEmriID", 7002))
			gitti |= k.get("MalzemeID").getAsInt() == 502 && k.get("Miktari").getAsDouble() == 2;
		assertTrue(gitti);
		donus(d);
		// The detail listed one material before; after donus it lists two.
		assertEquals(2, ((RecyclerView) d.get().findViewById(R.id.activity_m2_isemri_detay_isemri_malzemeleri_list)).getAdapter().getItemCount());
	}

	@Test
	public void fotografEklenirDosyalariAcilirVeSunucuyaGider() {
		liste();
		ActivityController<M2_IsEmriDetayi> d = detay("IE-7002");
		// The camera is closed without a photo: what was typed stays.
		EditText yapilanlar = d.get().findViewById(R.id.activity_m2_isemri_detay_isemri_yapilanlar_text);
		yapilanlar.setText("Yakıt filtresi");
		shadowOf(d.get()).clickMenuItem(FOTOGRAF_EKLE);
		// The result arrives while the detail is paused, so the typed text must survive the pause,
		// an empty result and the resume.
		d.pause();
		// RESULT_CANCELED with a null intent is the result of a camera closed without a photo; the
		// screen must cope with the missing data extra.
		shadowOf(d.get()).receiveResult(shadowOf(d.get()).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		d.resume();
		assertEquals("Yakıt filtresi", yapilanlar.getText().toString());
		shadowOf(d.get()).clickMenuItem(FOTOGRAF_EKLE);
		cihazSonucu(d.get(), new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		donus(d);
		// One file came with the order, and one is the new photo.
		assertEquals(2, listeMetinleri(d.get(), R.id.activity_m2_isemri_detay_isemri_dosyalari_list, R.id.activity_m2_isemri_detay_isemri_dosyalari_row_dosya_text).size());
		// The listed file's content is not on the device yet: opening it fetches it.
		listeSatiri(d.get(), R.id.activity_m2_isemri_detay_isemri_dosyalari_list, R.id.activity_m2_isemri_detay_isemri_dosyalari_row_dosya_text, "jenerator_ariza.jpg")
				.findViewById(R.id.activity_m2_isemri_detay_isemri_dosyalari_row).performClick();
		// The dialog fragment appearing is the sign that the file content was fetched and shown.
		bekle(() -> d.get().getFragmentManager().findFragmentByTag("ViewPictureDialogFragment") != null);
		kaydetVeGonder(d, () -> sunucuSatirlari("Dosyalar", "MasterID", 7002).size() == 2);
	}

	@Test
	public void yeniArizaIsEmriEksikAlanlaReddedilirKaydedilenSunucuyaVeListeyeGider() {
		moduller = girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina");
		tikla(moduller, "Hızlı Oluştur");
		ActivityController<M2_YeniIsEmri> c = sonrakiEkranKontrol(moduller, M2_YeniIsEmri.class);
		M2_YeniIsEmri y = c.get();
		// Waits for the new-order screen's first load through the same reflected flag as the
		// detail.
		bekle(() -> !(boolean) ReflectionHelpers.getField(y, "isFirstOpen"));
		// Required fields are checked in order: equipment, then fault type, then fault class. Each
		// refused save names the first missing one.
		kaydetReddedilir(y, R.string.ekipman_seciniz);
		shadowOf(y).clickMenuItem(BARKOD);
		// Scanning the equipment code JEN-01 fills in the equipment.
		cihazSonucu(y, new Intent().putExtra("SCAN_RESULT", "JEN-01"));
		assertEquals("Jeneratör", metin(y, R.id.activity_m2_yeniisemri_ekipman_ekipmanadi_text));
		kaydetReddedilir(y, R.string.ariza_tipi_seciniz);
		spinnerSec(y, R.id.activity_m2_yeniisemri_isemri_hizmettipi_spinner, "Elektrik");
		kaydetReddedilir(y, R.string.ariza_sinifi_seciniz);
		spinnerSec(y, R.id.activity_m2_yeniisemri_isemri_hizmetsinifi_spinner, "Aydınlatma");
		spinnerSec(y, R.id.activity_m2_yeniisemri_isemri_talepnedeni_spinner, "Kullanım Hatası");
		// The urgency icon is tapped once; the saved order then carries AciliyetDurumu 2.
		y.findViewById(R.id.activity_m2_yeniisemri_isemri_aciliyetdurumu_icon).performClick();
		((EditText) y.findViewById(R.id.activity_m2_yeniisemri_isemri_aciklama_text)).setText("Jeneratör yakıt kaçırıyor");
		// The date and time picker: today, half an hour off the current minute.
		Calendar secilen = Calendar.getInstance();
		// The minute wraps within the hour and the hour is unchanged, e.g. at 10:45 the picker is
		// set to 10:15.
		secilen.set(Calendar.MINUTE, (secilen.get(Calendar.MINUTE) + 30) % 60);
		y.findViewById(R.id.activity_m2_yeniisemri_isemri_isemritarihi_text).performClick();
		TimePicker saat = ShadowDialog.getLatestDialog().findViewById(R.id.datepicker_timepicker);
		saat.setHour(secilen.get(Calendar.HOUR_OF_DAY));
		saat.setMinute(secilen.get(Calendar.MINUTE));
		// The dialog's close button applies the picked time.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_datepicker_kapat).performClick();

		shadowOf(y).clickMenuItem(KAYDET);
		bekle(y::isFinishing);
		// The new order gets id 7103 on the server.
		JsonObject yeni = sunucuIsEmri(7103);
		assertEquals(asList(1002, 1, 1, 2, 90, 2), asList(yeni.get("EkipmanID").getAsInt(), yeni.get("ArizaNedeniID").getAsInt(), yeni.get("ArizaTipID").getAsInt(),
				yeni.get("ArizaSinifID").getAsInt(), yeni.get("ArizaTalepTurID").getAsInt(), yeni.get("AciliyetDurumu").getAsInt()));
		assertEquals("Jeneratör yakıt kaçırıyor", s(yeni, "ArizaAciklamasi"));
		// The pattern yields 16 characters, so only the date, hour and minute of the stored text
		// are compared.
		assertEquals(new SimpleDateFormat("dd.MM.yyyy HH:mm").format(secilen.getTime()), s(yeni, "IsEmriTarihiText").substring(0, 16));
		// The creating user, 101, is added to the crew.
		assertNotNull(sunucuEkibi(7103, 101));

		tikla(moduller, "İş Emirleri");
		// A fresh list is opened from the module menu; satirlar reads it through the reassigned
		// liste field.
		liste = sonrakiEkranKontrol(moduller, M2_IsEmirleri.class);
		bekle(() -> !satirlar().isEmpty());
		tikla(liste.get(), "Hizmet");
		assertEquals(asList("IE-7002", "IE-7004", "IE-7103"), satirlar());
	}

	// ------------------------------------------------------------------ rules the jobs rest on

	@Test
	public void sunucudaIsEmriKalmayincaListeBosalir() {
		M2_IsEmirleri l = liste();
		// The order table on the server is replaced with an empty array. Every local row being
		// gone after the refresh shows the download replaces rather than merges.
		sunucu.data().add("M2_IsEmirleri", new JsonArray());
		shadowOf(l).clickMenuItem(YENILE);
		bekle(() -> satirlar().isEmpty());
	}

	@Test
	public void reddedilenGonderimBekleyenDegisikligiSilmez() {
		liste();
		ActivityController<M2_IsEmriDetayi> d = detay("IE-7001");
		// Offline, the Başla change and the save stay on the device, unsent.
		cevrimdisi(d.get(), true);
		durumDugmesi(d.get(), "Başla");
		shadowOf(d.get()).clickMenuItem(KAYDET);
		donus(liste);
		// Meanwhile the order is cancelled on the server, where Başla no longer follows a transition.
		sunucuIsEmri(7001).addProperty("IsEmriDurumID", 5);
		cevrimdisi(liste.get(), false);
		shadowOf(liste.get()).clickMenuItem(YENILE);
		// String.valueOf turns a missing toast into the text "null" instead of throwing.
		bekle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Durum değişikliği yapılamaz"));
		// Lets any reply still on its way arrive (about a second).
		int[] adim = {0};
		// The counter lives in an array because a lambda cannot assign a captured local; the
		// condition passes on its 51st evaluation.
		bekle(() -> ++adim[0] > 50);
		M2_IsEmriSurrogate ie = (M2_IsEmriSurrogate) satir("IE-7001").getTag();
		// The local order keeps status 2 and stays unsent, so the rejection neither overwrote nor
		// dropped it.
		assertEquals(2, ie.getIsEmriDurumID());
		assertFalse(ie.isSended());
	}

	@Test
	public void ekipSaatleriYalnizcaDurumDegisinceDamgalanir() throws Exception {
		tamamlaIkiDurumaGider();
		// Button index 2 gets ButonKaydetDevamEt; after completing, the screen stays open and the
		// quick status list is hidden, which the wait below relies on.
		sunucu.data().getAsJsonArray("M2_DurumButonlari").get(2).getAsJsonObject().addProperty("ButonKaydetDevamEt", true);
		liste();
		ActivityController<M2_IsEmriDetayi> d = detay("IE-7002");
		// 101's start time before anything happens, compared again after the save.
		String baslangic = s(sunucuEkibi(7002, 101), "BaslangicSaatiText");
		// A status chooser closed without a choice changes nothing, also at the next save of the form.
		durumDugmesi(d.get(), "Tamamla");
		bekle(() -> d.get().getFragmentManager().findFragmentByTag("ItemSelectDialogFragment") != null);
		((DialogFragment) d.get().getFragmentManager().findFragmentByTag("ItemSelectDialogFragment")).dismiss();
		d.get().btn_IsEmriPersoneli_Add_Click(null);
		personelSec(d, "Fatma Şahin");
		// Completing stamps the crew's end times once; who joins afterwards keeps an open time.
		durumDugmesi(d.get(), "Tamamla");
		// 105, added before completing, gets an end time. 102 joins by NFC afterwards and keeps an
		// open time, and 101's start time is left unchanged.
		listedenSec(d.get(), "Tamamlandı");
		bekle(() -> d.get().findViewById(R.id.activity_m2_isemri_detay_isemri_hizlidurumdegisimi_list).getVisibility() == View.GONE);
		nfcOkut(d, "3054198762");
		kaydetVeGonder(d, () -> sunucuEkibi(7002, 102) != null);
		assertEquals(baslangic, s(sunucuEkibi(7002, 101), "BaslangicSaatiText"));
		assertFalse(s(sunucuEkibi(7002, 105), "BitisSaatiText").contains("1901"));
		assertTrue(s(sunucuEkibi(7002, 102), "BitisSaatiText").contains("1901"));
	}

	@Test
	public void cevrimdisiKullanilanMalzemeSonrakiEsitlemedeGider() {
		liste();
		ActivityController<M2_IsEmriDetayi> d = detay("IE-7002");
		// Going offline from the detail keeps both the materials save and the detail save on the
		// device.
		cevrimdisi(d.get(), true);
		d.get().btn_IsemriMalzemeEkle_Click(null);
		M2_IsEmriMalzemeleri m = sonrakiEkranKontrol(d.get(), M2_IsEmriMalzemeleri.class).get();
		malzemeMiktari(m, "(MLZ-001)").setText("3");
		shadowOf(m).clickMenuItem(KAYDET);
		assertTrue(m.isFinishing());
		donus(d);
		shadowOf(d.get()).clickMenuItem(KAYDET);
		donus(liste);
		cevrimdisi(liste.get(), false);
		// Back online, the refresh must upload the pending material: 501 with quantity 3.
		shadowOf(liste.get()).clickMenuItem(YENILE);
		bekle(() -> {
			for (JsonObject k : sunucuSatirlari("M2_IsEmriMalzemeleri", "IsEmriID", 7002))
				if (k.get("MalzemeID").getAsInt() == 501 && k.get("Miktari").getAsDouble() == 3)
					return true;
			return false;
		});
	}

	@Test
	public void malzemelerKodaVeAdaGoreSiralanir() {
		liste();
		ActivityController<M2_IsEmriDetayi> d = detay("IE-7002");
		d.get().btn_IsemriMalzemeEkle_Click(null);
		M2_IsEmriMalzemeleri m = sonrakiEkranKontrol(d.get(), M2_IsEmriMalzemeleri.class).get();
		// By code the order is 001, 002, 004; by name it becomes 001, 004, 002.
		assertEquals(asList("(MLZ-001)", "(MLZ-002)", "(MLZ-004)"), siralaVeOku(m, "Koda göre sırala"));
		assertEquals(asList("(MLZ-001)", "(MLZ-004)", "(MLZ-002)"), siralaVeOku(m, "Ada göre sırala"));
	}

	/** Picks a choice of the materials screen's sort menu and returns the material codes in the order shown. */
	private static List<String> siralaVeOku(Activity m, String secim) {
		// The sort item must be visible in the materials screen's options menu before it is
		// clicked.
		assertTrue(shadowOf(m).getOptionsMenu().findItem(SIRALA).isVisible());
		shadowOf(m).clickMenuItem(SIRALA);
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The choice is located by its label among the dialog's items and clicked by index.
		menu.clickOnItem(asList(menu.getItems()).indexOf(secim));
		List<String> kodlar = new ArrayList<>();
		for (View v : malzemeSatirlari(m))
			kodlar.add(metin(v, R.id.activity_m2_isemir_malzemeleri_row_malzeme_text).substring(0, 9));
		return kodlar;
	}
}
