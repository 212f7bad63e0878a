/* Stand-in for the SDK's message subscriber interface: an id and a message callback. */
package com.applovin.communicator;

public interface AppLovinCommunicatorSubscriber {

    String getCommunicatorId();

    void onMessageReceived(AppLovinCommunicatorMessage message);
}
