/* Stand-in for the SDK's HTTP request description and its builder: endpoint, method, body and retry policy; the builder also takes headers and timeouts. */
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.CoreSdk;

import java.util.Map;

import org.json.JSONObject;

public class BaseRequest<T> {

    private String endpoint;
    private final String fallbackUrl;
    private String method;
    private final T body;
    private final T emptyResponse;
    private final int maxAttempts;
    private int remainingAttempts;
    private final long retryDelayMillis;
    private final boolean exponentialBackoff;
    private final boolean retryOnFailure;

    protected BaseRequest(Builder<T> builder) {
        endpoint = builder.endpoint;
        fallbackUrl = builder.fallbackUrl;
        method = builder.method;
        body = builder.body;
        emptyResponse = builder.emptyResponse;
        maxAttempts = builder.maxRetries;
        remainingAttempts = builder.maxRetries;
        retryDelayMillis = builder.retryDelayMillis;
        exponentialBackoff = builder.exponentialBackoff;
        retryOnFailure = builder.retryOnFailure;
    }

    public static <T> Builder<T> builder(CoreSdk sdk) {
        return new Builder<>(sdk);
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public T getBody() {
        return body;
    }

    public T getEmptyResponse() {
        return emptyResponse;
    }

    public int getRemainingAttempts() {
        return remainingAttempts;
    }

    public void setRemainingAttempts(int remainingAttempts) {
        this.remainingAttempts = remainingAttempts;
    }

    /** Attempts already used: the exponent of the back-off delay. */
    public int getAttemptCount() {
        return maxAttempts - remainingAttempts;
    }

    public long getRetryDelayMillis() {
        return retryDelayMillis;
    }

    public boolean isExponentialBackoff() {
        return exponentialBackoff;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    public static class Builder<T> {

        protected final CoreSdk sdk;
        protected String endpoint;
        protected String fallbackUrl;
        protected String method;
        protected String domain;
        protected String apiVersion;
        protected Map<String, String> headers;
        protected Map<String, String> queryParams;
        protected T body;
        protected JSONObject jsonBody;
        protected T emptyResponse;
        protected int connectTimeoutMs = 30000;
        protected int readTimeoutMs = 30000;
        protected int maxRetries;
        protected long retryDelayMillis = 1000;
        protected boolean exponentialBackoff;
        protected boolean retryOnFailure;
        protected boolean cacheable;

        public Builder(CoreSdk sdk) {
            this.sdk = sdk;
        }

        public Builder<T> setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder<T> setFallbackUrl(String fallbackUrl) {
            this.fallbackUrl = fallbackUrl;
            return this;
        }

        public Builder<T> setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder<T> setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder<T> setQueryParams(Map<String, String> queryParams) {
            this.queryParams = queryParams;
            return this;
        }

        public Builder<T> setBody(T body) {
            this.body = body;
            return this;
        }

        public Builder<T> setEmptyResponse(T emptyResponse) {
            this.emptyResponse = emptyResponse;
            return this;
        }

        public Builder<T> setTimeout(int timeoutMs) {
            this.connectTimeoutMs = timeoutMs;
            this.readTimeoutMs = timeoutMs;
            return this;
        }

        public Builder<T> setMaxAttempts(int maxAttempts) {
            this.maxRetries = maxAttempts;
            return this;
        }

        public Builder<T> setRetryOnFailure(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            return this;
        }

        public Builder<T> setReuseResponse(boolean reuseResponse) {
            return this;
        }

        public Builder<T> setLogResponse(boolean logResponse) {
            return this;
        }

        public Builder<T> setProtected(boolean isProtected) {
            return this;
        }

        public Builder<T> withDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder<T> withConnectTimeoutMs(int value) {
            this.connectTimeoutMs = value;
            return this;
        }

        public Builder<T> withReadTimeoutMs(int value) {
            this.readTimeoutMs = value;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder<T> withBody(Object value) {
            this.body = (T) value;
            return this;
        }

        public Builder<T> withJsonBody(JSONObject value) {
            this.jsonBody = value;
            return this;
        }

        public Builder<T> withEndpoint(String value) {
            this.endpoint = value;
            return this;
        }

        public Builder<T> withHeaders(Map<String, String> value) {
            this.headers = value;
            return this;
        }

        public Builder<T> withQueryParams(Map<String, String> value) {
            this.queryParams = value;
            return this;
        }

        public Builder<T> withMaxRetries(int value) {
            this.maxRetries = value;
            return this;
        }

        public Builder<T> withRetryOnFailure(boolean value) {
            this.retryOnFailure = value;
            return this;
        }

        public Builder<T> withApiVersion(String value) {
            this.apiVersion = value;
            return this;
        }

        public Builder<T> withCacheable(boolean value) {
            this.cacheable = value;
            return this;
        }

        public BaseRequest<T> buildRequest() {
            return build();
        }

        public BaseRequest<T> build() {
            return new BaseRequest<>(this);
        }
    }
}
