/*
 * Drives the control work-order module end to end under Robolectric. Each test signs in through
 * TestOrtami, opens the order list from the menu tile and moves through the detail, equipment and
 * question screens by clicking views. It then checks the JSON tables that the sunucu object holds.
 * The helpers share one pattern: they find a RecyclerView by id, lay it out and match rows by the
 * text they show. Connectivity is switched through the shadow ConnectivityManager's active
 * network, and a finished sync is detected when the list's adapter is replaced, so tests call
 * senkronla or yenile before checking what sunucudaVar finds.
 */
package android.senkron.SSM;

import static android.senkron.SSM.TestOrtami.sonrakiEkranKontrol;
import static android.senkron.SSM.TestOrtami.bekle;
import static android.senkron.SSM.TestOrtami.girisYap;
import static android.senkron.SSM.TestOrtami.nfcOkut;
import static android.senkron.SSM.TestOrtami.tikla;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmirleri;
import android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmirleriDetayi;
import android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmriEkipmanSorulari;
import android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmriEkipmanlari;
import android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmriNfcAciklama;
import android.senkron.SSM.net.application.Moduller;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teknik.senyonet.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.MobileServiceStub;

/** Module 128, control work orders: from the menu tile, through the app's screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class M128KontrolTest {

	/**
	 * Menu item ids clicked through shadowOf(...).clickMenuItem: KAYDET on the NFC note screen and
	 * BARKOD on the order list.
	 */
	private static final int KAYDET = 1, BARKOD = 5;
	/**
	 * Name of the table in sunucu.data() that holds answers to equipment questions, passed to
	 * sunucudaVar.
	 */
	private static final String SORULAR = "M128_IsEmirEkipmanSorulari";

	/**
	 * A new object for each test, from yeniSurec; its data() JSON is read directly and edited
	 * under synchronized(sunucu).
	 */
	private MobileServiceStub sunucu;
	/**
	 * The first active network that internet() sees, kept so it can be restored after going
	 * offline; null until internet() is first called.
	 */
	private NetworkInfo ag;

	@Before
	public void yeniSurec() throws Exception {
		sunucu = TestOrtami.yeniSurec();
	}

	// ------------------------------------------------------------------ helpers

	/** The module's tile on the menu; waits for the first download. */
	private static ActivityController<M128_IsEmirleri> listeyiAc(Moduller moduller) {
		// The tile is found by its visible label, so this string resource has to match the text
		// shown on the menu.
		tikla(moduller, moduller.getString(R.string.Enums_MobilUygulamalar_Bakım_Yönetimi));
		ActivityController<M128_IsEmirleri> liste = sonrakiEkranKontrol(moduller, M128_IsEmirleri.class);
		// The adapter is set only when the first list arrives, so a non-null adapter marks the end
		// of the download and the rows can be read.
		bekle(() -> ((RecyclerView) liste.get().findViewById(R.id.activity_m128_isemirleri_recycler_view)).getAdapter() != null);
		return liste;
	}

	/** The rows of a list as the screen lays them out. */
	private static List<View> satirlar(Activity ekran, int listeId) {
		RecyclerView r = ekran.findViewById(listeId);
		// A RecyclerView has child views only after layout, so the list is laid out before its
		// children are counted.
		TestOrtami.yerlestir(r);
		List<View> l = new ArrayList<>();
		// A list with no adapter yet gives an empty result instead of failing; only rows laid out
		// as children are returned.
		for (int i = 0; r.getAdapter() != null && i < r.getChildCount(); i++)
			l.add(r.getChildAt(i));
		return l;
	}

	private static View satir(Activity ekran, int listeId, String metin) {
		for (View v : satirlar(ekran, listeId))
			if (TestOrtami.bul(v, metin) != null)
				return v;
		// fail throws, so the return below is never reached; it is there only because the method
		// must return a value.
		fail("Listede yok: " + metin);
		return null;
	}

	private static String yazi(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The order names the list shows, top to bottom. */
	private static List<String> adlar(Activity liste) {
		List<String> l = new ArrayList<>();
		for (View v : satirlar(liste, R.id.activity_m128_isemirleri_recycler_view))
			l.add(yazi(v, R.id.list_item_row_m128_isemirleri_bakim_adi_text));
		return l;
	}

	/**
	 * Clicks a tab button by id; the Planlı and Plansız tabs change which orders the list shows.
	 */
	private static void sekme(ActivityController<M128_IsEmirleri> liste, int dugme) {
		liste.get().findViewById(dugme).performClick();
	}

	/** Taps the Planlı tab online: what waits goes up, then the list comes down again. */
	private static void senkronla(ActivityController<M128_IsEmirleri> liste) {
		listeGelince(liste, () -> sekme(liste, R.id.btn_M128_IsEmirleri_Planli));
	}

	/** The toolbar's Yenile online, which syncs as the tab does. */
	private static void yenile(ActivityController<M128_IsEmirleri> liste) {
		listeGelince(liste, () -> TestOrtami.menudenSec(liste.get(), "Yenile"));
	}

	/** Does what starts a sync and waits until the list that comes down is shown. */
	private static void listeGelince(ActivityController<M128_IsEmirleri> liste, Runnable baslat) {
		// The current adapter is kept so that the wait below ends only when a new adapter is set,
		// which is how a finished sync shows.
		Object onceki = ((RecyclerView) liste.get().findViewById(R.id.activity_m128_isemirleri_recycler_view)).getAdapter();
		baslat.run();
		bekle(() -> ((RecyclerView) liste.get().findViewById(R.id.activity_m128_isemirleri_recycler_view)).getAdapter() != onceki);
	}

	/** Taps the order on the list and starts it on its detail screen; returns the screen that opens. */
	private static <T extends Activity> ActivityController<T> baslat(ActivityController<M128_IsEmirleri> liste, String ad, Class<T> sinif) {
		// There are three screen changes in order: the row opens the detail screen, Başla is
		// tapped, and the screen for the order opens; the tests expect single-equipment orders to
		// go straight to the questions and the others to the equipment list.
		satir(liste.get(), R.id.activity_m128_isemirleri_recycler_view, ad).performClick();
		M128_IsEmirleriDetayi detay = sonrakiEkranKontrol(liste.get(), M128_IsEmirleriDetayi.class).get();
		detay.findViewById(R.id.activity_m128_isemirleri_detayi_basla_button).performClick();
		return sonrakiEkranKontrol(detay, sinif);
	}

	/** Taps Evet or Hayır on the question's row and returns the row. */
	private static View cevapla(Activity sorular, String soru, boolean evet) {
		View satir = satir(sorular, R.id.activity_m128_isemirekipmansorulari_recycler_view, soru);
		// Evet is the ok icon and Hayır the ignore icon on the row found by its question text.
		satir.findViewById(evet ? R.id.list_item_row_m128_isemirekipmansorulari_ok_check_icon : R.id.list_item_row_m128_isemirekipmansorulari_ignore_check_icon).performClick();
		return satir;
	}

	/** Hands the screen the result of the device it asked for (scanner, camera). */
	private static void cihazSonucu(Activity ekran, Intent sonuc) {
		// The intent that the screen started for a result is taken, so the answer goes back to the
		// request the screen made.
		Intent cihaz = shadowOf(ekran).getNextStartedActivityForResult().intent;
		// The device is no screen of the app, so it leaves the queue of started screens too.
		shadowOf(ekran).getNextStartedActivity();
		// Delivered as RESULT_OK with the caller's extras, for example SCAN_RESULT from the
		// scanner or data holding the camera bitmap.
		shadowOf(ekran).receiveResult(cihaz, Activity.RESULT_OK, sonuc);
	}

	private void internet(boolean var) {
		// Setting null as the active network makes the app see no connection; true puts back the
		// network kept in ag.
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		if (ag == null)
			ag = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(var ? ag : null);
	}

	/** Whether the stand-in stores a row of the table with these field values. */
	private boolean sunucudaVar(String tablo, Object... alanDeger) {
		// alanDeger holds field-name and value pairs, such as ("IsEmriID", 6002, "Tamamlandi",
		// true). Values are compared as strings, so 6002 matches "6002" and true matches "true". A
		// row that lacks any of the fields fails, and with no pairs the first row of the table
		// matches.
		for (JsonElement e : sunucu.data().getAsJsonArray(tablo)) {
			JsonObject o = e.getAsJsonObject();
			boolean uyar = true;
			for (int i = 0; i < alanDeger.length; i += 2)
				uyar &= o.has((String) alanDeger[i]) && o.get((String) alanDeger[i]).getAsString().equals(String.valueOf(alanDeger[i + 1]));
			if (uyar)
				return true;
		}
		return false;
	}

	// ------------------------------------------------------------------ jobs

	@Test
	public void listeSekmelereAyrilirBitmeyenlerOndeVeBekleyenCevaplarOnceGider() {
		ActivityController<M128_IsEmirleri> liste = listeyiAc(girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina"));
		// The Planlı tab is shown first, listing only the unfinished planned orders.
		assertEquals(asList("Günlük Teknik Tur", "Asansör Günlük Kontrol"), adlar(liste.get()));
		sekme(liste, R.id.btn_M128_IsEmirleri_Plansiz);
		assertEquals(asList("Jeneratör Arıza Sonrası Kontrol"), adlar(liste.get()));
		sekme(liste, R.id.btn_M128_IsEmirleri_Planli);

		// Answered and finished with no connection: the order stays on the device, done and now
		// assigned to the user, below the unfinished ones.
		M128_IsEmriEkipmanSorulari sorular = baslat(liste, "Asansör Günlük Kontrol", M128_IsEmriEkipmanSorulari.class).get();
		// The connection is cut after the questions screen has opened, so the answers and the
		// completion stay on the device.
		internet(false);
		cevapla(sorular, "Kapılar düzgün kapanıyor mu?", true);
		cevapla(sorular, "Acil durum butonu çalışıyor mu?", true);
		tikla(sorular, "Tamamla");
		sekme(liste, R.id.btn_M128_IsEmirleri_Plansiz);
		// The finished order now appears under Plansız, after the unfinished one.
		assertEquals(asList("Jeneratör Arıza Sonrası Kontrol", "Asansör Günlük Kontrol"), adlar(liste.get()));
		View bitti = satirlar(liste.get(), R.id.activity_m128_isemirleri_recycler_view).get(1);
		assertEquals(liste.get().getString(R.string.tamamlandi), yazi(bitti, R.id.list_item_row_m128_isemirleri_status_text));
		// The status colour is read from the background ColorDrawable of the status view; finished
		// orders show green.
		assertEquals(liste.get().getColor(R.color.material_green_300),
				((ColorDrawable) bitti.findViewById(R.id.list_item_row_m128_isemirleri_status_color).getBackground()).getColor());
		// Yenile with no connection keeps the list as it is.
		TestOrtami.menudenSec(liste.get(), "Yenile");
		assertEquals(asList("Jeneratör Arıza Sonrası Kontrol", "Asansör Günlük Kontrol"), adlar(liste.get()));

		// Back online, Yenile sends the answers before the list comes down. While the server
		// refuses the order it stays on the device; once taken, the done order leaves the list.
		internet(true);
		JsonObject sunucudaki;
		synchronized (sunucu) {
			// With the second stored order removed from the server table, the next upload of that
			// order is refused; the lock keeps this edit apart from other code that synchronizes
			// on sunucu.
			sunucudaki = sunucu.data().getAsJsonArray("M128_IsEmirleri").remove(1).getAsJsonObject();
		}
		yenile(liste);
		// While the server lacks the order, the list stays unchanged after Yenile.
		assertEquals(asList("Jeneratör Arıza Sonrası Kontrol", "Asansör Günlük Kontrol"), adlar(liste.get()));
		synchronized (sunucu) {
			// Adding the row back at the end of the table lets the next Yenile upload succeed.
			sunucu.data().getAsJsonArray("M128_IsEmirleri").add(sunucudaki);
		}
		yenile(liste);
		// Once the server has taken it, the finished order drops off the list.
		assertEquals(asList("Jeneratör Arıza Sonrası Kontrol"), adlar(liste.get()));
		assertTrue(sunucudaVar("M128_IsEmirleri", "IsEmriID", 6002, "Tamamlandi", true));
		// An Evet answer is stored as EvetHayir 1 with Yapildi true.
		assertTrue(sunucudaVar(SORULAR, "IsEmriKontrolID", 5, "Yapildi", true, "EvetHayir", 1));
		assertTrue(sunucudaVar(SORULAR, "IsEmriKontrolID", 6, "Yapildi", true, "EvetHayir", 1));
	}

	@Test
	public void isEmriEtiketleBarkodlaAcilirBaslarVeEtiketOkumasiGider() throws Exception {
		ActivityController<M128_IsEmirleri> liste = listeyiAc(girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina"));
		// A tag that matches no order shows a toast and opens nothing.
		nfcOkut(liste, "3999999999");
		assertEquals(liste.get().getString(R.string.eslesenkayitbulunamadi), ShadowToast.getTextOfLatestToast());

		// The Barkod menu item starts the scanner for a result; the code comes back in SCAN_RESULT
		// and opens the matching order's detail.
		shadowOf(liste.get()).clickMenuItem(BARKOD);
		cihazSonucu(liste.get(), new Intent().putExtra("SCAN_RESULT", "3000000001"));
		M128_IsEmirleriDetayi detay = sonrakiEkranKontrol(liste.get(), M128_IsEmirleriDetayi.class).get();
		assertEquals("Günlük Teknik Tur", yazi(detay.getWindow().getDecorView(), R.id.activity_m128_isemirleri_detayi_bakim_adi_text));

		// Reading a tag while on the list opens that order's detail as well.
		nfcOkut(liste, "3000000002");
		detay = sonrakiEkranKontrol(liste.get(), M128_IsEmirleriDetayi.class).get();
		assertEquals(detay.getString(R.string.baslanmadi), yazi(detay.getWindow().getDecorView(), R.id.activity_m128_isemirleri_detayi_durumu_text));
		detay.findViewById(R.id.activity_m128_isemirleri_detayi_basla_button).performClick();
		// Its one equipment opens at once, read by the order's own tag.
		sonrakiEkranKontrol(detay, M128_IsEmriEkipmanSorulari.class);
		// Başlandı is already true on the server before any senkronla, so starting an order is
		// sent at once.
		assertTrue(sunucudaVar("M128_IsEmirleri", "IsEmriID", 6002, "Baslandi", true));
		senkronla(liste);
		// The tag-read flag for the equipment reaches the server only after a sync.
		assertTrue(sunucudaVar("M128_IsEmirEkipmanlari", "IsEmriID", 6002, "EkipmanID", 1003, "EtiketOkutuldu", true));
	}

	@Test
	public void ekipmanEtiketiyleYaDaOkutmamaSebebiyleSorularinaGecilir() throws Exception {
		ActivityController<M128_IsEmirleri> liste = listeyiAc(girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina"));
		ActivityController<M128_IsEmriEkipmanlari> ekipmanlar = baslat(liste, "Günlük Teknik Tur", M128_IsEmriEkipmanlari.class);
		// A tag that matches no equipment of the order shows ekipmanbulunamadi.
		nfcOkut(ekipmanlar, "1999999999");
		assertEquals(ekipmanlar.get().getString(R.string.ekipmanbulunamadi), ShadowToast.getTextOfLatestToast());
		nfcOkut(ekipmanlar, "1000000001");
		M128_IsEmriEkipmanSorulari sorular = sonrakiEkranKontrol(ekipmanlar.get(), M128_IsEmriEkipmanSorulari.class).get();
		assertTrue(yazi(sorular.getWindow().getDecorView(), R.id.activity_m128_isemirekipmansorulari_ekipman_text).startsWith("(KLM-01) Klima Santrali 1"));

		// Tapping an equipment row instead of reading its tag asks for a reason on the note
		// screen; KAYDET saves the reason and opens the questions.
		satir(ekipmanlar.get(), R.id.activity_m128_isemri_ekipmanlari_recycler_view, "Jeneratör - JEN-01").performClick();
		M128_IsEmriNfcAciklama aciklama = sonrakiEkranKontrol(ekipmanlar.get(), M128_IsEmriNfcAciklama.class).get();
		((EditText) aciklama.findViewById(R.id.activity_m128_is_emri_nfc_aciklama_aciklama_text)).setText("Etiket kırık");
		shadowOf(aciklama).clickMenuItem(KAYDET);
		sorular = sonrakiEkranKontrol(aciklama, M128_IsEmriEkipmanSorulari.class).get();
		assertTrue(yazi(sorular.getWindow().getDecorView(), R.id.activity_m128_isemirekipmansorulari_ekipman_text).startsWith("(JEN-01) Jeneratör"));

		senkronla(liste);
		assertTrue(sunucudaVar("M128_IsEmirEkipmanlari", "IsEmriID", 6001, "EkipmanID", 1001, "EtiketOkutuldu", true));
		// Equipment that was not scanned goes up with EtiketOkutuldu false and the typed reason,
		// and its question row carries the same reason.
		assertTrue(sunucudaVar("M128_IsEmirEkipmanlari", "IsEmriID", 6001, "EkipmanID", 1002, "EtiketOkutuldu", false, "NfcOkutmamaSebebi", "Etiket kırık"));
		assertTrue(sunucudaVar(SORULAR, "IsEmriKontrolID", 3, "NfcOkutmamaSebebi", "Etiket kırık"));
	}

	@Test
	public void sorularEvetHayirNotVeFotografAlirEkipmanKendiSorularıylaTamamlanir() throws Exception {
		ActivityController<M128_IsEmirleri> liste = listeyiAc(girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina"));
		ActivityController<M128_IsEmriEkipmanlari> ekipmanlar = baslat(liste, "Günlük Teknik Tur", M128_IsEmriEkipmanlari.class);
		nfcOkut(ekipmanlar, "1000000001");
		ActivityController<M128_IsEmriEkipmanSorulari> kontrol = sonrakiEkranKontrol(ekipmanlar.get(), M128_IsEmriEkipmanSorulari.class);
		M128_IsEmriEkipmanSorulari sorular = kontrol.get();
		cevapla(sorular, "Filtreler temiz mi?", true);
		View satir = cevapla(sorular, "Anormal ses var mı?", false);
		((EditText) satir.findViewById(R.id.list_item_row_m128_isemirekipmansorulari_aciklama_text)).setText("Rulman sesi geliyor");
		// Scrolling binds the row's views to the other question and back; the note stays with its own.
		RecyclerView r = sorular.findViewById(R.id.activity_m128_isemirekipmansorulari_recycler_view);
		// The holder is bound to the other question (1 - yeri, which assumes the two rows at
		// positions 0 and 1) and then back, as recycling would; the typed note must reappear,
		// which shows the adapter keeps the note with its question.
		RecyclerView.ViewHolder h = r.getChildViewHolder(satir);
		int yeri = h.getAdapterPosition();
		r.getAdapter().bindViewHolder(h, 1 - yeri);
		r.getAdapter().bindViewHolder(h, yeri);
		satir.findViewById(R.id.list_item_row_m128_isemirekipmansorulari_detail_camera_button).performClick();
		// Item 0 of the chooser dialog is picked, which starts the camera for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The camera covers the screen until the photo comes back; then the question's row counts it.
		kontrol.pause();
		cihazSonucu(sorular, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		kontrol.resume();
		TextView fotograflar = satir(sorular, R.id.activity_m128_isemirekipmansorulari_recycler_view, "Anormal ses var mı?")
				.findViewById(R.id.list_item_row_m128_isemirekipmansorulari_detail_photo_count_text);
		assertEquals(View.VISIBLE, fotograflar.getVisibility());
		assertEquals("1", fotograflar.getText().toString());
		tikla(sorular, "Tamamla");
		// When every question is answered and the Hayır has a note, Tamamla closes the questions
		// screen.
		assertTrue(sorular.isFinishing());

		senkronla(liste);
		assertTrue(sunucudaVar(SORULAR, "IsEmriKontrolID", 1, "EvetHayir", 1));
		assertTrue(sunucudaVar(SORULAR, "IsEmriKontrolID", 2, "EvetHayir", -1, "Aciklama", "Rulman sesi geliyor"));
		// The photo is stored in Dosyalar against question 2 of table BA_IsEmriKontrolleri.
		assertTrue(sunucudaVar("Dosyalar", "MasterID", 2, "Tablo", "BA_IsEmriKontrolleri"));
		// The scanned equipment is complete; the other one, and so the order, are not.
		assertTrue(sunucudaVar("M128_IsEmirEkipmanlari", "IsEmriID", 6001, "EkipmanID", 1001, "Tamamlandi", true));
		assertFalse(sunucudaVar("M128_IsEmirEkipmanlari", "IsEmriID", 6001, "EkipmanID", 1002, "Tamamlandi", true));
		assertTrue(sunucudaVar("M128_IsEmirleri", "IsEmriID", 6001, "Tamamlandi", false));
	}

	@Test
	public void hayirCevabiNotsuzTamamlanmazTamamlananIsEmriGonderilirVeSekmesineDoner() {
		ActivityController<M128_IsEmirleri> liste = listeyiAc(girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina"));
		sekme(liste, R.id.btn_M128_IsEmirleri_Plansiz);
		M128_IsEmriEkipmanSorulari sorular = baslat(liste, "Jeneratör Arıza Sonrası Kontrol", M128_IsEmriEkipmanSorulari.class).get();
		View satir = cevapla(sorular, "Jeneratör yük altında çalışıyor mu?", false);
		tikla(sorular, "Tamamla");
		// A Hayır without a note shows a CustomDialogFragment, no screen opens and the order stays
		// unfinished on the server.
		bekle(() -> sorular.getFragmentManager().findFragmentByTag("CustomDialogFragment") != null);
		assertNull(shadowOf(sorular).getNextStartedActivity());
		assertTrue(sunucudaVar("M128_IsEmirleri", "IsEmriID", 6003, "Tamamlandi", false));

		((EditText) satir.findViewById(R.id.list_item_row_m128_isemirekipmansorulari_aciklama_text)).setText("Yakıt azaldı");
		tikla(sorular, "Tamamla");
		// With the note added, Tamamla sends the order without a sync and opens a new list.
		M128_IsEmirleri yeniListe = sonrakiEkranKontrol(sorular, M128_IsEmirleri.class).get();
		// The finished order is now assigned to personnel 101.
		assertTrue(sunucudaVar("M128_IsEmirleri", "IsEmriID", 6003, "Tamamlandi", true, "AtananPersonelID", 101));
		assertTrue(sunucudaVar(SORULAR, "IsEmriKontrolID", 7, "EvetHayir", -1, "Aciklama", "Yakıt azaldı"));
		// White text on the Plansız button marks it as the selected tab.
		assertEquals(yeniListe.getColor(R.color.white), ((Button) yeniListe.findViewById(R.id.btn_M128_IsEmirleri_Plansiz)).getCurrentTextColor());
		// The list is empty because the only Plansız order of this facility is finished.
		assertEquals(0, satirlar(yeniListe, R.id.activity_m128_isemirleri_recycler_view).size());
	}

	// ------------------------------------------------------------------ rules the jobs rest on

	@Test
	public void cokEkipmanliIsEmriBaskaIsEmrininBekleyenSorusunaTakilmadanTamamlanir() throws Exception {
		// The Şube Bina facility is used, which has the multi-equipment order and the second open
		// order.
		ActivityController<M128_IsEmirleri> liste = listeyiAc(girisYap("ahmet", "Ahmet123", "(SUB) Şube Bina"));
		sekme(liste, R.id.btn_M128_IsEmirleri_Plansiz);
		// Another order is started and left with its question open.
		baslat(liste, "Pompa Kontrolü", M128_IsEmriEkipmanSorulari.class);

		ActivityController<M128_IsEmriEkipmanlari> ekipmanlar = baslat(liste, "Su Baskını Sonrası Kontrol", M128_IsEmriEkipmanlari.class);
		// Each pair holds an equipment tag and the one question that equipment has.
		for (String[] ekipman : new String[][] { { "2000000001", "Pompa motoru kuru mu?" }, { "2000000002", "Panel arıza ışığı sönük mü?" } }) {
			nfcOkut(ekipmanlar, ekipman[0]);
			M128_IsEmriEkipmanSorulari sorular = sonrakiEkranKontrol(ekipmanlar.get(), M128_IsEmriEkipmanSorulari.class).get();
			cevapla(sorular, ekipman[1], true);
			tikla(sorular, "Tamamla");
		}
		// The order's own Tamamla on the equipment list completes it once every equipment is done.
		tikla(ekipmanlar.get(), "Tamamla");
		M128_IsEmirleri yeniListe = sonrakiEkranKontrol(ekipmanlar.get(), M128_IsEmirleri.class).get();
		assertTrue(sunucudaVar("M128_IsEmirleri", "IsEmriID", 6005, "Tamamlandi", true));
		// Back on the Plansız tab, where the other order still waits.
		bekle(() -> ((RecyclerView) yeniListe.findViewById(R.id.activity_m128_isemirleri_recycler_view)).getAdapter() != null);
		assertEquals(asList("Pompa Kontrolü"), adlar(yeniListe));
	}
}
