/* Stand-in for the web SDK's storage helpers: plain java.io file operations. */
package com.ironsource.sdk.utils;

import java.io.File;
import java.io.FileOutputStream;

public class IronSourceStorageUtils {
    public static boolean deleteFolder(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static String makeDir(String path) {
        File dir = new File(path);
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir.getPath();
        }
        return null;
    }

    public static String buildAbsolutePathToDirInCache(String cacheRoot, String dir) {
        return new File(cacheRoot, dir).getAbsolutePath();
    }

    public static int saveFile(byte[] data, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
        return data.length;
    }

    public static boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }
}
