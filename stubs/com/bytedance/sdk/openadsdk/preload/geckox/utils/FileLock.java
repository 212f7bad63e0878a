/* Stand-in for the ad SDK's cross-process file lock: an exclusive java.nio lock on the file at the given path. */
package com.bytedance.sdk.openadsdk.preload.geckox.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public final class FileLock {

    private final RandomAccessFile file;
    private final FileChannel channel;
    private java.nio.channels.FileLock lock;

    private FileLock(String path) throws IOException {
        File f = new File(path);
        File parent = f.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        this.file = new RandomAccessFile(f, "rw");
        this.channel = file.getChannel();
    }

    /** Blocks until the lock on path is held. */
    public static FileLock lock(String path) throws IOException {
        FileLock fileLock = new FileLock(path);
        try {
            fileLock.lock = fileLock.channel.lock();
        } catch (IOException e) {
            fileLock.release();
            throw e;
        }
        return fileLock;
    }

    /** Returns null when another holder has the lock. */
    public static FileLock tryLock(String path) throws IOException {
        FileLock fileLock = new FileLock(path);
        try {
            fileLock.lock = fileLock.channel.tryLock();
        } catch (IOException | RuntimeException e) {
            fileLock.release();
            throw e;
        }
        if (fileLock.lock == null) {
            fileLock.release();
            return null;
        }
        return fileLock;
    }

    public void unlock() {
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException ignored) {
            }
            lock = null;
        }
    }

    public void release() {
        try {
            channel.close();
            file.close();
        } catch (IOException ignored) {
        }
    }
}
