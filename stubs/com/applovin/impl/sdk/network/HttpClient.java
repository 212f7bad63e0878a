/* Stand-in for the SDK's HTTP client: this stand-in contacts no server and fails every request as offline. */
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.CoreSdk;

public class HttpClient {

    /** Result callback: success with the body and status, or failure with a code. */
    public interface OooO0OO_2<T> {
        void OooO0O0(T response, int statusCode);

        void OooO0OO(int errorCode, String reason, T response);
    }

    /** Timing and size of the last response; no response arrives here, so both are 0. */
    public static class OooO00o_2 {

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
    public <T> void execute(BaseRequest<T> request, OooO00o_2 responseInfo, OooO0OO_2<T> callback) {
        callback.OooO0OO(-1009, "No network access in this build", request.getEmptyResponse());
    }
}
