package app.launcher.core.model;

import android.graphics.drawable.Drawable;

/**
 * One launchable activity shown in the home screen's grid.
 */
public class AppInfo {
	public Drawable icon;
	/**
	 * Together with packageName, names the activity that a tap starts.
	 */
	public String className;
	public String packageName;
}
