/*
 * Concatenates files into a new temp file whose name starts with "assets" and ends with the given
 * extension, writing a newline before each file's content. Null entries are skipped.
 */
package com.anchorfree.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collection;

public class FileMerger {

    private static void appendFile(File file, File target) {
        // Both streams close on exit and any failure is swallowed, even one mid-copy. An input
        // that cannot be opened adds nothing, and merging continues with the next file.
        try (FileOutputStream outputStream = new FileOutputStream(target, true);
             FileInputStream inputStream = new FileInputStream(file)) {
            byte[] buffer = new byte[10240];

            // The newline comes before every file, so files holding "a" and "b" merge to "\na\nb".
            outputStream.write("\n".getBytes(Charset.forName("UTF-8")));

            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
        } catch (Throwable ignored) {
        }
    }

    public static File mergeFiles(String extension, Collection<File> files) throws IOException {
        File master = File.createTempFile("assets", extension);
        for (File file : files) {
            if (file != null) {
                appendFile(file, master);
            }
        }
        return master;
    }
}
