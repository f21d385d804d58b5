/*
 * Robolectric tests for the background jobs: the notification service started from the module
 * menu, the update question with its download or store link, and the device error reports sent to
 * the server. Each test starts from a fresh state and a fresh local test server from
 * TestOrtami.yeniSurec, whose data the tests edit before acting. The service's two private timers
 * are run once by hand and then stopped, so notifications can be checked without waiting minutes.
 * Dialogs, requests and downloads finish on other threads, so assertions wait through bekle or
 * through a marker task queued behind the earlier AsyncTasks.
 */
package android.senkron.SSM;

import static android.senkron.SSM.TestOrtami.bekle;
import static android.senkron.SSM.TestOrtami.girisYap;
import static android.senkron.SSM.TestOrtami.sonrakiEkran;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.senkron.SSM.SenkronBackroundServices.SenkronNotificationService;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SplashScreen;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.net.application.Giris;
import android.senkron.SSM.net.application.GirisPinKontrolu;
import android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmirleri;
import android.senkron.SSM.net.application.M2_IsEmirleri.M2_IsEmirleri;
import android.senkron.SSM.net.application.Moduller;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teknik.senyonet.R;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.MobileServiceStub;

/** The background jobs: work-order notifications, the update check and download, device error reports. */
@RunWith(RobolectricTestRunner.class)
public class ArkaPlanIsleriTest {

	/**
	 * Test server for the current test; tests change its data or stop it to shape the answers.
	 */
	private MobileServiceStub sunucu;

	@Before
	public void yeniSurec() throws Exception {
		sunucu = TestOrtami.yeniSurec();
	}

	private static NotificationManager bildirimler() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Starts the service as the system would and waits for the first run of both timers: a Timer runs
	 * its tasks one after another, so a task queued after the first one ends after it; it also stops
	 * the timer, whose next run would come three minutes later.
	 */
	private static void servisiCalistir(Intent istek) {
		// Fails early if the captured intent is not for the notification service.
		assertEquals(SenkronNotificationService.class.getName(), istek.getComponent().getClassName());
		// Runs onCreate and then onStartCommand with flags 0 and start id 1, which schedules the
		// timers.
		SenkronNotificationService servis = Robolectric.buildService(SenkronNotificationService.class, istek).create().startCommand(0, 1).get();
		AtomicInteger biten = new AtomicInteger();
		for (String ad : new String[] { "timer", "timer2" }) {
			// The timers are private fields read by reflection under the names "timer" and
			// "timer2"; renaming them breaks this helper.
			Timer timer = ReflectionHelpers.getField(servis, ad);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					timer.cancel();
					// Each of the two marker tasks counts once, so a count of 2 means both timers
					// finished their first run.
					biten.incrementAndGet();
				}
			}, 10);
		}
		bekle(() -> biten.get() == 2);
	}

	private static void bildirimVar(int id, String metin, Class<? extends Activity> acilan) {
		// Notification ids 0 and 1 are checked separately; the text comes from EXTRA_TEXT and the
		// opened screen from the content intent's saved component.
		Notification n = shadowOf(bildirimler()).getNotification(id);
		assertEquals(metin, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(acilan.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void modulMenusuBildirimServisiniBaslatirVeAcikIsEmirleriniBildirir() {
		Moduller moduller = girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina");
		// Login ends on the module menu, which is expected to have started the notification
		// service; that captured intent is run here.
		servisiCalistir(shadowOf(moduller).getNextStartedService());
		bildirimVar(0, "Size atanmış 2 iş emri var.", M2_IsEmirleri.class);
		bildirimVar(1, "Bekleyen 3 kontrol iş emriniz var.", M128_IsEmirleri.class);
	}

	@Test
	public void calisanServisYenidenBaslatilmazSifirSayiBildirilmezOturumYoksaGirisAcilir() {
		// Registering a running service record makes the system report the service as already
		// running, so the menu must not start it again.
		ActivityManager.RunningServiceInfo calisan = new ActivityManager.RunningServiceInfo();
		calisan.service = new ComponentName(RuntimeEnvironment.getApplication(), SenkronNotificationService.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(calisan));
		Moduller moduller = girisYap("mehmet", "Mehmet123", null);
		assertNull(shadowOf(moduller).getNextStartedService());

		// Signed off, the stored user and facility are still polled; a notification opens the login screen.
		shadowOf(moduller).clickMenuItem(10);
		sonrakiEkran(moduller, Giris.class);
		servisiCalistir(new Intent(moduller, SenkronNotificationService.class));
		// Absent notification 0 shows that a count of zero is not posted, while the control-order
		// count still is.
		assertNull(shadowOf(bildirimler()).getNotification(0));
		bildirimVar(1, "Bekleyen 2 kontrol iş emriniz var.", Giris.class);
	}

	@Test
	public void sunucuYanitVermezseOncekiSayiYenidenBildirilmez() {
		Moduller moduller = girisYap("ahmet", "Ahmet123", "(MRK) Merkez Bina");
		Intent istek = shadowOf(moduller).getNextStartedService();
		servisiCalistir(istek);
		// The first run's notifications are removed, so anything present after the second run was
		// posted anew.
		bildirimler().cancelAll();
		// With the server down the second run gets no counts and must post nothing, not the
		// earlier ones again.
		sunucu.stop();
		servisiCalistir(istek);
		assertEquals(0, shadowOf(bildirimler()).size());
	}

	/** Waits for the base's alert with this title and returns its view. */
	private static View uyari(Activity ekran, String baslik, String mesaj) {
		// The alert is a fragment added later, so the test polls for its tag before reading it.
		bekle(() -> ekran.getFragmentManager().findFragmentByTag("CustomDialogFragment") != null);
		View v = ekran.getFragmentManager().findFragmentByTag("CustomDialogFragment").getView();
		assertEquals(baslik, ((TextView) v.findViewById(R.id.baslik)).getText().toString());
		assertEquals(mesaj, ((TextView) v.findViewById(R.id.mesaj)).getText().toString());
		return v;
	}

	private static View guncellemeSorusu(Activity ekran) {
		// Title and text expected for the update offer built from the server's version data.
		return uyari(ekran, ekran.getString(R.string.uyari), "Yeni sürüm: 2.0\nYeni sürüm\nSayaç okuma iyileştirmeleri");
	}

	@Test
	public void yeniSurumIndirilirVeKurulumEkraniAcilir() throws Exception {
		Moduller moduller = girisYap("mehmet", "Mehmet123", null);
		// button2 accepts the update here; the tests below use button1 to cancel.
		guncellemeSorusu(moduller).findViewById(R.id.button2).performClick();
		Intent[] kurulum = new Intent[1];
		// The single-element array lets the lambda keep the started intent it found.
		bekle(() -> (kurulum[0] = shadowOf(moduller).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, kurulum[0].getAction());
		assertEquals("application/vnd.android.package-archive", kurulum[0].getType());
		// The package is opened through a content URI of the app's own provider authority rather
		// than a file path.
		assertEquals("com.teknik.senyonet.provider", kurulum[0].getData().getAuthority());
		File apk = new File(moduller.getFilesDir(), "SSMMobile.apk");
		// The saved file must match byte for byte what the server serves at UpdateApkURL.
		assertArrayEquals(new URL(Project.MobilParametreler.getUpdateApkURL()).openStream().readAllBytes(), Files.readAllBytes(apk.toPath()));
	}

	/** Waits until the requests sent so far (AsyncTasks run one by one) have been answered. */
	private static void istekleriBekle() {
		AtomicInteger bitti = new AtomicInteger();
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this counter moves only after
		// every AsyncTask queued before it; idling the main looper then runs their result
		// callbacks.
		AsyncTask.SERIAL_EXECUTOR.execute(bitti::incrementAndGet);
		bekle(() -> bitti.get() == 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void iptalIndirmezMagazaAdresiMagazayiAcarAyniSurumSorulmaz() {
		String magaza = "https://play.google.com/store/apps/details?id=com.teknik.senyonet";
		// An update address that is a store page is to be opened with ACTION_VIEW instead of
		// downloaded.
		sunucu.data().getAsJsonObject("Parametreler").addProperty("UpdateApkURL", magaza);
		Moduller moduller = girisYap("mehmet", "Mehmet123", null);
		guncellemeSorusu(moduller).findViewById(R.id.button1).performClick();
		assertEquals("İptal edildi.", ShadowToast.getTextOfLatestToast());
		// After cancelling, the pending requests are drained so that a late start would be seen
		// below.
		istekleriBekle();
		assertNull(shadowOf(moduller).getNextStartedActivity());

		ActivityController<Moduller> ikinci = Robolectric.buildActivity(Moduller.class).setup();
		// A fresh menu asks again, so cancelling does not suppress the question for the next menu.
		guncellemeSorusu(ikinci.get());
		// Turning the phone builds the screen and its question anew.
		ikinci.recreate();
		guncellemeSorusu(ikinci.get()).findViewById(R.id.button2).performClick();
		Intent acilan = shadowOf(ikinci.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, acilan.getAction());
		// Accepting opens the store address as the intent's data, with no download.
		assertEquals(magaza, acilan.getDataString());

		// Removing the second Surumler entry changes the server's version data, after which a
		// fresh menu must not ask.
		sunucu.data().getAsJsonArray("Surumler").remove(1);
		Moduller ucuncu = Robolectric.buildActivity(Moduller.class).setup().get();
		istekleriBekle();
		// The menu's requests are drained first, so an absent dialog means none was shown, not
		// that none was shown yet.
		assertNull(ucuncu.getFragmentManager().findFragmentByTag("CustomDialogFragment"));
	}

	@Test
	public void okunamayanKartHatasiCihazBilgileriyleKaydedilirVeGosterilir() throws Exception {
		// With PIN login on, the splash screen chooses the PIN screen, which is then built for the
		// card read.
		sunucu.data().getAsJsonObject("Parametreler").addProperty("GirisPinKontrolu", true);
		sonrakiEkran(Robolectric.buildActivity(SplashScreen.class).setup().get(), GirisPinKontrolu.class);
		ActivityController<GirisPinKontrolu> pin = Robolectric.buildActivity(GirisPinKontrolu.class).setup();
		// A ten-byte card id with its top bit set does not fit in a long.
		TestOrtami.nfcOkut(pin, "1208925819614629174706175");
		JsonArray kayitlar = sunucu.data().getAsJsonArray("CihazHataMesajlari");
		// The report reaches the server asynchronously, so the test polls its CihazHataMesajlari
		// list.
		bekle(() -> kayitlar.size() == 1);
		JsonObject hata = kayitlar.get(0).getAsJsonObject();
		// Expected report fields: the screen and method as title, the exception class, the sender,
		// device model, app version and time zone.
		assertEquals(GirisPinKontrolu.class.getName() + "_onNewIntent", hata.get("Baslik").getAsString());
		assertEquals(NumberFormatException.class.getName(), hata.get("HataTipi").getAsString());
		assertEquals("MOBILCIHAZ", hata.get("GelenYer").getAsString());
		assertEquals(Functions.cihazModel(), hata.get("CihazModel").getAsString());
		assertEquals("1.0", hata.get("VersiyonNo").getAsString());
		assertEquals(TimeZone.getDefault().getID(), hata.get("TimeZone").getAsString());
		// The same error is shown in an alert titled "Hata" with the text "type: message".
		uyari(pin.get(), "Hata", hata.get("HataTipi").getAsString() + ": " + hata.get("HataMesaji").getAsString());
	}

	@Test
	public void indirilemeyenGuncellemeHataKaydederVeKurulumAcmaz() {
		JsonObject parametreler = sunucu.data().getAsJsonObject("Parametreler");
		// Only the file name in the address changes, so the download points at a file the server
		// does not have.
		parametreler.addProperty("UpdateApkURL", parametreler.get("UpdateApkURL").getAsString().replace("SSMMobile.apk", "Yok.apk"));
		Moduller moduller = girisYap("mehmet", "Mehmet123", null);
		guncellemeSorusu(moduller).findViewById(R.id.button2).performClick();
		JsonArray kayitlar = sunucu.data().getAsJsonArray("CihazHataMesajlari");
		// Both the server-side record and the failure toast must be present before the checks run.
		bekle(() -> kayitlar.size() == 1 && "Uygulama güncellenirken hata oluştu.".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject hata = kayitlar.get(0).getAsJsonObject();
		assertEquals("UygulamaGuncellemeYoneticisi_doInBackground", hata.get("Baslik").getAsString());
		uyari(moduller, "Hata", hata.get("HataTipi").getAsString() + ": " + hata.get("HataMesaji").getAsString());
		// A failed download opens no install screen.
		assertNull(shadowOf(moduller).getNextStartedActivity());
	}
}
