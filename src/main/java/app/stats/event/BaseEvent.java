package app.stats.event;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * The name is fixed at construction, and subclasses pass their own default.
 */
public abstract class BaseEvent {
    private String name;

    /**
     * Creates new event with defined name
     * @param name Name of the event
     */
    public BaseEvent(@NonNull String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns serialized content of the event
     * @return bundle with event content
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @NonNull
    public abstract Bundle toBundle();
}
