/*
 * Exercises the equipment screen of module 1. Each test signs in at Merkez Bina, opens M1_Ekipman
 * from the module menu and brings up one equipment card by searching or reading a tag. It then
 * checks the card's fields, its work-order counts per year, its files and the work-order screen
 * they open. Waits go through TestOrtami.bekle with conditions on visible text, because results
 * show up only after loading. Years are computed from LocalDate.now(), so the expected counts are
 * derived from the day the tests run.
 */
package android.senkron.SSM;

import static android.senkron.SSM.TestOrtami.yanitlariBekle;
import static android.senkron.SSM.TestOrtami.sonrakiEkranKontrol;
import static android.senkron.SSM.TestOrtami.menudenSec;
import static android.senkron.SSM.TestOrtami.bekle;
import static android.senkron.SSM.TestOrtami.girisYap;
import static android.senkron.SSM.TestOrtami.sonrakiEkran;
import static android.senkron.SSM.TestOrtami.tikla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.senkron.SSM.net.application.Ekipmanlar;
import android.senkron.SSM.net.application.M1_Ekipman.M1_Ekipman;
import android.senkron.SSM.net.application.M1_Ekipman.M1_IsEmri;
import android.senkron.SSM.net.application.Moduller;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.teknik.senyonet.R;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.MobileServiceStub;

/** Module 1 (equipment) jobs, from the module menu's equipment tile, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class M1EkipmanTest {

	private MobileServiceStub sunucu;
	/**
	 * Kept so that tests can drive the activity's lifecycle and feed it NFC reads.
	 */
	private ActivityController<M1_Ekipman> ekran;

	@Before
	public void yeniSurec() throws Exception {
		sunucu = TestOrtami.yeniSurec();
	}

	/** Signs in at the main facility and opens the equipment screen from its menu tile. */
	private M1_Ekipman ekipmanEkrani() {
		Moduller moduller = girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina");
		tikla(moduller, moduller.getString(R.string.Enums_MobilUygulamalar_Ekipman));
		ekran = sonrakiEkranKontrol(moduller, M1_Ekipman.class);
		// the first open loads the facility's equipment
		bekle(() -> !ShadowDialog.getLatestDialog().isShowing());
		return ekran.get();
	}

	private static String yazi(Activity a, int id) {
		return yazi(a.getWindow().getDecorView(), id);
	}

	private static String yazi(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Types the search text, taps the search button next to it and waits for the card with this code. */
	private static void ara(M1_Ekipman m1, String metin, String beklenenKod) {
		((EditText) m1.findViewById(R.id.activity_M1_Ekipman_Top_Filter_Text)).setText(metin);
		((ViewGroup) m1.findViewById(R.id.activity_M1_Ekipman_Top_Filter_Layout)).getChildAt(1).performClick();
		// Passing null skips the wait, for searches that are expected to match nothing.
		if (beklenenKod != null)
			bekle(() -> beklenenKod.equals(yazi(m1, R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_EkipmanKodu_Text)));
	}

	/** Picks a year in the card's year chooser and waits for the counts of that year. */
	private static void yilSec(M1_Ekipman m1, int yil, String bakim, String ariza) {
		Spinner s = m1.findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_IsEmri_spinner);
		// Spinner position 0 is the year 2000, so position is year minus 2000.
		s.setSelection(yil - 2000);
		bekle(() -> bakim.equals(yazi(m1, R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Bakim_Caption_Counter))
				&& ariza.equals(yazi(m1, R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Ariza_Caption_Counter)));
	}

	private static int yilOnce(int gun) {
		// Gives the calendar year of the day that many days ago; 400 days back always falls in an
		// earlier year than today.
		return LocalDate.now().minusDays(gun).getYear();
	}

	@Test
	public void aramaMetniyleEkipmanKartiVeYillaraGoreGecmisiGorunur() {
		M1_Ekipman m1 = ekipmanEkrani();
		ara(m1, "klm", "KLM-01");
		assertEquals("Klima Santrali 1", yazi(m1, R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_EkipmanAdi_Text));
		assertEquals("Marka A", yazi(m1, R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Marka_Text));
		assertEquals("Kazan Dairesi", yazi(m1, R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Bolum_Text));
		assertEquals("1000000001", yazi(m1, R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_NFC_Text));
		assertEquals("1", yazi(m1, R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Dosya_Caption_Counter));
		Spinner yillar = m1.findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_IsEmri_spinner);
		// 2000 to 2050, each once, the current one chosen
		assertEquals(51, yillar.getCount());
		assertEquals(String.valueOf(LocalDate.now().getYear()), yillar.getSelectedItem().toString());

		yilSec(m1, yilOnce(400), "1", "0");
		// In the year of 5 days back, KLM-01 shows one fault, and it shows one maintenance only if
		// 2 days back falls in the same year.
		yilSec(m1, yilOnce(5), yilOnce(2) == yilOnce(5) ? "1" : "0", "1");
	}

	@Test
	public void listeDugmesiyleSecilenEkipmaninKartiAcilir() {
		M1_Ekipman m1 = ekipmanEkrani();
		ara(m1, "klm", "KLM-01");
		tikla(m1, "Liste");
		Ekipmanlar liste = sonrakiEkran(m1, Ekipmanlar.class);
		// The equipment screen is paused and stopped as it would be behind the list, so that it
		// can be restarted with the new intent later.
		ekran.pause().stop();
		tikla(liste, "(JEN-01) Jeneratör");
		// Picking a row starts M1_Ekipman again with an intent, which is handed to the existing
		// controller as a new intent.
		Intent geri = shadowOf(liste).getNextStartedActivity();
		assertNotNull(geri);
		assertEquals(M1_Ekipman.class.getName(), geri.getComponent().getClassName());
		ekran.newIntent(geri).restart().resume();
		bekle(() -> "JEN-01".equals(yazi(m1, R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_EkipmanKodu_Text)));
	}

	@Test
	public void eslesmeyenAramaBunuSoyler() {
		M1_Ekipman m1 = ekipmanEkrani();
		ara(m1, "klm", "KLM-01");
		// After a hit, a search for text that matches nothing shows the toast below.
		ara(m1, "YOKBOYLE", null);
		bekle(() -> "Eşleşen ekipman bulunamadı.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void nfcEtiketiAtanirSunucudaKalirVeEtiketOkutuncaEkipmanBulunur() throws Exception {
		M1_Ekipman m1 = ekipmanEkrani();
		ara(m1, "asn", "ASN-01");
		View etiketDugmesi = m1.findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_NFC_Icon);
		// The tag icon arms tag assignment, so the next NFC read sets that tag on this card.
		etiketDugmesi.performClick();
		TestOrtami.nfcOkut(ekran, "3000000003");
		assertEquals("3000000003", yazi(m1, R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_NFC_Text));
		menudenSec(m1, "Kaydet");
		// ASN-01 in the stand-in's store
		bekle(() -> "3000000003".equals(sunucu.data().getAsJsonArray("Ekipmanlar").get(2).getAsJsonObject().get("NFCEtiketNo").getAsString()));
		yanitlariBekle();

		// Clicking the icon again ends assignment, so the next read looks the equipment up and
		// switches the card from KLM-01 to ASN-01.
		etiketDugmesi.performClick();
		ara(m1, "klm", "KLM-01");
		TestOrtami.nfcOkut(ekran, "3000000003");
		bekle(() -> "ASN-01".equals(yazi(m1, R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_EkipmanKodu_Text)));
	}

	@Test
	public void cevrimiciAtananEtiketKaydetmedenSunucuyaGider() throws Exception {
		M1_Ekipman m1 = ekipmanEkrani();
		ara(m1, "asn", "ASN-01");
		m1.findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_NFC_Icon).performClick();
		TestOrtami.nfcOkut(ekran, "3000000003");
		// Without Kaydet, the tag already reaches the server while online.
		bekle(() -> "3000000003".equals(sunucu.data().getAsJsonArray("Ekipmanlar").get(2).getAsJsonObject().get("NFCEtiketNo").getAsString()));
		yanitlariBekle();
	}

	@Test
	public void ekipmanDosyasiSunucudanAlinipAcilir() {
		M1_Ekipman m1 = ekipmanEkrani();
		ara(m1, "klm", "KLM-01");
		ListView dosyalar = m1.findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Dosya_List);
		// The adapter builds the view for row 0 directly, so the click does not depend on the
		// ListView having laid out its children.
		dosyalar.getAdapter().getView(0, null, dosyalar).findViewById(R.id.activity_M1_Ekipman_Dosya_Row).performClick();
		bekle(() -> m1.getFragmentManager().findFragmentByTag("ViewPictureDialogFragment") != null);
		View resim = m1.getFragmentManager().findFragmentByTag("ViewPictureDialogFragment").getView();
		assertEquals("klima_etiket.jpg", yazi(resim, R.id.txt_ViewPictureDialogFragment_Caption));
		assertNotNull(((ImageView) resim.findViewById(R.id.img_ViewPictureDialogFragment)).getDrawable());
	}

	@Test
	public void arizaIsEmriEkipmaniAlanlariPersoneliVeDosyalariylaAcilir() {
		M1_Ekipman m1 = ekipmanEkrani();
		ara(m1, "jen", "JEN-01");
		// 1 day back picks the year that holds JEN-01's fault order, with no maintenance.
		yilSec(m1, yilOnce(1), "0", "1");
		M1_IsEmri isEmri = isEmriAc(m1, R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Ariza_List, R.id.activity_M1_Ekipman_Ariza_Row_Detayli_icon);
		bekle(() -> "IE-7002".equals(yazi(isEmri, R.id.activity_m1_isemri_isemri_Isemrino_text)));
		assertEquals("JEN-01", yazi(isEmri, R.id.activity_m1_isemri_ekipman_ekipmankodu_text));
		// A fault order hides the maintenance section.
		assertEquals(View.GONE, isEmri.findViewById(R.id.activity_m1_isemri_bakim_layout).getVisibility());
		assertEquals("1", yazi(isEmri, R.id.activity_m1_isemri_isemri_personelleri_caption_counter));
		assertEquals("1", yazi(isEmri, R.id.activity_m1_isemri_isemri_dosyalari_caption_counter));
	}

	@Test
	public void bakimIsEmrininBakimTalimatiAcilir() {
		M1_Ekipman m1 = ekipmanEkrani();
		ara(m1, "klm", "KLM-01");
		// The fault count for KLM-01 depends on whether 5 days back falls in the same year as 2
		// days back.
		yilSec(m1, yilOnce(2), "1", yilOnce(2) == yilOnce(5) ? "1" : "0");
		M1_IsEmri isEmri = isEmriAc(m1, R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Bakim_List, R.id.activity_M1_Ekipman_Bakim_Row_Detayli_icon);
		bekle(() -> "IE-7001".equals(yazi(isEmri, R.id.activity_m1_isemri_isemri_Isemrino_text)));
		assertEquals(View.GONE, isEmri.findViewById(R.id.activity_m1_isemri_ariza_layout).getVisibility());
		isEmri.findViewById(R.id.activity_m1_isemri_bakim_bakimtalimati_text).performClick();
		bekle(() -> isEmri.getFragmentManager().findFragmentByTag("CustomDialogFragment") != null);
		assertNotNull(TestOrtami.bul(isEmri.getFragmentManager().findFragmentByTag("CustomDialogFragment").getView(),
				"Filtreleri kontrol edin.\nKayış gerginliğini kontrol edin."));
	}

	/** Taps the open icon of the first row of a work-order list on the card. */
	private static M1_IsEmri isEmriAc(M1_Ekipman m1, int listeId, int ikonId) {
		ListView liste = m1.findViewById(listeId);
		// getView builds a new row for position 0 outside the ListView, and clicking its icon
		// still opens the order screen.
		liste.getAdapter().getView(0, null, liste).findViewById(ikonId).performClick();
		return sonrakiEkran(m1, M1_IsEmri.class);
	}
}
