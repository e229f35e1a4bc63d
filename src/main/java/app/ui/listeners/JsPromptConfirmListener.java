package app.ui.listeners;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

public final class JsPromptConfirmListener implements DialogInterface.OnClickListener {

	public final JsPromptResult result;

	public JsPromptConfirmListener(JsPromptResult jsPromptResult) {
		this.result = jsPromptResult;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		JsResult result = this.result;
		dialogInterface.dismiss();
		// The no-argument confirm is used, so no input text is passed back to the prompt.
		result.confirm();
	}
}
