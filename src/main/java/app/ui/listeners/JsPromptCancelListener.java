/*
 * Dialog button handler for a JavaScript prompt that closes the dialog, then cancels the held
 * JsPromptResult, so no text goes back to the page.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

public final class JsPromptCancelListener implements DialogInterface.OnClickListener {

	public final JsPromptResult result;

	public JsPromptCancelListener(JsPromptResult jsPromptResult) {
		this.result = jsPromptResult;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		JsResult result = this.result;
		dialogInterface.dismiss();
		result.cancel();
	}
}
