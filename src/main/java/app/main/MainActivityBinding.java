/*
 * Inflates the activity_main layout, looks up each required child view by id in a fixed order, and
 * packs them into an immutable holder whose getRoot returns the top view. The lookups stop at the
 * first missing view. Because id always holds the id searched last, the exception names the view
 * that was absent.
 */
package app.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quanoro.android.apps.mediabook.R;
import com.quanoro.lib.webengine.WebEngine;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class MainActivityBinding {

    public final CoordinatorLayout root;

    public final FrameLayout adViewLayout;

    public final BottomAppBar bottomBar;

    public final BottomNavigationView bottomNav;

    public final MaterialCardView plusCardBtn;

    public final LinearProgressIndicator progressIndicator;

    public final MaterialToolbar toolbar;

    public final WebEngine webView;

    public static MainActivityBinding inflate(LayoutInflater inflater) {
            // Inflated with no parent and not attached, so the caller must put getRoot() into a
            // window or container itself.
            View view = inflater.inflate(R.layout.activity_main, null, false);
            int id = R.id.adviewLayout;
        FrameLayout adViewLayout = view.findViewById(id);
        if (adViewLayout != null) {
            id = R.id.appbar;
        // The app bar must be present, but it is only checked; the binding does not keep it.
        AppBarLayout appbar = view.findViewById(id);
        if (appbar != null) {
            id = R.id.bottom_bar;
        BottomAppBar bottomBar = view.findViewById(id);
        if (bottomBar != null) {
            id = R.id.bottomNav;
        BottomNavigationView bottomNav = view.findViewById(id);
        if (bottomNav != null) {
        // This cast is unchecked, so a layout whose root is not a CoordinatorLayout throws
        // ClassCastException here, not the missing-view exception.
        CoordinatorLayout root = (CoordinatorLayout) view;
            id = R.id.plus_card_btn;
        MaterialCardView plusCardBtn = view.findViewById(id);
        if (plusCardBtn != null) {
            id = R.id.progress_horizontal;
        LinearProgressIndicator progressIndicator = view.findViewById(id);
        if (progressIndicator != null) {
            id = R.id.toolbar;
        MaterialToolbar toolbar = view.findViewById(id);
        if (toolbar != null) {
            id = R.id.webView;
        WebEngine webView = view.findViewById(id);
        if (webView != null) {
                return new MainActivityBinding(root, adViewLayout, bottomBar, bottomNav, plusCardBtn,
                progressIndicator, toolbar, webView);
            } } } } } } } }

        // Reached only when a lookup returned null. For example, if bottomNav is absent, id still
        // holds R.id.bottomNav, and its resource name goes into the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public MainActivityBinding(CoordinatorLayout root,
            FrameLayout adViewLayout, BottomAppBar bottomBar, BottomNavigationView bottomNav, MaterialCardView plusCardBtn, LinearProgressIndicator progressIndicator, MaterialToolbar toolbar, WebEngine webView) {
        this.root = root;
                this.adViewLayout = adViewLayout;
            this.bottomBar = bottomBar;
            this.bottomNav = bottomNav;
            this.plusCardBtn = plusCardBtn;
            this.progressIndicator = progressIndicator;
            this.toolbar = toolbar;
            this.webView = webView;
    }

    public final CoordinatorLayout getRoot() {
        return root;
    }

}
