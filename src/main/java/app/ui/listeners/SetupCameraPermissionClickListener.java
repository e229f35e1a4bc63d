/*
 * Click handler that asks the system, through ActivityCompat, to grant the camera permission to
 * the setup activity.
 */
package app.ui.listeners;

import android.view.View;

import com.quanoro.application.activity.SetupActivity;

import androidx.core.app.ActivityCompat;

public final class SetupCameraPermissionClickListener implements View.OnClickListener {

	public final SetupActivity activity;

	public SetupCameraPermissionClickListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Request code 100 is handed back in the activity's permission result callback to identify
		// this request.
		ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.CAMERA"}, 100);
	}
}
