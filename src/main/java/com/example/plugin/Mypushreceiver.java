/*
 * Handles the alarm broadcast sent by Mypushplugin, rebuilds a notification from the intent extras
 * and posts it under the key as notification id. Tapping the notification opens the package named
 * in the extras.
 */
package com.example.plugin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

public class Mypushreceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String title = intent.getStringExtra("TITLE");
		String ticker = intent.getStringExtra("TUUTI");
		String message = intent.getStringExtra("MESSAGE");
		// Defaults to 0 when the extra is missing, and that value then serves as both request code
		// and notification id.
		int pk = intent.getIntExtra("PRIMARY_KEY", 0);			
		String package_name = intent.getStringExtra("PACKAGE_NAME");
		
		PackageManager packageManager = context.getPackageManager();
		Intent i = packageManager.getLaunchIntentForPackage(package_name);
		// FLAG_CANCEL_CURRENT discards any earlier tap intent under this key so the newest launch
		// intent is used.
		PendingIntent contentIntent = PendingIntent.getActivity(context,pk,i,PendingIntent.FLAG_CANCEL_CURRENT);

		ApplicationInfo app_info;
		try {
			app_info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Without the app info there is no icon to show, so nothing is posted.
			return;
		}
		int id = app_info.icon;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
		// getIdentifier returns 0 when no drawable named icon48 exists in this package.
		int icon_id = context.getResources().getIdentifier("icon48", "drawable", context.getPackageName());

		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentIntent(contentIntent);
		builder.setTicker(ticker);
		builder.setSmallIcon(icon_id);//ステータスバーに表示されるアイコン
		builder.setContentTitle(title);
		builder.setContentText(message);
		builder.setLargeIcon(bitmap);//表示に用いる右側のアイコン
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(true);
		builder.setColor(Color.BLACK);//アイコンの透過してない部分の色
		builder.setDefaults(Notification.DEFAULT_ALL);//システムデフォルトの色で光る
		builder.setAutoCancel(true);//タップすると消える
		
		NotificationManager noti_man = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reusing pk as the id makes a later alarm with the same key replace this notification
		// rather than add another.
		noti_man.notify(pk, builder.build());
		
	}
	
	
	
}
