package app.ui.listeners;

import com.quanoro.application.activity.MainActivity;

import navigation.NavigationBar;

/**
 * Stores the MainActivity it was created for.
 */
public final class MainNavigationListener implements NavigationBar.ItemSelectedListener {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
