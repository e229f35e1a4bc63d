/*
 * Opens an app's store listing from the Plus screen with a VIEW intent, so any app that handles
 * the link can show it.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import checks.NullChecks;

import com.quanoro.application.activity.PlusActivity;

public final class OpenPlayStoreListener implements View.OnClickListener {
    public final PlusActivity activity;

    public OpenPlayStoreListener(PlusActivity plusActivity) {
        this.activity = plusActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The activity serves as its own context; FLAG_ACTIVITY_NEW_TASK starts the viewer in a
        // separate task.
        Context context = this.activity;
        NullChecks.checkParameterNotNull("this$0", context);
        // The store page opens over https, so no store app is required.
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=org.quanoro.socialbrowser.pro")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
