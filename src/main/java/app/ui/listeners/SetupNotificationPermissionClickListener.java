/*
 * Click handler that asks for the notification-posting permission through the activity's
 * requestPermissionLauncher, which must already be registered when the click arrives.
 */
package app.ui.listeners;

import android.view.View;

import com.quanoro.application.activity.SetupActivity;

public final class SetupNotificationPermissionClickListener implements View.OnClickListener {

	public final SetupActivity activity;

	public SetupNotificationPermissionClickListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
	}
}
