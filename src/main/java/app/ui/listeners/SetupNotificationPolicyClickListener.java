/*
 * Click handler that opens the system's notification policy access settings unless the app already
 * has that access.
 */
package app.ui.listeners;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.quanoro.application.activity.SetupActivity;

public final class SetupNotificationPolicyClickListener implements View.OnClickListener {

	/**
	 * Stored as a KeyEvent.Callback but cast to SetupActivity on every click, so passing any other
	 * callback type fails with ClassCastException.
	 */
	public final KeyEvent.Callback callback;

	public SetupNotificationPolicyClickListener(KeyEvent.Callback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View view) {
		SetupActivity activity = (SetupActivity) this.callback;
		NotificationManager manager = activity.mNotificationManager;
		// Open the notification policy access settings only while access is missing.
		if (!manager.isNotificationPolicyAccessGranted()) {
			activity.startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
