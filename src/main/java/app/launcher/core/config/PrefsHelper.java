package app.launcher.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.xtc.wearlauncher.R;

/**
 * The app's preferences, and the background setting applied to a screen's root view.
 */
public class PrefsHelper {
	// The one preferences file of the app; the adapter, the decoration and the service read it too.
	public static final String PREFS_NAME = "launcher_settings";

	/**
	 * Both fields stay null until applyTo has run.
	 */
	public SharedPreferences sharedPreferences;
	public SharedPreferences.Editor editor;

	/**
	 * Fills both fields as a side effect, so callers can use them afterwards.
	 */
	public void applyTo(View view) {
		sharedPreferences = view.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Only the exact saved text "on" sets the colour. An unset key reads as "", and the
		// existing background is then left as it is.
		if (StringConstants.waterEnabled.equals(sharedPreferences.getString("isStartWater", ""))) {
			view.setBackgroundResource(R.color.water_background);
		}
	}
}
