/*
 * Turns three callback-based ServerApi calls into bolts Tasks by passing a fresh FutureSink per
 * call and returning its Task. The Task completes when the API invokes the callback; a callback
 * that never fires leaves it pending.
 */
package com.anchorfree.sdk;

import bolts.Task;

import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.partner.api.data.CallbackData;

public class ServerRequests {

    private final ServerApi serverApi;

    public ServerRequests(ServerApi serverApi) {
        this.serverApi = serverApi;
    }

    public Task<CallbackData> fetchServers() {
        ResultAdapters.FutureSink<CallbackData> sub = new ResultAdapters.FutureSink<>();
        serverApi.fetchServers(sub);
        return sub.getFuture();
    }

    public Task<Credentials> fetchSessionInfo() {
        ResultAdapters.FutureSink<Credentials> sub = new ResultAdapters.FutureSink<>();
        serverApi.fetchSessionInfo(sub);
        return sub.getFuture();
    }

    public Task<Boolean> fetchTrafficStatus() {
        ResultAdapters.FutureSink<Boolean> sub = new ResultAdapters.FutureSink<>();
        serverApi.fetchTrafficStatus(sub);
        return sub.getFuture();
    }
}
