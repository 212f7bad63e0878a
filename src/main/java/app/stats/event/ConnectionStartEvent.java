/*
 * Connection-start event named "connection_start" that adds a duration to the base event bundle.
 */
package app.stats.event;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public class ConnectionStartEvent extends ConnectionEvent {

	/**
	 * Starts at 0, so the "duration" key is always written even if setDuration is never called.
	 */
	private long duration = 0;

	public ConnectionStartEvent() {
		this("connection_start");
	}

	protected ConnectionStartEvent(String name) {
		super(name);
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
	@NonNull
	@Override
	public Bundle toBundle() {
		Bundle data = super.toBundle();
		data.putLong("duration", duration);
		return data;
	}

	public ConnectionStartEvent setDuration(long duration) {
		this.duration = duration;
		return this;
	}


	public long getDuration() {
		return duration;
	}
}
