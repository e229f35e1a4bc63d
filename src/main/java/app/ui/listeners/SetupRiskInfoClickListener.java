package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.quanoro.android.apps.mediabook.R;
import com.quanoro.application.activity.SetupActivity;

public final class SetupRiskInfoClickListener implements View.OnClickListener {

	public final SetupActivity activity;

	public SetupRiskInfoClickListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SetupActivity activity = this.activity;
		// A new builder and dialog are made on every click.
		d6.b_2 builder = new d6.b_2(activity.context);
		builder.j();
		// Cancelable dialog showing the risk info text.
		AlertController.b_2 params = builder.a;
		params.f = params.a.getText(R.string.risk_info_txt);
		builder.a.m = true;
		// The button listener is a fresh RiskInfoDialogButtonListener that holds no reference to
		// the activity.
		builder.h(new RiskInfoDialogButtonListener());
		builder.e();
	}
}
