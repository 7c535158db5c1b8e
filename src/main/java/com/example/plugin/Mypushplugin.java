/*
 * Schedules and cancels a one-shot local notification through AlarmManager: sendpush packs the
 * text fields, key and package name into a broadcast intent for Mypushreceiver and sets a wakeup
 * alarm that many seconds ahead. The key pk is used as the PendingIntent request code, so
 * cancelpush matches an alarm by key alone, since extras are not part of PendingIntent matching.
 * Both methods read UnityPlayer.currentActivity, which must be non-null when called.
 */
package com.example.plugin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class Mypushplugin {
	
	/**
	 * Fires a notification the given seconds from now, e.g. 3600 means one hour later.
	 */
	public static void sendpush(String title , String ticker , String message , int seconds ,int pk,String package_name)
	{
		// Drops any alarm already set under this key before scheduling the new one.
		cancelpush(pk);
		
		Context context = UnityPlayer.currentActivity.getApplicationContext();
		
		Intent intent = new Intent(context,Mypushreceiver.class);
		intent.putExtra("TITLE", title);
		intent.putExtra("TUUTI", ticker);
		intent.putExtra("MESSAGE", message);
		intent.putExtra("PRIMARY_KEY", pk);
		intent.putExtra("PACKAGE_NAME", package_name);
		
   		Calendar cal = Calendar.getInstance();
     	cal.setTimeInMillis(System.currentTimeMillis());
     	// A zero or negative value yields a time already past, which fires right away.
     	cal.add(Calendar.SECOND,seconds);
     	
		// FLAG_UPDATE_CURRENT keeps the PendingIntent for this key but swaps in the new extras.
		PendingIntent sender = PendingIntent.getBroadcast(context,pk,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
  
	}
	
	public static void cancelpush(int pk)
	{
		Context context = UnityPlayer.currentActivity.getApplicationContext();
		
		Intent intent = new Intent(context,Mypushreceiver.class);
		
		PendingIntent sender = PendingIntent.getBroadcast(context,pk,intent,PendingIntent.FLAG_CANCEL_CURRENT);
		
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}
}
