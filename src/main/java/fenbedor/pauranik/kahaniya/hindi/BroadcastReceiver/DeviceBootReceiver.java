/*
 * After the device boots, reschedules a daily wake-up alarm that broadcasts to AlarmReceiver,
 * since alarms do not persist across a reboot; any other action is ignored.
 */
package fenbedor.pauranik.kahaniya.hindi.BroadcastReceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class DeviceBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent){
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);

            // Request code 100 with FLAG_UPDATE_CURRENT identifies this pending intent, so
            // scheduling it again replaces the earlier alarm rather than adding one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    100, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Only hour, minute and second are overwritten, so the date stays today and
            // milliseconds carry over: booting at 07:10:12.345 yields a trigger time of
            // 08:30:05.345 today.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 5);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            // Uses the same PendingIntent, so this replaces the setExact alarm.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        }
    }
}
