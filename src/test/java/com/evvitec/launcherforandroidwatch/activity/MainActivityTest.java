/*
 * Checks MainActivity under Robolectric: grid order and the honeycomb shift, touch launching with
 * its 500 ms guard, and the privacy dialog. It also checks the package and home-key receivers and
 * the zoom scale. Each case installs fake apps with LauncherStart.install, then sets up a fresh
 * activity.
 */
package com.evvitec.launcherforandroidwatch.activity;

import static com.evvitec.launcherforandroidwatch.activity.LauncherStart.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evvitec.launcherforandroidwatch.reciver.AppInstallOrRemoveReciver;
import com.evvitec.launcherforandroidwatch.reciver.InnerRecevier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import app.launcher.core.config.PrefsHelper;
import app.launcher.core.model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * setup() runs create, start and resume, so the grid is laid out before any check.
	 */
	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Returns the package names in appList order, joined by single spaces.
	 */
	private static String packages(MainActivity activity) {
		StringBuilder names = new StringBuilder();
		for (AppInfo app : activity.appList) {
			names.append(app.packageName).append(' ');
		}
		return names.toString().trim();
	}

	/**
	 * Finds the receiver instance the activity registered, so it can be called directly with the
	 * activity as context.
	 */
	private static BroadcastReceiver receiver(Class<?> type) {
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (type.isInstance(wrapper.broadcastReceiver)) {
				return wrapper.broadcastReceiver;
			}
		}
		throw new AssertionError(type + " not registered");
	}

	@Test
	public void gridHoldsOtherAppsByLabelWithOddRowsShifted() throws Exception {
		// Three columns put items 0 to 2 in row 0 and item 3 alone in the shifted row 1.
		RuntimeEnvironment.getApplication().getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putString("appcol", "3").commit();
		install("com.example.d", "Delta");
		install("com.example.a", "Alpha");
		install("com.example.c", "Charlie");
		install("com.example.b", "Bravo");
		MainActivity activity = start();

		// The labels sort in the same order as the package names, so the expected string is
		// alphabetical whichever key is used.
		assertEquals("com.example.a com.example.b com.example.c com.example.d", packages(activity));
		View first = activity.recyclerView.getChildAt(0);
		// The distance between the first two items gives the decorated cell width; the fourth item
		// should then start half a cell to the right of the first, for example +50 px for 100 px
		// cells.
		int cell = activity.recyclerView.getChildAt(1).getLeft() - first.getLeft();
		View fourth = activity.recyclerView.getChildAt(3);
		assertEquals(first.getLeft() + cell / 2, fourth.getLeft());
		assertTrue(fourth.getTop() > first.getTop());
	}

	@Test
	public void liftLaunchesTheAppOnceWithinHalfASecond() throws Exception {
		install("com.example.clock", "Clock");
		MainActivity activity = start();
		View icon = activity.recyclerView.getChildAt(0);

		// DOWN and MOVE launch nothing; only the UP that follows starts the activity.
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, 2, 0));
		assertNull(shadowOf(activity).getNextStartedActivity());
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 2, 0));
		assertEquals("com.example.clock.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// A second UP straight away is refused by SafetyChecker because less than 500 ms have
		// passed.
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 2, 0));
		assertNull(shadowOf(activity).getNextStartedActivity());
		// SystemClock.sleep moves Robolectric's clock on by 500 ms, so the time since the last
		// launch equals MIN_INTERVAL and the check passes again.
		SystemClock.sleep(500);
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 2, 0));
		assertEquals("com.example.clock", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void privacyDialogUntilAgreed() {
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posted to the main looper before the second start reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();

		start();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void packageBroadcastRebuildsGrid() throws Exception {
		install("com.example.clock", "Clock");
		MainActivity activity = start();
		install("com.example.music", "Music");

		// The receiver casts its context to MainActivity, so it is given the activity rather than
		// the application.
		receiver(AppInstallOrRemoveReciver.class).onReceive(activity,
				new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.music")));
		assertEquals("com.example.clock com.example.music", packages(activity));
		assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
	}

	@Test
	public void homeKeyBringsLauncherToFront() {
		MainActivity activity = start();
		BroadcastReceiver receiver = receiver(InnerRecevier.class);

		// Only the "homekey" reason starts the home screen; "recentapps" is ignored.
		receiver.onReceive(activity, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		receiver.onReceive(activity, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void iconsShrinkAwayFromTheMiddle() throws Exception {
		for (int i = 0; i < 18; i++) {
			install("com.example.app" + i, "App " + (char) ('a' + i));
		}
		MainActivity activity = start();
		// Items 15, 16 and 17 lie in the row below the middle, each farther right of the centre.
		View near = activity.recyclerView.getChildAt(15);
		float middle = activity.recyclerView.getChildAt(16).getScaleX();
		float far = activity.recyclerView.getChildAt(17).getScaleX();
		assertTrue(near.getScaleX() < 1 && near.getScaleX() > middle && middle > far && far > 0.5f);
		assertEquals(near.getScaleX(), near.getScaleY(), 0);
		assertEquals(0.5f, activity.recyclerView.getChildAt(0).getScaleX(), 0);
	}
}
