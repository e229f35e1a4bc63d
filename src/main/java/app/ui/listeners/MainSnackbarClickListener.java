/*
 * Click handler that builds a long-duration snackbar with empty text on the activity's root view
 * and dismisses it straight away; MainActivity.binding must be set before any click.
 */
package app.ui.listeners;

import android.view.View;

import com.quanoro.application.activity.MainActivity;
import com.google.android.material.snackbar.Snackbar;

public final class MainSnackbarClickListener implements View.OnClickListener {

	public final MainActivity activity;


	public MainSnackbarClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View view) {
		Snackbar.make(this.activity.binding.root, "", Snackbar.LENGTH_LONG).dismiss();
	}
}
