package android.senkron.SSM;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.senkron.SSM.DataLayer.DALManager;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.net.application.Giris;
import android.senkron.SSM.net.application.Moduller;

import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.dao.Dao;
import com.teknik.senyonet.R;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.MobileServiceStub;

/** What the tests share: the stand-in server, a clean process state, waiting for replies, following screens. */
public final class TestOrtami {

	private static MobileServiceStub sunucu;
	private static int port;

	private TestOrtami() {
	}

	/**
	 * Starts the stand-in afresh from its seed data, on the same port each time, because the app reads
	 * its setting once per process.
	 */
	private static MobileServiceStub yeniSunucu() throws Exception {
		if (sunucu != null)
			sunucu.stop();
		sunucu = new MobileServiceStub(new File("stubs/seed.json"));
		port = sunucu.start(port);
		System.setProperty("senkron.sunucu", "http://127.0.0.1:" + port);
		return sunucu;
	}

	/** A new app process: Robolectric keeps the app's statics and the DALManager between tests. */
	public static MobileServiceStub yeniSurec() throws Exception {
		Project.aktiviteYigini = null;
		Project.AktifKullanici = null;
		Project.MobilParametreler = null;
		Project.Targetintent = null;
		Project.isNFCUyariMesajiGosterildi = false;
		Project.isDisableAlert = false;
		// The screens keep their tables' DAOs in statics, which a new process starts without.
		for (Field dao : Project.class.getFields())
			if (Dao.class.isAssignableFrom(dao.getType()))
				dao.set(null, null);
		// The field devices read NFC tags.
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		Field f = DALManager.class.getDeclaredField("mIntance");
		f.setAccessible(true);
		f.set(null, null);
		return yeniSunucu();
	}

	/** Runs the main looper until the condition holds; the app's requests run on worker threads. */
	public static void bekle(BooleanSupplier kosul) {
		// Robolectric's clock stands still, so the real time is counted in steps of 20 ms.
		for (int adim = 0; adim < 750; adim++) {
			shadowOf(Looper.getMainLooper()).idle();
			// The stand-in changes its store under its own lock, so a condition never sees half a request.
			synchronized (sunucu) {
				if (kosul.getAsBoolean())
					return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("Beklenen durum 15 s içinde oluşmadı");
	}

	/** Waits for the screen the given one starts next and opens it as the system would. */
	public static <T extends Activity> T sonrakiEkran(Activity ekran, Class<T> beklenen) {
		return sonrakiEkranKontrol(ekran, beklenen).get();
	}

	/** The same, keeping the screen's controller so a test can pause, resume or hand it intents. */
	public static <T extends Activity> ActivityController<T> sonrakiEkranKontrol(Activity ekran, Class<T> beklenen) {
		final Intent[] hedef = new Intent[1];
		bekle(() -> (hedef[0] = shadowOf(ekran).getNextStartedActivity()) != null);
		assertNotNull(hedef[0].getComponent());
		if (!beklenen.getName().equals(hedef[0].getComponent().getClassName()))
			fail("Beklenen " + beklenen.getName() + ", açılan " + hedef[0].getComponent().getClassName());
		return Robolectric.buildActivity(beklenen, hedef[0]).setup();
	}

	/** Finds the shown view with this text and taps it, or its nearest clickable parent. */
	public static void tikla(Activity ekran, String metin) {
		View v = bul(ekran.getWindow().getDecorView(), metin);
		assertNotNull("Ekranda yok: " + metin, v);
		while (!v.isClickable() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
	}

	public static View bul(View v, String metin) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && metin.contentEquals(((TextView) v).getText()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View b = bul(((ViewGroup) v).getChildAt(i), metin);
				if (b != null)
					return b;
			}
		return null;
	}

	/** Taps the row with this text in the base's item chooser (ItemSelectDialogFragment). */
	public static void listedenSec(Activity ekran, String metin) {
		bekle(() -> ekran.getFragmentManager().findFragmentByTag("ItemSelectDialogFragment") != null);
		ListView liste = ekran.getFragmentManager().findFragmentByTag("ItemSelectDialogFragment").getView().findViewById(R.id.item_select_dialog_fragment_list);
		for (int i = 0; i < liste.getAdapter().getCount(); i++) {
			View satir = liste.getAdapter().getView(i, null, liste);
			TextView dugme = satir.findViewById(R.id.item_select_dialog_fragment_rows_item_button);
			if (metin.contentEquals(dugme.getText())) {
				dugme.performClick();
				return;
			}
		}
		fail("Listede yok: " + metin);
	}

	/** Signs in on the password screen, picks the facility when asked, and returns the module menu. */
	public static Moduller girisYap(String ad, String sifre, String tesis) {
		Giris giris = Robolectric.buildActivity(Giris.class).setup().get();
		((EditText) giris.findViewById(R.id.txt_Giris_KullaniciAdi)).setText(ad);
		((EditText) giris.findViewById(R.id.txt_Giris_Sifre)).setText(sifre);
		giris.findViewById(R.id.btn_Giris_Kaydet).performClick();
		if (tesis != null)
			listedenSec(giris, tesis);
		return sonrakiEkran(giris, Moduller.class);
	}

	/**
	 * Holds an NFC tag with this decimal id to the screen: the system fires the screen's foreground
	 * dispatch, whose intent comes back to the open screen as a new intent between a pause and a resume.
	 */
	public static void nfcOkut(ActivityController<? extends Activity> ekran, String kartNo) throws Exception {
		ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(ekran.get()));
		assertSame("Ekran NFC dinlemiyor", ekran.get(), nfc.getEnabledActivity());
		Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag", ClassParameter.from(byte[].class, new BigInteger(kartNo).toByteArray()),
				ClassParameter.from(int[].class, new int[0]), ClassParameter.from(Bundle[].class, new Bundle[0]), ClassParameter.from(long.class, 0L));
		nfc.getIntent().send(ekran.get(), 0, new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
		ekran.pause().newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).resume();
	}

	/** Lays a list out on a tall screen, so its rows have views whether or not a phone shows them. */
	public static void yerlestir(RecyclerView liste) {
		liste.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		liste.layout(0, 0, 480, 4000);
	}

	/** Taps the toolbar or overflow menu entry with this title. */
	public static void menudenSec(Activity ekran, String baslik) {
		RoboMenu menu = new RoboMenu(ekran);
		ekran.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).isVisible() && baslik.contentEquals(menu.getItem(i).getTitle())) {
				ekran.onOptionsItemSelected(menu.getItem(i));
				return;
			}
		fail("Menüde yok: " + baslik);
	}

	/**
	 * Waits until the app's requests, and the ones their replies start, have come back and been
	 * handled: the requests run one after another on AsyncTask's serial executor.
	 */
	public static void yanitlariBekle() {
		for (int tur = 0; tur < 5; tur++) {
			boolean[] bitti = {false};
			AsyncTask.SERIAL_EXECUTOR.execute(() -> bitti[0] = true);
			bekle(() -> bitti[0]);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
