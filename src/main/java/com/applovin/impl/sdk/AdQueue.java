/*
 * Buffers loaded ads in first-in, first-out order behind one private lock, so size checks, inserts
 * and removals from different threads see one consistent queue.
 */
package com.applovin.impl.sdk;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Thread-safe queue of loaded ads.
 */
class AdQueue {
    private final Queue<AppLovinAdBase> queue = new LinkedList<>();
    private final Object lock = new Object();

    int size() {
        synchronized (lock) {
            return queue.size();
        }
    }

    /**
     * The nested size() call reenters the same lock. The check is size() <= 25, so an ad is still
     * added at size 25 and the queue tops out at 26; later ads are logged and dropped.
     */
    void enqueue(final AppLovinAdBase item) {
        synchronized (lock) {
            // If size is <= 25, offer the item
            if (size() <= 25) {
                queue.offer(item);
            } else {
                SessionLogger.logErrorMessage("AppLovinSdk", "Maximum queue capacity reached - discarding ad...");
            }
        }
    }

    boolean isEmpty() {
        synchronized (lock) {
            return size() == 0;
        }
    }

    AppLovinAdBase dequeue() {
        synchronized (lock) {
            // Returns null rather than throwing when nothing is queued.
            return !isEmpty() ? queue.poll() : null;
        }
    }

    AppLovinAdBase peek() {
        synchronized (lock) {
            return queue.peek();
        }
    }
}
