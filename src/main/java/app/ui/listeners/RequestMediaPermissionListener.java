/*
 * Asks for the media-access permission that fits the device's platform level when the setup button
 * is clicked.
 */
package app.ui.listeners;

import android.os.Build;
import android.view.View;

import checks.NullChecks;

import com.quanoro.application.activity.SetupActivity;

import androidx.core.app.ActivityCompat;

public final class RequestMediaPermissionListener implements View.OnClickListener {
    public final SetupActivity activity;

    public RequestMediaPermissionListener(SetupActivity setupActivity) {
        this.activity = setupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SetupActivity setupActivity = this.activity;
        NullChecks.checkParameterNotNull("this$0", setupActivity);
        // Android 13 and above split storage access into separate image and video read
        // permissions, and older versions get the single write-storage permission; both branches
        // use request code 101, so the result handler sees one code either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(setupActivity, new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}, 101);
        } else {
            ActivityCompat.requestPermissions(setupActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
        }
    }
}
