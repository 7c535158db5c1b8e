/*
 * Tests the receiver side. Firing a scheduled alarm, or sending a broadcast straight to
 * Mypushreceiver, must post a notification whose id is the primary key and which carries the
 * ticker, title, text, icons and auto-cancel flag. Tapping it must open the Unity player activity.
 * posted() drains the main looper first, so any pending broadcast handling finishes before the
 * shadow NotificationManager is read.
 */
package com.example.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MypushreceiverTest {
	/**
	 * JUnit builds a new instance for each test method, so every test gets its own activity.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	private Notification posted(int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(id);
	}

	@Test
	public void firedAlarmShowsNotification() {
		UnityPlayer.currentActivity = activity;
		Mypushplugin.sendpush("title", "ticker", "message", 60, 4, activity.getPackageName());
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		// Only one alarm exists at this point, so the next scheduled alarm is the pk 4 push.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());

		Notification n = posted(4);
		assertEquals("ticker", n.tickerText.toString());
		assertEquals("title", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("message", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("icon48", activity.getResources().getResourceEntryName(n.getSmallIcon().getResId()));
		assertNotNull(n.getLargeIcon());
		// The mask keeps only the auto-cancel bit, so other flags set on the notification cannot
		// fail the check.
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals("com.unity3d.player.UnityPlayerActivity", shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// A second push under pk 5 with a zero delay is fired and posted. The check then confirms
		// that the first notification's tap intent was not cancelled by it.
		Mypushplugin.sendpush("", "", "", 0, 5, activity.getPackageName());
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		posted(5);
		assertFalse(shadowOf(n.contentIntent).isCanceled());
	}

	@Test
	public void broadcastWithoutPrimaryKeyIsPostedUnderZero() {
		// No PRIMARY_KEY extra is set, and the test expects the notification to be posted under id
		// 0.
		Intent intent = new Intent(activity, Mypushreceiver.class).putExtra("TITLE", "no key");
		activity.sendBroadcast(intent.putExtra("PACKAGE_NAME", activity.getPackageName()));
		assertEquals("no key", posted(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}
}
