package app.ui.listeners;

import androidx.appcompat.widget.Toolbar;

import com.quanoro.application.activity.MainActivity;

/**
 * Stores the MainActivity it was created for.
 */
public final class MainToolbarListener implements Toolbar.OnMenuItemClickListener {
    public final MainActivity activity;

    public MainToolbarListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
