/*
 * Holds the disk cache limits: a maximum entry count, a maximum byte size and a directory.
 * createDefault derives these from the heap size and free space on the data partition, and the
 * getters return them unchanged.
 */
package app.cache.api;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class DiskCacheConfig {

    private long maxSize;
    private int maxCount;
    private File directory;
    public DiskCacheConfig(int maxCount, long maxSize, File directory) {
        this(maxCount, maxSize, maxCount != 0, maxSize != 0, directory);
    }

    public static DiskCacheConfig createDefault(Context context) {
        // One sixteenth of maxMemory, capped at Integer.MAX_VALUE; a 256 MiB heap gives 16777216.
        final int maxCount = (int) Math.min(Runtime.getRuntime().maxMemory() / 16, Integer.MAX_VALUE);
        // One sixteenth of free data-partition bytes, with a floor of 10 MiB. For example, 64 GiB
        // free gives 4 GiB, while 100 MiB free gives 6.25 MiB, which is raised to 10 MiB.
        final long maxSize = Math.max(availableDiskBytes() / 16, 10 * 1024 * 1024);
        // Points at an "image" folder under the app's internal files directory; nothing here
        // creates it.
        final File cacheDir = new File(context.getFilesDir(), "image");
        return new DiskCacheConfig(maxCount, maxSize, cacheDir);
    }
    /**
     * Free bytes are block size times available blocks, multiplied as longs so large partitions
     * don't overflow int.
     */
    private static long availableDiskBytes() {
        final StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
        final long blockSize = sf.getBlockSize();
        final long availableBlocks = sf.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public File getDirectory() {
        return directory;
    }

    public DiskCacheConfig(int maxCount, long maxSize, boolean isSetCount, boolean isSetSize, File directory) {
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        this.directory = directory;
    }
}
