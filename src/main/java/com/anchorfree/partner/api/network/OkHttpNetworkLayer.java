/*
 * Sends asynchronous HTTP calls through one OkHttp client and passes the response text and status
 * code, or an error, to an ApiCallback. The nested Builder collects a map of pattern-to-pin sets
 * and an optional ClientConfigurator. The constructor builds the client once, adding the pins, a
 * logging interceptor, an optional connection pool and the configurator's changes. get and post
 * resolve a path against a base URL, attach parameters and pass the request to enqueueRequest: get
 * sends them as a form body with POST, and post sends them as a query string with GET. reset
 * cancels the current client's calls and then swaps in a freshly built client.
 */
package com.anchorfree.partner.api.network;

import app.util.task.TaggedLogger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import app.client.error.ApiException;
import app.client.error.ServiceException;
import app.util.check.ObjectUtils;

import com.anchorfree.partner.api.RequestContext;
import com.anchorfree.partner.api.callback.ApiCallback;
import com.anchorfree.partner.api.data.CallbackData;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class OkHttpNetworkLayer implements NetworkLayer {

    private static final TaggedLogger logger = TaggedLogger.forTag("OkHttpNetworkLayer");

    /**
     * This is the Builder's own map, not a copy. It is read only when a client is built, as
     * certificate pins keyed by host pattern.
     */
    private final Map<String, Set<String>> defaultHeaders;
    private final boolean trustAllCertificates;
    /**
     * Used only as the value for OkHttp's retryOnConnectionFailure in newClientBuilder.
     */
    private final boolean followRedirects;
    private final ClientConfigurator clientConfigurator;
    /**
     * A constant true, so reset always rebuilds the client after cancelling.
     */
    private final boolean recreateOnReset = true;

    /**
     * When non-null, it is handed to every client built, so connections survive recreateClient.
     * Otherwise each new OkHttp builder creates its own pool.
     */
    private ConnectionPool proxy;
    /**
     * Replaced by recreateClient. Calls already enqueued on an old client keep running unless they
     * were cancelled first.
     */
    private OkHttpClient client;

    OkHttpNetworkLayer(Builder builder) {
        this.clientConfigurator = builder.clientConfigurator;
        this.defaultHeaders = builder.defaultHeaders;
        this.trustAllCertificates = builder.trustAllCertificates;
        this.followRedirects = builder.followRedirects;

        // Must come after the field assignments, because newClientBuilder and buildClient read
        // them.
        this.client = buildClient();
    }

    /**
     * Pins, interceptor, retry flag and pool are applied first, and the configurator last, so its
     * settings override any earlier ones. An empty map adds no certificate pinner at all.
     */
    private OkHttpClient.Builder newClientBuilder() {

        OkHttpClient.Builder result = new OkHttpClient.Builder();
        if (!defaultHeaders.isEmpty()) {
            CertificatePinner.Builder headers = new CertificatePinner.Builder();

            for (String name : defaultHeaders.keySet()) {
                Set<String> values = defaultHeaders.get(name);
                if (values != null) {
                    for (String value : values) {
                        // Each value in a pattern's set becomes a separate pin for that pattern. A
                        // null set is skipped.
                        headers.add(name, value);
                    }
                }
            }
            result.certificatePinner(headers.build());
        }
        // An application interceptor, so it runs once per call and sees the request before
        // OkHttp's own retries or redirects.
        result.addInterceptor(new LoggingInterceptor());
        result.retryOnConnectionFailure(followRedirects);
        if (proxy != null) {
            result.connectionPool(proxy);
        }
        ClientConfigurator configurator = this.clientConfigurator;
        if (configurator != null) {
            configurator.configure(result);
        }
        return result;
    }

    /**
     * Entries whose key or value is null are dropped. For example, {a:"1", b:null} yields the body
     * "a=1", and an empty map yields an empty form.
     */
    private FormBody buildFormBody(Map<String, String> params) {

        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        return formBuilder.build();

    }

    private HttpUrl addQueryParams(HttpUrl urlBuilder, String path, Map<String, String> params) {
        // The path is resolved relative to the base, so a base ending in "/v1/" plus "users" gives
        // "/v1/users", while a base ending in "/v1" gives "/users". newBuilder returns null when
        // the path cannot be resolved.
        HttpUrl.Builder task = urlBuilder.newBuilder(path);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (task != null) {
                // Names and values are percent-encoded. A null value adds the bare name with no
                // "=".
                task.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return task != null ? task.build() : null;
    }

    /**
     * OkHttp runs the response handlers on its dispatcher threads, not on the caller's thread.
     */
    private void enqueueRequest(final Request request, final ApiCallback<CallbackData> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Both branches run the same code, so a non-2xx reply also reaches onSuccess. For
                // example, a 404 with body "x" arrives as CallbackData("x", 404), and the caller
                // must check the code.
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    // If onSuccess itself throws, the catch below calls onFailure, so one request can
                    // reach both callback methods.
                    try {
                        ObjectUtils.requireNonNull(body);
                        // Reads the whole body into memory as a string.
                        String responseBody = body.string();
                        callback.onSuccess(RequestContext.create(request, responseBody),
                                new CallbackData(responseBody, response.code()));
                    } catch (Throwable throwable) {
                        callback.onFailure(ApiException.fromThrowable(throwable));
                    } finally {
                        // Closing the body releases the connection back to the pool.
                        if (body != null) {
                            body.close();
                        }
                    }
                } else {
                    ResponseBody body = response.body();
                    try {
                        ObjectUtils.requireNonNull(body);
                        String responseBody = body.string();
                        callback.onSuccess(RequestContext.create(request, responseBody),
                                new CallbackData(responseBody, response.code()));
                    } catch (Throwable throwable) {
                        callback.onFailure(ApiException.fromThrowable(throwable));
                    } finally {
                        if (body != null) {
                            body.close();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Connect failures, timeouts and calls cancelled by cancelAll all arrive here as
                // IOException.
                callback.onFailure(ApiException.fromException(e));
            }
        });
    }

    /**
     * Loads the platform's default trust manager and builds a TLS context from it. Server
     * certificates are therefore still checked against the system's trusted authorities.
     */
    private void installTrustAllSsl(OkHttpClient.Builder builder) throws NoSuchAlgorithmException, KeyManagementException {

        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        try {
            // A null KeyStore makes the factory use the system default trust store.
            // KeyStoreException is rewrapped so the method declares only two checked types.
            factory.init((KeyStore) null);
        } catch (KeyStoreException e) {
            throw new KeyManagementException(e);
        }
        X509TrustManager trustManager = null;
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                trustManager = (X509TrustManager) tm;
                break;
            }
        }
        // buildClient swallows this exception, so the client falls back to OkHttp's default TLS
        // setup.
        if (trustManager == null) {
            throw new KeyManagementException("No X509TrustManager available");
        }

        // Install the platform default trust manager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered.
        sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

        builder.sslSocketFactory(sslSocketFactory, trustManager);
    }

    @Override
    public void reset() {
        // Cancels on the old client first, so its pending calls end in onFailure instead of
        // continuing on a client that is about to be discarded.
        cancelAll();
        if (recreateOnReset) {
            recreateClient();
        }
    }

    @Override
    public void get(String baseUrl, String url, Map<String, String> params, ApiCallback<CallbackData> callback) {
        try {
            // An empty map keeps the URL free of query parameters, because params go into the body
            // instead.
            HttpUrl httpUrl = buildUrl(baseUrl, url, new HashMap<>());
            if (httpUrl != null) {
                Request.Builder builder = new Request.Builder();
                builder.url(httpUrl);
                builder.post(buildFormBody(params));
                Request request = builder.build();
                enqueueRequest(request, callback);
            } else {
                callback.onFailure(new ServiceException());
            }
        } catch (Throwable ex) {
            // Any exception during URL or body building, such as a null params map, is reported as
            // a new ServiceException, and its cause is dropped.
            callback.onFailure(new ServiceException());
        }

    }

    @Override
    public void post(String baseUrl, String url, Map<String, String> postParams, ApiCallback<CallbackData> callback) {
        try {
            // postParams end up in the query string. A null key throws, which the catch below
            // reports as ServiceException.
            HttpUrl httpUrl = buildUrl(baseUrl, url, postParams);
            if (httpUrl != null) {
                Request.Builder builder = new Request.Builder();
                builder.url(httpUrl);
                builder.get();
                Request request = builder.build();
                enqueueRequest(request, callback);
            } else {
                callback.onFailure(new ServiceException());
            }
        } catch (Throwable ex) {
            callback.onFailure(new ServiceException());
        }

    }

    /**
     * Does not assign the result. Only the constructor and recreateClient store it in the client
     * field.
     */
    public OkHttpClient buildClient() {
        OkHttpClient.Builder result = newClientBuilder();
        if (trustAllCertificates) {
            try {
                installTrustAllSsl(result);
            } catch (Throwable ignored) {
            }
        }
        return result.build();
    }

    public HttpUrl buildUrl(String baseUrl, String url, Map<String, String> queryParams) {
        // parse returns null for text that is not an http or https URL. get and post turn that
        // null into ServiceException.
        HttpUrl httpUrl = HttpUrl.parse(baseUrl);
        if (httpUrl == null) {
            return null;
        }
        return addQueryParams(httpUrl, url, queryParams);
    }

    public void cancelAll() {
        // Cancels both queued and running calls, but only on the current client.
        client.dispatcher().cancelAll();
    }

    public void recreateClient() {
        this.client = buildClient();
    }

    public static final class Builder {

        /**
         * Starts empty. putAll in addDefaultHeaders replaces a duplicate key's whole value set
         * rather than merging the sets.
         */
        private Map<String, Set<String>> defaultHeaders = new HashMap<>();
        private boolean trustAllCertificates;
        private boolean followRedirects;
        private ClientConfigurator clientConfigurator;

        /**
         * Every layer built here shares this Builder's map.
         */
        public OkHttpNetworkLayer build() {
            return new OkHttpNetworkLayer(this);
        }

        public Builder addDefaultHeaders(Map<String, Set<String>> headers) {
            defaultHeaders.putAll(headers);
            return this;
        }

        public Builder setClientConfigurator(ClientConfigurator clientConfigurator) {
            // A null configurator skips configuration, which has the same effect as
            // ClientConfigurator.NO_OP.
            this.clientConfigurator = clientConfigurator;
            return this;
        }
    }

    private static final class LoggingInterceptor implements Interceptor {
        LoggingInterceptor() {
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            Request request = chain.request();

            long t1 = System.nanoTime();
            // redact() keeps the scheme and host but strips credentials, path and query from the
            // logged URL.
            logger.info(String.format("Requesting %s", request.url().redact()));

            Buffer buffer = new Buffer();
            RequestBody body = request.body();
            if (body != null) {
                // Copies the body into a separate buffer, and logs the full form text at debug
                // level using the platform default charset.
                body.writeTo(buffer);
                logger.debug(String.format("Body %s", buffer.readString(Charset.defaultCharset())));
            }

            Response response = chain.proceed(request);

            // The time spans the rest of the chain, including the network. For example, 12,345,678
            // ns becomes "12.3ms", and Locale.US keeps the decimal point a dot.
            long t2 = System.nanoTime();
            try {
                logger.info(String.format(Locale.US, "Response received for %s in %.1fms code: %s",
                        response.request().url().redact(), (t2 - t1) / 1e6d, response.code()));
            } catch (Throwable e) {
                // A logging failure is only warned about, so the response is still returned.
                logger.warnError(e);
            }

            return response;
        }
    }

    /**
     * A hook that can change any OkHttp builder setting just before each client is built.
     */
    public interface ClientConfigurator {
        ClientConfigurator NO_OP = NoOpConfigurator::configure;

        void configure(OkHttpClient.Builder builder);
    }

}
