/*
 * Removes all web view cookies from the history settings screen, writes the cookie store to
 * storage, and confirms with a long toast.
 */
package app.ui.listeners;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import checks.NullChecks;

import com.quanoro.android.apps.mediabook.R;
import com.quanoro.application.activity.HistoryActivity;

public final class ClearCookiesListener implements Preference.OnPreferenceClickListener {
    public final HistoryActivity.HistoryPreferenceFragment fragment;

    public ClearCookiesListener(HistoryActivity.HistoryPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        Fragment fragment = this.fragment;
        NullChecks.checkParameterNotNull("this$0", fragment);
        NullChecks.checkParameterNotNull("it", preference);
        // The legacy sync manager is created first so that CookieManager can be used on older
        // platform levels that need it.
        CookieSyncManager.createInstance(fragment.getContext());
        // A null callback means the removal result is not reported; flush then pushes the cookie
        // store to persistent storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        // Returning true marks the click as handled.
        Toast.makeText(fragment.getContext(), R.string.settings_clear_cookies_toast, Toast.LENGTH_LONG).show();
        return true;
    }
}
