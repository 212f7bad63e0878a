/* Stand-in for the ad SDK's request queue (Volley-like): runs requests on a small executor over HttpURLConnection and delivers the results on the main looper. */
package com.bytedance.sdk.component.adnet.core;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.adnet.err.VAdError;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.thread.NamedThreadFactory;

/**
 * Unlike Volley's RequestQueue, which first sends cacheable requests through a cache dispatcher
 * backed by a disk cache, this stub keeps no cache: each added request goes straight to the
 * executor and the network.
 */
public class RequestQueue {
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE"};
    /** Error code for a request that got no HTTP answer (connection or I/O failure). */
    private static final int NO_ANSWER = 600;

    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicLong sequence = new AtomicLong();

    /**
     * Threads start as jobs arrive, so this stub has no start() or stop(), unlike Volley's
     * RequestQueue, which dispatches nothing until start() is called.
     */
    public RequestQueue() {
        // Four threads that end after 30 s idle; waiting requests are taken by priority, then in order.
        executor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(),
                new NamedThreadFactory(Thread.NORM_PRIORITY, "adnet"));
        executor.allowCoreThreadTimeOut(true);
    }

    public <T> Request<T> add(Request<T> request) {
        executor.execute(new Job<T>(request, sequence.incrementAndGet()));
        return request;
    }

    private final class Job<T> implements Runnable, Comparable<Job<?>> {
        final Request<T> request;
        final long order;

        Job(Request<T> request, long order) {
            this.request = request;
            this.order = order;
        }

        @Override
        public int compareTo(Job<?> other) {
            int byPriority = other.request.getPriority().ordinal() - request.getPriority().ordinal();
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }

        @Override
        public void run() {
            if (request.isCanceled()) {
                return;
            }
            Response<T> response = null;
            NetworkResponse answer = null;
            try {
                answer = perform(request);
                // A failed status, or an answer the request cannot turn into a result, is an
                // error carrying that answer.
                if (answer.statusCode >= 200 && answer.statusCode <= 299) {
                    response = request.parseNetworkResponse(answer);
                }
            } catch (Throwable t) {
                VolleyLog.e(t, "request failed: " + request.getUrl());
                if (answer == null) {
                    response = Response.error(new VAdError(t, NO_ANSWER));
                }
            }
            if (response == null) {
                response = Response.error(new VAdError(answer));
            }
            final Response<T> result = response;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (request.isCanceled()) {
                        return;
                    }
                    if (result.error == null) {
                        request.deliverResponse(result);
                    } else {
                        request.deliverError(result);
                    }
                }
            });
        }
    }

    /** Runs the exchange, repeating it after an I/O failure as the retry policy allows. */
    private static NetworkResponse perform(Request<?> request) throws IOException {
        DefaultRetryPolicy policy = request.getRetryPolicy();
        int timeoutMs = policy.timeoutMs();
        for (int attempt = 0; ; attempt++) {
            try {
                return exchange(request, timeoutMs);
            } catch (IOException e) {
                if (attempt >= policy.maxRetries() || request.isCanceled()) {
                    throw e;
                }
                timeoutMs = policy.nextTimeoutMs(timeoutMs);
            }
        }
    }

    private static NetworkResponse exchange(Request<?> request, int timeoutMs) throws IOException {
        int method = request.getMethod();
        if (method < 0 || method >= METHODS.length) {
            throw new IOException("unsupported method " + method);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(request.shouldCache());
            connection.setRequestMethod(METHODS[method]);
            byte[] body = request.getBody();
            // Only POST and PUT carry a body; setDoOutput would turn a GET into a POST.
            if (body != null && (method == 1 || method == 2)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    headers.put(header.getKey(), join(header.getValue()));
                }
            }
            byte[] data;
            if (method == 4) {
                data = new byte[0];
            } else if (status >= 200 && status <= 299) {
                InputStream in = connection.getInputStream();
                try {
                    data = request.readBody(in, contentLength(headers.get("Content-Length")));
                } finally {
                    in.close();
                }
            } else {
                data = readError(connection.getErrorStream());
            }
            return new NetworkResponse(status, data, headers);
        } finally {
            connection.disconnect();
        }
    }

    private static String join(List<String> values) {
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            if (joined.length() > 0) {
                joined.append(", ");
            }
            joined.append(value);
        }
        return joined.toString();
    }

    private static long contentLength(String header) {
        try {
            return header == null ? -1 : Long.parseLong(header.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static byte[] readError(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            // Not request.readBody: a request may override it to stream a 2xx body elsewhere.
            return Request.readAll(in, 4096);
        } finally {
            in.close();
        }
    }
}
