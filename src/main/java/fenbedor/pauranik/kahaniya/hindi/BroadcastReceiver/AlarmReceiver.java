/*
 * Turns an alarm broadcast into a "Good Morning" notification: a brief toast, then a notification
 * with the default notification sound whose tap opens MainActivity over its parent stack. On
 * Android O and later the builder gets a channel id, and a channel with that same id is registered
 * before posting.
 */
package fenbedor.pauranik.kahaniya.hindi.BroadcastReceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import fenbedor.pauranik.kahaniya.hindi.MainActivity;
import fenbedor.pauranik.kahaniya.hindi.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context,"Fenbedor and Kahaniya", Toast.LENGTH_SHORT).show();
        Intent mainActivity = new Intent(context, MainActivity.class);

        // addParentStack puts MainActivity's declared parent activities, if any, beneath it, so
        // back from a tapped notification steps through them.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addParentStack(MainActivity.class);
        taskStackBuilder.addNextIntent(mainActivity);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across alarms,
        // refreshing its extras instead of creating a new one each time.
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setContentTitle("Fenbedor and Kahaniya")
                .setContentText("Good Morning")
                .setTicker("Fenbedor and Kahaniya!")
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setSound(uri)
                .setContentIntent(pendingIntent);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String channelId ="fenbedor.pauranik.kahaniya.hindi.channelId";
            builder.setChannelId(channelId);
        }
        // The channel id has to be set before the notification is built.
        Notification notification = builder.build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Registering a channel whose id already exists does not add a second channel, so each
        // alarm can repeat this call and still leave one channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "fenbedor.pauranik.kahaniya.hindi.channelId";
            String channelName = "Fenbedor and Kahaniya";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            manager.createNotificationChannel(channel);
        }
// send the notification to device
        manager.notify(0 , notification);

    }
}
