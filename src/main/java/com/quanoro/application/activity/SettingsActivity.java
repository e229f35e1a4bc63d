/*
 * Hosts a preference screen built from R.xml.settings in the content area, and wires the licences
 * entry and the clear-app-data entry to listeners that receive the fragment.
 */
package com.quanoro.application.activity;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import app.fullscreen.ImmersiveActivity;
import app.ui.listeners.ClearAppDataListener;
import app.ui.listeners.OpenLicensesListener;

import com.quanoro.android.apps.mediabook.R;

/**
 * The switches that MainActivity reads when it resumes, the licences and the clearing of all app
 * data.
 */
public final class SettingsActivity extends ImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment itself and a replace would drop the restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    public static final class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The keys used next must be defined in R.xml.settings, or findPreference returns null
            // and the listener call throws.
            setPreferencesFromResource(R.xml.settings, rootKey);
            findPreference("licenses").setOnPreferenceClickListener(new OpenLicensesListener(this));
            findPreference("clear_app_data").setOnPreferenceClickListener(new ClearAppDataListener(this));
        }
    }
}
