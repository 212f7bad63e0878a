/* Stand-in for Firebase IID's request sender: Play services can't be had, so every request fails as unavailable. */
package com.google.firebase.iid;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import java.io.IOException;

final class RequestSender {
    RequestSender(Context context, VersionInfo versionInfo) {
    }

    /** Sends the request to Play services and waits for its reply; there is no Play services here. */
    Bundle sendBlocking(Bundle request) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    /** A reply message from Play services; none can arrive, as no request is ever sent. */
    void process(Message message) {
    }
}
