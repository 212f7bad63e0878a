/*
 * Builds request descriptions for API calls. ApiRequestBuilder starts from connect-timeout,
 * read-timeout and retry defaults read from stored SDK settings. Callers override fields through
 * chained set* methods or the generic with* methods, and build() hands the builder to the
 * ApiRequest constructor. That constructor passes the builder to BaseRequest and copies the two
 * backup fields. The backup URL and flag can only be set through their own setters, because no
 * with* method covers them.
 */
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.setting.SettingKeys;

import java.util.Map;

import org.json.JSONObject;

public class ApiRequest<T> extends BaseRequest {

    /**
     * Returns the raw builder type, so chained calls lose the type parameter unless the result is
     * assigned to a typed variable.
     */
    public static ApiRequestBuilder newBuilder(CoreSdk sdk){
        return new ApiRequestBuilder(sdk);
    }

    private String backupUrl;
    private boolean backupEnabled;

    /**
     * BaseRequest takes the shared fields from this same builder first; only the backup settings
     * are copied here.
     */
    protected ApiRequest(ApiRequestBuilder<T> builder) {
        super(builder);
        backupUrl = builder.backupUrl;
        backupEnabled = builder.backupEnabled;
    }

    public boolean isBackupEnabled(){
        return backupEnabled;
    }

    /**
     * Only null counts as absent, so an empty string passed to setBackupUrl still reports true.
     */
    public boolean hasBackupUrl(){
        return backupUrl != null;
    }

    public String getBackupUrl(){
        return backupUrl;
    }

    public static class ApiRequestBuilder<T> extends BaseRequest.Builder<T> {

        private String backupUrl;
        private boolean backupEnabled;

        public ApiRequestBuilder(CoreSdk sdk) {
            super(sdk);
            // These defaults are read once, at construction; any set or with call made later
            // overwrites them.
            connectTimeoutMs = sdk.getStoredSettingValue(SettingKeys.API_CONNECT_TIMEOUT_MS);
            readTimeoutMs = sdk.getStoredSettingValue(SettingKeys.API_READ_TIMEOUT_MS);
            maxRetries = sdk.getStoredSettingValue(SettingKeys.API_MAX_RETRIES);
        }

        /**
         * Each with* override forwards to the matching typed setter, so both styles change the
         * same builder and return it for chaining.
         */
        @Override
        public BaseRequest.Builder withDomain(String domain) {
            return setDomain(domain);
        }

        @Override
        public BaseRequest.Builder withConnectTimeoutMs(int value) {
            return setConnectTimeoutMs(value);
        }

        @Override
        public BaseRequest.Builder withBody(Object obj) {
            // Because of erasure the cast to T is unchecked at runtime, so a body of another type
            // is not rejected here.
            return setBody((T) obj);
        }

        @Override
        public BaseRequest.Builder withEndpoint(String value) {
            return setEndpoint(value);
        }

        @Override
        public BaseRequest.Builder withHeaders(Map value) {
            return setHeaders(value);
        }

        @Override
        public BaseRequest.Builder withJsonBody(JSONObject value) {
            return setJsonBody(value);
        }

        /**
         * Delegates to build(), so each call creates a new ApiRequest from the builder's current
         * field values.
         */
        @Override
        public BaseRequest buildRequest() {
            return build();
        }

        @Override
        public BaseRequest.Builder withReadTimeoutMs(int value) {
            return setReadTimeoutMs(value);
        }

        @Override
        public BaseRequest.Builder withQueryParams(Map value) {
            return setQueryParams(value);
        }

        @Override
        public BaseRequest.Builder withMaxRetries(int value) {
            return setMaxRetries(value);
        }

        @Override
        public BaseRequest.Builder withRetryOnFailure(boolean shouldRunOnFailure) {
            return setRetryOnFailure(shouldRunOnFailure);
        }

        @Override
        public BaseRequest.Builder withApiVersion(String value) {
            return setApiVersion(value);
        }

        @Override
        public BaseRequest.Builder withCacheable(boolean value) {
            return setCacheable(value);
        }

        public ApiRequestBuilder<T> setBody(T value) {
            body = value;
            return this;
        }

        public ApiRequestBuilder<T> setJsonBody(JSONObject jsonBody) {
            this.jsonBody = jsonBody;
            return this;
        }

        public ApiRequestBuilder<T> setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public ApiRequest<T> build(){
            return new ApiRequest<>(this);
        }

        /**
         * The map reference is stored as given, not copied, and setQueryParams does the same, so
         * later caller edits to either map stay visible to the builder.
         */
        public ApiRequestBuilder<T> setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public ApiRequestBuilder<T> setConnectTimeoutMs(int value) {
            this.connectTimeoutMs = value;
            return this;
        }

        public ApiRequestBuilder<T> setReadTimeoutMs(int value) {
            this.readTimeoutMs = value;
            return this;
        }

        public ApiRequestBuilder<T> setQueryParams(Map<String, String> queryParams) {
            this.queryParams = queryParams;
            return this;
        }

        public ApiRequestBuilder<T> setApiVersion(String value) {
            this.apiVersion = value;
            return this;
        }

        public ApiRequestBuilder<T> setDomain(String domain){
            this.domain = domain;
            return this;
        }

        public ApiRequestBuilder<T> setMaxRetries(int retries){
            this.maxRetries = retries;
            return this;
        }

        public ApiRequestBuilder<T> setRetryOnFailure(boolean retry){
            this.retryOnFailure = retry;
            return this;
        }

        public ApiRequestBuilder<T> setBackupUrl(String value){
            this.backupUrl = value;
            return this;
        }

        public ApiRequestBuilder<T> setCacheable(boolean toStore){
            this.cacheable = toStore;
            return this;
        }

        /**
         * Independent of setBackupUrl: a request can report backup enabled while hasBackupUrl is
         * false.
         */
        public ApiRequestBuilder<T> setBackupEnabled(boolean enabled){
            this.backupEnabled = enabled;
            return this;
        }
    }
}
