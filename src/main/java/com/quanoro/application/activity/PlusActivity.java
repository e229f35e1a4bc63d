/*
 * Shows the activity_plus layout and wires its single store button.
 */
package com.quanoro.application.activity;

import android.os.Bundle;

import app.fullscreen.ImmersiveActivity;
import app.ui.listeners.OpenPlayStoreListener;

import com.quanoro.android.apps.mediabook.R;

/** Tells about the Plus edition; its button opens the pro app's store page. */
public class PlusActivity extends ImmersiveActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus);
        // The button must exist in activity_plus; the listener receives this activity.
        findViewById(R.id.plus_store_btn).setOnClickListener(new OpenPlayStoreListener(this));
    }
}
