package app.ui.listeners;

import android.view.View;

import com.quanoro.application.activity.MainActivity;
import com.google.android.material.snackbar.Snackbar;

public final class MainSnackbarListener implements View.OnClickListener {
	public final MainActivity activity;

	public MainSnackbarListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View view) {
		// Each click makes a snackbar on binding.root and empty text. Binding must be set before
		// any click arrives.
		Snackbar.make(this.activity.binding.root, "", Snackbar.LENGTH_LONG).dismiss();
	}
}
