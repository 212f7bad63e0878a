/* Stand-in for the ad SDK's HTTP transport client: each call is handed to an OkHttp client. */
package sdk.ad.component.lib.transport.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClient {

    final OkHttpClient okHttp;

    HttpClient(OkHttpClient okHttp) {
        this.okHttp = okHttp;
    }

    public Call newCall(Request2 request) {
        return new Call(this, request);
    }

    public static class Builder {
        private final OkHttpClient.Builder okHttp = new OkHttpClient.Builder();

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            okHttp.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            okHttp.readTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            okHttp.writeTimeout(timeout, unit);
            return this;
        }

        /** The interceptor sees the transport's own request and response types. */
        public Builder addInterceptor(Interceptor interceptor) {
            okHttp.addInterceptor(chain -> {
                Request2 request = Request2.of(chain.request());
                Response response = interceptor.intercept(new Interceptor.Chain() {
                    @Override
                    public Request2 request() {
                        return request;
                    }

                    @Override
                    public Response proceed(Request2 next) throws java.io.IOException {
                        long start = System.currentTimeMillis();
                        return new Response(next, chain.proceed(next.okHttp), start, System.currentTimeMillis());
                    }
                });
                if (response == null) {
                    throw new java.io.IOException("No response for " + request.url());
                }
                return response.okHttp;
            });
            return this;
        }

        public HttpClient build() {
            return new HttpClient(okHttp.build());
        }
    }
}
