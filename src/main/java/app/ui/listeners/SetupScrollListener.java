/*
 * Slides the setup screen's bottom bar away once its content scrolls, and back when the content
 * returns to the top.
 */
package app.ui.listeners;

import android.view.View;

import app.main.SetupActivityBinding;

import checks.NullChecks;

import com.quanoro.application.activity.SetupActivity;
import com.google.android.material.bottomappbar.BottomAppBar;

public final class SetupScrollListener implements View.OnScrollChangeListener {
    public final SetupActivity activity;

    public SetupScrollListener(SetupActivity setupActivity) {
        this.activity = setupActivity;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        SetupActivity setupActivity = this.activity;
        NullChecks.checkParameterNotNull("this$0", setupActivity);
        // The binding is read once before branching; if it is null, either branch ends in
        // throwUninitialized.
        SetupActivityBinding binding = setupActivity.binding;
        // Any positive position hides the bar and only exactly 0 shows it, e.g. scrollY 1 slides
        // down and 0 slides up; direction and the old values are ignored.
        if (scrollY > 0) {
            if (binding != null) {
                BottomAppBar bottomAppBar = binding.bottomBar;
                bottomAppBar.getBehavior().slideDown(bottomAppBar);
                return;
            }
            NullChecks.throwUninitialized("binding");
            throw null;
        } else if (binding != null) {
            BottomAppBar bottomAppBar2 = binding.bottomBar;
            bottomAppBar2.getBehavior().slideUp(bottomAppBar2);
        } else {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
    }
}
