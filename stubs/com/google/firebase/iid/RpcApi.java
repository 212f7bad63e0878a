/* Stand-in for Firebase IID's RPC interface: token and topic requests as tasks. */
package com.google.firebase.iid;

import app.tasks.internal.Task;

interface RpcApi {
    boolean isRefreshNeeded();

    boolean isAvailable();

    Task<String> getToken(String appId, String id, String senderId, String scope);

    Task<Void> subscribeToTopic(String appId, String senderId, String topic);

    Task<Void> unsubscribeFromTopic(String appId, String senderId, String topic);
}
