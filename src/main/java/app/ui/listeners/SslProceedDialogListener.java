/*
 * Dialog button handler that closes the dialog, then tells the held SslErrorHandler to proceed, so
 * the WebView loads the page despite the certificate error.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslProceedDialogListener implements DialogInterface.OnClickListener {

	public final SslErrorHandler handler;

	public SslProceedDialogListener(SslErrorHandler sslErrorHandler) {
		this.handler = sslErrorHandler;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		this.handler.proceed();
	}
}
