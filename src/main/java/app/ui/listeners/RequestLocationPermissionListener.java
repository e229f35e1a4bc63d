/*
 * Asks for precise location permission when the setup button is clicked.
 */
package app.ui.listeners;

import android.view.View;

import checks.NullChecks;

import com.quanoro.application.activity.SetupActivity;

import androidx.core.app.ActivityCompat;

public final class RequestLocationPermissionListener implements View.OnClickListener {
    public final SetupActivity activity;

    public RequestLocationPermissionListener(SetupActivity setupActivity) {
        this.activity = setupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SetupActivity setupActivity = this.activity;
        NullChecks.checkParameterNotNull("this$0", setupActivity);
        // The answer arrives in the setup activity's permission-result callback with request code
        // 103, which sets it apart from the media request's 101.
        ActivityCompat.requestPermissions(setupActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 103);
    }
}
