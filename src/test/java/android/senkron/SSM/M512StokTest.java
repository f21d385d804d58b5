/*
 * Logs in with a chosen location, opens the stock module from the menu and drives its
 * take-delivery, return and slip-history screens. ac taps a button, captures the intent started
 * for a result and builds that screen from it. bitir waits for that screen to finish, hands its
 * result back to the stock screen and requires a message there. The tests pick rows in a
 * RecyclerView, scan NFC tags through TestOrtami and wait for responses. They then check stock
 * totals summed from the server's Stok table.
 */
package android.senkron.SSM;

import static android.senkron.SSM.TestOrtami.yanitlariBekle;
import static android.senkron.SSM.TestOrtami.bekle;
import static android.senkron.SSM.TestOrtami.girisYap;
import static android.senkron.SSM.TestOrtami.nfcOkut;
import static android.senkron.SSM.TestOrtami.sonrakiEkran;
import static android.senkron.SSM.TestOrtami.tikla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.senkron.SSM.DataLayer.DALManager;
import android.senkron.SSM.net.application.M512_StokYonetimi.M512_MalzemeIadeEtActivity;
import android.senkron.SSM.net.application.M512_StokYonetimi.M512_MalzemeTeslimAlActivity;
import android.senkron.SSM.net.application.M512_StokYonetimi.M512_StokYonetimi;
import android.senkron.SSM.net.application.M512_StokYonetimi.M512_TransferFisleriActivity;
import android.senkron.SSM.net.application.Moduller;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.teknik.senyonet.R;

import java.net.URI;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stubs.MobileServiceStub;

/** The stock module's jobs, from the menu tile, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class M512StokTest {

	/**
	 * Tag content scanned as the depot in these tests; any other value, such as "1234", is used as
	 * a tag that is not this depot.
	 */
	private static final String MERKEZ_DEPO = "1353303571712640";

	private MobileServiceStub sunucu;
	private M512_StokYonetimi stok;
	/**
	 * Set by ac and read by bitir, so each bitir must follow the ac that opened its screen.
	 */
	private IntentForResult istek;

	@Before
	public void stokYonetiminiAc() throws Exception {
		sunucu = TestOrtami.yeniSurec();
		Moduller moduller = girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina");
		tikla(moduller, moduller.getString(R.string.stok_yonetimi));
		stok = sonrakiEkran(moduller, M512_StokYonetimi.class);
	}

	/** Taps a button of the stock screen and opens the screen it starts for a result. */
	private <T extends Activity> ActivityController<T> ac(int dugme, Class<T> sinif) {
		stok.findViewById(dugme).performClick();
		// Robolectric does not start the child screen itself; it records the intent, and the
		// screen is built from that intent and run through setup.
		istek = shadowOf(stok).getNextStartedActivityForResult();
		return Robolectric.buildActivity(sinif, istek.intent).setup();
	}

	/** Waits until the screen finishes, hands its result back to the stock screen and finds the message shown there. */
	private void bitir(Activity ekran, String mesaj) {
		bekle(ekran::isFinishing);
		// The stock screen receives the child's result code and data, matched to the captured
		// intent, as onActivityResult would.
		shadowOf(stok).receiveResult(istek.intent, shadowOf(ekran).getResultCode(), shadowOf(ekran).getResultIntent());
		// The message waits for the last screen's own messages to slide away.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotNull(TestOrtami.bul(stok.getWindow().getDecorView(), mesaj));
	}

	/** Lets every request already sent come back and be handled (the app's requests run one after another). */
	private double stokMiktari(int malzeme, int adres) {
		// Adds Miktar over every Stok row matching both material and address, because one pair can
		// have several rows; it returns 0 when none match.
		double t = 0;
		for (JsonElement e : sunucu.data().getAsJsonArray("Stok"))
			if (e.getAsJsonObject().get("MalzemeID").getAsInt() == malzeme && e.getAsJsonObject().get("AdresID").getAsInt() == adres)
				t += e.getAsJsonObject().get("Miktar").getAsDouble();
		return t;
	}

	private static RecyclerView liste(Activity ekran) {
		return ekran.findViewById(R.id.rapor_malzemele_ekle_recyclerView);
	}

	/** Ticks the shown row at this position and types the quantity over its selected default 1. */
	private static Editable sec(Activity ekran, int satir, String miktar) {
		// findViewHolderForAdapterPosition finds only rows that are laid out, so the row must be
		// on screen.
		RecyclerView.ViewHolder vh = liste(ekran).findViewHolderForAdapterPosition(satir);
		vh.itemView.findViewById(R.id.chk_m512_malzeme_sec).performClick();
		Editable alan = ((EditText) vh.itemView.findViewById(R.id.txt_m512_malzeme_miktari)).getText();
		// The whole text is replaced, so passing "" empties the field, and the live Editable is
		// returned for further typing.
		alan.replace(0, alan.length(), miktar);
		return alan;
	}

	@Test
	public void depodanMalzemeTeslimAlinir() throws Exception {
		ActivityController<M512_MalzemeTeslimAlActivity> teslim = ac(R.id.btn_m512_malzeme_teslim_al, M512_MalzemeTeslimAlActivity.class);
		teslim.get().findViewById(R.id.malzeme_ekle_OK_btn).performClick();
		// Confirming before any depot tag is read shows this prompt and keeps the screen open.
		assertEquals("Malzeme listesi için depo nfc etketini okutunuz.", ShadowToast.getTextOfLatestToast());
		assertFalse(teslim.get().isFinishing());

		nfcOkut(teslim, MERKEZ_DEPO);
		yanitlariBekle();
		RecyclerView rv = liste(teslim.get());
		// After the depot tag is read, four materials are listed.
		assertEquals(4, rv.getAdapter().getItemCount());
		rv.scrollBy(0, 10000);
		ara(teslim.get(), "sigorta");
		assertEquals(1, rv.getAdapter().getItemCount());
		sec(teslim.get(), 0, "7");
		// The next search shows another material in the same row, with its own selection.
		ara(teslim.get(), "kablo");
		View satir = rv.findViewHolderForAdapterPosition(0).itemView;
		assertFalse(((CheckBox) satir.findViewById(R.id.chk_m512_malzeme_sec)).isChecked());
		assertEquals(View.GONE, satir.findViewById(R.id.lyt_m512_kullanim_miktari).getVisibility());
		// erased, then typed
		sec(teslim.get(), 0, "").append("25");
		teslim.get().findViewById(R.id.malzeme_ekle_OK_btn).performClick();
		bitir(teslim.get(), stok.getString(R.string.m512_malzemeler_teslim_alindi));
		// Both addresses are checked for each of the two materials that were picked.
		assertEquals(33, stokMiktari(504, 402), 0);
		assertEquals(13, stokMiktari(504, 201), 0);
		assertEquals(275, stokMiktari(503, 402), 0);
		assertEquals(25, stokMiktari(503, 201), 0);
	}

	@Test
	public void gonderilemeyenFisYenidenGonderilirCogaltilmaz() throws Exception {
		ActivityController<M512_MalzemeTeslimAlActivity> teslim = ac(R.id.btn_m512_malzeme_teslim_al, M512_MalzemeTeslimAlActivity.class);
		nfcOkut(teslim, MERKEZ_DEPO);
		yanitlariBekle();
		ara(teslim.get(), "sigorta");
		sec(teslim.get(), 0, "7");
		// The server is out of reach for the first two tries.
		sunucu.stop();
		for (int i = 0; i < 2; i++) {
			teslim.get().findViewById(R.id.malzeme_ekle_OK_btn).performClick();
			yanitlariBekle();
			assertFalse(teslim.get().isFinishing());
		}
		// Only one slip is stored locally after the two failures, so the retry resends that slip
		// instead of making new ones.
		assertEquals(1, DALManager.getInstance(teslim.get()).getM512_MalzemeFisleri().countOf());
		// The server restarts on the port taken from the senkron.sunucu system property.
		sunucu.start(URI.create(System.getProperty("senkron.sunucu")).getPort());
		teslim.get().findViewById(R.id.malzeme_ekle_OK_btn).performClick();
		bitir(teslim.get(), stok.getString(R.string.m512_malzemeler_teslim_alindi));
		// The totals match a single delivery, so the slip was applied once.
		assertEquals(33, stokMiktari(504, 402), 0);
		assertEquals(13, stokMiktari(504, 201), 0);
	}

	private static void ara(Activity ekran, String metin) {
		((EditText) ekran.findViewById(R.id.txt_M2_HasereKontrol_rapor_malzeme_ekle_field)).setText(metin);
		// Setting the text starts the filtering; idling the main looper runs the posted work so
		// the list is updated before the next step reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void kullanicininMalzemeleriOkutulanDepoyaIadeEdilir() throws Exception {
		ActivityController<M512_MalzemeIadeEtActivity> iade = ac(R.id.btn_m512_malzeme_iade_et, M512_MalzemeIadeEtActivity.class);
		yanitlariBekle();
		// The return screen first lists the user's three materials without any tag being read.
		assertEquals(3, liste(iade.get()).getAdapter().getItemCount());
		nfcOkut(iade, "1234");
		yanitlariBekle();
		iade.get().findViewById(R.id.malzeme_ekle_OK_btn).performClick();
		assertFalse(iade.get().isFinishing());
		// With no row ticked and a tag that is not the depot, confirming stores no slip and keeps
		// the screen open.
		assertEquals(0, DALManager.getInstance(iade.get()).getM512_MalzemeFisleri().countOf());

		// Two units each are returned from the first two rows, to the depot read next.
		sec(iade.get(), 0, "2");
		sec(iade.get(), 1, "2");
		nfcOkut(iade, MERKEZ_DEPO);
		yanitlariBekle();
		iade.get().findViewById(R.id.malzeme_ekle_OK_btn).performClick();
		bitir(iade.get(), stok.getString(R.string.m512_malzemeler_iade_edildi));
		assertEquals(3, stokMiktari(501, 201), 0);
		assertEquals(0, stokMiktari(502, 201), 0);
		assertEquals(52, stokMiktari(501, 401), 0);
		assertEquals(22, stokMiktari(502, 401), 0);
	}

	@Test
	public void fisHareketleriTumFisleriListelerVeFisiSaltOkunurAcar() throws Exception {
		ActivityController<M512_MalzemeTeslimAlActivity> teslim = ac(R.id.btn_m512_malzeme_teslim_al, M512_MalzemeTeslimAlActivity.class);
		// "Listele" lists the materials without a tag scan; the rows are then ticked in reverse
		// order.
		tikla(teslim.get(), "Listele");
		yanitlariBekle();
		sec(teslim.get(), 1, "3");
		sec(teslim.get(), 0, "2");
		teslim.get().findViewById(R.id.malzeme_ekle_OK_btn).performClick();
		bitir(teslim.get(), stok.getString(R.string.m512_malzemeler_teslim_alindi));

		stok.findViewById(R.id.btn_m512_fis_hareketleri).performClick();
		M512_TransferFisleriActivity fisler = sonrakiEkran(stok, M512_TransferFisleriActivity.class);
		// The slip list loads after a reply, so the test waits until "301" is shown.
		bekle(() -> TestOrtami.bul(fisler.getWindow().getDecorView(), "301") != null);
		assertEquals(1, ((ListView) fisler.findViewById(R.id.list_m512_transfer_fisleri)).getAdapter().getCount());
		tikla(fisler, "1");
		M512_MalzemeTeslimAlActivity fis = sonrakiEkran(fisler, M512_MalzemeTeslimAlActivity.class);
		yanitlariBekle();
		// The slip's lines come first, each with its own quantity.
		TestOrtami.yerlestir(liste(fis));
		for (int i = 0; i < 2; i++) {
			View satir = liste(fis).findViewHolderForAdapterPosition(i).itemView;
			assertEquals(i == 0 ? ": Filtre 24x24" : ": V Kayışı A-42", ((TextView) satir.findViewById(R.id.lbl_m512_malzeme_adi)).getText().toString());
			assertEquals(i == 0 ? "2" : "3", ((EditText) satir.findViewById(R.id.txt_m512_malzeme_miktari)).getText().toString());
			CheckBox secili = satir.findViewById(R.id.chk_m512_malzeme_sec);
			// Rows of an opened slip are ticked but disabled, and the confirm button is disabled,
			// so the slip opens read-only.
			assertTrue(secili.isChecked());
			assertFalse(secili.isEnabled());
		}
		assertFalse(fis.findViewById(R.id.malzeme_ekle_OK_btn).isEnabled());
	}
}
