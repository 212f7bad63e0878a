package app.core.vpn.tracking;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide fan-out of tracked events: every registered delegate gets each event, in the order
 * of registration.
 */
public class TrackerHub {

    public static final TrackerHub instance = new TrackerHub();

    private final List<TrackerDelegate> delegates = new CopyOnWriteArrayList<>();

    private TrackerHub() {
    }

    public void register(TrackerDelegate delegate) {
        delegates.add(delegate);
    }

    public void track(String event, Bundle params) {
        for (TrackerDelegate delegate : delegates) {
            delegate.track(event, params);
        }
    }

    public interface TrackerDelegate {
        void track(String event, Bundle params);
    }
}
