package com.anchorfree.partner.api.network;

import app.util.task.TaggedLogger;

import OooO0o.OooO;
import OooO0o.OooOO0;
import OooO0o.OooOO0O;
import OooO0o.OooOOOO;
import OooO0o.o000000;
import OooO0o.o000OOo;
import OooO0o.o00O0O;
import OooO0o.o00oO0o;
import OooO0o.o0O0O00;
import OooO0o.o0OOO0o;
import OooO0o.oo000o;
import OooO0o.oo0o0Oo;

import OooO0oO.OooO0OO_2;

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

/**
 * Builds one client when constructed and builds a new one on reset. Errors while building a
 * request go to the callback instead of being thrown.
 */
public class OkHttpNetworkLayer implements NetworkLayer {

    private static final TaggedLogger logger = TaggedLogger.forTag("OkHttpNetworkLayer");

    private final Map<String, Set<String>> defaultHeaders;
    private final boolean trustAllCertificates;
    private final boolean followRedirects;
    private final ClientConfigurator clientConfigurator;
    /**
     * This is always true, so reset always builds a new client after cancelling.
     */
    private final boolean recreateOnReset = true;

    private OooOOOO proxy;
    private o0OOO0o client;

    /**
     * The fields must be copied before buildClient, because newClientBuilder reads them. Until
     * then defaultHeaders is null, and isEmpty would throw.
     */
    OkHttpNetworkLayer(Builder builder) {
        this.clientConfigurator = builder.clientConfigurator;
        this.defaultHeaders = builder.defaultHeaders;
        this.trustAllCertificates = builder.trustAllCertificates;
        this.followRedirects = builder.followRedirects;

        this.client = buildClient();
    }

    private o0OOO0o.OooO0O0_2 newClientBuilder() {

        o0OOO0o.OooO0O0_2 result = new o0OOO0o.OooO0O0_2();
        if (!defaultHeaders.isEmpty()) {
            OooOO0O.OooO00o_2 headers = new OooOO0O.OooO00o_2();

            // Each value in a name's set is added separately, so two values make two calls for
            // that name. A null set is skipped.
            for (String name : defaultHeaders.keySet()) {
                Set<String> values = defaultHeaders.get(name);
                if (values != null) {
                    for (String value : values) {
                        headers.OooO00o(name, value);
                    }
                }
            }
            result.OooO0Oo(headers.OooO0O0());
        }
        result.OooO00o(new LoggingInterceptor());
        result.OooOOO0(followRedirects);
        if (proxy != null) {
            result.OooO0o(proxy);
        }
        // The configurator runs last, so it sees the headers, interceptor and redirect flag that
        // were already applied.
        ClientConfigurator configurator = this.clientConfigurator;
        if (configurator != null) {
            configurator.configure(result);
        }
        return result;
    }

    private o00O0O buildFormBody(Map<String, String> params) {

        o00O0O.OooO00o_2 formBuilder = new o00O0O.OooO00o_2();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null key or null value are dropped. An empty map gives a form with no
            // fields.
            if (entry.getKey() != null && entry.getValue() != null) {
                formBuilder.OooO00o(entry.getKey(), entry.getValue());
            }
        }

        return formBuilder.OooO0O0();

    }

    /**
     * Returns null when applying the path yields null. Callers report that as a ServiceException.
     */
    private oo000o addQueryParams(oo000o urlBuilder, String path, Map<String, String> params) {
        oo000o.OooO00o_2 task = urlBuilder.OooOOo0(path);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (task != null) {
                task.OooO00o(entry.getKey(), entry.getValue());
            }
        }
        return task != null ? task.OooO0O0() : null;
    }

    private void enqueueRequest(final oo0o0Oo request, final ApiCallback<CallbackData> callback) {
        client.OooOOo0(request).OooOoo0(new OooOO0() {
            @Override
            public void OooO00o(OooO call, o000OOo response) throws IOException {
                if (response.o00o0O()) {
                    o000000 body = response.OooOoo0();
                    // If success itself throws, the catch below calls failure, so one request can
                    // reach both callback methods.
                    try {
                        ObjectUtils.requireNonNull(body);
                        String responseBody = body.o00000O0();
                        callback.success(RequestContext.create(request, responseBody),
                                new CallbackData(responseBody, response.OooooO0()));
                    } catch (Throwable throwable) {
                        callback.failure(ApiException.fromThrowable(throwable));
                    } finally {
                        // Closing in finally releases the body even when reading it or running the
                        // callback fails.
                        if (body != null) {
                            body.close();
                        }
                    }
                } else {
                    // Handled the same way as above. The code that the logger prints is carried in
                    // CallbackData.
                    o000000 body = response.OooOoo0();
                    try {
                        ObjectUtils.requireNonNull(body);
                        String responseBody = body.o00000O0();
                        callback.success(RequestContext.create(request, responseBody),
                                new CallbackData(responseBody, response.OooooO0()));
                    } catch (Throwable throwable) {
                        callback.failure(ApiException.fromThrowable(throwable));
                    } finally {
                        if (body != null) {
                            body.close();
                        }
                    }
                }
            }

            @Override
            public void OooO0O0(OooO call, IOException e) {
                callback.failure(ApiException.fromException(e));
            }
        });
    }

    private void installTrustAllSsl(o0OOO0o.OooO0O0_2 builder) throws NoSuchAlgorithmException, KeyManagementException {

        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        try {
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
        } catch (KeyStoreException e) {
            // Rethrown as KeyManagementException so the method declares only two checked types.
            throw new KeyManagementException(e);
        }
        X509TrustManager trustManager = null;
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                trustManager = (X509TrustManager) tm;
                break;
            }
        }
        if (trustManager == null) {
            throw new KeyManagementException("No X509TrustManager available");
        }

        // Install the platform default trust manager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

        builder.OooOOOo(sslSocketFactory, trustManager);
    }

    @Override
    public void reset() {
        // Cancelling comes first so that requests queued on the old client do not complete after
        // it has been replaced.
        cancelAll();
        if (recreateOnReset) {
            recreateClient();
        }
    }

    @Override
    public void get(String baseUrl, String url, Map<String, String> params, ApiCallback<CallbackData> callback) {
        try {
            // An empty map is passed here, so params travel only in the form body.
            oo000o httpUrl = buildUrl(baseUrl, url, new HashMap<>());
            if (httpUrl != null) {
                oo0o0Oo.OooO00o_2 builder = new oo0o0Oo.OooO00o_2();
                builder.OooO(httpUrl);
                builder.OooO0o(buildFormBody(params));
                oo0o0Oo request = builder.OooO00o();
                enqueueRequest(request, callback);
            } else {
                callback.failure(new ServiceException());
            }
        } catch (Throwable ex) {
            callback.failure(new ServiceException());
        }

    }

    @Override
    public void post(String baseUrl, String url, Map<String, String> postParams, ApiCallback<CallbackData> callback) {
        try {
            // Here the params become query parameters of the url.
            oo000o httpUrl = buildUrl(baseUrl, url, postParams);
            if (httpUrl != null) {
                oo0o0Oo.OooO00o_2 builder = new oo0o0Oo.OooO00o_2();
                builder.OooO(httpUrl);
                builder.OooO0O0();
                oo0o0Oo request = builder.OooO00o();
                enqueueRequest(request, callback);
            } else {
                callback.failure(new ServiceException());
            }
        } catch (Throwable ex) {
            callback.failure(new ServiceException());
        }

    }

    public o0OOO0o buildClient() {
        o0OOO0o.OooO0O0_2 result = newClientBuilder();
        // TLS setup errors are swallowed, and the builder is kept as newClientBuilder left it.
        if (trustAllCertificates) {
            try {
                installTrustAllSsl(result);
            } catch (Throwable ignored) {
            }
        }
        return result.OooO0O0();
    }

    public oo000o buildUrl(String baseUrl, String url, Map<String, String> queryParams) {
        oo000o httpUrl = oo000o.OooOOo(baseUrl);
        if (httpUrl == null) {
            return null;
        }
        return addQueryParams(httpUrl, url, queryParams);
    }

    /**
     * This affects only the current client. After recreateClient the old client can no longer be
     * reached from here.
     */
    public void cancelAll() {
        client.OooO0o0().OooO0Oo();
    }

    public void recreateClient() {
        this.client = buildClient();
    }

    /**
     * There are no setters for trustAllCertificates or followRedirects here, so layers built this
     * way get false for both.
     */
    public static final class Builder {

        /**
         * The layer keeps this same map, not a copy. Headers added after build() therefore reach
         * that layer the next time it rebuilds its client.
         */
        private Map<String, Set<String>> defaultHeaders = new HashMap<>();
        private boolean trustAllCertificates;
        private boolean followRedirects;
        private ClientConfigurator clientConfigurator;

        public OkHttpNetworkLayer build() {
            return new OkHttpNetworkLayer(this);
        }

        /**
         * putAll replaces the whole value set for a name that is already present. It does not
         * merge the two sets.
         */
        public Builder addDefaultHeaders(Map<String, Set<String>> headers) {
            defaultHeaders.putAll(headers);
            return this;
        }

        public Builder setClientConfigurator(ClientConfigurator clientConfigurator) {
            this.clientConfigurator = clientConfigurator;
            return this;
        }
    }

    private static final class LoggingInterceptor implements o00oO0o {
        LoggingInterceptor() {
        }

        @Override
        public o000OOo OooO00o(o00oO0o.OooO00o_2 chain) throws IOException {

            oo0o0Oo request = chain.OooO0o0();

            // The timer starts before the body is logged and stops after the chain returns. For
            // example, 12,345,678 ns prints as "12.3ms".
            long t1 = System.nanoTime();
            logger.info(String.format("Requesting %s", request.OooO0oo().OooOooo()));

            OooO0OO_2 buffer = new OooO0OO_2();
            o0O0O00 body = request.OooO00o();
            if (body != null) {
                // The body is written into a separate buffer for logging and decoded with the
                // platform default charset.
                body.OooO0o(buffer);
                logger.debug(String.format("Body %s", buffer.OoooOOo(Charset.defaultCharset())));
            }

            // Exceptions from here propagate without being logged.
            o000OOo response = chain.OooO0OO(request);

            long t2 = System.nanoTime();
            try {
                // Locale.US keeps "." as the decimal separator whatever the device locale is.
                logger.info(String.format(Locale.US, "Response received for %s in %.1fms code: %s",
                        response.o00000o0().OooO0oo(), (t2 - t1) / 1e6d, response.OooooO0()));
            } catch (Throwable e) {
                // A logging failure only warns; the response is still returned.
                logger.warnError(e);
            }

            return response;
        }
    }

    public interface ClientConfigurator {
        ClientConfigurator NO_OP = NoOpConfigurator::configure;

        void configure(o0OOO0o.OooO0O0_2 builder);
    }

}
