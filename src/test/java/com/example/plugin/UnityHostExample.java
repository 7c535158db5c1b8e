/*
 * Acts as the Unity caller. It parses push specs and cancel keys from system properties, hands
 * them to the plugin, fires every scheduled alarm and runs the main looper. It then prints each
 * alarm's delay and each active notification's ticker, title, text, icon and target activity.
 */
package com.example.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

// Plays Unity's part: -Dpush="title|ticker|message|seconds|pk;..." and -Dcancel=pk,... go to the plugin.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		UnityPlayer.currentActivity = activity;
		// An unset property gives one empty string, which the length check skips. A non-numeric
		// seconds or pk field throws NumberFormatException.
		for (String push : System.getProperty("push", "").split(";")) {
			// The pipe is escaped because split takes a regex, where a bare | would match between
			// every character. Trailing empty fields are dropped, so "t|k|m|60|" yields four
			// fields and is skipped, while "t|k||60|3" keeps five.
			String[] f = push.split("\\|");
			if (f.length == 5) Mypushplugin.sendpush(f[0], f[1], f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4]), activity.getPackageName());
		}
		// Skips the empty item from an unset property, as well as gaps like ",,".
		for (String pk : System.getProperty("cancel", "").split(","))
			if (!pk.isEmpty()) Mypushplugin.cancelpush(Integer.parseInt(pk));

		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Converts the remaining milliseconds to rounded seconds; for example, 3,599,600 ms
			// prints 3600.
			System.out.println("alarm in " + Math.round((alarm.getTriggerAtMs() - System.currentTimeMillis()) / 1000.0) + " s");
			alarms.fireAlarm(alarm);
		}
		// Lets the receivers run, so the notifications they post exist before they are listed.
		shadowOf(Looper.getMainLooper()).idle();

		for (StatusBarNotification posted : activity.getSystemService(NotificationManager.class).getActiveNotifications()) {
			Notification n = posted.getNotification();
			System.out.println("notification " + posted.getId() + ": " + n.tickerText
					+ " | " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT)
					+ " | icon " + activity.getResources().getResourceEntryName(n.getSmallIcon().getResId())
					+ " | opens " + shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}
	}
}
