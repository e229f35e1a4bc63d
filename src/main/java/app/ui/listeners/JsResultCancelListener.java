/*
 * Closes the dialog it is attached to, then cancels the held JsResult, which answers the page's
 * JavaScript dialog as cancelled.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultCancelListener implements DialogInterface.OnClickListener {

	public final JsResult result;

	public JsResultCancelListener(JsResult jsResult) {
		this.result = jsResult;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		this.result.cancel();
	}
}
