package com.anchorfree.ucr.remote;

import app.service.aidl.RemoteService;
import bolts.Task;

import android.content.Context;

/**
 * Owns a RemoteServiceClient and starts binding as soon as it is constructed. bind() returns the
 * client's current task, or starts a new bind after a disconnect.
 */
public class ServiceFacade {
    private final Context context;
    private final RemoteServiceClient client;

    public ServiceFacade(Context context) {
        this.context = context;
        client = RemoteServiceClient.builder().build();
        client.bind(context);

    }


    public Task<RemoteService> bind() {
        return client.bind(context);
    }
}
