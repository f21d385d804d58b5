/*
 * Drives the app's shared screens (staff and equipment pickers, materials, photos, PDF viewer, NFC
 * test read, settings, date picker, barcode scan) by opening them from the screens that use them,
 * under Robolectric, against a MobileServiceStub server reset before each test. The helpers sign
 * in, open the quick-create work order and follow each started intent with sonrakiEkran or
 * sonrakiEkranKontrol, which wait for the intent and build the activity it names. Tests then tap
 * views, menu items and dialogs, and check list rows, toasts and fields. Several tests change
 * sunucu.data() before the screen that fetches that data is opened, and each expectation depends
 * on the seed data's rows.
 */
package android.senkron.SSM;

import static android.senkron.SSM.TestOrtami.menudenSec;
import static android.senkron.SSM.TestOrtami.sonrakiEkranKontrol;
import static android.senkron.SSM.TestOrtami.bekle;
import static android.senkron.SSM.TestOrtami.bul;
import static android.senkron.SSM.TestOrtami.girisYap;
import static android.senkron.SSM.TestOrtami.sonrakiEkran;
import static android.senkron.SSM.TestOrtami.tikla;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_KullaniciTesisleriSurrogate;
import android.senkron.SSM.net.application.Ayarlar;
import android.senkron.SSM.net.application.Ekipmanlar;
import android.senkron.SSM.net.application.Malzemeler;
import android.senkron.SSM.net.application.Moduller;
import android.senkron.SSM.net.application.NfcOkuma;
import android.senkron.SSM.net.application.PDFViewActivity;
import android.senkron.SSM.net.application.Personeller;
import android.senkron.SSM.net.application.ResimGosterici;
import android.senkron.SSM.net.application.ResimGostericiZoom;
import android.senkron.SSM.net.application.TouchImageView;
import android.senkron.SSM.net.application.M2_IsEmirleri.M2_IsEmirleri;
import android.senkron.SSM.net.application.M2_IsEmirleri.M2_IsEmriDetayi;
import android.senkron.SSM.net.application.M2_IsEmirleri.M2_YeniIsEmri;
import android.senkron.SSM.UIHelper.AbstractDateTimePickerAction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.teknik.senyonet.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.MobileServiceStub;

/** The shared screens (pickers, photos, PDF, NFC test, settings, date picker, barcode), from the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class PaylasilanEkranlarTest {

	/**
	 * Server for the current test, replaced in yeniSurec; tests add or edit rows in its data()
	 * JSON so that the app's later requests return them.
	 */
	private MobileServiceStub sunucu;

	/**
	 * Runs before every test. It nulls Project's statics and DAO fields, clears the DALManager
	 * singleton and restarts the server from stubs/seed.json, so no test sees rows or signed-in
	 * state left by another.
	 */
	@Before
	public void yeniSurec() throws Exception {
		sunucu = TestOrtami.yeniSurec();
	}

	// ---- helpers

	/** The quick-create tile's new work order, once its lists have come from the server. */
	private static M2_YeniIsEmri yeniIsEmri() {
		// Signs in as ahmet and picks the Merkez Bina facility from the item chooser; the
		// quick-create tile is found by the text of R.string.hizli_olustur.
		Moduller moduller = girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina");
		tikla(moduller, moduller.getString(R.string.hizli_olustur));
		M2_YeniIsEmri isEmri = sonrakiEkran(moduller, M2_YeniIsEmri.class);
		// The wait ends when the work order date text is non-empty, which is the helper's sign
		// that loading has finished; taps made before that could race the app's worker threads.
		bekle(() -> metin(isEmri, R.id.activity_m2_yeniisemri_isemri_isemritarihi_text).length() > 0);
		return isEmri;
	}

	/** The staff picker for the new work order's crew, after the equipment (facility 1) was scanned. */
	private static ActivityController<Personeller> ekibePersonelSecici() {
		M2_YeniIsEmri isEmri = yeniIsEmri();
		// The barcode button starts the scanner intent that barkodOkut answers with "JEN-01", so
		// the equipment is set before the crew button opens the staff picker; the picker tests
		// expect only facility 1's staff after this.
		isEmri.btn_Barcode_Click(null);
		barkodOkut(isEmri, "JEN-01");
		isEmri.btn_IsEmriPersoneli_Add_Click(null);
		// Returns the controller rather than the activity, because nfcOkut needs it to pause the
		// picker, hand it the NFC intent and resume it.
		return sonrakiEkranKontrol(isEmri, Personeller.class);
	}

	/** The scanner app the screen asked for answers with this code. */
	private static void barkodOkut(Activity ekran, String kod) {
		// Takes the next intent off the screen's started-activity queue; if the screen started
		// anything other than the ZXing SCAN action, the assertion fails here.
		Intent tarayici = shadowOf(ekran).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", tarayici.getAction());
		// Delivers RESULT_OK to the screen's onActivityResult with the code under "SCAN_RESULT",
		// the extra key the test gives the scanner's reply.
		shadowOf(ekran).receiveResult(tarayici, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", kod));
	}

	/**
	 * Searches from the decor view, so ids inside the whole window are found; a non-TextView id
	 * fails with a ClassCastException.
	 */
	private static String metin(Activity ekran, int id) {
		return metin(ekran.getWindow().getDecorView(), id);
	}

	private static String metin(View ekran, int id) {
		return ((TextView) ekran.findViewById(id)).getText().toString();
	}

	/** The texts of one column of a list, top to bottom. */
	private static List<String> satirlar(Activity ekran, int listeId, int metinId) {
		ListView liste = ekran.findViewById(listeId);
		List<String> metinler = new ArrayList<>();
		// Each row is built with getView(i, null, liste), so rows scrolled out of view are
		// included, in adapter order. A null adapter yields an empty list, which lets bekle poll
		// this before the first load.
		for (int i = 0; liste.getAdapter() != null && i < liste.getAdapter().getCount(); i++)
			metinler.add(((TextView) liste.getAdapter().getView(i, null, liste).findViewById(metinId)).getText().toString());
		return metinler;
	}

	/** Taps the row of a list that shows this text, whether or not the row is scrolled into view. */
	private static void satiraTikla(Activity ekran, int listeId, String metin) {
		ListView liste = ekran.findViewById(listeId);
		for (int i = 0; i < liste.getAdapter().getCount(); i++) {
			// Searches a freshly built row view, because visible list children may not exist for
			// every row.
			View v = bul(liste.getAdapter().getView(i, null, liste), metin);
			// The matching text is usually not clickable itself, so the loop climbs to the nearest
			// clickable ancestor; once it passes the row's root, getParent is null and the row is
			// skipped.
			while (v != null && !v.isClickable())
				v = (View) v.getParent();
			if (v != null) {
				v.performClick();
				return;
			}
		}
		// Reached only when no row both shows the text and has a clickable view around it.
		fail("Listede yok: " + metin);
	}

	/** Opens the sort dialog and picks the option with this text. */
	private static void sirala(Activity ekran, int secenek) {
		// secenek is a string resource id: the menu item titled R.string.sirala opens the dialog,
		// which is read as the latest AlertDialog.
		menudenSec(ekran, ekran.getString(R.string.sirala));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] secenekler = shadowOf(dialog).getItems();
		// Options are matched by their resolved text, not their position, so the order of the
		// dialog's items does not matter.
		for (int i = 0; i < secenekler.length; i++)
			if (ekran.getString(secenek).contentEquals(secenekler[i])) {
				shadowOf(dialog).clickOnItem(i);
				return;
			}
		fail("Sıralama seçeneği yok: " + ekran.getString(secenek));
	}

	private static void evet(Activity ekran) {
		// The confirm dialog is a fragment tagged CustomDialogFragment that may appear after a
		// delay, so the helper waits for it before pressing button2.
		bekle(() -> ekran.getFragmentManager().findFragmentByTag("CustomDialogFragment") != null);
		ekran.getFragmentManager().findFragmentByTag("CustomDialogFragment").getView().findViewById(R.id.button2).performClick();
	}

	// ---- 1 staff picker

	@Test
	public void secilenPersonelIsEmriEkibineEklenir() {
		ActivityController<Personeller> secici = ekibePersonelSecici();
		// Tapping the name selects that person and finishes the picker, which starts M2_YeniIsEmri
		// again with the choice.
		tikla(secici.get(), "Fatma Şahin");
		ActivityController<M2_YeniIsEmri> isEmri = sonrakiEkranKontrol(secici.get(), M2_YeniIsEmri.class);
		assertNotNull(bul(isEmri.get().getWindow().getDecorView(), "Fatma Şahin"));
		// Coming back to the order from another screen adds nobody again and ends nobody's time.
		isEmri.pause().resume();
		assertFalse(ShadowToast.showedToast(" 'Fatma Şahin' " + isEmri.get().getString(R.string.personel_bitis_saati_guncellendi)));
	}

	@Test
	public void personelListesiTesiseGoreYenilenirSiralanirVeAranir() throws Exception {
		// Adds staff 106 to facility 1 in the server's data; the picker lists it after the
		// "Yenile" refresh.
		sunucu.data().getAsJsonArray("Personeller").add(JsonParser.parseString(
				"{PersonelID:106,TesisID:1,SicilNo:'S100',TCKimlikNo:'',AdiSoyadi:'Zeynep Ak',NFCEtiketNo:'',Departman:'Bilgi İşlem'}"));
		Personeller secici = ekibePersonelSecici().get();
		menudenSec(secici, "Yenile");
		bekle(() -> satirlar(secici, R.id.lst_Personeller_Listesi, R.id.activity_personel_row_personel_text).contains("Zeynep Ak"));
		// Ayşe Kaya of the other facility came with the refresh but is not listed.
		assertEquals(6, secici.getHelper().getPersonel().countOf());
		assertEquals(asList("Ahmet Yılmaz", "Ali Demir", "Fatma Şahin", "Mehmet Öztürk", "Zeynep Ak"),
				satirlar(secici, R.id.lst_Personeller_Listesi, R.id.activity_personel_row_personel_text));
		// In registry-number order Zeynep Ak (S100) comes first; the rest follow the seed's
		// SicilNo values.
		sirala(secici, R.string.sicilnoya_gore_sirala);
		assertEquals(asList("Zeynep Ak", "Ahmet Yılmaz", "Mehmet Öztürk", "Ali Demir", "Fatma Şahin"),
				satirlar(secici, R.id.lst_Personeller_Listesi, R.id.activity_personel_row_personel_text));
		sirala(secici, R.string.departmana_gore_sirala);
		assertEquals(asList("Zeynep Ak", "Fatma Şahin", "Ali Demir", "Ahmet Yılmaz", "Mehmet Öztürk"),
				satirlar(secici, R.id.lst_Personeller_Listesi, R.id.activity_personel_row_personel_text));
		((EditText) secici.findViewById(R.id.txt_Personeller_Ara)).setText("elek");
		secici.btn_Personeller_Ara_Click(null);
		assertEquals(asList("Fatma Şahin"), satirlar(secici, R.id.lst_Personeller_Listesi, R.id.activity_personel_row_personel_text));
	}

	@Test
	public void nfcEtiketiOkunanPersonelSecilir() throws Exception {
		ActivityController<Personeller> secici = ekibePersonelSecici();
		// The decimal tag id is turned into the tag's id bytes with BigInteger.toByteArray; the
		// seed data must pair this tag with Mehmet Öztürk, whom the returned order shows.
		TestOrtami.nfcOkut(secici, "3054198762");
		M2_YeniIsEmri isEmri = sonrakiEkran(secici.get(), M2_YeniIsEmri.class);
		assertNotNull(bul(isEmri.getWindow().getDecorView(), "Mehmet Öztürk"));
	}

	// ---- 2 equipment picker

	@Test
	public void secilenEkipmanYeniIsEmrineGelir() {
		M2_YeniIsEmri isEmri = yeniIsEmri();
		isEmri.btn_Ekipman_Click(null);
		Ekipmanlar ekipmanlar = sonrakiEkran(isEmri, Ekipmanlar.class);
		// Picker rows read "(code) name"; once a row is tapped, the order screen shows only the
		// code.
		tikla(ekipmanlar, "(JEN-01) Jeneratör");
		M2_YeniIsEmri donus = sonrakiEkran(ekipmanlar, M2_YeniIsEmri.class);
		assertEquals("JEN-01", metin(donus, R.id.activity_m2_yeniisemri_ekipman_ekipmankodu_text));
	}

	@Test
	public void ekipmanListesiYenilenirSiralanirAranirVeEtiketleSecilir() throws Exception {
		// Adds equipment 1004 to facility 1, with serial SN0900 and section Teras, so it leads the
		// serial sort and trails the section sort below.
		sunucu.data().getAsJsonArray("Ekipmanlar").add(JsonParser.parseString(
				"{EkipmanID:1004,EkipmanKodu:'BYL-01',EkipmanAdi:'Boyler',TesisID:1,SeriNo:'SN0900',BolumAdi:'Teras',NFCEtiketNo:''}"));
		M2_YeniIsEmri isEmri = yeniIsEmri();
		isEmri.btn_Ekipman_Click(null);
		ActivityController<Ekipmanlar> kontrolcu = sonrakiEkranKontrol(isEmri, Ekipmanlar.class);
		Ekipmanlar secici = kontrolcu.get();
		menudenSec(secici, "Yenile");
		bekle(() -> satirlar(secici, R.id.lst_Ekipmanlar_Listesi, R.id.activity_ekipman_row_ekipman_text).contains("(BYL-01) Boyler"));
		sirala(secici, R.string.serinoya_gore_sirala);
		// Serial sort puts the new SN0900 before the seed's SN1001 to SN1003.
		assertEquals(asList("SN0900", "SN1001", "SN1002", "SN1003"), satirlar(secici, R.id.lst_Ekipmanlar_Listesi, R.id.activity_ekipman_row_SeriNo_Text));
		sirala(secici, R.string.bolume_gore_sirala);
		// Section sort places Boyler, in Teras, last of the four.
		assertEquals(asList("(ASN-01) Asansör 1", "(JEN-01) Jeneratör", "(KLM-01) Klima Santrali 1", "(BYL-01) Boyler"),
				satirlar(secici, R.id.lst_Ekipmanlar_Listesi, R.id.activity_ekipman_row_ekipman_text));
		((EditText) secici.findViewById(R.id.txt_Ekipmanlar_Ara)).setText("sn1002");
		secici.btn_Ekipmanlar_Ara_Click(null);
		assertEquals(asList("(JEN-01) Jeneratör"), satirlar(secici, R.id.lst_Ekipmanlar_Listesi, R.id.activity_ekipman_row_ekipman_text));

		// The picker is still open after the search, so the NFC read selects KLM-01 through the
		// tag and returns to the order.
		TestOrtami.nfcOkut(kontrolcu, "1000000001");
		assertEquals("KLM-01", metin(sonrakiEkran(secici, M2_YeniIsEmri.class), R.id.activity_m2_yeniisemri_ekipman_ekipmankodu_text));
	}

	// ---- 3 materials

	@Test
	public void malzemelerKutusuListeyiSunucudanDoldururAranirVeSiralanir() {
		Moduller moduller = girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina");
		tikla(moduller, moduller.getString(R.string.malzemeler));
		Malzemeler malzemeler = sonrakiEkran(moduller, Malzemeler.class);
		// sonrakiEkran consumed the one started intent; a second would mean the tile opened the
		// screen twice.
		assertNull("Ekran bir kez açılır", shadowOf(moduller).getNextStartedActivity());
		// Waits until the three materials have come from the server and the list shows them.
		bekle(() -> satirlar(malzemeler, R.id.activity_malzemeler_list, R.id.activity_malzeme_row_malzemekodu_text).size() == 3);
		sirala(malzemeler, R.string.ada_gore_sirala);
		assertEquals(asList("Filtre 24x24", "Sigorta 16A", "V Kayışı A-42"), satirlar(malzemeler, R.id.activity_malzemeler_list, R.id.activity_malzeme_row_malzemeadi_text));
		sirala(malzemeler, R.string.koda_gore_sirala);
		assertEquals(asList("MLZ-001", "MLZ-002", "MLZ-004"), satirlar(malzemeler, R.id.activity_malzemeler_list, R.id.activity_malzeme_row_malzemekodu_text));
		((EditText) malzemeler.findViewById(R.id.activity_malzemeler_top_filter_text)).setText("sig");
		assertEquals(asList("MLZ-004"), satirlar(malzemeler, R.id.activity_malzemeler_list, R.id.activity_malzeme_row_malzemekodu_text));
	}

	// ---- 4 photos

	@Test
	public void cekilenFotografSayilirListelenirVeSilinir() {
		M2_YeniIsEmri isEmri = yeniIsEmri();
		// The "Fotoğraf Ekle" menu item is expected to start the camera with ACTION_IMAGE_CAPTURE.
		menudenSec(isEmri, "Fotoğraf Ekle");
		Intent kamera = shadowOf(isEmri).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, kamera.getAction());
		// The result carries a 40×30 bitmap in the "data" extra, where that camera action puts its
		// thumbnail when no output file is given.
		shadowOf(isEmri).receiveResult(kamera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		// The photo counter in the action bar's custom view reads "1" after one capture.
		assertEquals("1", ((TextView) isEmri.getSupportActionBar().getCustomView().findViewById(R.id.title_PhotoCounter)).getText().toString());

		menudenSec(isEmri, "Fotoğraflar");
		ResimGosterici resimler = sonrakiEkran(isEmri, ResimGosterici.class);
		ListView liste = resimler.findViewById(R.id.lst_ResimGosterici_Listesi);
		assertEquals(1, liste.getAdapter().getCount());
		// The delete button is pressed on a freshly built row; the deletion happens only after
		// evet confirms it.
		liste.getAdapter().getView(0, null, liste).findViewById(R.id.btn_listitemrowresimler_sil).performClick();
		evet(resimler);
		// The list view is looked up again because the adapter is read after the deletion.
		assertEquals(0, ((ListView) resimler.findViewById(R.id.lst_ResimGosterici_Listesi)).getAdapter().getCount());
	}

	/** The photos of work order IE-7002, whose file the server lists without its content. */
	private static ResimGosterici isEmriFotograflari() {
		Moduller moduller = girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina");
		// Opens the work orders tile and waits until IE-7002 is listed before tapping its row.
		tikla(moduller, moduller.getString(R.string.Enums_MobilUygulamalar_Is_Emirleri));
		M2_IsEmirleri isEmirleri = sonrakiEkran(moduller, M2_IsEmirleri.class);
		bekle(() -> satirlar(isEmirleri, R.id.activity_m2_isemirleri_litesi, R.id.activit_m2_isemri_rows_isemri_row_Isemrino_text).contains("IE-7002"));
		satiraTikla(isEmirleri, R.id.activity_m2_isemirleri_litesi, "IE-7002");
		M2_IsEmriDetayi detay = sonrakiEkran(isEmirleri, M2_IsEmriDetayi.class);
		// The header counts the order's files once its details have come from the server.
		bekle(() -> ((TextView) detay.getSupportActionBar().getCustomView().findViewById(R.id.title_PhotoCounter)).getText().length() > 0);
		menudenSec(detay, "Fotoğraflar");
		// The photo screen for IE-7002 is returned while its file content may still be loading, so
		// callers wait on its list or dialog.
		return sonrakiEkran(detay, ResimGosterici.class);
	}

	@Test
	public void icerigiOlmayanFotografSunucudanAlinirGosterilirVeBuyutulur() {
		ResimGosterici resimler = isEmriFotograflari();
		// The fragment tagged ViewPictureDialogFragment appears once the file's content has come
		// from the server; its caption is the file name.
		bekle(() -> resimler.getFragmentManager().findFragmentByTag("ViewPictureDialogFragment") != null);
		assertEquals("jenerator_ariza.jpg", ((TextView) resimler.getFragmentManager().findFragmentByTag("ViewPictureDialogFragment").getView()
				.findViewById(R.id.txt_ViewPictureDialogFragment_Caption)).getText().toString());

		ListView liste = resimler.findViewById(R.id.lst_ResimGosterici_Listesi);
		// A long click on the thumbnail opens the zoom screen, whose image view must then hold a
		// drawable.
		liste.getAdapter().getView(0, null, liste).findViewById(R.id.img_listitemrowresimler_resim).performLongClick();
		ResimGostericiZoom zoom = sonrakiEkran(resimler, ResimGostericiZoom.class);
		assertNotNull(((TouchImageView) zoom.findViewById(R.id.img_listitemrowresimler_resim_zoom)).getDrawable());
	}

	// ---- 5 PDF

	/** What PDFView's renderer was asked to open: the host JVM has no Pdfium, so each load ends in this logged error. */
	private static List<String> pdfAcilislari() {
		List<String> acilislar = new ArrayList<>();
		for (ShadowLog.LogItem kayit : ShadowLog.getLogsForTag("PDFView"))
			if (kayit.throwable instanceof UnsatisfiedLinkError)
				acilislar.add(kayit.throwable.getMessage().replaceAll(".*\\.(native\\w+)\\(.*", "$1"));
		return acilislar;
	}

	@Test
	public void kayittakiPdfDosyasiAcilirVeSecilenDosyaGosterilir() throws Exception {
		// A minimal PDF: a version header and the end-of-file marker, enough for the viewer to try
		// opening it.
		byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes();
		// File 3 is attached to work order 7002 through Tablo and MasterID, with its content
		// inline in DosyaBase64.
		sunucu.data().getAsJsonArray("Dosyalar").add(JsonParser.parseString("{DosyaID:3,DosyaAdi:'kilavuz.pdf',Tablo:'BA_IsEmirleri',MasterID:7002,DosyaBoyutu:'0,00 MB',DosyaBase64:'"
				+ Base64.getEncoder().encodeToString(pdf) + "'}"));
		ResimGosterici resimler = isEmriFotograflari();
		bekle(() -> ((ListView) resimler.findViewById(R.id.lst_ResimGosterici_Listesi)).getAdapter() != null);
		ListView liste = resimler.findViewById(R.id.lst_ResimGosterici_Listesi);
		// Row 1 is the PDF, after the photo at row 0; a plain click on it opens the PDF viewer
		// instead of the zoom.
		liste.getAdapter().getView(1, null, liste).findViewById(R.id.img_listitemrowresimler_resim).performClick();
		PDFViewActivity pdfEkrani = sonrakiEkran(resimler, PDFViewActivity.class);
		assertEquals("kilavuz.pdf", metin(pdfEkrani.getSupportActionBar().getCustomView(), R.id.title_text));
		// The viewer receives the decoded bytes unchanged in its intent extra.
		assertArrayEquals(pdf, pdfEkrani.getIntent().getByteArrayExtra(PDFViewActivity.PDF_TRANSFER_FILE_BYTES));
		// Bytes from the record are opened from memory, so exactly one nativeOpenMemDocument
		// attempt is logged.
		bekle(() -> pdfAcilislari().equals(asList("nativeOpenMemDocument")));

		// "New" picks a file on the device.
		File dosya = new File(pdfEkrani.getCacheDir(), "secilen.pdf");
		Files.write(dosya.toPath(), pdf);
		// The read permission is granted up front so that "Yeni" goes straight to the file
		// chooser.
		shadowOf(pdfEkrani.getApplication()).grantPermissions(PDFViewActivity.READ_EXTERNAL_STORAGE);
		menudenSec(pdfEkrani, "Yeni");
		Intent secici = shadowOf(pdfEkrani).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, secici.getAction());
		// Hands back a file URI for the cached copy, as a document chooser would.
		shadowOf(pdfEkrani).receiveResult(secici, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(dosya)));
		// A chosen file is opened as a document, so nativeOpenDocument is added after the earlier
		// memory open.
		bekle(() -> pdfAcilislari().equals(asList("nativeOpenMemDocument", "nativeOpenDocument")));
	}

	// ---- 6 NFC test read

	@Test
	public void nfcTestOkumasiEtiketinNumarasiniGosterir() throws Exception {
		// A null facility skips the item chooser, since mehmet's sign-in is expected to go
		// straight to the module menu.
		Moduller moduller = girisYap("mehmet", "Mehmet123", null);
		tikla(moduller, moduller.getString(R.string.ayarlar));
		Ayarlar ayarlar = sonrakiEkran(moduller, Ayarlar.class);
		tikla(ayarlar, ayarlar.getString(R.string.title_activity_nfc_okuma));
		ActivityController<NfcOkuma> okuma = sonrakiEkranKontrol(ayarlar, NfcOkuma.class);
		// The screen is expected to show the tag id as the same decimal string it was read from.
		TestOrtami.nfcOkut(okuma, "3054198761");
		assertEquals("3054198761", metin(okuma.get(), R.id.txt_nfcOkuma_Value));
	}

	// ---- 7 settings

	@Test
	public void ayarlarUyarilariKapatirVeYerelVeritabaniniSifirlar() {
		Moduller moduller = girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina");
		// Settings is the last row of ahmet's tiles: scrolled into view first.
		RecyclerView kutular = moduller.findViewById(R.id.Moduller_Yeni_recycler_view);
		// bul skips views that are not laid out as visible, so the last tile is scrolled into view
		// and the looper is idled before tapping it.
		kutular.scrollToPosition(kutular.getAdapter().getItemCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		tikla(moduller, moduller.getString(R.string.ayarlar));
		Ayarlar ayarlar = sonrakiEkran(moduller, Ayarlar.class);
		CheckBox uyarilar = ayarlar.findViewById(R.id.chk_Ayarlar_UyarilariKapat);
		assertEquals(View.VISIBLE, uyarilar.getVisibility());
		uyarilar.performClick();
		// The checkbox sets both the Project.isDisableAlert static and the "isDisableAlert"
		// default preference.
		assertTrue(Project.isDisableAlert);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(ayarlar).getBoolean("isDisableAlert", false));

		// User 1 has 2 local facility rows before the reset and none after it, which shows the
		// local tables were emptied.
		assertEquals(2, new G_KullaniciTesisleriSurrogate().getList(1, ayarlar).size());
		tikla(ayarlar, "Yerel Veritabanını Sıfırla");
		evet(ayarlar);
		assertEquals(ayarlar.getString(R.string.tamamlandi), ShadowToast.getTextOfLatestToast());
		assertEquals(0, new G_KullaniciTesisleriSurrogate().getList(1, ayarlar).size());

		// Clears the signed-in user before the next sign-in, in the same way a new process starts
		// without one.
		Project.AktifKullanici = null;
		Moduller mehmet = girisYap("mehmet", "Mehmet123", null);
		tikla(mehmet, mehmet.getString(R.string.ayarlar));
		// For mehmet the alert checkbox is hidden, so its visibility depends on who is signed in.
		assertEquals(View.GONE, sonrakiEkran(mehmet, Ayarlar.class).findViewById(R.id.chk_Ayarlar_UyarilariKapat).getVisibility());
	}

	// ---- 8 date and time picker

	@Test
	public void tarihVeSaatSecimiYeniIsEmrindeGorunur() {
		M2_YeniIsEmri isEmri = yeniIsEmri();
		isEmri.findViewById(R.id.activity_m2_yeniisemri_isemri_isemritarihi_text).performClick();
		Dialog secici = ShadowDialog.getLatestDialog();
		View kapat = secici.findViewById(R.id.btn_datepicker_kapat);
		// The calendar hands a tapped day to its listener, which is the picker's action.
		((AbstractDateTimePickerAction) shadowOf(kapat).getOnClickListener()).onSelectedDayChange(secici.findViewById(R.id.datepicker_datepicker), 2024, 2, 5);
		TimePicker saat = secici.findViewById(R.id.datepicker_timepicker);
		saat.setHour(14);
		saat.setMinute(30);
		// Closing applies the date and the 14:30 time and dismisses the dialog, giving "05.03.2024
		// 14:30".
		kapat.performClick();
		assertFalse(secici.isShowing());
		assertEquals("05.03.2024 14:30", metin(isEmri, R.id.activity_m2_yeniisemri_isemri_isemritarihi_text));
	}

	// ---- 9 barcode

	@Test
	public void barkoddanOkunanSicilNoPersoneliSecer() {
		// A registry number with lower-case letters, as printed on the badge.
		for (JsonElement p : sunucu.data().getAsJsonArray("Personeller"))
			if (p.getAsJsonObject().get("PersonelID").getAsInt() == 103)
				p.getAsJsonObject().addProperty("SicilNo", "mk-103");
		ActivityController<Personeller> secici = ekibePersonelSecici();
		// The staff picker has its own scan button; its result selects the staff member whose
		// registry number matches the scanned code.
		secici.get().btn_Barcode_Click(null);
		barkodOkut(secici.get(), "mk-103");
		M2_YeniIsEmri isEmri = sonrakiEkran(secici.get(), M2_YeniIsEmri.class);
		// Staff 103 is Ali Demir in the seed data, so he must now appear on the order.
		assertNotNull(bul(isEmri.getWindow().getDecorView(), "Ali Demir"));
	}
}
