/*
 * Posts one notification whose title comes from a string resource and whose body comes from a
 * resource or a plain string. The constructor fixes the target intent; uyariVer then creates a
 * channel on Android 8 and later, wraps the intent in a PendingIntent and posts through
 * NotificationManager.
 */
package android.senkron.SSM.UIHelper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.senkron.SSM.app.Config;
import android.senkron.SSM.app.Project;

import androidx.core.app.NotificationCompat;

import com.teknik.senyonet.R;

/**
 * Posts a notification that opens acilacakAktivite, or the login screen when no user is active.
 */
public class BaseNotification {

    private Context anaContext;
    private Class acilacakAktivite;
    /**
     * Request code for the PendingIntent; with the same code and intent, a newer PendingIntent
     * replaces the older one.
     */
    private int intentId;
    private int baslikResourceId;
    private int mesajResourceId;
    private String mesajGovde;
    private PendingIntent pendingIntent;

    /**
     * Public so callers can add extras or flags before uyariVer wraps it.
     */
    public Intent intent;

    public BaseNotification(Context anaContext, int baslıkResourceId, int mesajResourceId, Class acilacakAktivite, int intentId)
    {
        this.anaContext = anaContext;
        this.baslikResourceId = baslıkResourceId;
        this.mesajResourceId = mesajResourceId;
        mesajGovde = anaContext.getString(mesajResourceId);
        this.acilacakAktivite = acilacakAktivite;
        this.intentId = intentId;

        // The target is chosen once here; if the active user changes later, this notification
        // still opens the class picked at construction.
        if (Project.AktifKullanici != null) {
            intent = new Intent(anaContext, this.acilacakAktivite);
        } else {
            intent = new Intent(anaContext, Project.getLoginintentClass());
        }
    }

    public BaseNotification(Context anaContext, int baslıkResourceId, String mesaj, Class acilacakAktivite, int intentId)
    {
        this.anaContext = anaContext;
        this.baslikResourceId = baslıkResourceId;
        this.mesajGovde = mesaj;
        this.acilacakAktivite = acilacakAktivite;
        this.intentId = intentId;

        if (Project.AktifKullanici != null) {
            intent = new Intent(anaContext, this.acilacakAktivite);
        } else {
            intent = new Intent(anaContext, Project.getLoginintentClass());
        }
    }

    public void uyariVer()
    {
        // Uses notification ID 0, so every call through this overload replaces the previous
        // notification with that ID.
        uyariVer(0);
    }

    public void uyariVer(int notificationId)
    {
        // The channel ID is the notification ID as text, so each ID gets its own channel named
        // after the title.
        String CHANNEL_ID = Integer.toString(notificationId);

        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String baslik = anaContext.getString(baslikResourceId);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // If a channel with this ID already exists, Android keeps its importance and vibration
            // settings and only updates the name and description.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, baslik, importance);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            channel.setDescription(mesajGovde);
            // Register the channel with the system
            NotificationManager notificationManager = anaContext.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // FLAG_CANCEL_CURRENT discards an earlier PendingIntent with the same request code, so the
        // current intent and its extras apply; FLAG_IMMUTABLE stops the receiver from changing it.
        pendingIntent = PendingIntent.getActivity(anaContext, intentId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(anaContext, CHANNEL_ID)
                .setContentTitle(anaContext.getString(baslikResourceId))
                .setContentText(mesajGovde)
                .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // Config.appID 1 uses the iss_launcher icon; any other value uses ic_launcher.
        if (Config.appID == 1 ) {
            builder.setSmallIcon(R.drawable.iss_launcher);
        }
        else {
            builder.setSmallIcon(R.drawable.ic_launcher);
        }
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        // Keeps the default sound and lights but drops the default vibration, so the vibration
        // pattern set above is used instead.
        builder.setDefaults(NotificationCompat.DEFAULT_ALL & ~NotificationCompat.DEFAULT_VIBRATE);

        NotificationManager notificationManager =
                (NotificationManager) anaContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same notificationId replaces the notification already shown.
        notificationManager.notify(notificationId, builder.build());
    }

}
