/*
 * Runs SetupActivity under Robolectric at SDK 35 and checks its permission buttons, document
 * links, risk dialog, completion button, scroll-linked bottom bar and its redirect once setup is
 * done. Robolectric grants no permission unless a test grants it, so each button's request is
 * recorded. Requests are read from the activity's shadow as the last one made, and started intents
 * are popped in order. Where a test needs SDK 32, it changes Build.VERSION.SDK_INT only around the
 * click and then restores it.
 */
package com.quanoro.application.setup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.preference.PreferenceManager;

import com.quanoro.android.apps.mediabook.R;
import com.quanoro.application.activity.MainActivity;
import com.quanoro.application.activity.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SetupActivityTest {
    /**
     * Default shared preferences of the test application, which the activity writes on completion
     * and reads on start.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Checks the request code of the latest permission request and its exact permission list in
     * order; a different code or an extra permission fails.
     */
    private static void assertAsked(ShadowActivity shadow, int code, String... permissions) {
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
    }

    @Test
    public void permissionButtonsAskWhatIsMissing() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.binding.cameraBtn.performClick();
        // Each button has its own request code: 100 for camera, 103 for location and 101 for
        // media, which at SDK 35 asks for both image and video read access.
        assertAsked(shadow, 100, Manifest.permission.CAMERA);
        activity.binding.locationBtn.performClick();
        assertAsked(shadow, 103, Manifest.permission.ACCESS_FINE_LOCATION);
        activity.binding.mediaBtn.performClick();
        assertAsked(shadow, 101, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        activity.binding.notificationBtn.performClick();
        // Only the requested permission is checked here, not its request code.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadow.getLastRequestedPermission().requestedPermissions);

        // With policy access denied, the button must open the notification policy settings; with
        // overlays denied, the overlay button must start this package's overlay settings for a
        // result.
        shadowOf(activity.mNotificationManager).setNotificationPolicyAccessGranted(false);
        activity.binding.notificationPolicyBtn.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadow.getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(false);
        activity.binding.overlayBtn.performClick();
        Intent overlay = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + activity.getPackageName(), overlay.getDataString());
    }

    @Test
    public void grantedAccessAsksNothing() {
        // The permission is granted before the activity is built, so no permission request at all
        // may be recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.binding.notificationBtn.performClick();
        assertNull(shadow.getLastRequestedPermission());
        shadowOf(activity.mNotificationManager).setNotificationPolicyAccessGranted(true);
        activity.binding.notificationPolicyBtn.performClick();
        ShadowSettings.setCanDrawOverlays(true);
        activity.binding.overlayBtn.performClick();
        // With policy and overlay access granted, neither button may start a screen.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void mediaAsksForStorageBeforeApi33() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // SDK_INT drops to 32 only after setup and goes back to the configured 35 in finally, so
        // only the click sees the older level; the click must then ask for write storage under the
        // same code 101.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            activity.binding.mediaBtn.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertAsked(shadowOf(activity), 101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void documentsOpenInCustomTabsAndRiskDialog() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.binding.termsBtn.performClick();
        Intent terms = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://eula.appmaker.example/terms-of-use", terms.getDataString());
        // The -1 defaults make a missing extra fail; the tab must show the page title and place
        // its close button at the end.
        assertEquals(CustomTabsIntent.SHOW_PAGE_TITLE, terms.getIntExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, -1));
        assertEquals(CustomTabsIntent.CLOSE_BUTTON_POSITION_END, terms.getIntExtra(CustomTabsIntent.EXTRA_CLOSE_BUTTON_POSITION, -1));
        activity.binding.privacyBtn.performClick();
        assertEquals("https://eula.appmaker.example/privacy-policy", shadow.getNextStartedActivity().getDataString());

        activity.binding.riskInfoBtn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getText(R.string.risk_info_txt).toString(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        // button1 is the positive button, and the dismissal it triggers is posted, so the main
        // looper is idled before checking that the dialog is gone.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void completeSavesFlagsAndOpensMain() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        activity.binding.completeBtn.performClick();
        // Both flags must be stored, MainActivity started and the setup screen finished.
        assertTrue(prefs().getBoolean("setup_completed", false));
        assertTrue(prefs().getBoolean("setup_20210707", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingHidesAndShowsBottomBar() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // Scrolling to 100 and then back to 0 gives one downward and one upward scroll for the
        // bar's behavior to follow.
        activity.binding.scrollView.scrollTo(0, 100);
        assertTrue(activity.binding.bottomBar.getBehavior().isScrolledDown());
        activity.binding.scrollView.scrollTo(0, 0);
        assertTrue(activity.binding.bottomBar.getBehavior().isScrolledUp());
    }

    @Test
    public void completedSetupGoesStraightToMain() {
        // commit stores the flag synchronously so the activity sees it on creation; the null
        // binding shows the activity goes to MainActivity and finishes without inflating its
        // layout.
        prefs().edit().putBoolean("setup_completed", true).commit();
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(activity.binding);
    }
}
