/*
 * Holds the launcher's fixed texts. Several of them also serve as saved preference values that
 * other code compares with exact equals. AppAdapter and SpaceItemDecoration match the level texts.
 * PrefsHelper checks for waterEnabled, and MyService checks for restartEnabled. Changing one of
 * these strings means values saved under the old text no longer match.
 */
package app.launcher.core.config;

/**
 * Texts shown by the launcher. Labels that are saved in preferences are compared with these.
 */
public final class StringConstants {
	/**
	 * The uninstall request's data is "package:" followed by this name.
	 */
	public static final String ownPackageName = "com.xtc.wearlauncher";

	public static final String privacyTitle = "Privacy";
	public static final String privacyMessage = "This launcher reads the list of apps installed on this watch to show and start them. Nothing leaves the watch.";
	public static final String privacyAgree = "Agree";
	public static final String privacyExit = "Exit";

	public static final String startLabel = "Start launcher";
	public static final String stopLabel = "Stop launcher";
	public static final String startToast = "Launcher started";
	public static final String stopToast = "Launcher stopped";

	/**
	 * This is both a label and the exact "isReStart" value that makes MyService return
	 * START_STICKY.
	 */
	public static final String restartEnabled = "Auto restart: on";
	public static final String restartDisabled = "Auto restart: off";
	public static final String restartEnabledToast = "Auto restart is on";
	public static final String restartDisabledToast = "Auto restart is off";

	/**
	 * PrefsHelper.applyTo sets the background only when "isStartWater" equals this text.
	 */
	public static final String waterEnabled = "on";
	public static final String waterDisabled = "off";
	public static final String waterEnabledToast = "Background is on";
	public static final String waterDisabledToast = "Background is off";

	public static final String uninstallMessage = "Uninstall this launcher?";
	public static final String uninstallConfirm = "Uninstall";

	public static final String aboutTitle = "About";
	public static final String aboutOk = "OK";

	// Spacing and icon size levels; the medium one is the dialogs' default text.
	public static final String levelSmall = "Small";
	/**
	 * AppAdapter and SpaceItemDecoration fall back to this level when nothing is saved.
	 */
	public static final String levelMedium = "Medium";
	public static final String levelLarge = "Large";
}
