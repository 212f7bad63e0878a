/*
 * Connection-end event named "connection_end_detailed" that adds an optional network availability
 * value to the base end-event bundle.
 */
package app.stats.event;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public class ConnectionEndDetailedEvent extends ConnectionEndEvent {

	/**
	 * -1 means unset; toBundle then omits the "network_availability" key.
	 */
	private float availability = -1;

	public ConnectionEndDetailedEvent() {
		super("connection_end_detailed");
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
	@NonNull
	@Override
	public Bundle toBundle() {
		Bundle data = super.toBundle();
		if(availability != -1)
			data.putFloat("network_availability", availability);
		return data;
	}

	public ConnectionEndDetailedEvent setAvailability(float availability) {
		this.availability = availability;
		return this;
	}
}
