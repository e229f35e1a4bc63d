/*
 * Title, message, view and cancelable wait in the public params until show(), while the buttons go
 * straight onto the wrapped MaterialAlertDialogBuilder as they are set. show() copies the params
 * onto that builder and displays the dialog, so later changes to params do not affect a dialog
 * already shown.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Collects a dialog's title, message, view, cancelable flag and buttons, and shows it as a Material
 * dialog.
 */
public final class AlertDialogBuilder {

    public static final class Params {
        public Context mContext;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public View mView;
        /**
         * Dialogs can be cancelled unless a caller clears this before show().
         */
        public boolean mCancelable = true;
    }

    public final Params params = new Params();
    private final MaterialAlertDialogBuilder builder;

    public AlertDialogBuilder(Context context) {
        params.mContext = context;
        builder = new MaterialAlertDialogBuilder(context);
    }

    /**
     * Uses the platform's OK label; a later positive-button call replaces this one, since the
     * builder keeps a single positive button.
     */
    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(android.R.string.ok, listener);
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(android.R.string.cancel, listener);
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    public void show() {
        // Params left unset pass null, which leaves that part out of the dialog.
        builder.setTitle(params.mTitle).setMessage(params.mMessage).setView(params.mView).setCancelable(params.mCancelable).show();
    }
}
