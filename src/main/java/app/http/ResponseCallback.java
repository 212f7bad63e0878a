/*
 * Receives the end of an asynchronous request: onResponse with the wrapped response, or onFailure
 * with the IOException, each paired with the request that was sent.
 */
package app.http;

import app.http.request.BaseRequest;

import java.io.IOException;

public abstract class ResponseCallback {

    public abstract void onResponse(BaseRequest request, HttpResponse response);

    public abstract void onFailure(BaseRequest request, IOException e);
}
