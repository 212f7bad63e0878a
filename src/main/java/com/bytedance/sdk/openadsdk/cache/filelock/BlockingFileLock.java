/*
 * Serializes work on a named resource across processes through FileLock and within this process
 * through the lock pair. The globalLock taken in acquire stays held until release, so inside the
 * process only one handle exists at a time, whatever its key. release must run on the acquiring
 * thread, since ReentrantLock rejects unlock from a non-owner.
 */
package com.bytedance.sdk.openadsdk.cache.filelock;

import com.bytedance.sdk.openadsdk.preload.geckox.utils.FileLock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BlockingFileLock {
    /**
     * One lock per distinct key, created on first use and kept; read and written only while
     * globalLock is held.
     */
    private static final Map<String, Lock> locks = new HashMap<>();
    private static ReentrantLock globalLock = new ReentrantLock();

    private String key;
    private FileLock fileLock;

    private BlockingFileLock(String key, FileLock fileLock) {
        this.key = key;
        this.fileLock = fileLock;
    }

    /**
     * Blocks until the file lock and the per-key lock are held; the global lock stays held until release.
     */
    public static BlockingFileLock acquire(String key) throws Exception {
        globalLock.lock();
        try {
            final FileLock fileLock = FileLock.lock(key);
            Lock lock = locks.get(key);
            if (lock == null) {
                lock = new ReentrantLock();
                locks.put(key, lock);
            }
            lock.lock();
            return new BlockingFileLock(key, fileLock);
        } catch (Exception e) {
            globalLock.unlock();
            throw e;
        }
    }

    public void release() {
        try {
            fileLock.unlock();
            fileLock.release();
            Lock lock = locks.get(key);
            if (lock == null) {
                return;
            }
            lock.unlock();
        } finally {
            globalLock.unlock();
        }
    }
}
