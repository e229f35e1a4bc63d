/*
 * Finishes onboarding: stores two completion flags, opens the main activity and closes the setup
 * screen so that Back does not return to it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import checks.NullChecks;

import com.quanoro.application.activity.MainActivity;
import com.quanoro.application.activity.SetupActivity;

import preferences.AppPreferences;

public final class CompleteSetupListener implements View.OnClickListener {
    public final SetupActivity activity;

    public CompleteSetupListener(SetupActivity setupActivity) {
        this.activity = setupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SetupActivity setupActivity = this.activity;
        NullChecks.checkParameterNotNull("this$0", setupActivity);
        SharedPreferences sharedPreferences = AppPreferences.prefs;
        // A null prefs object stops the click through throwUninitialized before any flag is
        // written or any screen opens; if that call returned, throw null would still end the path
        // with NullPointerException.
        if (sharedPreferences != null) {
            // apply updates the in-memory value at once and writes to disk in the background, so
            // later reads of the same preferences already see true.
            sharedPreferences.edit().putBoolean("setup_completed", true).apply();
            SharedPreferences sharedPreferences2 = AppPreferences.prefs;
            if (sharedPreferences2 != null) {
                sharedPreferences2.edit().putBoolean("setup_20210707", true).apply();
                setupActivity.startActivity(new Intent(setupActivity.context, MainActivity.class));
                setupActivity.finish();
                return;
            }
            NullChecks.throwUninitialized("prefs");
            throw null;
        }
        NullChecks.throwUninitialized("prefs");
        throw null;
    }
}
