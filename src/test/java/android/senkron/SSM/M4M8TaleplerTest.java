/*
 * Drives the service-request and request-management screens through Robolectric. Each test logs in
 * on a fresh session from TestOrtami and runs against a MobileServiceStub whose JSON tables the
 * tests read and edit directly. Helpers open a list from the module menu, wait for its rows, read
 * row texts through the list adapter and open a detail screen by clicking the matching row. They
 * also return to a screen by pausing and resuming its controller. The network is switched through
 * the ConnectivityManager shadow, so a save made offline can be checked first in the list and then
 * on the server once the connection is back.
 */
package android.senkron.SSM;

import static android.senkron.SSM.TestOrtami.sonrakiEkranKontrol;
import static android.senkron.SSM.TestOrtami.bekle;
import static android.senkron.SSM.TestOrtami.girisYap;
import static android.senkron.SSM.TestOrtami.tikla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.senkron.SSM.business.M8_TalepYonetimi_Models.M8_TaleplerSurrogate;
import android.senkron.SSM.net.application.M4_HizmetTalepleri.M4_HizmetTalepDetay;
import android.senkron.SSM.net.application.M4_HizmetTalepleri.M4_HizmetTalepleri;
import android.senkron.SSM.net.application.M8_TalepYonetimi.M8_TalepDetayi;
import android.senkron.SSM.net.application.M8_TalepYonetimi.M8_Talepler;
import android.senkron.SSM.net.application.Moduller;
import android.senkron.SSM.net.application.Personeller;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teknik.senyonet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.MobileServiceStub;

/** Modules 4 (service requests) and 8 (request management): each job from the module menu, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class M4M8TaleplerTest {

	/**
	 * Menu item ids passed to clickMenuItem on the detail screens: the save item and the cancel
	 * item.
	 */
	private static final int KAYDET = 1, IPTAL = 2;

	/**
	 * Recreated before each test; its data() tables are where server-side results are checked and
	 * where records are removed to force a rejection.
	 */
	private MobileServiceStub sunucu;
	private Moduller moduller;
	/**
	 * The network info captured the first time internet is called, so switching back on restores
	 * that same object.
	 */
	private NetworkInfo ag;

	@Before
	public void yeniSurec() throws Exception {
		// The session and server are made before logging in, so every test starts from the same
		// seeded data.
		sunucu = TestOrtami.yeniSurec();
		// The module menu screen; every list screen is opened from it through tikla and
		// sonrakiEkranKontrol.
		moduller = girisYap("mehmet", "Mehmet123", null);
	}

	// ------------------------------------------------------------------ helpers

	/** The user is back on this screen: the one above it closed. */
	private static void geriDon(ActivityController<?> ekran) {
		// Pausing and resuming runs onResume again, as when a child screen closes; the tests rely
		// on the lists reloading at this point.
		ekran.pause().resume();
	}

	/** Back to the module menu: the screen closes. */
	private static void kapat(ActivityController<?> ekran) {
		// The back press runs the screen's own back handling first, then the lifecycle is driven
		// to destroy so the screen is gone before the module is opened again.
		ekran.get().onBackPressed();
		ekran.pause().stop().destroy();
	}

	private void internet(boolean var) {
		// The first call stores the current network; internet(false) then sets null as the active
		// network, and internet(true) puts the stored one back.
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		if (ag == null)
			ag = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(var ? ag : null);
	}

	private static List<View> satirlar(Activity ekran, int listeId) {
		List<View> l = new ArrayList<>();
		ListView liste = ekran.findViewById(listeId);
		ListAdapter a = liste.getAdapter();
		// Each row is built through the adapter's getView with no recycled view, so rows are
		// returned even when the ListView has not laid them out; a null adapter yields an empty
		// list.
		for (int i = 0; a != null && i < a.getCount(); i++)
			l.add(a.getView(i, null, liste));
		return l;
	}

	private static String yazi(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Every text the view shows, in order. */
	private static List<String> yazilar(View v) {
		List<String> l = new ArrayList<>();
		// Depth first: a view's own text comes before its children's, and EditText is included
		// because it is a TextView.
		if (v instanceof TextView)
			l.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				l.addAll(yazilar(((ViewGroup) v).getChildAt(i)));
		return l;
	}

	private JsonObject kayit(String tablo, String alan, int id) {
		// Linear search of a server table by an integer field; it returns the first match, or null
		// once the record has been removed.
		for (JsonElement e : sunucu.data().getAsJsonArray(tablo))
			if (e.getAsJsonObject().get(alan).getAsInt() == id)
				return e.getAsJsonObject();
		return null;
	}

	// ------------------------------------------------------------------ M4

	private ActivityController<M4_HizmetTalepleri> m4Liste() {
		tikla(moduller, "Hizmet Talepleri");
		ActivityController<M4_HizmetTalepleri> liste = sonrakiEkranKontrol(moduller, M4_HizmetTalepleri.class);
		// The list fills only after its data arrives, so the helper waits for at least one row
		// before anything reads it.
		bekle(() -> !atananlar(liste).isEmpty());
		return liste;
	}

	/** "number: assigned person" of each listed service request. */
	private static List<String> atananlar(ActivityController<M4_HizmetTalepleri> liste) {
		List<String> l = new ArrayList<>();
		// A request with nobody assigned reads as its number followed by an empty name, e.g.
		// "HT-8101: ".
		for (View s : satirlar(liste.get(), R.id.activity_m4_hizmetalepleri_litesi))
			l.add(yazi(s, R.id.activity_m4_hizmetalepleri_row_talepno_text) + ": " + yazi(s, R.id.activity_m4_hizmetalepleri_row_personel_text));
		return l;
	}

	private static ActivityController<M4_HizmetTalepDetay> m4Ac(ActivityController<M4_HizmetTalepleri> liste, String no) {
		// Every row whose number text matches is clicked; if none matches, nothing is clicked.
		for (View s : satirlar(liste.get(), R.id.activity_m4_hizmetalepleri_litesi))
			if (no.equals(yazi(s, R.id.activity_m4_hizmetalepleri_row_talepno_text)))
				s.findViewById(R.id.activity_m4_hizmetalepleri_row_layout).performClick();
		return sonrakiEkranKontrol(liste.get(), M4_HizmetTalepDetay.class);
	}

	/** Opens the request, picks the person in the staff picker and saves. */
	private static void personelAta(ActivityController<M4_HizmetTalepleri> liste, String no, String personel) {
		ActivityController<M4_HizmetTalepDetay> detay = m4Ac(liste, no);
		// Tapping the person field opens the Personeller picker; after the pick, the test waits
		// until the picker starts its next screen, then resumes the detail screen so it takes the
		// chosen person before saving.
		detay.get().findViewById(R.id.activity_m4_hizmetalepdetay_personel_text).performClick();
		Personeller secici = sonrakiEkranKontrol(detay.get(), Personeller.class).get();
		tikla(secici, personel);
		bekle(() -> shadowOf(secici).getNextStartedActivity() != null);
		geriDon(detay);
		shadowOf(detay.get()).clickMenuItem(KAYDET);
		// A successful save must close the detail screen.
		assertTrue(detay.get().isFinishing());
	}

	@Test
	public void hizmetTalepleriAlanlariVeAcilIsaretiyleListelenir() {
		List<View> s = satirlar(m4Liste().get(), R.id.activity_m4_hizmetalepleri_litesi);
		assertEquals(2, s.size());
		// The expected date is read from the server record rather than written out, so the test
		// follows the seeded value.
		String tarih = kayit("HizmetTalepleri", "ArizaTalepID", 8102).get("TarihText").getAsString();
		assertTrue(yazilar(s.get(1)).containsAll(Arrays.asList("HT-8102", tarih, "Mekanik", "Arıza / Bozulma", "Arıza", "Can Er",
				"Klima Santrali 1", "Kazan Dairesi", "Klima su damlatıyor")));
		// Only the first request shows the alert image; the second has it hidden with GONE.
		assertEquals(View.VISIBLE, s.get(0).findViewById(R.id.activity_m4_hizmetalepleri_row_alert_image).getVisibility());
		assertEquals(View.GONE, s.get(1).findViewById(R.id.activity_m4_hizmetalepleri_row_alert_image).getVisibility());
	}

	@Test
	public void cevrimdisiAtamaModulYenidenAcilincaIndirmedenOnceGonderilir() {
		ActivityController<M4_HizmetTalepleri> liste = m4Liste();
		// With no network the assignment is still saved, and the list shows it as soon as it is
		// resumed.
		internet(false);
		personelAta(liste, "HT-8102", "Ali Demir");
		geriDon(liste);
		assertEquals(Arrays.asList("HT-8101: ", "HT-8102: Ali Demir"), atananlar(liste));

		internet(true);
		// Back online, closing and reopening the module has to send the pending assignment before
		// downloading; the server then holds person id 103, and the list still shows it.
		kapat(liste);
		ActivityController<M4_HizmetTalepleri> yeni = m4Liste();
		assertEquals(103, kayit("HizmetTalepleri", "ArizaTalepID", 8102).get("PersonelID").getAsInt());
		assertEquals(Arrays.asList("HT-8101: ", "HT-8102: Ali Demir"), atananlar(yeni));
	}

	@Test
	public void personelAtamasiSunucuyaGiderVeOnaylananTalepListedenCikar() {
		ActivityController<M4_HizmetTalepleri> liste = m4Liste();
		ActivityController<M4_HizmetTalepDetay> detay = m4Ac(liste, "HT-8101");
		// Saving with no person chosen shows the personelseciniz text and keeps the screen open.
		shadowOf(detay.get()).clickMenuItem(KAYDET);
		assertEquals(detay.get().getString(R.string.personelseciniz), ShadowToast.getTextOfLatestToast());
		assertFalse(detay.get().isFinishing());
		kapat(detay);

		personelAta(liste, "HT-8101", "Fatma Şahin");
		geriDon(liste);
		// After a successful assignment, the request leaves the list, leaving only HT-8102.
		bekle(() -> atananlar(liste).equals(Arrays.asList("HT-8102: ")));
		assertEquals(105, kayit("HizmetTalepleri", "ArizaTalepID", 8101).get("PersonelID").getAsInt());
		// No communication error message may have appeared along the way.
		assertFalse(ShadowToast.showedToast(liste.get().getString(R.string.sunucuVeriIletisimHatasi)));
	}

	@Test
	public void reddedilenAtamaModulYenidenAcilincaSilinmez() {
		ActivityController<M4_HizmetTalepleri> liste = m4Liste();
		// the request is closed on the server meanwhile
		sunucu.data().getAsJsonArray("HizmetTalepleri").remove(kayit("HizmetTalepleri", "ArizaTalepID", 8101));
		personelAta(liste, "HT-8101", "Ali Demir");
		geriDon(liste);
		// The rejection is reported with a message naming the request number.
		bekle(() -> ShadowToast.showedToast("Talep kaydedilemedi: HT-8101"));
		kapat(liste);

		ActivityController<M4_HizmetTalepleri> yeni = m4Liste();
		// After reopening, the rejected assignment is still shown, so a failed send does not
		// delete the local change.
		assertEquals(Arrays.asList("HT-8101: Ali Demir", "HT-8102: "), atananlar(yeni));
	}

	// ------------------------------------------------------------------ M8

	private ActivityController<M8_Talepler> m8Liste() {
		tikla(moduller, "Talep Yönetimi");
		ActivityController<M8_Talepler> liste = sonrakiEkranKontrol(moduller, M8_Talepler.class);
		// Same waiting rule as the service-request list: the rows appear only after the data
		// arrives.
		bekle(() -> !durumlar(liste).isEmpty());
		return liste;
	}

	/** "place: status" of each listed request. */
	private static List<String> durumlar(ActivityController<M8_Talepler> liste) {
		List<String> l = new ArrayList<>();
		for (View s : satirlar(liste.get(), R.id.activity_m8_talepler_litesi))
			l.add(yazi(s, R.id.list_item_row_m8_talepler_blokbolum_text) + ": " + yazi(s, R.id.list_item_row_m8_talepler_talepdurumu_text));
		return l;
	}

	private static ActivityController<M8_TalepDetayi> m8Ac(ActivityController<M8_Talepler> liste, String bolum) {
		for (View s : satirlar(liste.get(), R.id.activity_m8_talepler_litesi))
			if (bolum.equals(yazi(s, R.id.list_item_row_m8_talepler_blokbolum_text)))
				s.findViewById(R.id.list_item_row_m8_talepler_row_layout).performClick();
		return sonrakiEkranKontrol(liste.get(), M8_TalepDetayi.class);
	}

	/** Picks the status in the chooser and types the work done. */
	private static void durumYaz(ActivityController<M8_TalepDetayi> detay, String durum, String yapilan) {
		// The status is chosen by its displayed text; a text not in the chooser leaves the
		// selection as it was.
		Spinner sp = detay.get().findViewById(R.id.activity_m8_talep_detayi_talepdurumu_spinner);
		for (int i = 0; i < sp.getCount(); i++)
			if (durum.equals(sp.getItemAtPosition(i).toString()))
				sp.setSelection(i);
		((EditText) detay.get().findViewById(R.id.activity_m8_talep_detayi_yapilan_is_aciklamasi_text)).setText(yapilan);
	}

	@Test
	public void taleplerTarihRandevuVeDurumlariylaListelenir() {
		List<View> s = satirlar(m8Liste().get(), R.id.activity_m8_talepler_litesi);
		assertEquals(2, s.size());
		// Only the first 16 characters of the server date text are compared, as the row is
		// expected to show that shortened form.
		String tarih = kayit("M8_Talepler", "TalepID", 9001).get("TarihText").getAsString().substring(0, 16);
		assertTrue(yazilar(s.get(0)).containsAll(Arrays.asList(tarih, "Randevu alınmadı", "A-101", "Zeynep Ak", "Temizlik", "Ofis",
				"Genel Temizlik", "Yeni", "Toplantı odası temizlenmeli")));
		String randevu = kayit("M8_Talepler", "TalepID", 9002).get("RandevuTarihiText").getAsString().substring(0, 16);
		assertEquals(randevu, yazi(s.get(1), R.id.list_item_row_m8_talepler_randevutarihi_text));
	}

	@Test
	public void talepDurumuTurununDurumlarindanSecilirVeKapananTalepListedenCikar() {
		ActivityController<M8_Talepler> liste = m8Liste();
		ActivityController<M8_TalepDetayi> detay = m8Ac(liste, "A-101");
		Spinner sp = detay.get().findViewById(R.id.activity_m8_talep_detayi_talepdurumu_spinner);
		List<String> secenekler = new ArrayList<>();
		for (int i = 0; i < sp.getCount(); i++)
			secenekler.add(sp.getItemAtPosition(i).toString());
		String seciniz = detay.get().getString(R.string.durumseciniz);
		// Set equality together with a size of 4 means exactly these three statuses plus the
		// prompt, each once, in any order.
		assertEquals(new HashSet<>(Arrays.asList("Yeni", "İşlemde", "Tamamlandı", seciniz)), new HashSet<>(secenekler));
		assertEquals(4, secenekler.size());
		// The chooser opens on the request's current status.
		assertEquals("Yeni", sp.getSelectedItem().toString());

		durumYaz(detay, seciniz, "Oda temizlendi");
		shadowOf(detay.get()).clickMenuItem(KAYDET);
		// Saving with the prompt still selected shows the prompt text as the message and does not
		// close the screen.
		assertEquals(seciniz, ShadowToast.getTextOfLatestToast());
		durumYaz(detay, "Tamamlandı", "Oda temizlendi");
		shadowOf(detay.get()).clickMenuItem(KAYDET);
		// Choosing the completed status lets the save finish the screen; the closed request then
		// drops out of the list.
		bekle(() -> detay.get().isFinishing());
		geriDon(liste);
		assertEquals(Arrays.asList("B-204: İşlemde"), durumlar(liste));
		JsonObject t = kayit("M8_Talepler", "TalepID", 9001);
		// The server record holds status id 3 and the typed description.
		assertEquals(3, t.get("TalepDurumID").getAsInt());
		assertEquals("Oda temizlendi", t.get("YapilanIsAciklamasi").getAsString());
	}

	@Test
	public void iptalKaydedilmisDegisikligiGeriAlir() {
		ActivityController<M8_Talepler> liste = m8Liste();
		internet(false);
		ActivityController<M8_TalepDetayi> detay = m8Ac(liste, "B-204");
		durumYaz(detay, "Kapatıldı", "Yazıcı değişti");
		shadowOf(detay.get()).clickMenuItem(KAYDET);
		// Offline, saving leaves the detail screen open; cancel then closes it.
		assertFalse(detay.get().isFinishing());
		shadowOf(detay.get()).clickMenuItem(IPTAL);
		assertTrue(detay.get().isFinishing());
		geriDon(liste);
		// The list still shows the earlier statuses, so cancel undid the change that had been
		// saved.
		assertEquals(Arrays.asList("A-101: Yeni", "B-204: İşlemde"), durumlar(liste));

		internet(true);
		detay = m8Ac(liste, "B-204");
		// Reopened online, the request shows its original status and an empty description.
		assertEquals("İşlemde", ((Spinner) detay.get().findViewById(R.id.activity_m8_talep_detayi_talepdurumu_spinner)).getSelectedItem().toString());
		assertEquals("", ((EditText) detay.get().findViewById(R.id.activity_m8_talep_detayi_yapilan_is_aciklamasi_text)).getText().toString());
	}

	@Test
	public void cevrimdisiDurumDegisikligiListedeGorunurVeBaglantiGelinceGonderilir() {
		ActivityController<M8_Talepler> liste = m8Liste();
		internet(false);
		ActivityController<M8_TalepDetayi> detay = m8Ac(liste, "A-101");
		durumYaz(detay, "İşlemde", "Malzeme bekleniyor");
		shadowOf(detay.get()).clickMenuItem(KAYDET);
		kapat(detay);
		geriDon(liste);
		// The offline change shows in the list at once, before anything is sent.
		assertEquals(Arrays.asList("A-101: İşlemde", "B-204: İşlemde"), durumlar(liste));

		internet(true);
		geriDon(liste);
		// Resuming online starts the upload; the test waits until the pending list from
		// M8_TaleplerSurrogate is empty.
		bekle(() -> new M8_TaleplerSurrogate().getServerList(liste.get()).isEmpty());
		assertEquals(Arrays.asList("A-101: İşlemde", "B-204: İşlemde"), durumlar(liste));
		// The server record now holds status id 2.
		assertEquals(2, kayit("M8_Talepler", "TalepID", 9001).get("TalepDurumID").getAsInt());
	}

	@Test
	public void reddedilenTalepGonderimiModulYenidenAcilincaSilinmez() {
		ActivityController<M8_Talepler> liste = m8Liste();
		// the request is removed on the server meanwhile
		sunucu.data().getAsJsonArray("M8_Talepler").remove(kayit("M8_Talepler", "TalepID", 9001));
		ActivityController<M8_TalepDetayi> detay = m8Ac(liste, "A-101");
		durumYaz(detay, "İşlemde", "");
		shadowOf(detay.get()).clickMenuItem(KAYDET);
		bekle(() -> ShadowToast.showedToast("Talep kaydedilemedi: 9001"));
		kapat(detay);
		kapat(liste);

		ActivityController<M8_Talepler> yeni = m8Liste();
		// After reopening, the local change is still listed, so a rejected send is kept and not
		// deleted.
		assertEquals(Arrays.asList("A-101: İşlemde", "B-204: İşlemde"), durumlar(yeni));
	}
}
