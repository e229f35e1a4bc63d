package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import com.quanoro.application.activity.SetupActivity;

/**
 * Click handler on the setup screen that opens the privacy policy address. It matches the terms
 * listener except for the address.
 */
public final class SetupPrivacyPolicyClickListener implements View.OnClickListener {

	public final SetupActivity activity;

	public SetupPrivacyPolicyClickListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SetupActivity activity = this.activity;
		n.c_2.b_2 builder = new n.c_2.b_2();
		// Show the page title and put the close button at the end.
		builder.a.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
		builder.a.putExtra("androidx.browser.customtabs.extra.CLOSE_BUTTON_POSITION", 2);
		builder.b();
		builder.a().a(activity, Uri.parse("https://eula.appmaker.example/privacy-policy"));
	}
}
