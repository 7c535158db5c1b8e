/*
 * Robolectric tests check that sendpush schedules one RTC_WAKEUP alarm per primary key, with a
 * pending intent aimed at Mypushreceiver that carries the push fields as extras, and that
 * cancelpush drops only the alarm for the given key. Each test sets UnityPlayer.currentActivity
 * before it calls the plugin.
 */
package com.example.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MypushpluginTest {
	/**
	 * Reads the shadow of the current activity's AlarmManager, so it only works after
	 * currentActivity has been assigned.
	 */
	private List<ScheduledAlarm> alarms() {
		return shadowOf(UnityPlayer.currentActivity.getSystemService(AlarmManager.class)).getScheduledAlarms();
	}

	@Test
	public void sendpushSetsOneAlarmPerPk() {
		UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
		long now = System.currentTimeMillis();
		// Sending pk 7 a second time must replace this alarm, which is why exactly one alarm is
		// expected.
		Mypushplugin.sendpush("old", "old", "old", 60, 7, "old");
		Mypushplugin.sendpush("title", "ticker", "message", 3600, 7, "pkg");
		assertEquals(1, alarms().size());
		ScheduledAlarm alarm = alarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// 3600 seconds gives now + 3,600,000 ms, and the 5000 ms delta allows for time spent
		// between capturing now and the call.
		assertEquals(now + 3600_000, alarm.getTriggerAtMs(), 5000);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(Mypushreceiver.class.getName(), intent.getComponent().getClassName());
		// Joins all five extras into one string so a single assertion checks them; the -1 default
		// exposes a missing PRIMARY_KEY.
		assertEquals("title ticker message 7 pkg", intent.getStringExtra("TITLE") + " " + intent.getStringExtra("TUUTI") + " "
				+ intent.getStringExtra("MESSAGE") + " " + intent.getIntExtra("PRIMARY_KEY", -1) + " " + intent.getStringExtra("PACKAGE_NAME"));
		// A new key, 8, adds an alarm instead of replacing one.
		Mypushplugin.sendpush("t", "k", "m", 60, 8, "pkg");
		assertEquals(2, alarms().size());
	}

	@Test
	public void cancelpushRemovesOnlyThatPk() {
		UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
		Mypushplugin.sendpush("a", "a", "a", 60, 1, "pkg");
		Mypushplugin.sendpush("b", "b", "b", 60, 2, "pkg");
		Mypushplugin.cancelpush(1);
		// Key 5 was never scheduled, so this cancel must change nothing.
		Mypushplugin.cancelpush(5);
		assertEquals(1, alarms().size());
		assertEquals(2, shadowOf(alarms().get(0).operation).getSavedIntent().getIntExtra("PRIMARY_KEY", -1));
	}
}
