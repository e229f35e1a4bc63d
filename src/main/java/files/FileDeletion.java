/*
 * Deletes a file tree depth-first, children before their folder.
 */
package files;

import java.io.File;

public final class FileDeletion {
    /** Deletes the file, or the folder after everything in it; true when nothing is left. */
    public static boolean deleteRecursively(File file) {
        // listFiles returns null for a plain file or an unreadable folder, which skips the loop.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // The exists check counts a file that is already gone as success.
        return file.delete() || !file.exists();
    }
}
