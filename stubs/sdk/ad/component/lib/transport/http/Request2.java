/* Stand-in for the ad SDK's HTTP request: an OkHttp request with the transport's settings and id. */
package sdk.ad.component.lib.transport.http;

public class Request2 {

    final okhttp3.Request okHttp;

    private Request2(okhttp3.Request okHttp) {
        this.okHttp = okHttp;
    }

    static Request2 of(okhttp3.Request okHttp) {
        return new Request2(okHttp);
    }

    public String url() {
        return okHttp.url().toString();
    }

    public Builder newBuilder() {
        return new Builder(okHttp.newBuilder());
    }

    public static class Builder {
        private final okhttp3.Request.Builder okHttp;

        public Builder() {
            this(new okhttp3.Request.Builder());
        }

        private Builder(okhttp3.Request.Builder okHttp) {
            this.okHttp = okHttp;
        }

        public Builder addHeader(String name, String value) {
            okHttp.addHeader(name, value);
            return this;
        }

        /** The stand-in has one behaviour, so settings change nothing. */
        public Builder settings(Settings settings) {
            return this;
        }

        public Builder requestId(String requestId) {
            okHttp.tag(String.class, requestId);
            return this;
        }

        public Builder url(HttpUrl url) {
            okHttp.url(url.url);
            return this;
        }

        public Builder url(String url) {
            okHttp.url(url);
            return this;
        }

        public Builder get() {
            okHttp.get();
            return this;
        }

        public Builder post(RequestBody body) {
            okHttp.post(body.okHttp);
            return this;
        }

        public Request2 build() {
            return new Request2(okHttp.build());
        }
    }
}
