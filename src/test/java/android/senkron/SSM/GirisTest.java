/*
 * Robolectric tests for starting the app and signing in: the splash screen and its stored
 * parameters, password and PIN/NFC login, facility choice, expired password change and the module
 * menu. Each test gets a fresh state and test server from TestOrtami.yeniSurec and may edit the
 * server data or stop it first. Screens are driven by filling fields and clicking buttons, and the
 * outcome is read from the next started activity, Project.AktifKullanici, stored preferences or
 * toasts. Server answers arrive asynchronously, so checks wait through bekle, sonrakiEkran or
 * listedenSec.
 */
package android.senkron.SSM;

import static android.senkron.SSM.TestOrtami.bekle;
import static android.senkron.SSM.TestOrtami.girisYap;
import static android.senkron.SSM.TestOrtami.listedenSec;
import static android.senkron.SSM.TestOrtami.sonrakiEkran;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.senkron.SSM.DataLayer.DALManager;
import android.senkron.SSM.UIHelper.SplashScreen;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_KullaniciTesisleriSurrogate;
import android.senkron.SSM.net.application.Ayarlar;
import android.senkron.SSM.net.application.Giris;
import android.senkron.SSM.net.application.GirisPinKontrolu;
import android.senkron.SSM.net.application.Moduller;
import android.senkron.SSM.net.application.SifreDegistir;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.teknik.senyonet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.MobileServiceStub;

/** The app's start and sign-in jobs, from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GirisTest {

	/**
	 * Test server for the current test, edited or stopped to shape its answers.
	 */
	private MobileServiceStub sunucu;

	@Before
	public void yeniSurec() throws Exception {
		sunucu = TestOrtami.yeniSurec();
	}

	private static SplashScreen acilis() {
		// setup() takes the splash screen through create, start and resume, which starts its
		// parameter request.
		return Robolectric.buildActivity(SplashScreen.class).setup().get();
	}

	@Test
	public void acilisParametreleriSaklarVeParametreninSectigiGirisEkraniniAcar() throws Exception {
		SplashScreen acilis = acilis();
		sonrakiEkran(acilis, Giris.class);
		// The splash text comes from the server's parameters, which are also saved as a single
		// local row.
		assertEquals("Yerel test sunucusu", ((TextView) acilis.findViewById(R.id.lbl_SplashScreen_text)).getText().toString());
		assertEquals(1, DALManager.getInstance(acilis).getGParametre().countOf());
		assertEquals(90, Project.MobilParametreler.getSifreOmru());

		// Turning the PIN parameter on makes a second splash screen open the PIN login instead.
		sunucu.data().getAsJsonObject("Parametreler").addProperty("GirisPinKontrolu", true);
		sonrakiEkran(acilis(), GirisPinKontrolu.class);
	}

	@Test
	public void cevrimdisiAcilisKayitliParametrelerleGirisEkraniniSecer() {
		sunucu.data().getAsJsonObject("Parametreler").addProperty("GirisPinKontrolu", true);
		sonrakiEkran(acilis(), GirisPinKontrolu.class);
		// With the server stopped and the in-memory parameters cleared, the splash screen must
		// still pick the PIN screen and reload the password lifetime from the stored row.
		sunucu.stop();
		Project.MobilParametreler = null;
		sonrakiEkran(acilis(), GirisPinKontrolu.class);
		assertEquals(90, Project.MobilParametreler.getSifreOmru());
	}

	@Test
	public void sifreyleGirisTesisSecimiyleModullereGider() {
		Moduller moduller = girisYap("ahmet", "Ahmet123", "(SUB) Şube Bina");
		// Choosing the Şube facility gives facility 2, which is also stored in preferences with
		// the last user name.
		assertEquals(1, Project.AktifKullanici.getKullaniciId());
		assertEquals(2, Project.AktifKullanici.getTesisID());
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(moduller).getInt("TesisID", 0));
		assertEquals("ahmet", PreferenceManager.getDefaultSharedPreferences(moduller).getString("lastUserName", ""));
	}

	@Test
	public void tesisSecimiEkranDondugundeSurer() {
		ActivityController<Giris> giris = Robolectric.buildActivity(Giris.class).setup();
		((EditText) giris.get().findViewById(R.id.txt_Giris_KullaniciAdi)).setText("ahmet");
		((EditText) giris.get().findViewById(R.id.txt_Giris_Sifre)).setText("Ahmet123");
		giris.get().findViewById(R.id.btn_Giris_Kaydet).performClick();
		// The facility picker is a fragment shown after the server answers, so the test waits for
		// its tag before turning the screen.
		bekle(() -> giris.get().getFragmentManager().findFragmentByTag("ItemSelectDialogFragment") != null);
		giris.recreate();
		// The picker rebuilt after recreate still accepts a choice and completes the login.
		listedenSec(giris.get(), "(SUB) Şube Bina");
		sonrakiEkran(giris.get(), Moduller.class);
		assertEquals(2, Project.AktifKullanici.getTesisID());
		// Pending fragment transactions are run so that the picker's dismissal has taken effect
		// before its absence is checked.
		giris.get().getFragmentManager().executePendingTransactions();
		assertNull(giris.get().getFragmentManager().findFragmentByTag("ItemSelectDialogFragment"));
	}

	@Test
	public void yanlisSifreSunucununMesajiylaEkrandaKalir() {
		Giris giris = Robolectric.buildActivity(Giris.class).setup().get();
		((EditText) giris.findViewById(R.id.txt_Giris_KullaniciAdi)).setText("ahmet");
		((EditText) giris.findViewById(R.id.txt_Giris_Sifre)).setText("yanlis");
		giris.findViewById(R.id.btn_Giris_Kaydet).performClick();
		// The toast carries the server's own message for a wrong password.
		bekle(() -> "Kullanıcı adı veya şifre hatalı.".equals(ShadowToast.getTextOfLatestToast()));
		// A failed login opens no screen and sets no active user.
		assertNull(shadowOf(giris).getNextStartedActivity());
		assertNull(Project.AktifKullanici);
		// The user shows the password to check it: the field takes text in the clear.
		giris.findViewById(R.id.btn_Giris_ShowPassword).performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
				((EditText) giris.findViewById(R.id.txt_Giris_Sifre)).getInputType());
	}

	@Test
	public void suresiDolanSifreDegistirilirVeYeniSifreyleGirilir() {
		Giris giris = Robolectric.buildActivity(Giris.class).setup().get();
		((EditText) giris.findViewById(R.id.txt_Giris_KullaniciAdi)).setText("ali");
		((EditText) giris.findViewById(R.id.txt_Giris_Sifre)).setText("Ali12345");
		giris.findViewById(R.id.btn_Giris_Kaydet).performClick();
		bekle(() -> giris.getFragmentManager().findFragmentByTag("CustomDialogFragment") != null);
		// For this user the password has expired; button2 of the alert leads to the change screen.
		giris.getFragmentManager().findFragmentByTag("CustomDialogFragment").getView().findViewById(R.id.button2).performClick();
		SifreDegistir degistir = sonrakiEkran(giris, SifreDegistir.class);

		EditText yeni = degistir.findViewById(R.id.txt_SifreDegistir_YeniSifre);
		EditText tekrar = degistir.findViewById(R.id.txt_SifreDegistir_YeniSifreTekrar);
		yeni.setText("yenisifre1");
		tekrar.setText("yenisifre1");
		degistir.findViewById(R.id.btn_SifreDegistir_Kaydet).performClick();
		// A new password that fails the rules is rejected with an error on the field and no
		// request.
		assertTrue(yeni.getError().toString().startsWith(degistir.getString(R.string.sifre_uygun_degil)));

		yeni.setText("Yeni1234");
		tekrar.setText("Yeni1234");
		degistir.findViewById(R.id.btn_SifreDegistir_Kaydet).performClick();
		// A successful change either closes the screen or starts another; either ends the wait.
		bekle(() -> degistir.isFinishing() || shadowOf(degistir).peekNextStartedActivity() != null);

		// Clearing the active user makes the next login a real one, which must succeed with the
		// new password.
		Project.AktifKullanici = null;
		girisYap("ali", "Yeni1234", null);
		assertEquals(3, Project.AktifKullanici.getKullaniciId());
	}

	@Test
	public void pinVeNfcKartiylaGiris() throws Exception {
		GirisPinKontrolu pin = Robolectric.buildActivity(GirisPinKontrolu.class).setup().get();
		((EditText) pin.findViewById(R.id.txt_GirisPinKontrolu_PinKodu)).setText("5678");
		pin.findViewById(R.id.btn_GirisPinKontrolu_Kaydet).performClick();
		sonrakiEkran(pin, Moduller.class);
		assertEquals(2, Project.AktifKullanici.getKullaniciId());

		Project.AktifKullanici = null;
		ActivityController<GirisPinKontrolu> kart = Robolectric.buildActivity(GirisPinKontrolu.class).setup();
		// An NFC card read signs in user 1, who must first pick a facility.
		TestOrtami.nfcOkut(kart, "3054198761");
		listedenSec(kart.get(), "(MRK) Merkez Bina");
		sonrakiEkran(kart.get(), Moduller.class);
		assertEquals(1, Project.AktifKullanici.getKullaniciId());
	}

	@Test
	public void varsayilanTesisSatiriHerGiristeTekrarEklenmez() throws Exception {
		JsonArray baglar = sunucu.data().getAsJsonArray("KullaniciTesisleri");
		// Iterating over a deep copy lets entries be removed from the real array without
		// disturbing the loop; here user 1's link to facility 1 goes away.
		for (JsonElement b : baglar.deepCopy())
			if (b.getAsJsonObject().get("KullaniciID").getAsInt() == 1 && b.getAsJsonObject().get("TesisID").getAsInt() == 1)
				baglar.remove(b);
		Moduller moduller = girisYap("ahmet", "Ahmet123", null);
		Project.AktifKullanici = null;
		girisYap("ahmet", "Ahmet123", null);
		// After two logins user 1 still has two local facility rows, so the default facility row
		// added at login is not stored again.
		assertEquals(2, new G_KullaniciTesisleriSurrogate().getList(1, moduller).size());
	}

	@Test
	public void tesisListesiAlinamazsaGirisYineDeSurer() {
		// A malformed facility entry must not stop the login itself from reaching the menu.
		sunucu.data().getAsJsonArray("KullaniciTesisleri").add("bozuk kayit");
		girisYap("mehmet", "Mehmet123", null);
		assertEquals(2, Project.AktifKullanici.getKullaniciId());
	}

	@Test
	public void modulMenusuYetkiliModulleriGosterirVeKutuAcar() {
		Moduller moduller = girisYap("mehmet", "Mehmet123", null);
		RecyclerView liste = moduller.findViewById(R.id.Moduller_Yeni_recycler_view);
		// modules 2, 4 and 8, quick-create, settings and exit
		assertEquals(6, liste.getAdapter().getItemCount());
		// The settings entry on the menu opens Ayarlar.
		TestOrtami.tikla(moduller, moduller.getString(R.string.ayarlar));
		sonrakiEkran(moduller, Ayarlar.class);
	}
}
