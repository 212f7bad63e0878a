/*
 * Passes every message delivered on the given looper straight to RequestSender.process, so replies
 * are handled on that looper's thread.
 */
package com.google.firebase.iid;

import android.os.Looper;
import android.os.Message;

final class RequestHandler extends app.ipc.binder.LooperHandler {
    private final RequestSender sender;

    RequestHandler(RequestSender requestSender, Looper looper) {
        super(looper);
        this.sender = requestSender;
    }

    @Override
    public final void handleMessage(Message message) {
        this.sender.process(message);
    }
}
