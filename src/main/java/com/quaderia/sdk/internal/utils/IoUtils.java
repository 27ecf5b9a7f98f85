package com.quaderia.sdk.internal.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files and streams.
 */
public final class IoUtils {
    /** The file's text, read as UTF-8. */
    public static String readText(File file) throws IOException {
        // The stream opened here is closed by readText(InputStream), even when reading fails.
        return readText(new FileInputStream(file));
    }

    /** The stream's text, read as UTF-8; the stream is closed. */
    public static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4096-byte chunks until -1 marks the end; a 10,000-byte file takes three reads
            // that return data.
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            // Runs on success and on failure, so the caller never has to close the stream.
            in.close();
        }
    }
}
