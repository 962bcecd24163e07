package com.evvitec.launcherforandroidwatch.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvitec.launcherforandroidwatch.activity.MainActivity;

/**
 * Rebuilds the home screen's grid when an app is installed, replaced or removed. Registered by
 * MainActivity, which is the context it receives.
 */
public class AppInstallOrRemoveReciver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Throws ClassCastException if the receiver is registered on any context other than
		// MainActivity.
		MainActivity activity = (MainActivity) context;
		// resolveInfos is read only after this reload, and the views are rebuilt last, from the
		// new list.
		activity.loadLauncherApps();
		activity.loadAppInfos(activity.resolveInfos);
		activity.setupViews();
	}
}
