/*
 * Reads a whole file into memory for an upload body.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/** Reads files for uploads. */
public final class FileUtil {

    private FileUtil() {
    }

    /** The whole file, read in chunks of bufferSize bytes. */
    public static byte[] readBytes(File file, int bufferSize) {
        // try-with-resources closes the stream whether reading succeeds or fails.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // bufferSize must be positive: with a zero-length buffer, read returns 0 and never -1,
            // so the loop would not end.
            byte[] buffer = new byte[bufferSize];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // Wraps the checked exception, so callers need no throws clause but get an unchecked
            // error on a missing or unreadable file.
            throw new UncheckedIOException(e);
        }
    }
}
