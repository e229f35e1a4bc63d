/*
 * Wipes the app's data and no-backup directories from a settings preference and then ends the
 * process; in its second role it releases the wake lock of an intent when a task completes.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import checks.NullChecks;

import com.quanoro.application.activity.SettingsActivity;

import files.FileDeletion;

import androidx.legacy.content.WakefulBroadcastReceiver;

import java.io.File;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * target is a SettingsFragment for preference clicks and an Intent for onComplete. Each path
 * casts, so an instance serves only one role.
 */
public final class ClearAppDataListener implements Preference.OnPreferenceClickListener, OnCompleteListener {
    public final Object target;

    public ClearAppDataListener(Object object) {
        this.target = object;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        Fragment fragment = (SettingsActivity.SettingsFragment) this.target;
        NullChecks.checkParameterNotNull("this$0", fragment);
        NullChecks.checkParameterNotNull("it", preference);
        // File.delete removes only empty directories and returns false otherwise; deleteOnExit
        // registers the path for deletion at exit, and deleteRecursively does the actual removal.
        fragment.requireContext().getDataDir().delete();
        fragment.requireContext().getDataDir().deleteOnExit();
        File dataDir = fragment.requireContext().getDataDir();
        NullChecks.checkExpressionNotNull("requireContext().dataDir", dataDir);
        FileDeletion.deleteRecursively(dataDir);
        fragment.requireContext().getNoBackupFilesDir().delete();
        fragment.requireContext().getNoBackupFilesDir().deleteOnExit();
        File noBackupFilesDir = fragment.requireContext().getNoBackupFilesDir();
        NullChecks.checkExpressionNotNull("requireContext().noBackupFilesDir", noBackupFilesDir);
        FileDeletion.deleteRecursively(noBackupFilesDir);
        // finishAffinity closes this task's activities before System.exit(0) stops the process, so
        // the method never returns; the throw only gives the code an ending path without a return
        // value.
        fragment.requireActivity().finishAffinity();
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // The target must be the Intent a WakefulBroadcastReceiver started, so that its wake lock
        // is released here.
        WakefulBroadcastReceiver.completeWakefulIntent((Intent) this.target);
    }
}
