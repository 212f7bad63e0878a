/* Stand-in for the ad SDK's URL builder. */
package sdk.ad.component.lib.transport.http;

public class HttpUrl {

    final okhttp3.HttpUrl url;

    HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url.toString();
    }

    public static class Builder {
        private final okhttp3.HttpUrl.Builder url = new okhttp3.HttpUrl.Builder();

        public Builder setScheme(String scheme) {
            url.scheme(scheme);
            return this;
        }

        public Builder setHost(String host) {
            url.host(host);
            return this;
        }

        public Builder setPort(int port) {
            url.port(port);
            return this;
        }

        public Builder addPathSegments(String segments) {
            url.addEncodedPathSegments(segments);
            return this;
        }

        public Builder addQueryParameter(String name, String value) {
            url.addQueryParameter(name, value);
            return this;
        }

        public HttpUrl build() {
            return new HttpUrl(url.build());
        }
    }
}
