/*
 * Dialog button handler that closes the dialog, then confirms the held JsResult, so the page's
 * JavaScript dialog reports acceptance.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsConfirmDialogListener implements DialogInterface.OnClickListener {

	public final JsResult result;

	public JsConfirmDialogListener(JsResult jsResult) {
		this.result = jsResult;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		this.result.confirm();
	}
}
