package com.google.firebase.iid;

import android.text.TextUtils;
import android.util.Log;

import app.tasks.internal.TaskCompletionSource;

import java.io.IOException;
import java.util.Map;

final class TopicSyncManager {

    private final TokenStore topicStore;
    private int sequenceNumber = 0;
    private final Map<Integer, TaskCompletionSource<Void>> pendingTasks = new android.util.ArrayMap<>();

    TopicSyncManager(TokenStore topicStore) {
        this.topicStore = topicStore;
    }

    /**
     * Entries look like "S!topic" or "U!topic". Malformed entries and unknown operations return
     * true, so the caller consumes them instead of retrying. Only an IOException returns false,
     * which leaves the entry queued.
     */
    private static boolean processTopicOperation(
            FirebaseInstanceId firebaseInstanceId, String topicOperation) {
        String[] parts = topicOperation.split("!");
        if (parts.length != 2) {
            return true;
        }

        String operation = parts[0];
        String topic = parts[1];

        try {
            switch (operation) {
                case "S":
                    firebaseInstanceId.subscribeToTopic(topic);
                    if (FirebaseInstanceId.isDebugLogEnabled()) {
                        Log.d("FirebaseInstanceId", "subscribe operation succeeded");
                    }
                    break;
                case "U":
                    firebaseInstanceId.unsubscribeFromTopic(topic);
                    if (FirebaseInstanceId.isDebugLogEnabled()) {
                        Log.d("FirebaseInstanceId", "unsubscribe operation succeeded");
                    }
                    break;
            }
        } catch (IOException e) {
            String message = "Topic sync failed: ";
            String valueOf = String.valueOf(e.getMessage());
            Log.e("FirebaseInstanceId", valueOf.length() != 0 ? message.concat(valueOf) : new String(message));
            return false;
        }
        return true;
    }

    /** Get the next topic to sync. Returns null if no topic is available for sync. */
    private final String peekNextTopic() {
        String nextTopic;
        synchronized (topicStore) {
            nextTopic = topicStore.getTopicQueue();
        }

        // No topic available for sync.
        if (TextUtils.isEmpty(nextTopic)) {
            return null;
        }

        // Return the second comma-separated component of the queue.
        String[] components = nextTopic.split(",");
        if (components.length > 1 && !TextUtils.isEmpty(components[1])) {
            return components[1];
        }

        return null;
    }

    /**
     * Remove the topic that has just been synced from the topic store so that it is not synced
     * again by other threads running this method.
     */
    private final synchronized boolean consumeTopicOperation(String topic) {
        synchronized (topicStore) {
            String nextTopic = topicStore.getTopicQueue();
            String topicWithComma = String.valueOf(topic);
            if (nextTopic.startsWith(topicWithComma.length() != 0 ? ",".concat(topicWithComma) : new String(","))) {
                String topicWithComma2 = String.valueOf(topic);
                nextTopic = nextTopic.substring((topicWithComma2.length() != 0 ? ",".concat(topicWithComma2) : new String(",")).length());
                topicStore.setTopicQueue(nextTopic);
                return true;
            }

            // The queue does not start with this topic operation.
            return false;
        }
    }

    /** Returns true if there is a topic operation waiting to be synced. */
    final synchronized boolean hasPendingTopics() {
        return peekNextTopic() != null;
    }

    /**
     * Sync queued topic operations until none remain and return true. If a topic is not synced
     * successfully, return false.
     *
     * @param firebaseInstanceId instance to use for sync
     */
    final boolean syncTopics(FirebaseInstanceId firebaseInstanceId) {
        // Each pass peeks under the lock, runs the operation outside it so hasPendingTopics is not
        // held up, then consumes under the lock again.
        while (true) {
            String topic;
            synchronized (this) {
                topic = peekNextTopic();
                if (topic == null) {
                    if (FirebaseInstanceId.isDebugLogEnabled()) {
                        Log.d("FirebaseInstanceId", "topic sync succeeded");
                    }
                    return true;
                }
            }

            // On failure the entry stays at the head, and returns false so a later call retries
            // it.
            if (!processTopicOperation(firebaseInstanceId, topic)) {
                return false;
            }

            TaskCompletionSource<Void> taskCompletionSourceToComplete;
            synchronized (this) { // exclusive to hasPendingTopics()
                // Tasks are keyed by the count of operations synced so far. The one matching this
                // operation is taken here and completed after the lock is released.
                taskCompletionSourceToComplete = pendingTasks.remove(sequenceNumber);

                consumeTopicOperation(topic);

                sequenceNumber++;
            }

            if (taskCompletionSourceToComplete != null) {
                taskCompletionSourceToComplete.setResult(null);
            }
        }
    }
}
