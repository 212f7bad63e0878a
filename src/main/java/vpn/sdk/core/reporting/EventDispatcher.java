/*
 * Forwards each event's name and bundle to a single replaceable listener. Until one is set, the
 * default no-op listener drops every event.
 */
package vpn.sdk.core.reporting;

import app.stats.event.BaseEvent;
import app.util.check.ObjectUtils;

import android.os.Bundle;

public class EventDispatcher {

    public static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher.EventListener listener = (name, bundle) -> {
        // no-op
    };

    public void setListener(EventDispatcher.EventListener listener) {
        // Replaces the previous listener; only one receives events.
        this.listener = listener;
    }

    public void dispatch(BaseEvent event) {
        String name = event.getName();
        ObjectUtils.requireNonNull(name);
        listener.onEvent(name, event.toBundle());
    }

    public interface EventListener {
        void onEvent(String eventName, Bundle bundle);
    }

}
