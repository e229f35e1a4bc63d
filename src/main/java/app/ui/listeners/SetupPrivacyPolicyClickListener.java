/*
 * Click handler that opens the privacy policy page in a Custom Tab launched from the setup
 * activity.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import com.quanoro.application.activity.SetupActivity;

public final class SetupPrivacyPolicyClickListener implements View.OnClickListener {

	public final SetupActivity activity;

	public SetupPrivacyPolicyClickListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SetupActivity activity = this.activity;
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		// Show the page title and put the close button at the end.
		builder.setShowTitle(true);
		builder.setCloseButtonPosition(CustomTabsIntent.CLOSE_BUTTON_POSITION_END);
		// build() fixes the title and close-button settings into the intent before launchUrl opens
		// the page with the activity as context.
		builder.build().launchUrl(activity, Uri.parse("https://eula.appmaker.example/privacy-policy"));
	}
}
