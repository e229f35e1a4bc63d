package app.ui.listeners;

import android.content.DialogInterface;

import com.quanoro.application.activity.SetupActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = SetupActivity.classInitMarker;
        dialogInterface.dismiss();
    }
}
