package app.ui.listeners;

import android.window.OnBackInvokedCallback;

import com.quanoro.application.activity.MainActivity;

/**
 * As an OnBackInvokedCallback it runs in place of the default back behaviour, so leaving the
 * screen depends on requestReview.
 */
public final class MainBackInvokedCallback implements OnBackInvokedCallback {

	public final MainActivity activity;

	public MainBackInvokedCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackInvoked() {
		MainActivity activity = this.activity;
		// Go back in the web history while there is any, else leave it to the activity.
		if (activity.binding.webView.canGoBack()) {
			activity.binding.webView.goBack();
		} else {
			activity.requestReview();
		}
	}
}
