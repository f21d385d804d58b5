/*
 * Checks that the manifest's launcher activity starts. The test resets the process state, asks the
 * package manager for the package's launch intent, builds the activity class that intent names and
 * expects the splash screen with its text.
 */
package android.senkron.SSM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.teknik.senyonet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UygulamaAcilisTest {

	@Test
	public void launcherEtkinligiAcilirVeEkraniniGosterir() throws Exception {
		TestOrtami.yeniSurec();
		// A null intent means no launcher entry; the class is loaded by name from the manifest's
		// intent, not hard-coded.
		Intent acilis = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.teknik.senyonet");
		assertNotNull(acilis);
		Class<? extends Activity> sinif = Class.forName(acilis.getComponent().getClassName()).asSubclass(Activity.class);
		Activity ekran = Robolectric.buildActivity(sinif, acilis).setup().get();
		TextView yazi = ekran.findViewById(R.id.lbl_SplashScreen_text);
		assertNotNull(yazi);
		assertEquals("android.senkron.SSM.UIHelper.SplashScreen", ekran.getClass().getName());
	}
}
