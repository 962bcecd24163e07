/*
 * Opens SettingActivity and presses its buttons by their visible text. It then checks the effects
 * elsewhere: started or stopped services, started activities, the number dialogs, MyService's
 * return code, and what a fresh MainActivity shows. A new open() after a press reads the saved
 * setting, which shows the choice was stored rather than only displayed.
 */
package com.evvitec.launcherforandroidwatch.activity;

import static com.evvitec.launcherforandroidwatch.activity.LauncherStart.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvitec.launcherforandroidwatch.service.MyService;
import com.xtc.wearlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import app.launcher.core.config.StringConstants;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private static SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private static MainActivity home() throws Exception {
		install("com.example.clock", "Clock");
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * findViewsWithText matches any view whose text contains the given text, ignoring case, and
	 * the first match is clicked; the text must therefore pick out the intended button.
	 */
	private static void press(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** Presses the dialog's button the given number of times and returns the text it shows. */
	private static String step(SettingActivity activity, int button, int times) {
		for (int i = 0; i < times; i++) {
			// The activity's number dialog holds the plus and minus buttons and the value shown in
			// textView1.
			activity.dialog.findViewById(button).performClick();
		}
		return ((TextView) activity.dialog.findViewById(R.id.textView1)).getText().toString();
	}

	private static void confirm() {
		// The main looper is idled so the click's posted work finishes before the next check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startAndStopLauncher() {
		SettingActivity activity = open();
		press(activity, StringConstants.startLabel);
		assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// A freshly opened screen shows the stop label, so the running state was saved.
		assertEquals(StringConstants.stopLabel, open().stopButton.getText().toString());

		press(activity, StringConstants.stopLabel);
		assertEquals(MyService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		assertEquals(StringConstants.startLabel, open().stopButton.getText().toString());
	}

	@Test
	public void autoRestartDecidesStickiness() {
		MyService service = Robolectric.buildService(MyService.class).create().get();
		// The intent is unused by onStartCommand, so null is enough; with nothing saved the result
		// is START_NOT_STICKY.
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
		assertTrue(shadowOf(service).getLastForegroundNotification() != null);

		// The button shows the current state, so pressing the "off" label switches auto restart
		// on.
		press(open(), StringConstants.restartDisabled);
		assertEquals(StringConstants.restartEnabled, open().restartButton.getText().toString());
		// The same service instance now returns START_STICKY because the setting is read on each
		// start.
		assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2));
	}

	@Test
	public void restartStartsHomeInNewTask() {
		SettingActivity activity = open();
		press(activity, "Restart launcher");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void uninstallAfterConfirmation() {
		SettingActivity activity = open();
		press(activity, "Uninstall");
		confirm();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, started.getAction());
		assertEquals("package:" + StringConstants.ownPackageName, started.getDataString());
	}

	@Test
	public void columnsStepByTwoFromThreeToEleven() throws Exception {
		SettingActivity activity = open();
		press(activity, "Columns");
		// Three presses reach 11 and five presses down stop at 3, since 11 to 3 takes four steps
		// of two and the fifth press is held at the floor.
		assertEquals("11", step(activity, R.id.BtnPlus, 3));
		assertEquals("3", step(activity, R.id.BtnReduce, 5));
		assertEquals(3, home().columnCount);
	}

	@Test
	public void spacingLevels() throws Exception {
		SettingActivity activity = open();
		press(activity, "Spacing");
		assertEquals(StringConstants.levelSmall, step(activity, R.id.BtnReduce, 2));
		assertEquals(StringConstants.levelLarge, step(activity, R.id.BtnPlus, 3));
		// The first item is in column 0 with no scroll, so its left edge equals the decoration's
		// inset, which is twice the given space at Large.
		assertEquals(40, home().recyclerView.getChildAt(0).getLeft());
	}

	@Test
	public void iconSizeLevels() throws Exception {
		SettingActivity activity = open();
		press(activity, "Icon size");
		assertEquals(StringConstants.levelLarge, step(activity, R.id.BtnPlus, 2));
		assertEquals(StringConstants.levelSmall, step(activity, R.id.BtnReduce, 3));
		// At a density of 1, Small's 36 dp rounds to 36 px.
		assertEquals(36, home().recyclerView.getChildAt(0).getWidth());
	}

	@Test
	public void backgroundShownOnBothScreensWhenOn() throws Exception {
		press(open(), "Background");
		int colour = RuntimeEnvironment.getApplication().getColor(R.color.water_background);
		// The first press saves "on", and both screens' root views then show the water colour.
		assertEquals(colour, ((ColorDrawable) home().findViewById(R.id.main_layout).getBackground()).getColor());
		View root = ((android.view.ViewGroup) open().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(colour, ((ColorDrawable) root.getBackground()).getColor());

		press(open(), "Background");
		// With the setting off, applyTo leaves a new screen's background unset, so it is null.
		assertEquals(null, home().findViewById(R.id.main_layout).getBackground());
	}

	@Test
	public void aboutDialog() {
		press(open(), "About");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(StringConstants.aboutTitle, shadowOf(dialog).getTitle());
		// The About dialog reuses the privacy message as its body.
		assertEquals(StringConstants.privacyMessage, shadowOf(dialog).getMessage());
	}
}
