/*
 * Reports whether SenkronNotificationService is running. It compares the class name of each
 * service the ActivityManager lists with that service's fully qualified name.
 */
package android.senkron.SSM.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.senkron.SSM.SenkronBackroundServices.SenkronNotificationService;

/**
 * Senkron Backround servisinin Çalışıp çalışmadılğını kontrol eden sınıf!
 */
public class SenkronBackroundServiceWatcher {

    public static boolean IsBackroundServiceIsWorking(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE removes the cap on how many entries the list may hold.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (SenkronNotificationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
