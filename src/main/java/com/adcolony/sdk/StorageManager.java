/*
 * Sets up the SDK's working directories under the app's internal files directory: an adc3 root
 * holding media, data and tmp folders. initialize must run first; it creates the folders and marks
 * the launch controller offline, returning false, if the media folder cannot be created or has
 * under 20 MiB free. ensureDirectories later recreates any of the three folders that vanished or
 * were replaced by a file. It returns false if initialize never set all three File fields, for
 * example when initialize stopped at the media check.
 */
package com.adcolony.sdk;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

class StorageManager {

    private String rootPath;
    private String dataPath;
    private String mediaPath;
    private String tmpPath;

    private File mediaDir;
    private File dataDir;
    private File tmpDir;

    double getAvailableBytes(String root) {
        try {
            StatFs stat = new StatFs(root);

            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();

            // For example, 5000 available blocks of 4096 bytes give 20,480,000 bytes, which is
            // below initialize's 20,971,520-byte minimum.
            return availableBlocks * blockSize;
        } catch (RuntimeException e) {
            // Reporting zero when the path cannot be queried makes initialize treat the space as
            // insufficient.
            return 0;
        }
    }

    String getRootPath() {
        return rootPath;
    }

    String getDataPath() {
        return dataPath;
    }

    String getMediaPath() {
        return mediaPath;
    }

    boolean initialize() {
        // 20 MiB of free space required at the media path
        final double MIN_DISK_SIZE = 20971520; 
        LaunchController launchController = AdColonyManager.getController();

        rootPath = getFilesPath() + "/adc3/";
        mediaPath = rootPath + "media/";

        mediaDir = new File(mediaPath);

        // A plain file at this path is deleted first so mkdirs can create a directory in its
        // place.
        if (!mediaDir.isDirectory()) {
            mediaDir.delete();
            mediaDir.mkdirs();
        }

        // Checked again because mkdirs can fail without throwing.
        if (!mediaDir.isDirectory()) {
            launchController.setOffline(true);
            return false;
        }

        if (getAvailableBytes(mediaPath) < MIN_DISK_SIZE) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Not enough memory available at media path, disabling AdColony.");
            builder.sendTo(LogLevel.INFO);
            launchController.setOffline(true);
            return false;
        }

        dataPath = getFilesPath() + "/adc3/data/";

        dataDir = new File(dataPath);

        if (!dataDir.isDirectory()) {
            dataDir.delete();
        }

        // mkdirs does nothing when the folder already exists; unlike the media folder, its result
        // is not checked.
        dataDir.mkdirs();

        tmpPath = rootPath + "tmp/";
        tmpDir = new File(tmpPath);

        if (!tmpDir.isDirectory()) {
            tmpDir.delete();
            tmpDir.mkdirs();
        }

        return true;
    }

    String getTmpPath() {
        return tmpPath;
    }

    String getFilesPath() {
        Context context = AdColonyManager.getAppContext();
        // Without a context the path is empty, so the root becomes "/adc3/".
        if (context == null) return "";
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Any File entry that is not a directory is deleted before all three are recreated.
     */
    boolean ensureDirectories() {
        if (mediaDir == null || dataDir == null || tmpDir == null) return false;

        if (!mediaDir.isDirectory()) {
            mediaDir.delete();
        }

        if (!dataDir.isDirectory()) {
            dataDir.delete();
        }

        if (!tmpDir.isDirectory()) {
            tmpDir.delete();
        }

        mediaDir.mkdirs();
        dataDir.mkdirs();
        tmpDir.mkdirs();

        return true;
    }
}
