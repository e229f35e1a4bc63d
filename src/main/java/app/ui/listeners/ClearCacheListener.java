/*
 * Clears web view data from the history settings screen: two web view databases, a cache file, the
 * cache and no-backup directories and all web storage, and then shows a toast. Each directory is
 * first tried with File.delete, which removes only empty ones, and is then removed with
 * deleteRecursively.
 */
package app.ui.listeners;

import android.content.Context;
import android.webkit.WebStorage;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import checks.NullChecks;

import com.quanoro.android.apps.mediabook.R;
import com.quanoro.application.activity.HistoryActivity;

import files.FileDeletion;

import java.io.File;

public final class ClearCacheListener implements Preference.OnPreferenceClickListener {
    public final Object target;

    public ClearCacheListener(Object obj) {
        this.target = obj;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // Every step calls getContext() again and skips its work on null, so a null result never stops the
        // later steps.
        Fragment fragment = (HistoryActivity.HistoryPreferenceFragment) this.target;
        NullChecks.checkParameterNotNull("this$0", fragment);
        NullChecks.checkParameterNotNull("it", preference);
        // A failure deleting either database is printed and swallowed, so the file and directory
        // steps still run.
        try {
            Context context = fragment.getContext();
            if (context != null) {
                // deleteDatabase reports a missing database through its boolean result rather than
                // throwing.
                context.deleteDatabase("webview.db");
            }
            Context context2 = fragment.getContext();
            if (context2 != null) {
                context2.deleteDatabase("webviewCache.db");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context context3 = fragment.getContext();
        String cachePath = null;
        File filesDir;
        String absolutePath;
        if (context3 != null && (filesDir = context3.getFilesDir()) != null) {
            absolutePath = filesDir.getAbsolutePath();
        } else {
            absolutePath = null;
        }
        Context context4 = fragment.getContext();
        String filesDirPath = absolutePath + String.valueOf(context4 != null ? context4.getCacheDir() : null);
        File filesDirFile = new File(filesDirPath);
        Context context5 = fragment.getContext();
        if (context5 != null) {
            File cacheDir = context5.getCacheDir();
            if (cacheDir != null) {
                cachePath = cacheDir.getAbsolutePath();
            }
        }
        // With no context or cache directory, cachePath stays null and the concatenation yields
        // the text null followed by /webviewCache, a relative path.
        String cacheFilePath = cachePath + "/webviewCache";
        File cacheFile = new File(cacheFilePath);
        // Context.deleteFile takes a bare name and throws on a path, so these files are deleted
        // directly.
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        if (filesDirFile.exists()) {
            filesDirFile.delete();
        }
        // This delete succeeds only on an empty cache directory; the recursive pass below removes
        // its contents either way.
        Context context8 = fragment.getContext();
        if (context8 != null) {
            File cacheDir = context8.getCacheDir();
            if (cacheDir != null) {
                cacheDir.delete();
            }
        }
        Context context9 = fragment.getContext();
        if (context9 != null) {
            File cacheDir = context9.getCacheDir();
            if (cacheDir != null) {
                FileDeletion.deleteRecursively(cacheDir);
            }
        }
        // The no-backup directory gets the same two-step treatment as the cache directory.
        Context context10 = fragment.getContext();
        if (context10 != null) {
            File noBackupFilesDir = context10.getNoBackupFilesDir();
            if (noBackupFilesDir != null) {
                noBackupFilesDir.delete();
            }
        }
        Context context11 = fragment.getContext();
        if (context11 != null) {
            File noBackupFilesDir = context11.getNoBackupFilesDir();
            if (noBackupFilesDir != null) {
                FileDeletion.deleteRecursively(noBackupFilesDir);
            }
        }
        // Clears data kept by the JavaScript storage APIs for every origin.
        WebStorage.getInstance().deleteAllData();
        // Returning true consumes the click.
        Toast.makeText(fragment.getContext(), R.string.settings_clear_cache_toast, Toast.LENGTH_LONG).show();
        return true;
    }
}
