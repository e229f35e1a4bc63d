/*
 * Opens the open-source licenses screen from a settings preference and sets that screen's title
 * from a string resource.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import checks.NullChecks;

import com.quanoro.android.apps.mediabook.R;
import com.quanoro.application.activity.SettingsActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

public final class OpenLicensesListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;

    public OpenLicensesListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        Fragment fragment = this.fragment;
        NullChecks.checkParameterNotNull("this$0", fragment);
        NullChecks.checkParameterNotNull("it", preference);
        // The intent takes getContext before the attachment check; when the fragment is detached,
        // the check below throws instead of launching.
        Intent intent = new Intent(fragment.getContext(), OssLicensesMenuActivity.class);
        // A fragment with no host throws IllegalStateException naming the fragment, so the click
        // fails loudly instead of doing nothing.
        if (fragment.getHost() == null) {
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        }
        Context hostContext = fragment.getContext();
        ContextCompat.startActivity(hostContext, intent, null);
        // The title goes through a static setter after the launch call; returning true consumes
        // the click.
        OssLicensesMenuActivity.setActivityTitle(fragment.getString(R.string.settings_licenses));
        return true;
    }
}
