/*
 * Shows the activity_upgrade_plus layout and gives its two buttons their listeners, each built
 * around this activity.
 */
package com.quanoro.application.activity;

import android.os.Bundle;

import app.fullscreen.ImmersiveActivity;
import app.ui.listeners.UpgradePlusMainClickListener;
import app.ui.listeners.UpgradePlusStoreClickListener;

import com.quanoro.android.apps.mediabook.R;

/** Offers the upgrade to Plus: one button opens the store, the other goes back to the browser. */
public class UpgradePlusActivity extends ImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_plus);
        // Both IDs must exist in activity_upgrade_plus, or findViewById returns null and setting
        // the listener throws.
        findViewById(R.id.upgrade_store_btn).setOnClickListener(new UpgradePlusStoreClickListener(this));
        findViewById(R.id.upgrade_main_btn).setOnClickListener(new UpgradePlusMainClickListener(this));
    }
}
