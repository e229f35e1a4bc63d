/*
 * Maps bottom-navigation selections to four fixed site addresses and loads the chosen one in the
 * main activity's web view.
 */
package app.ui.listeners;

import android.view.MenuItem;

import com.quanoro.android.apps.mediabook.R;
import com.quanoro.application.activity.MainActivity;
import com.google.android.material.navigation.NavigationBarView;

public final class MainNavigationListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Load the selected site in the web view.
        int id = item.getItemId();
        String url = id == R.id.instagram ? "https://instagram.com"
                : id == R.id.twitter ? "https://twitter.com"
                : id == R.id.reddit ? "https://reddit.com"
                : id == R.id.tiktok ? "https://tiktok.com" : null;
        // An unknown item id returns false, which leaves the bar's selection unchanged, and
        // nothing is loaded.
        if (url == null) {
            return false;
        }
        // Unlike the other listeners, this one reads binding without a null check.
        activity.binding.webView.loadUrl(url);
        return true;
    }
}
