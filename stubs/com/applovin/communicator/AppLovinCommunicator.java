/* Stand-in for the SDK's in-process message bus; nothing here publishes, so subscriptions are not kept. */
package com.applovin.communicator;

import android.content.Context;

import java.util.List;

/**
 * getInstance lazily creates one shared instance under the class lock, ignoring the context.
 */
public class AppLovinCommunicator {

    private static AppLovinCommunicator instance;

    public static synchronized AppLovinCommunicator getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinCommunicator();
        }
        return instance;
    }

    public void subscribe(AppLovinCommunicatorSubscriber subscriber, String topic) {
    }

    public void subscribe(AppLovinCommunicatorSubscriber subscriber, List<String> topics) {
    }

    public void unsubscribe(AppLovinCommunicatorSubscriber subscriber, String topic) {
    }

    public void unsubscribe(AppLovinCommunicatorSubscriber subscriber, List<String> topics) {
    }
}
