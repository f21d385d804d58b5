/*
 * Runs as a started, non-bindable Android service that polls two work-order count endpoints on
 * separate Timer threads and posts a notification whenever a count is above zero. Each task reads
 * IDs from default SharedPreferences and skips the call while either ID is still 0. It then
 * fetches the count with a blocking GET through BacroundServiceWCFConnector and shows a
 * BaseNotification that opens the matching screen. Both timers start in onCreate and are cancelled
 * in onDestroy.
 */
package android.senkron.SSM.SenkronBackroundServices;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.senkron.SSM.UIHelper.BaseNotification;
import android.senkron.SSM.Utils.NetworkChangeReceiver;
import android.senkron.SSM.app.Config;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmirleri;
import android.senkron.SSM.net.application.M2_IsEmirleri.M2_IsEmirleri;

import com.teknik.senyonet.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class SenkronNotificationService extends Service {

	Timer timer;
	Timer timer2;

	Notification notification;
	SharedPreferences preferences;
	Context context;
	private NetworkChangeReceiver receiver;

	/**
	 * The interval is read only when onCreate schedules the timer, so calling set_timerInterval
	 * afterwards does not change the running schedule.
	 */
	int _timerInterval = 180000; // 3 dakika
	int _timerInterval2 = 180000; // 3 dakika

	public int get_timerInterval() {
		return _timerInterval;
	}

	public void set_timerInterval(int timerInterval) { _timerInterval = timerInterval; }

	BacroundServiceWCFConnector wcfConnector = new BacroundServiceWCFConnector();
	String wcfDonus ;

	public SenkronNotificationService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		context = this.getApplicationContext();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		timer = new Timer();
		// A delay of 0 runs the first poll at once on the Timer's own thread, and it then repeats
		// at the fixed interval.
		timer.schedule(new TimerTask() {
			// _timerInterval aralığıyla M2 iş emri sayısını sorgular.
			@Override
			public void run() {
				backroundTask();
			}
		}, 0,_timerInterval);


		timer2 = new Timer();
		timer2.schedule(new TimerTask() {
			// _timerInterval2 aralığıyla M128 iş emri sayısını sorgular.
			@Override
			public void run() {
				bakimIsemriKotrolTask();
			}
		}, 0,_timerInterval2);

	}

	@Override
	public void onDestroy() {
		// cancel stops future runs but does not interrupt a poll that is already executing.
		timer.cancel();
		timer2.cancel();
		super.onDestroy();
	}

	//Backround services for M2 notifications.
	private void backroundTask() {
		// Every exception is swallowed, including NumberFormatException on a non-numeric body, so
		// the task returns normally and the timer keeps firing.
		try {
			int kullaniciID = preferences.getInt("KullaniciID", 0);
			int tesisID = preferences.getInt("TesisID", 0);

			// 0 is the preference default, so no request is made until both IDs have been stored.
			if (kullaniciID != 0 && tesisID != 0) {
				Map<String, String> params = new HashMap<>();
				params.put("KullaniciID", Integer.toString(kullaniciID));
				params.put("TesisID", Integer.toString(tesisID));

				String wcfDonus = wcfConnector.httpPost(Config.sunucu("http://service.example:83") + "/MobileService/Rest/Get_M2_GetIsEmirleriSayisi", 0,params, 20000);

				// A failed call returns "-1", which parses to -1 and raises no notification. A
				// body such as "5\n" becomes 5 and produces a notification showing 5.
				int isEmirlerSayisi = Integer.parseInt(wcfDonus.replace("\n", ""));

				if (isEmirlerSayisi > 0)
				{
					// The notification text is built as the first string resource, the count, and
					// then the second string resource, separated by spaces.
					BaseNotification bildirim = new BaseNotification(this, R.string.app_name, getString(R.string.m2_ismeri_bildirimi1) + " " + isEmirlerSayisi + " " + getString(R.string.m2_ismeri_bildirimi2), M2_IsEmirleri.class, Enums.AlarmManagerIdleri.GOREVKONTROLALARMMANAGER.getValue());
					bildirim.uyariVer(0);
				}
			}
		} catch (Exception ex) {
		}
	}

	//Backround services for M128 notifications.
	private void bakimIsemriKotrolTask() {

		try
		{
			int _personelID = preferences.getInt("PersonelID", 0);
			int _tesisID = preferences.getInt("TesisID", 0);
			if (_personelID != 0 && _tesisID != 0) {
				Map<String, String> params = new HashMap<>();

				params.put("PersonelID", Integer.toString(_personelID));
				params.put("TesisID", Integer.toString(_tesisID));

				// Stores the result in the field wcfDonus, whereas backroundTask uses a local
				// variable of the same name.
				wcfDonus = wcfConnector.httpPost(Config.sunucu("http://service.example:83") + "/MobileService/Rest/Get_M128_GetIsEmriSayisi", 0, params, 20000);

				int isEmirlerSayisi = Integer.parseInt(wcfDonus.replace("\n", ""));

				if (isEmirlerSayisi > 0)
				{
					// Uses the same alarm ID value as the M2 notification but opens
					// M128_IsEmirleri and passes 1 to uyariVer.
					BaseNotification bildirim = new BaseNotification(this, R.string.app_name, getString(R.string.m128_isemri_bildirimi1) + " " + isEmirlerSayisi + " " + getString(R.string.m128_isemri_bildirimi2), M128_IsEmirleri.class, Enums.AlarmManagerIdleri.GOREVKONTROLALARMMANAGER.getValue());
					bildirim.uyariVer(1);
				}
			}
		}
		catch (Exception ex) {
		}
	}
}
