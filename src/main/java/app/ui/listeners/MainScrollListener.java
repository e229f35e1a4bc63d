/*
 * Shows or hides the main screen's bottom bar as its content scrolls, based on the absolute
 * vertical position and on whether any of four menu items is visible. The items are checked on
 * every event, so visibility changes made elsewhere take effect at the next scroll without a new
 * listener.
 */
package app.ui.listeners;

import android.view.MenuItem;
import android.view.View;

import app.main.MainActivityBinding;

import checks.NullChecks;

import com.quanoro.application.activity.MainActivity;
import com.google.android.material.bottomappbar.BottomAppBar;

public final class MainScrollListener implements View.OnScrollChangeListener {
    /**
     * The four menu items are held only so their visibility can be read; the listener never
     * changes them.
     */
    public final MenuItem firstMenuItem;
    public final MenuItem secondMenuItem;
    public final MenuItem thirdMenuItem;
    public final MenuItem fourthMenuItem;
    public final MainActivity activity;

    public MainScrollListener(MenuItem firstMenuItem, MenuItem secondMenuItem, MenuItem thirdMenuItem, MenuItem fourthMenuItem, MainActivity mainActivity) {
        this.firstMenuItem = firstMenuItem;
        this.secondMenuItem = secondMenuItem;
        this.thirdMenuItem = thirdMenuItem;
        this.fourthMenuItem = fourthMenuItem;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        MenuItem firstMenuItem = this.firstMenuItem;
        MenuItem secondMenuItem = this.secondMenuItem;
        MenuItem thirdMenuItem = this.thirdMenuItem;
        MenuItem fourthMenuItem = this.fourthMenuItem;
        MainActivity mainActivity = this.activity;
        // Only scrollY is used, and the old position and horizontal values are ignored, so
        // direction plays no part: scrolling up from 300 to 120 still slides the bar down.
        NullChecks.checkParameterNotNull("this$0", mainActivity);
        // Three cases. If any item is visible and the position is above 100, the bar's behavior
        // slides it down. If any item is visible and the position is 100 or less, it slides it up.
        // For example, 150 slides down and 100 slides up.
        if ((firstMenuItem.isVisible() || secondMenuItem.isVisible() || thirdMenuItem.isVisible() || fourthMenuItem.isVisible()) && scrollY > 100) {
            MainActivityBinding mainActivityBinding = mainActivity.binding;
            // A null binding means the activity's views are not set up yet; throwUninitialized
            // reports it, and throw null keeps the path from going on if that call ever returns.
            if (mainActivityBinding != null) {
                BottomAppBar bottomAppBar = mainActivityBinding.bottomBar;
                bottomAppBar.getBehavior().slideDown(bottomAppBar);
                return;
            }
            NullChecks.throwUninitialized("binding");
            throw null;
        } else if (firstMenuItem.isVisible() || secondMenuItem.isVisible() || thirdMenuItem.isVisible() || fourthMenuItem.isVisible()) {
            MainActivityBinding mainActivityBinding2 = mainActivity.binding;
            if (mainActivityBinding2 != null) {
                BottomAppBar bottomAppBar2 = mainActivityBinding2.bottomBar;
                bottomAppBar2.getBehavior().slideUp(bottomAppBar2);
            } else {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
        } else {
            // This branch leaves the bottom bar itself in whatever slide state it already has.
            MainActivityBinding mainActivityBinding3 = mainActivity.binding;
            if (mainActivityBinding3 != null) {
                // With no item visible the navigation is set to View.GONE on every scroll
                // event whatever the position.
                mainActivityBinding3.bottomNav.setVisibility(View.GONE);
            } else {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
        }
    }
}
