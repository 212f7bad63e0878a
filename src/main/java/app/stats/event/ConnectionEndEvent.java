/*
 * Connection-end analytics event carrying a duration and inbound and outbound byte counts, set
 * through chainable setters and written out by toBundle.
 */
package app.stats.event;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionEndEvent extends ConnectionEvent {

	private long bytesOut;
	private long bytesIn;
	private long duration;

	public ConnectionEndEvent() {
		this("connection_end");
	}

	/**
	 * Lets subclasses reuse these fields under a different event name.
	 */
	ConnectionEndEvent(String name) {
		super(name);
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
	@NonNull
	@Override
	public Bundle toBundle() {
		Bundle data = super.toBundle();
		data.putLong("duration", duration);

		// Byte counts go in as one JSON string, for example {"bytes_in":2048,"bytes_out":512}; the
		// string is never empty, since it holds at least the braces.
		JSONObject trafficStats = new JSONObject();
		try {
			trafficStats.put("bytes_in", bytesIn);
			trafficStats.put("bytes_out", bytesOut);
		} catch (JSONException e) {
		}
		putIfNotEmpty(data, "traffic", trafficStats.toString());
		return data;
	}

	public ConnectionEndEvent setBytesOut(long bytesOut) {
		this.bytesOut = bytesOut;
		return this;
	}


	public long getBytesOut() {
		return bytesOut;
	}

	public ConnectionEndEvent setBytesIn(long bytesIn) {
		this.bytesIn = bytesIn;
		return this;
	}

	public long getBytesIn() {
		return bytesIn;
	}

	public ConnectionEndEvent setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public long getDuration() {
		return duration;
	}
}
