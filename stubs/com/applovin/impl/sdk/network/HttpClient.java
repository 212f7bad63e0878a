/* Stand-in for the SDK's HTTP client: this stand-in contacts no server and fails every request as offline. */
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.CoreSdk;

public class HttpClient {

    /** Result callback: success with the body and status, or failure with a code. */
    public interface ResponseCallback<T> {
        void onSuccess(T response, int statusCode);

        void onFailure(int errorCode, String reason, T response);
    }

    /** Timing and size of the last response; no response arrives here, so both are 0. */
    public static class ResponseInfo {

        public long getLatencyMillis() {
            return 0;
        }

        public long getResponseSize() {
            return 0;
        }
    }

    public HttpClient(CoreSdk sdk) {
    }

    /** Reports -1009 (no connection), which the retrying task does not retry. */
    public <T> void execute(BaseRequest<T> request, ResponseInfo responseInfo, ResponseCallback<T> callback) {
        callback.onFailure(-1009, "No network access in this build", request.getEmptyResponse());
    }
}
