/*
 * Dialog button handler that closes the dialog, then cancels the held JsResult, so the page's
 * JavaScript dialog reports dismissal.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsCancelDialogListener implements DialogInterface.OnClickListener {

	public final JsResult result;

	public JsCancelDialogListener(JsResult jsResult) {
		this.result = jsResult;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		this.result.cancel();
	}
}
