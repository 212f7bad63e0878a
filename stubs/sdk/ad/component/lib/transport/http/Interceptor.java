/* Stand-in for the ad SDK's HTTP interceptor: sees each request and may replace it or its response. */
package sdk.ad.component.lib.transport.http;

import java.io.IOException;

public interface Interceptor {

    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request2 request();

        Response proceed(Request2 request) throws IOException;
    }
}
