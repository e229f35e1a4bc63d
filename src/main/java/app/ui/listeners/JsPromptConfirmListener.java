/*
 * Dialog button handler for a JavaScript prompt that closes the dialog, then confirms the held
 * JsPromptResult with the EditText's text.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class JsPromptConfirmListener implements DialogInterface.OnClickListener {

	public final JsPromptResult result;
	/**
	 * The field is read only when the button is pressed, so the page gets whatever it holds at
	 * that moment.
	 */
	public final EditText input;

	public JsPromptConfirmListener(JsPromptResult jsPromptResult, EditText input) {
		this.result = jsPromptResult;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		JsPromptResult result = this.result;
		dialogInterface.dismiss();
		// The text the user typed is passed back to the prompt.
		result.confirm(input.getText().toString());
	}
}
