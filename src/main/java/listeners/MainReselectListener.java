/*
 * Makes reselecting a navigation item run the same code as selecting it.
 */
package listeners;

import android.view.MenuItem;

import app.ui.listeners.MainNavigationListener;

import com.quanoro.application.activity.MainActivity;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Reselecting a navigation item loads its site again, as selecting it does.
 */
public final class MainReselectListener implements NavigationBarView.OnItemReselectedListener {
    public final MainActivity activity;

    public MainReselectListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onNavigationItemReselected(MenuItem item) {
        // A new listener is built for each reselect, so nothing is kept between calls.
        new MainNavigationListener(activity).onNavigationItemSelected(item);
    }
}
