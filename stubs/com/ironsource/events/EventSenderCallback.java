/* Stand-in for IronSource's EventSenderCallback: receives a sent batch and whether sending succeeded. */
package com.ironsource.events;

import com.ironsource.mediationsdk.events.Event;

import java.util.ArrayList;

public interface EventSenderCallback {
    void onEvents(ArrayList<Event> events, boolean success);
}
