/*
 * Opens the upgrade, settings or history screen from the main toolbar menu, each as a new activity
 * started from the main activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.quanoro.android.apps.mediabook.R;
import com.quanoro.application.activity.HistoryActivity;
import com.quanoro.application.activity.MainActivity;
import com.quanoro.application.activity.SettingsActivity;
import com.quanoro.application.activity.UpgradePlusActivity;

public final class MainToolbarListener implements Toolbar.OnMenuItemClickListener {
    public final MainActivity activity;

    public MainToolbarListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Each item opens its screen; any other item is left unhandled.
        Class<?> screen;
        // Each id is compared in turn with getItemId; an id that matches none returns false,
        // leaving the item unhandled for other handlers.
        if (item.getItemId() == R.id.action_buy) {
            screen = UpgradePlusActivity.class;
        } else if (item.getItemId() == R.id.action_settings) {
            screen = SettingsActivity.class;
        } else if (item.getItemId() == R.id.action_history) {
            screen = HistoryActivity.class;
        } else {
            return false;
        }
        // The main activity is the Intent's context and stays on the back stack under the screen
        // it opens.
        activity.startActivity(new Intent(activity, screen));
        return true;
    }
}
