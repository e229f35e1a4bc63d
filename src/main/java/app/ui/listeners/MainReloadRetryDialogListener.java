/*
 * Dialog button handler with the same steps as the reload handler: it closes the dialog, reloads
 * the WebView's current page and makes the WebView visible, so a retry requests the page again.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.quanoro.application.activity.MainActivity;

public final class MainReloadRetryDialogListener implements DialogInterface.OnClickListener {

	public final MainActivity activity;

	public MainReloadRetryDialogListener(MainActivity mainActivity) {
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
