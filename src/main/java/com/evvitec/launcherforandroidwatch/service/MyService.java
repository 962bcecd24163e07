/*
 * On every start the service posts a foreground notification titled with the app's label. On
 * Android O and later it first creates a channel for that notification. It then reads "isReStart"
 * again, so the return code follows the setting as it is at the latest start.
 */
package com.evvitec.launcherforandroidwatch.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.launcher.core.config.PrefsHelper;
import app.launcher.core.config.StringConstants;

/**
 * Foreground service that keeps the launcher running; the system restarts it after it is killed
 * only while auto restart is on.
 */
public class MyService extends Service {
	private static final String CHANNEL_ID = "launcher";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		CharSequence name = getApplicationInfo().loadLabel(getPackageManager());
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists does not add a second channel, so
			// repeating this on each start is allowed.
			getSystemService(NotificationManager.class).createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		// The notification id must be non-zero for startForeground.
		startForeground(1, builder.setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle(name).build());
		String restart = getSharedPreferences(PrefsHelper.PREFS_NAME, MODE_PRIVATE).getString("isReStart", "");
		// Only the exact restartEnabled text gives START_STICKY; the empty default used when
		// nothing is saved gives START_NOT_STICKY.
		return restart.equals(StringConstants.restartEnabled) ? START_STICKY : START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}
}
