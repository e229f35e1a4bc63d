package app.util;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

public final class ProcessInfo {

    /**
     * The pid of this process, or 0 until it has been retrieved.
     */
    public static int cachedPid = 0;

    /**
     * The name of this process as given by the kernel, or null if it cannot
     * be retrieved.
     */
    @Nullable
    public static String cachedProcessName = null;

    /**
     * Returns the name of the current process read from /proc/&lt;pid&gt;/cmdline,
     * or null if it cannot be read.
     */
    @SuppressWarnings("EmptyCatchBlock")
    public static String getProcessName() {
        // An IOException leaves the cache null, so the next call tries again.
        if (cachedProcessName == null) {
            if (cachedPid == 0) {
                cachedPid = android.os.Process.myPid();
            }
            // A pid that is not positive skips the read and leaves the name null.
            if (cachedPid > 0) {
                BufferedReader cmdlineReader = null;
                try {
                    String cmdlineFile = "/proc/" + cachedPid + "/cmdline";
                    // Disk reads are allowed only while the file is opened, and the saved policy
                    // is restored even if opening fails.
                    StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        cmdlineReader = new BufferedReader(new FileReader(cmdlineFile));
                    } finally {
                        StrictMode.setThreadPolicy(savedPolicy);
                    }
                    String processName = cmdlineReader.readLine();
                    java.util.Objects.requireNonNull(processName);
                    // trim() also strips NUL padding, since it removes every char at or below
                    // U+0020.
                    cachedProcessName = processName.trim();
                } catch (IOException ignored) {
                } finally {
                    IoUtils.closeQuietly(cmdlineReader);
                }
            }
        }
        return cachedProcessName;
    }
}
