/*
 * Keeps a cache directory's total byte size under a cap. When the total is already below maxSize,
 * nothing is deleted. Otherwise files are deleted in the order the list gives them, until the
 * running total falls below half of maxSize.
 */
package com.bytedance.sdk.openadsdk.cache2;

import com.bytedance.sdk.component.utils.Logger;

import java.io.File;
import java.util.List;

/**
 * 基于总容量管理的Disk Cache策略
 */
public class TotalSizeDiskCache extends LruDiskCache {

    /**
     * 80 * 1024 * 1024 = 83,886,080 bytes. It is protected, so a subclass can set a different cap.
     */
    protected long maxSize = 80 * 1024 * 1024;

    @Override
    public void trimFiles(List<File> paths) {
        long totalSize = totalSize(paths);
        Logger.info("TotalSizeLruDiskUsage", "The total size of the current cache file: " + totalSize / 1024 / 1024 + "MB");
        int fileCount = paths.size();
        // True means the cache is under the cap; only a false value causes deletion in the loop
        // below.
        boolean needRemoveCondition = isWithinLimit(totalSize, fileCount);
        if (needRemoveCondition) {
            Logger.info("TotalSizeLruDiskUsage", "Does not meet the delete conditions, do not perform the delete operation(true)" + needRemoveCondition);
        } else {
            Logger.info("TotalSizeLruDiskUsage", "Meet the delete conditions, start the delete operation(false)" + needRemoveCondition);
        }
        // When the cache is within the limit, the loop runs through every file without doing
        // anything.
        for (File path : paths) {
            if (!needRemoveCondition) {
                Logger.info("TotalSizeLruDiskUsage", "Start deleting files when the deletion conditions are met......................");
                // The length is read before deleting, because a deleted file no longer reports its
                // size.
                long size = path.length();
                boolean deleted = path.delete();
                if (deleted) {
                    // The counters shrink only on a successful delete; a failed delete leaves the
                    // totals unchanged and the loop moves on to the next file.
                    fileCount--;
                    totalSize -= size;
                    Logger.info("TotalSizeLruDiskUsage", "Delete a Cache file, the current total size: " + totalSize / 1024 / 1024 + "MB");
                } else {
                    Logger.warn("TotalSizeLruDiskUsage", "Error deleting file " + path + " for trimming cache");
                }
                // Example: 100 MB in four 30/30/30/10 MB files with an 80 MB cap. Deleting gives
                // 70 MB, then 40 MB (not below 40), then 10 MB, so the loop stops after three
                // deletions.
                boolean minStopDeleteCondition = isEnoughFreed(path, totalSize, fileCount);
                if (minStopDeleteCondition) {
                    Logger.info("TotalSizeLruDiskUsage", "The current total size：" + totalSize / 1024 / 1024 + "MB，Maximum storage limit is " + maxSize / 1024 / 1024 + "MB，The total size of the current file is less than or equal to half of maxSize, stop deleting：minStopDeleteCondition=" + minStopDeleteCondition);
                    break;
                }
            }
        }
    }

    /**
     * fileCount is ignored here, but it is passed so that an override can also limit the number of
     * files.
     */
    protected boolean isWithinLimit(long totalSize,int fileCount) {
        return totalSize < maxSize;
    }

    /**
     * The comparison is strict, so a total of exactly half the cap keeps deleting.
     */
    protected boolean isEnoughFreed(File lastFile,long totalSize,int fileCount) {
        return totalSize < maxSize / 2;
    }
}
