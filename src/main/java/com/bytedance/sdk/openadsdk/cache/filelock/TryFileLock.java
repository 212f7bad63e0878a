/*
 * Tries to claim a named resource without waiting, first through a per-key in-process
 * ReentrantLock and then through a FileLock. acquire returns null instead of blocking when either
 * lock is taken or the file lock fails, and release gives both back. Each map access and lock
 * change happens under the map's monitor.
 */
package com.bytedance.sdk.openadsdk.cache.filelock;

import com.bytedance.sdk.openadsdk.preload.geckox.utils.ErrorReporter;
import com.bytedance.sdk.openadsdk.preload.geckox.utils.FileLock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Non-blocking per-key lock: an in-process lock paired with a file lock.
 */
public class TryFileLock {

    private static final Map<String, Lock> locks = new HashMap<>();
    private String key;
    private FileLock fileLock;

    private TryFileLock(String key, FileLock fileLock) {

        this.key = key;
        this.fileLock = fileLock;
    }

    public static TryFileLock acquire(String key) throws Exception {
        synchronized (locks) {
            Lock lock = locks.get(key);
            if (lock == null) {
                lock = new ReentrantLock();
                locks.put(key, lock);
            }
            // Because the lock is reentrant, a thread that already holds this key succeeds here
            // again.
            if (!lock.tryLock()) {
                return null;
            }
            try {
                final FileLock fileLock = FileLock.tryLock(key);
                if (fileLock == null) {
                    // Undo the in-process claim so that a refused file lock leaves the key free
                    // for others.
                    lock.unlock();
                    return null;
                }
                return new TryFileLock(key, fileLock);
            } catch (Exception e) {
                lock.unlock();
                ErrorReporter.report(new RuntimeException(e));
                return null;
            }
        }
    }

    public void release() {
        synchronized (locks) {
            try {
                fileLock.unlock();
                fileLock.release();
            } finally {
                // This sits in finally so the key is freed even if releasing the file lock throws;
                // it must run on the acquiring thread.
                locks.get(key).unlock();
            }
        }
    }
}
