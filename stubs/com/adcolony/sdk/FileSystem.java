/* Stand-in for the AdColony SDK's file helper: reads and writes whole text files. */
package com.adcolony.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

class FileSystem {

    /** The flag is not used by this stand-in; the callers pass false. */
    StringBuilder readFile(String path, boolean flag) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return new StringBuilder(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The flag is not used by this stand-in; the callers pass false. */
    void writeFile(String path, String content, boolean flag) throws IOException {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}
