/*
 * Event named "connection_start_detailed" that adds merged session details, probe availability and
 * its own duration to the start event fields. It has no separate start-duration field, because
 * setDuration stores the detailed duration instead.
 */
package vpn.sdk.core.reporting;

import app.stats.event.ConnectionStartEvent;

import android.os.Bundle;

@SuppressWarnings({"UnusedReturnValue"})
public class ConnectionStartDetailedEvent extends ConnectionStartEvent {

    private String details = "";
    private long detailedDuration = 0;
    private float availability = -1f;

    public ConnectionStartDetailedEvent() {
        super("connection_start_detailed");
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        // -1f marks that no probe results were filled in, so the key is left out rather than sent
        // as a value.
        if (this.availability != -1f) {
            bundle.putFloat("network_availability", this.availability);
        }
        putIfNotEmpty(bundle, "details", this.details);
        // Written after the superclass bundle, so it replaces any "duration" value the parent
        // wrote.
        bundle.putLong("duration", detailedDuration);
        return bundle;
    }

    public ConnectionStartDetailedEvent setAvailability(float availability) {
        this.availability = availability;
        return this;
    }

    @Override
    public ConnectionStartEvent setDuration(long duration) {
        // Redirects chained setDuration calls to the detailed duration, so the value ends up under
        // "duration" in toBundle.
        return setDetailedDuration(duration);
    }

    public ConnectionStartDetailedEvent setDetails(String details) {
        this.details = details;
        return this;
    }

    public ConnectionStartDetailedEvent setDetailedDuration(long duration) {
        this.detailedDuration = duration;
        return this;
    }

}
