/* Stand-in for the ad SDK's video-cache file cache: one file per key in a directory, per-key locks and stored entries. */
package com.bytedance.sdk.openadsdk.cache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Cache {

    private final File dir;
    private final Database db;
    private final Map<String, ReentrantLock> locks = new HashMap<>();

    public Cache(File dir, Database db) {
        this.dir = dir;
        this.db = db;
        dir.mkdirs();
    }

    public File getFile(String key) {
        return new File(dir, key);
    }

    public Entry getEntry(String key, int attempt) {
        return db.get(key, attempt);
    }

    public void putEntry(String key, int attempt, Entry entry) {
        db.put(key, attempt, entry);
    }

    public void lock(String key) {
        ReentrantLock lock;
        synchronized (locks) {
            lock = locks.get(key);
            if (lock == null) {
                lock = new ReentrantLock();
                locks.put(key, lock);
            }
        }
        lock.lock();
    }

    public void unlock(String key) {
        ReentrantLock lock;
        synchronized (locks) {
            lock = locks.get(key);
        }
        if (lock != null && lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }
}
