/*
 * closeQuietly closes a possibly null Closeable and drops any IOException. copy moves every byte
 * from one stream to another through a 1024-byte buffer and returns the count; an empty input
 * returns 0.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

@Deprecated
public final class IoUtils {

    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // ignore
            }
        }
    }

    @Deprecated
    public static long copy(InputStream in, OutputStream out,
                            boolean closeInputStream) throws IOException {
        byte[] buffer = new byte[1024];
        long totalBytes = 0;
        try {
            while (true) {
                int bytesRead = in.read(buffer, 0, buffer.length);
                if (bytesRead == -1) {
                    break;
                }
                totalBytes += bytesRead;
                out.write(buffer, 0, bytesRead);
            }
            return totalBytes;
        } finally {
            // When closeInputStream is true, both streams are closed, even if a read or write
            // threw. When it is false, neither is closed.
            if (closeInputStream) {
                closeQuietly(in);
                closeQuietly(out);
            }
        }
    }

}
