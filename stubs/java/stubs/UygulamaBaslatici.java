/*
 * Host stand-in for the README's start command: Android can't run here, so this starts the app under
 * Robolectric. It starts the stand-in server, points the app at it (system property senkron.sunucu),
 * launches the manifest's launcher activity, follows it to the screen it reaches, prints that screen's
 * class and visible texts and saves a PNG of it to target/baslangic-ekrani.png.
 * Run: mvn -q test -Dtest=UygulamaBaslatici -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UygulamaBaslatici {

	@Test
	public void baslat() throws Exception {
		MobileServiceStub sunucu = new MobileServiceStub(new File("stubs/seed.json"));
		System.setProperty("senkron.sunucu", "http://127.0.0.1:" + sunucu.start(0));
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.teknik.senyonet");
		Activity ekran = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		for (int adim = 0; adim < 100; adim++, Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent sonraki = shadowOf(ekran).getNextStartedActivity();
			if (sonraki != null)
				ekran = Robolectric.buildActivity(Class.forName(sonraki.getComponent().getClassName()).asSubclass(Activity.class), sonraki).setup().get();
		}
		System.out.println("Ekran: " + ekran.getClass().getName());
		View kok = ekran.getWindow().getDecorView();
		yazilar(kok);
		kok.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		kok.layout(0, 0, 480, 800);
		Bitmap resim = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		kok.draw(new Canvas(resim));
		File png = new File("target/baslangic-ekrani.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			resim.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Resim: " + png.getAbsolutePath());
		sunucu.stop();
	}

	private static void yazilar(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null))
			System.out.println("  " + (((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : "[" + ((TextView) v).getHint() + "]"));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				yazilar(((ViewGroup) v).getChildAt(i));
	}
}
