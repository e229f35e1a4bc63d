/*
 * Runs the settings and history preference screens under Robolectric at SDK 35. It checks that
 * switches persist, that the licence screen gets its title, and that the clear-data, clear-cache
 * and clear-cookies actions remove what they should. Each test builds its screen through
 * fragment() and seeds files, cookies or preferences before clicking a preference by key. Seeded
 * files sit one folder deep, so only a recursive delete removes them. The process exit that
 * clearing app data ends with is caught by a temporary SecurityManager.
 */
package com.quanoro.application.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.webkit.CookieManager;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;

import app.ui.listeners.ClearAppDataListener;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.quanoro.android.apps.mediabook.R;
import com.quanoro.application.activity.HistoryActivity;
import com.quanoro.application.activity.SettingsActivity;

import androidx.legacy.content.WakefulBroadcastReceiver;

import java.io.File;
import java.io.IOException;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingsHistoryTest {
    /**
     * Builds the activity through resume and takes the fragment placed in android.R.id.content;
     * the cast fails if that fragment is not a PreferenceFragmentCompat.
     */
    private static PreferenceFragmentCompat fragment(Class<? extends FragmentActivity> screen) {
        FragmentActivity activity = Robolectric.buildActivity(screen).setup().get();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Creates dir/sub/file, making the parent folders first; a file inside a subfolder disappears
     * only if the deletion walks folders recursively.
     */
    private static File fileIn(File dir) throws IOException {
        File file = new File(dir, "sub/file");
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @Test
    public void switchesAreSaved() {
        PreferenceFragmentCompat fragment = fragment(SettingsActivity.class);
        String[] keys = {"instagram", "twitter", "reddit", "tiktok", "quick_load", "block_js", "auto_images"};
        for (int i = 0; i < keys.length; i++) {
            // The key doubles as the failure message; the first four keys must start checked and
            // the last three unchecked.
            assertEquals(keys[i], i < 4, ((TwoStatePreference) fragment.findPreference(keys[i])).isChecked());
        }
        fragment.findPreference("instagram").performClick();
        fragment.findPreference("block_js").performClick();
        Context app = RuntimeEnvironment.getApplication();
        // The defaults given to getBoolean are the opposite of the expected values, so these
        // asserts pass only if the clicks were written to the default preferences.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("instagram", true));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("block_js", false));
    }

    @Test
    public void licencesOpenWithTheirTitle() {
        PreferenceFragmentCompat fragment = fragment(SettingsActivity.class);
        fragment.findPreference("licenses").performClick();
        Intent intent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(OssLicensesMenuActivity.class.getName(), intent.getComponent().getClassName());
        // The licence activity is built from the captured intent, so the title it shows must
        // travel in that intent.
        Activity licences = Robolectric.buildActivity(OssLicensesMenuActivity.class, intent).setup().get();
        assertEquals(fragment.getString(R.string.settings_licenses), licences.getTitle().toString());
    }

    @Test
    public void clearAppDataDeletesFoldersAndExits() throws IOException {
        PreferenceFragmentCompat fragment = fragment(SettingsActivity.class);
        Context context = fragment.requireContext();
        File data = fileIn(context.getDataDir());
        File noBackup = fileIn(context.getNoBackupFilesDir());
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws, so the exit the click ends with raises a SecurityException instead of
        // stopping the test JVM; the empty checkPermission allows everything else, including
        // restoring the previous manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> fragment.findPreference("clear_app_data").performClick());
        } finally {
            System.setSecurityManager(previous);
        }
        // These checks run after the exception, which shows that the deletion and the finish
        // happen before the exit call.
        assertFalse(data.exists());
        assertFalse(noBackup.exists());
        assertTrue(fragment.requireActivity().isFinishing());
    }

    @Test
    public void clearCacheDeletesCacheFoldersAndDatabases() throws IOException {
        PreferenceFragmentCompat fragment = fragment(HistoryActivity.class);
        Context context = fragment.requireContext();
        File db = context.getDatabasePath("webview.db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        File cache = fileIn(context.getCacheDir());
        File noBackup = fileIn(context.getNoBackupFilesDir());
        new File(context.getCacheDir(), "webviewCache").mkdirs();
        // One click must remove the WebView database, the files under the cache folder and the
        // no-backup files, and then show the cache toast.
        fragment.findPreference("clear_cache").performClick();
        assertFalse(context.getDatabasePath("webview.db").exists());
        assertFalse(cache.exists());
        assertFalse(noBackup.exists());
        assertEquals(context.getString(R.string.settings_clear_cache_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCookiesRemovesThem() {
        PreferenceFragmentCompat fragment = fragment(HistoryActivity.class);
        CookieManager.getInstance().setCookie("https://example.com", "a=b");
        fragment.findPreference("clear_cookies").performClick();
        // getCookie gives null once no cookie is left for the URL.
        assertNull(CookieManager.getInstance().getCookie("https://example.com"));
        assertEquals(fragment.getString(R.string.settings_clear_cookies_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedWorkReleasesItsIntent() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "work.Service");
        // startWakefulService acquires a wake lock and stores its id as an extra in this same
        // intent, so the listener must get this instance to release the lock.
        WakefulBroadcastReceiver.startWakefulService(RuntimeEnvironment.getApplication(), intent);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        new ClearAppDataListener(intent).onComplete(null);
        assertFalse(lock.isHeld());
    }
}
