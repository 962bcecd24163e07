package com.evvitec.launcherforandroidwatch.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvitec.launcherforandroidwatch.activity.MainActivity;

/**
 * Brings the launcher to the front when the home key closes the system dialogs.
 */
public class InnerRecevier extends BroadcastReceiver {
	/**
	 * False until setListening(true); until then every broadcast is ignored.
	 */
	private boolean listening;

	public void setListening(boolean listening) {
		this.listening = listening;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the reason "homekey" acts. Others, such as "recentapps", do nothing, and a missing
		// extra reads as null.
		if (listening && "homekey".equals(intent.getStringExtra("reason"))) {
			Intent home = new Intent(context, MainActivity.class);
			// Required because the receiving context need not be an activity.
			home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(home);
		}
	}
}
