/*
 * Closes the dialog it is attached to, then confirms the held JsResult, which answers the page's
 * JavaScript dialog as accepted.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultConfirmListener implements DialogInterface.OnClickListener {

	public final JsResult result;

	public JsResultConfirmListener(JsResult jsResult) {
		this.result = jsResult;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		this.result.confirm();
	}
}
