/*
 * Hosts a preference screen built from R.xml.history in the activity's content area; its two
 * entries get click listeners that each receive the fragment.
 */
package com.quanoro.application.activity;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import app.fullscreen.ImmersiveActivity;
import app.ui.listeners.ClearCacheListener;
import app.ui.listeners.ClearCookiesListener;

import com.quanoro.android.apps.mediabook.R;

/**
 * Clears the browsing cache and the cookies.
 */
public final class HistoryActivity extends ImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the fragment on
        // its own, and replacing it would discard that restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new HistoryPreferenceFragment()).commit();
        }
    }

    public static final class HistoryPreferenceFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The keys looked up next must exist in R.xml.history, since findPreference returns
            // null for an unknown key and the setter call would then throw.
            setPreferencesFromResource(R.xml.history, rootKey);
            findPreference("clear_cache").setOnPreferenceClickListener(new ClearCacheListener(this));
            findPreference("clear_cookies").setOnPreferenceClickListener(new ClearCookiesListener(this));
        }
    }
}
