/*
 * Dialog button handler that closes the dialog, steps the activity's WebView back one history
 * entry and makes the WebView visible again; MainActivity.binding must be set before any click.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.quanoro.application.activity.MainActivity;

public final class MainGoBackDialogListener implements DialogInterface.OnClickListener {

	public final MainActivity activity;

	public MainGoBackDialogListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		MainActivity activity = this.activity;
		dialogInterface.dismiss();
		activity.binding.webView.goBack();
		activity.binding.webView.setVisibility(View.VISIBLE);
	}
}
