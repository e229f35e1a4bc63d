/*
 * Click handler that sends an ACTION_VIEW intent for a fixed Play Store app details page, letting
 * the system pick the app that opens the link.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quanoro.application.activity.UpgradePlusActivity;

public final class UpgradePlusStoreClickListener implements View.OnClickListener {

	public final UpgradePlusActivity activity;

	public UpgradePlusStoreClickListener(UpgradePlusActivity upgradePlusActivity) {
		this.activity = upgradePlusActivity;
	}

	@Override
	public final void onClick(View view) {
		Context context = this.activity;
		// FLAG_ACTIVITY_NEW_TASK opens the store page in its own task instead of on top of the
		// upgrade activity.
		context.startActivity(new Intent("android.intent.action.VIEW",
				Uri.parse("https://play.google.com/store/apps/details?id=org.quanoro.socialbrowser.pro"))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
