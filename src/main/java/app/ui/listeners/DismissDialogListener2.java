package app.ui.listeners;

import android.content.DialogInterface;

/**
 * Holds no state, so one instance can serve any number of dialogs.
 */
public final class DismissDialogListener2 implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
