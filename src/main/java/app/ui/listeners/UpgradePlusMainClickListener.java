/*
 * Click handler that starts MainActivity from the upgrade screen and then finishes the upgrade
 * activity, so Back from the main screen does not return to it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.quanoro.application.activity.MainActivity;
import com.quanoro.application.activity.UpgradePlusActivity;

public final class UpgradePlusMainClickListener implements View.OnClickListener {

	public final UpgradePlusActivity activity;

	public UpgradePlusMainClickListener(UpgradePlusActivity upgradePlusActivity) {
		this.activity = upgradePlusActivity;
	}

	@Override
	public final void onClick(View view) {
		UpgradePlusActivity activity = this.activity;
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
