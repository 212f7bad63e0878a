/* Stand-in for the SDK's in-process message; nothing here creates one, so topic and data are null. */
package com.applovin.communicator;

import android.os.Bundle;

public class AppLovinCommunicatorMessage {

    public String getTopic() {
        return null;
    }

    public Bundle getMessageData() {
        return null;
    }
}
