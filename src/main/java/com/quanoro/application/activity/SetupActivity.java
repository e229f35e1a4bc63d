/*
 * Checks the stored setup_completed flag first: when it is set, the activity opens MainActivity
 * and finishes, and otherwise it inflates SetupActivityBinding and gives the scroll view and every
 * button a listener. Each listener is built around this activity, whose public fields expose the
 * binding, the notification manager and the permission launcher.
 */
package com.quanoro.application.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.PreferenceManager;

import app.fullscreen.ImmersiveActivity;
import app.main.SetupActivityBinding;
import app.ui.listeners.ActionClickListener;
import app.ui.listeners.CompleteSetupListener;
import app.ui.listeners.RequestLocationPermissionListener;
import app.ui.listeners.RequestMediaPermissionListener;
import app.ui.listeners.SetupCameraPermissionClickListener;
import app.ui.listeners.SetupNotificationPermissionClickListener;
import app.ui.listeners.SetupNotificationPolicyClickListener;
import app.ui.listeners.SetupPrivacyPolicyClickListener;
import app.ui.listeners.SetupRiskInfoClickListener;
import app.ui.listeners.SetupScrollListener;
import app.ui.listeners.SetupTermsClickListener;

import preferences.AppPreferences;

/**
 * The launcher: asks for the permissions and shows the documents until setup is completed, then
 * hands on to MainActivity.
 */
public final class SetupActivity extends ImmersiveActivity {
    public final Context context = this;
    public SetupActivityBinding binding;
    public NotificationManager mNotificationManager;
    /**
     * Registered in a field initializer, which runs while the activity is constructed; the
     * Activity Result API requires registration before the activity reaches STARTED.
     */
    public final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> { });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppPreferences.prefs is lateinit, so it is assigned here before any listener can read
        // it.
        AppPreferences.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as false, so a first launch always shows the setup screen.
        if (AppPreferences.prefs.getBoolean("setup_completed", false)) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing drops this screen from the back stack, and the return skips inflating
            // views that would never be shown.
            finish();
            return;
        }
        // The class-based getSystemService needs API level 23 or later.
        mNotificationManager = getSystemService(NotificationManager.class);
        binding = SetupActivityBinding.inflate(getLayoutInflater());
        // The root was inflated unattached, so it becomes the content view here, before any
        // listener is set.
        setContentView(binding.getRoot());
        binding.scrollView.setOnScrollChangeListener(new SetupScrollListener(this));
        binding.cameraBtn.setOnClickListener(new SetupCameraPermissionClickListener(this));
        binding.locationBtn.setOnClickListener(new RequestLocationPermissionListener(this));
        binding.mediaBtn.setOnClickListener(new RequestMediaPermissionListener(this));
        binding.notificationBtn.setOnClickListener(new SetupNotificationPermissionClickListener(this));
        binding.notificationPolicyBtn.setOnClickListener(new SetupNotificationPolicyClickListener(this));
        binding.overlayBtn.setOnClickListener(new ActionClickListener(this, 1));
        binding.termsBtn.setOnClickListener(new SetupTermsClickListener(this));
        binding.privacyBtn.setOnClickListener(new SetupPrivacyPolicyClickListener(this));
        binding.riskInfoBtn.setOnClickListener(new SetupRiskInfoClickListener(this));
        binding.completeBtn.setOnClickListener(new CompleteSetupListener(this));
    }
}
