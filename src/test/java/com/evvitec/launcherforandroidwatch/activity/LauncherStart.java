/*
 * Runs the home screen under Robolectric instead of asserting anything. It installs the packages
 * named in the "apps" system property, or three defaults, as launchable activities and sets
 * MainActivity up. It then prints the privacy dialog's title if that dialog is showing, followed
 * by each laid-out item's package and position. install is shared with the other tests, which rely
 * on its ".Main" class name and label.
 */
package com.evvitec.launcherforandroidwatch.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Starts the launcher's home screen under Robolectric with the apps named in -Dapps (package names,
 * comma-separated) installed, and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {
	/** Registers a launchable activity of the package, labelled with the given label. */
	public static void install(String packageName, String label) throws Exception {
		// The tests expect launches to target this package plus ".Main".
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// nonLocalizedLabel is the label the package manager reports for the activity.
		packageManager.addActivityIfNotPresent(component).nonLocalizedLabel = label;
		packageManager.addIntentFilterForActivity(component, filter);
	}

	@Test
	public void start() throws Exception {
		// Each label is the last dotted segment, for example "com.example.clock" becomes "clock".
		for (String app : System.getProperty("apps", "com.example.clock,com.example.music,com.example.weather").split(",")) {
			install(app, app.substring(app.lastIndexOf('.') + 1));
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle());
		}
		for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
			View item = activity.recyclerView.getChildAt(i);
			// This maps the child view back to its index in appList, since child order need not be
			// adapter order.
			int position = activity.recyclerView.getChildAdapterPosition(item);
			System.out.println(activity.appList.get(position).packageName + " left=" + item.getLeft() + " top=" + item.getTop());
		}
	}
}
