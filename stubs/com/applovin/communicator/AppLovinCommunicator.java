/* Stand-in for the SDK's in-process message bus: subscribers per topic, messages delivered on the calling thread. */
package com.applovin.communicator;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLovinCommunicator {

    private static AppLovinCommunicator instance;

    private final Map<String, List<AppLovinCommunicatorSubscriber>> subscribers = new HashMap<>();

    public static synchronized AppLovinCommunicator getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinCommunicator();
        }
        return instance;
    }

    public synchronized void subscribe(AppLovinCommunicatorSubscriber subscriber, String topic) {
        List<AppLovinCommunicatorSubscriber> list = subscribers.get(topic);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(topic, list);
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public void subscribe(AppLovinCommunicatorSubscriber subscriber, List<String> topics) {
        for (String topic : topics) {
            subscribe(subscriber, topic);
        }
    }

    public synchronized void unsubscribe(AppLovinCommunicatorSubscriber subscriber, String topic) {
        List<AppLovinCommunicatorSubscriber> list = subscribers.get(topic);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    public void unsubscribe(AppLovinCommunicatorSubscriber subscriber, List<String> topics) {
        for (String topic : topics) {
            unsubscribe(subscriber, topic);
        }
    }

    public void publish(AppLovinCommunicatorMessage message) {
        List<AppLovinCommunicatorSubscriber> targets;
        synchronized (this) {
            List<AppLovinCommunicatorSubscriber> list = subscribers.get(message.getTopic());
            targets = list != null ? new ArrayList<>(list) : new ArrayList<AppLovinCommunicatorSubscriber>();
        }
        for (AppLovinCommunicatorSubscriber subscriber : targets) {
            subscriber.onMessageReceived(message);
        }
    }
}
