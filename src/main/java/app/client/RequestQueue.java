/*
 * Contract for a request queue that can report an error for an action, cancel an action, provide a
 * string and report its size.
 */
package app.client;

import app.client.error.ApiException;

public interface RequestQueue {

    void deliverError(String action, ApiException error);

    void cancel(String action);

    String provide();

    int size();
}
