/*
 * Dialog button handler that closes the dialog, reloads the current page in the activity's WebView
 * and makes the WebView visible again; MainActivity.binding must be set before the click.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.quanoro.application.activity.MainActivity;

public final class MainReloadDialogListener implements DialogInterface.OnClickListener {

	public final MainActivity activity;

	public MainReloadDialogListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		MainActivity activity = this.activity;
		dialogInterface.dismiss();
		activity.binding.webView.reload();
		activity.binding.webView.setVisibility(View.VISIBLE);
	}
}
