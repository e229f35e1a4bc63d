package app.ui.listeners;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import checks.NullChecks;

import com.quanoro.android.apps.mediabook.R;
import com.quanoro.application.activity.SettingsActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import support.ContextSupport;

public final class OpenLicensesListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;

    public OpenLicensesListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        Fragment fragment = this.fragment;
        int i = SettingsActivity.SettingsFragment.classInitMarker;
        NullChecks.checkParameterNotNull("this$0", fragment);
        NullChecks.checkParameterNotNull("it", preference);
        Intent intent = new Intent(fragment.o(), OssLicensesMenuActivity.class);
        androidx.fragment.app.u_2 host = fragment.H;
        // A fragment that is not attached throws here before any activity is started.
        if (host == null) {
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        }
        Context hostContext = host.q;
        Object obj = ContextSupport.lock;
        ContextSupport.ActivityStarter.startActivity(hostContext, intent, null);
        OssLicensesMenuActivity.R = fragment.v(R.string.settings_licenses);
        // Returning true marks the preference click as handled.
        return true;
    }
}
