package app.ui.listeners;

import android.view.View;

import com.quanoro.android.apps.mediabook.R;
import com.quanoro.application.activity.SetupActivity;

import dialogs.AlertDialogBuilder;

public final class SetupRiskInfoClickListener implements View.OnClickListener {

	public final SetupActivity activity;

	public SetupRiskInfoClickListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SetupActivity activity = this.activity;
		// A new builder and dialog are made on every click.
		AlertDialogBuilder builder = new AlertDialogBuilder(activity.context);
		// Cancelable dialog showing the risk info text.
		builder.params.mMessage = builder.params.mContext.getText(R.string.risk_info_txt);
		builder.params.mCancelable = true;
		// The button listener is a fresh DismissDialogListener that holds no reference to the
		// activity.
		builder.setPositiveListener(new DismissDialogListener());
		builder.show();
	}
}
