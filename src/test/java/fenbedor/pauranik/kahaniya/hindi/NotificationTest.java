/*
 * Checks end to end that a boot broadcast schedules a repeating daily wake-up alarm, and that
 * firing that alarm posts a notification whose tap leads into MainActivity. The boot receiver is
 * first called directly with another action, and then the real broadcast is delivered through the
 * application. The alarm's PendingIntent is then sent by hand, and the posted notification's
 * channel and content intent are inspected.
 */
package fenbedor.pauranik.kahaniya.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import fenbedor.pauranik.kahaniya.hindi.BroadcastReceiver.AlarmReceiver;
import fenbedor.pauranik.kahaniya.hindi.BroadcastReceiver.DeviceBootReceiver;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void bootSchedulesTheDailyAlarmWhosePostOpensMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Calling onReceive directly with ACTION_MY_PACKAGE_REPLACED shows that the receiver
        // filters on the action, because no alarm may be scheduled afterwards.
        new DeviceBootReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertNull("other actions do nothing", shadowOf(alarms).getNextScheduledAlarm());

        // Sent through the application so the registered receiver gets it; idle then runs the
        // delivery queued on the paused main looper.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestData.idle();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which is a repeat interval of exactly one day.
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        // Calendar.getInstance uses the default time zone, so the trigger time must read 08:30:05
        // in local time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(5, at.get(Calendar.SECOND));
        // The saved intent of the alarm's PendingIntent shows which component the alarm fires,
        // here AlarmReceiver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // Sending the PendingIntent by hand acts as the alarm going off; the following idle lets
        // the receiver post the notification.
        alarm.operation.send();
        TestData.idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Good Morning", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Fenbedor and Kahaniya", posted.extras.getString(Notification.EXTRA_TITLE));
        // From Android 8 on, a notification is only shown on an existing channel, so its channel
        // id must resolve in the manager.
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));
        // getSavedIntents returns the whole intent stack of an activity PendingIntent; the last
        // entry is the activity shown on top, so it must be MainActivity.
        Intent[] opens = shadowOf(posted.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
    }
}
