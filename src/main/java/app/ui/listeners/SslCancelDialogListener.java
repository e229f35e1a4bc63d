/*
 * Dialog button handler that closes the dialog, then cancels the held SslErrorHandler, so the
 * WebView does not load the page whose certificate check failed.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslCancelDialogListener implements DialogInterface.OnClickListener {

	public final SslErrorHandler handler;

	public SslCancelDialogListener(SslErrorHandler sslErrorHandler) {
		this.handler = sslErrorHandler;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		this.handler.cancel();
	}
}
