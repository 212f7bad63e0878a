/* Stand-in for the SDK's in-process message: a topic and a data bundle. */
package com.applovin.communicator;

import android.os.Bundle;

public class AppLovinCommunicatorMessage {

    private final String topic;
    private final Bundle messageData;

    public AppLovinCommunicatorMessage(String topic, Bundle messageData) {
        this.topic = topic;
        this.messageData = messageData;
    }

    public String getTopic() {
        return topic;
    }

    public Bundle getMessageData() {
        return messageData;
    }
}
