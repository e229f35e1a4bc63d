/*
 * Handles two buttons with one class: kind 0 opens the Plus screen from the main activity, and any
 * other kind sends the setup activity to the system overlay-permission screen. The host is cast to
 * the activity type the kind expects, so a mismatched pair fails with ClassCastException.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.fullscreen.ImmersiveActivity;

import checks.NullChecks;

import com.quanoro.application.activity.MainActivity;
import com.quanoro.application.activity.PlusActivity;
import com.quanoro.application.activity.SetupActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final ImmersiveActivity host;

    public ActionClickListener(ImmersiveActivity immersiveActivity, int kind) {
        this.kind = kind;
        this.host = immersiveActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every kind but 0 takes the default branch, e.g. kind 1 and kind 5 both mean setup.
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.host;
                NullChecks.checkParameterNotNull("this$0", mainActivity);
                mainActivity.startActivity(new Intent(mainActivity.context, PlusActivity.class));
                return;
            default:
                SetupActivity setupActivity = (SetupActivity) this.host;
                NullChecks.checkParameterNotNull("this$0", setupActivity);
                // Nothing happens when overlay drawing is already allowed; otherwise the result
                // comes back to the setup activity with request code 0.
                if (!Settings.canDrawOverlays(setupActivity.context)) {
                    // The package URI limits the screen to this package, so it must match the
                    // installed application id.
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:com.quanoro.android.apps.mediabook")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NullChecks.checkExpressionNotNull("Intent(\n                \u2026t.FLAG_ACTIVITY_NEW_TASK)", intent);
                    setupActivity.startActivityForResult(intent, 0);
                }
                return;
        }
    }
}
