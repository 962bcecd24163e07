package app.launcher.core.util;

import android.os.SystemClock;

/**
 * Guards against a second launch from the same tap.
 */
public final class SafetyChecker {
	private static final long MIN_INTERVAL = 500;
	/**
	 * Starts one interval back, so the first call passes even while elapsedRealtime is below 500
	 * ms.
	 */
	private static long lastSafeTime = -MIN_INTERVAL;

	public static boolean isSafe() {
		long now = SystemClock.elapsedRealtime();
		// For example, with passes at 0 and then calls at 499 and 500, the call at 499 fails and
		// the one at 500 passes.
		if (now - lastSafeTime < MIN_INTERVAL) {
			return false;
		}
		// Only a passing call restarts the interval, so rejected taps do not lengthen the wait.
		lastSafeTime = now;
		return true;
	}
}
