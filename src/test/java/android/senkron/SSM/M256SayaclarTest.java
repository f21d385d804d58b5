/*
 * Drives the meter-reading module end to end under Robolectric. Each test signs in through
 * TestOrtami, opens the meter list from the module menu, and checks both the screens and the JSON
 * tables of the MobileServiceStub. The private helpers build on one another: liste() opens the
 * list and waits for the first sync, satir and metin read list rows, okumaEkrani taps a row into
 * the reading screen, and okumaGir fills in, photographs and saves a reading. The sunucu field is
 * reassigned before each test from TestOrtami.yeniSurec.
 */
package android.senkron.SSM;

import static android.senkron.SSM.TestOrtami.bekle;
import static android.senkron.SSM.TestOrtami.girisYap;
import static android.senkron.SSM.TestOrtami.sonrakiEkran;
import static android.senkron.SSM.TestOrtami.tikla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayacOkumaSurrogate;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayaclarSurrogate;
import android.senkron.SSM.net.application.M256_Sayaclar.M256_SayacOkuma;
import android.senkron.SSM.net.application.M256_Sayaclar.M256_Sayaclar;
import android.senkron.SSM.net.application.Moduller;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teknik.senyonet.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.MobileServiceStub;

/** Module 256, meter readings: each job from the module menu, through the app's screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class M256SayaclarTest {

	/** The base screen's menu ids: save, refresh, barcode, add photo. */
	private static final int KAYDET = 1, YENILE = 3, BARKOD = 5, FOTOGRAF_EKLE = 7;

	/**
	 * The server object whose data() tables, such as Dosyalar and M256_Sayaclar, the tests read
	 * and edit directly.
	 */
	private MobileServiceStub sunucu;

	@Before
	public void yeniSurec() throws Exception {
		// Runs before each test, so every test works with the object TestOrtami.yeniSurec returns
		// at that point.
		sunucu = TestOrtami.yeniSurec();
	}

	/** Signs in at the main facility, opens the meters tile and waits for the first sync. */
	private static ActivityController<M256_Sayaclar> liste() {
		Moduller moduller = girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina");
		tikla(moduller, "Sayaç Okumaları");
		// The tile only starts an intent, and Robolectric does not launch started activities
		// itself, so the list activity is built from that intent by hand.
		Intent hedef = shadowOf(moduller).getNextStartedActivity();
		ActivityController<M256_Sayaclar> liste = Robolectric.buildActivity(M256_Sayaclar.class, hedef).setup();
		// SY-001 appearing in the list is taken as the sign that the first download finished;
		// tests that look up other meters rely on this wait.
		bekle(() -> satir(liste.get(), "SY-001") != null);
		return liste;
	}

	/** The list row of this meter, or null. */
	private static View satir(M256_Sayaclar liste, String sayacNo) {
		ListAdapter a = ((ListView) liste.findViewById(R.id.activity_m256_sayaclar_litesi)).getAdapter();
		// The adapter is null-checked because the list may have none before the first sync, which
		// lets the wait in liste() call this early.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row, so each call returns a
			// separate view.
			View v = a.getView(i, null, null);
			if (sayacNo.contentEquals(metin(v, R.id.activity_m256_sayaclar_row_sayacno_text)))
				return v;
		}
		return null;
	}

	private static String metin(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps the meter's row and opens its reading screen. */
	private static M256_SayacOkuma okumaEkrani(M256_Sayaclar liste, String sayacNo) {
		// Throws a NullPointerException if the meter is not listed, since satir returns null then.
		satir(liste, sayacNo).findViewById(R.id.activity_m256_sayaclar_row_layout).performClick();
		return sonrakiEkran(liste, M256_SayacOkuma.class);
	}

	/** The meter the list opened, checking that it opened its reading screen exactly once. */
	private static String acilanSayac(M256_Sayaclar liste) {
		Intent acilan = shadowOf(liste).getNextStartedActivity();
		// The started intent must target the reading screen; the null check that follows proves
		// the list did not start a second one.
		assertEquals(M256_SayacOkuma.class.getName(), acilan.getComponent().getClassName());
		assertNull(shadowOf(liste).getNextStartedActivity());
		// The list is expected to have put the chosen meter's id in Project.CurrentObjectID; the
		// surrogate is rebuilt from that id to read back its number.
		return new M256_SayaclarSurrogate().create(Project.CurrentObjectID, liste).getSayacNo();
	}

	private static TextView alan(Activity ekran, int id) {
		return ekran.findViewById(id);
	}

	/** Takes a photo from the screen's menu: the camera hands back its picture. */
	private static void fotografCek(M256_SayacOkuma okuma) {
		shadowOf(okuma).clickMenuItem(FOTOGRAF_EKLE);
		// The result is matched to the camera intent the menu started, so it reaches the screen's
		// result handler; the 40x30 bitmap under the data extra plays the camera's thumbnail.
		shadowOf(okuma).receiveResult(shadowOf(okuma).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
	}

	/** Records a reading with a photo on the meter's screen and saves it. */
	private static void okumaGir(M256_Sayaclar liste, String sayacNo, String deger) {
		M256_SayacOkuma okuma = okumaEkrani(liste, sayacNo);
		// Values are typed with a decimal comma, e.g. 860,5, which the app must read as 860.5.
		alan(okuma, R.id.txt_M256_SayacOkumaDetay_SayacDegeri_Text).setText(deger);
		fotografCek(okuma);
		shadowOf(okuma).clickMenuItem(KAYDET);
		// Finishing is the only sign of success checked here; a refused save leaves the screen
		// open.
		assertTrue(okuma.isFinishing());
	}

	/** Refreshes the list and waits until it has been rebuilt from the reply. */
	private static void yenile(M256_Sayaclar liste) {
		ListView lv = liste.findViewById(R.id.activity_m256_sayaclar_litesi);
		// The old adapter is kept for a reference comparison: the refresh counts as done once the
		// list holds a different adapter object.
		ListAdapter onceki = lv.getAdapter();
		shadowOf(liste).clickMenuItem(YENILE);
		bekle(() -> lv.getAdapter() != onceki);
	}

	@Test
	public void senkronBekleyenOkumaVeFotografiGonderirSonraSayaclariIndirir() {
		M256_Sayaclar liste = liste().get();
		// SY-004 must be filtered out because it belongs to another site than the one signed in
		// to.
		assertNull("Şube sayacı listede olmamalı", satir(liste, "SY-004"));
		View su = satir(liste, "SY-002");
		// The alert icon marks a meter with no new reading; after the reading it turns GONE, while
		// SY-001, still unread, keeps it.
		assertEquals(View.VISIBLE, su.findViewById(R.id.activity_m256_sayaclar_row_alert_image).getVisibility());
		assertEquals("850.5", metin(su, R.id.activity_m256_sayaclar_row_oncekisayacdegeri_text));
		// Count of file rows before the upload, so after the sync the new photo is the row at this
		// index.
		int dosyaSayisi = sunucu.data().getAsJsonArray("Dosyalar").size();

		okumaGir(liste, "SY-002", "860,5");
		yenile(liste);
		// After the refresh the server's latest reading becomes the previous value: 850.5 before,
		// 860.5 after.
		bekle(() -> "860.5".equals(metin(satir(liste, "SY-002"), R.id.activity_m256_sayaclar_row_oncekisayacdegeri_text)));
		su = satir(liste, "SY-002");
		assertEquals(View.GONE, su.findViewById(R.id.activity_m256_sayaclar_row_alert_image).getVisibility());
		assertEquals("860.5", metin(su, R.id.activity_m256_sayaclar_row_sayacdegeri_text));
		assertEquals(View.VISIBLE, satir(liste, "SY-001").findViewById(R.id.activity_m256_sayaclar_row_alert_image).getVisibility());
		JsonObject dosya = sunucu.data().getAsJsonArray("Dosyalar").get(dosyaSayisi).getAsJsonObject();
		assertEquals("MY_SayacOkumalari", dosya.get("Tablo").getAsString());
		// Nothing is left waiting for upload on the device after the sync.
		assertTrue(new G_DosyaSurrogate().getServerList(liste).isEmpty());
		assertTrue(new M256_SayacOkumaSurrogate().getServerList(liste).isEmpty());
	}

	@Test
	public void sayacYazarakNfcIleVeBarkodlaBulunurVeBirKezAcilir() throws Exception {
		ActivityController<M256_Sayaclar> kontrol = liste();
		M256_Sayaclar liste = kontrol.get();
		alan(liste, R.id.activity_m256_sayaclar_Top_Filter_Text).setText("SY-003");
		// Typing a full meter number into the filter opens that meter's reading screen without a
		// tap.
		assertEquals("SY-003", acilanSayac(liste));
		// coming back from the reading screen does not open it again
		kontrol.pause().resume();
		// pause().resume() mimics the return from the reading screen; the list must not start it
		// again for the same filter text.
		assertNull(shadowOf(liste).getNextStartedActivity());

		// In the server data, this NFC tag id belongs to SY-001 and the barcode AB-1002 to SY-002.
		TestOrtami.nfcOkut(kontrol, "4000000001");
		assertEquals("SY-001", acilanSayac(liste));

		shadowOf(liste).clickMenuItem(BARKOD);
		Intent tarayici = shadowOf(liste).getNextStartedActivity();
		shadowOf(liste).receiveResult(tarayici, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "AB-1002"));
		assertEquals("SY-002", acilanSayac(liste));
	}

	@Test
	public void elektrikSayacininOkumasiHesaplanirDenetlenirVeKaydedilir() {
		M256_SayacOkuma okuma = okumaEkrani(liste().get(), "SY-001");
		// For this electricity meter the main value field is read-only; it mirrors the
		// active-energy field, as checked further down.
		assertFalse(alan(okuma, R.id.txt_M256_SayacOkumaDetay_SayacDegeri_Text).isEnabled());
		TextView aktif = alan(okuma, R.id.txt_M256_SayacOkumaDetay_Aktif_Text);

		aktif.setText("");
		shadowOf(okuma).clickMenuItem(KAYDET);
		// An empty active value is refused before any arithmetic.
		assertEquals(okuma.getString(R.string.sayac_degeri_giriniz), ShadowToast.getTextOfLatestToast());
		aktif.setText("12000");
		shadowOf(okuma).clickMenuItem(KAYDET);
		// 12000 is below the last reading of 12145.5, so the consumption would be negative; the
		// save is refused and the screen stays open.
		assertEquals(okuma.getString(R.string.sayac_degeri_negatif_olamaz), ShadowToast.getTextOfLatestToast());
		assertFalse(okuma.isFinishing());

		// last reading 12145.5 yesterday, multiplier 40
		aktif.setText(".");
		aktif.setText("12150,5");
		assertEquals("12150,5", alan(okuma, R.id.txt_M256_SayacOkumaDetay_SayacDegeri_Text).getText().toString());
		// Worked numbers: 12150.5 − 12145.5 = 5.0 consumed, one day since the last reading gives
		// 5.0 per day, and 5.0 × 40 gives the total of 200.0. String.format uses the default
		// locale, as the screen's output is expected to.
		assertEquals(String.format("%.2f", 5.0), alan(okuma, R.id.txt_M256_SayacOkumaDetay_Sarfiyat_Text).getText().toString());
		assertEquals(String.format("%.2f", 5.0), alan(okuma, R.id.txt_M256_SayacOkumaDetay_GunlukSarfiyat_Text).getText().toString());
		assertEquals(String.format("%.2f", 200.0), alan(okuma, R.id.txt_M256_SayacOkumaDetay_Toplam_Text).getText().toString());
		alan(okuma, R.id.txt_M256_SayacOkumaDetay_Reaktif_Text).setText("320");
		alan(okuma, R.id.txt_M256_SayacOkumaDetay_Kapasite_Text).setText("1,5");
		alan(okuma, R.id.txt_M256_SayacOkumaDetay_Aciklama_Text).setText("Pano kapağı kırık");
		fotografCek(okuma);
		shadowOf(okuma).clickMenuItem(KAYDET);
		assertEquals(okuma.getString(R.string.kaydedildi), ShadowToast.getTextOfLatestToast());
		assertTrue(okuma.isFinishing());

		// The first pending reading on the device is the one just saved; comma inputs such as 1,5
		// are stored as 1.5.
		M256_SayacOkumaSurrogate kayit = new M256_SayacOkumaSurrogate().getServerList(okuma).get(0);
		assertEquals(12150.5, kayit.getAktif(), 0);
		assertEquals(200.0, kayit.getToplam(), 0);
		assertEquals(1.5, kayit.getKapasite(), 0);
		assertEquals(320.0, kayit.getReaktif(), 0);
		assertEquals("Pano kapağı kırık", kayit.getAciklama());
		// Exactly one photo is pending for the readings table.
		assertEquals(1, new G_DosyaSurrogate().getServerList("MY_SayacOkumalari", okuma).size());
	}

	@Test
	public void ikinciSekmeSayacinOkumaGecmisiniGosterir() {
		M256_SayacOkuma okuma = okumaEkrani(liste().get(), "SY-001");
		tikla(okuma, "OKUMA GEÇMİŞİ");
		ListAdapter gecmis = ((ListView) okuma.findViewById(R.id.list_M256_Sayaclar_okuma_history_list)).getAdapter();
		// SY-001 has two past readings, oldest first: 12000.0, then 12145.5, which is the last
		// reading the calculation test starts from.
		assertEquals(2, gecmis.getCount());
		assertEquals("12000.0", metin(gecmis.getView(0, null, null), R.id.activit_M256_Sayaclar_okumalari_rows_ariza_row_history_sayacDegeri_text));
		assertEquals("12145.5", metin(gecmis.getView(1, null, null), R.id.activit_M256_Sayaclar_okumalari_rows_ariza_row_history_sayacDegeri_text));
	}

	@Test
	public void sunucununReddettigiOkumaIndirmedeSilinmezBekler() {
		M256_Sayaclar liste = liste().get();
		okumaGir(liste, "SY-002", "860,5");
		// The meter was removed on the server in the meantime.
		JsonArray sayaclar = sunucu.data().getAsJsonArray("M256_Sayaclar");
		// The loop runs over a deep copy so that removing from the live array does not disturb it;
		// remove(JsonElement) still finds the live element, because JsonObject equality compares
		// members.
		for (JsonElement s : sayaclar.deepCopy())
			if (s.getAsJsonObject().get("BinaBolumSayacID").getAsInt() == 2)
				sayaclar.remove(s);
		yenile(liste);
		// The toast names the missing meter's id, 2.
		assertEquals("Sayaç bulunamadı: 2", ShadowToast.getTextOfLatestToast());
		List<M256_SayacOkumaSurrogate> bekleyen = new M256_SayacOkumaSurrogate().getServerList(liste);
		// The reading the sync could not place stays on the device as pending, still with its
		// value 860.5, instead of being dropped by the download.
		assertEquals(1, bekleyen.size());
		assertEquals(860.5, bekleyen.get(0).getSayacDegeri(), 0);
	}
}
