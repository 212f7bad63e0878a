/*
 * Downloads one cached resource into a file, resuming from the bytes already on disk and trying
 * the URLs in turn until one succeeds. run holds the file-cache lock for the key, calls
 * downloadWithRetry, records the elapsed time, unlocks and then notifies the callback.
 * downloadWithRetry sorts the failures: a bad response or a non-retried I/O error is reported, and
 * the loop moves on to the next URL. A write error or a length mismatch stops the loop and is kept
 * for getError or getInterruptError. Builder enforces the required fields before construction.
 */
package com.bytedance.sdk.openadsdk.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.adnet.err.VAdError;
import com.bytedance.sdk.openadsdk.cache.exception.LengthMismatchException;
import com.bytedance.sdk.openadsdk.cache.exception.ResponseException;
import com.bytedance.sdk.openadsdk.cache.exception.ServerException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

class FileDownloadTask extends DownloadTask {

    /**
     * This is the task itself, so waiting or notifying on lock is the same as doing it on this
     * object.
     */
    final Object lock;
    private final int expectedLength;
    private final Callback callback;

    /**
     * Both error fields are volatile so values set by the thread that runs run are visible to
     * whoever reads the getters afterwards.
     */
    private volatile RandomAccessWriter.DownloadException error;
    private volatile LengthMismatchException interruptError;

    final Object tag;

    FileDownloadTask(Builder builder) {
        super(builder.cache, builder.db);
        this.expectedLength = builder.expectedLength;
        this.callback = builder.callback;
        this.lock = this;
        this.rawKey = builder.rawKey;
        this.key = builder.key;
        this.interceptors = builder.interceptors;
        this.urls = builder.urls;
        this.policy = builder.policy;
        this.tag = builder.tag;
    }

    /**
     * Writes one URL's body into the cached file from its current length. It calls onSuccess only
     * when the stream reaches its end, and onFailure on an exception or an early stop inside the
     * try block.
     */
    private void download(UrlList.Url url) throws IOException, RandomAccessWriter.DownloadException, ServerException, LengthMismatchException, VAdError {
        boolean success = false;
        final File file = fileCache.getFile(key);
        // The resume point is the bytes already on disk: a 4096-byte file requests from offset
        // 4096.
        long startOffset = file.length();
        // A positive expectedLength asks only for a prefix; with expectedLength 1000 and a
        // 1200-byte file, nothing is fetched.
        if (expectedLength > 0 && startOffset >= expectedLength) {
            return;
        }

        final int attempt = currentAttempt();
        final Entry oldInfo = cache.getEntry(key, attempt);
        // The stored entry records the full length, so a file at least that long is already
        // complete.
        if (oldInfo != null && startOffset >= oldInfo.length) {
            return;
        }
        throwIfInterrupted();

        Response response = openResponse(url, (int) startOffset, expectedLength, "GET");
        // This returns before the try block, so neither onSuccess nor onFailure runs.
        if (response == null) {
            return;
        }

        int newLength, remoteLen;
        InputStream input = null;
        RandomAccessWriter output = null;
        try {
            throwIfInterrupted();

            // Strict validation applies only when no policy is set and Config.strictMode is on.
            String errorMessage = HttpHelper.validate(response, policy == null && Config.strictMode, true);
            if (errorMessage != null) {
                throw new ResponseException(errorMessage + ", rawKey: " + rawKey + ", url: " + url);
            }

            remoteLen = HttpHelper.contentLength(response);
            // A different length from the stored entry means the remote content changed.
            // downloadWithRetry stops on this exception instead of trying another URL.
            if (oldInfo != null && oldInfo.length != remoteLen) {
                throw new LengthMismatchException("Content-Length not match, old length: " + oldInfo.length + ", new length: " + remoteLen + ", rawKey: " + rawKey + ", currentUrl: " + url + ", previousInfo: " + oldInfo.headers);
            }

            // store
            HttpHelper.store(response, cache, key, attempt);

            final Entry info = cache.getEntry(key, attempt);
            // The total length from the stored entry, or 0 without one, is passed to
            // reportProgress next to the running offset.
            newLength = info == null ? 0 : info.length;
            input = response.getStream();
            // With "rwd", each write's content is synced to the device.
            output = new RandomAccessWriter(file, Config.syncWrites ? "rwd" : "rw");
            // This matches the writer to startOffset, the same offset requested from the server.
            output.setLength(startOffset);

            byte[] buffer = new byte[8192];
            int bytes;
            // offset is absolute in the file: from 4096, a read of 8192 bytes moves it to 12288.
            int offset = (int) startOffset;
            while ((bytes = input.read(buffer)) >= 0) {
                throwIfInterrupted();

                if (bytes > 0) {
                    output.write(buffer, 0, bytes);
                    offset += bytes;

                    // 恢复线程
                    if (policy != null) {
                        // It wakes any thread blocked in wait on this task after each written
                        // chunk, but only when a policy is present.
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }

                    downloadedBytes.addAndGet(bytes);

                    reportProgress(newLength, offset);
                }

                // Stopping at the expected length does not count as a completed download
                if (expectedLength > 0 && offset >= expectedLength) {
                    // This returns from inside the try with success still false, so the finally
                    // block calls onFailure: expected 10000, offset 12288 ends here.
                    return;
                }
                throwIfInterrupted();
            }

            success = true;
            onSuccess();
        } finally {
            // The same stream was read through input, so this closes it on every path out of the
            // try.
            HttpHelper.close(response.getStream());
            if (output != null) {
                output.close();
            }
            if (!success) {
                onFailure();
            }
        }
    }

    /**
     * Returns true once any URL downloads without throwing, including an early stop at
     * expectedLength. Returns false on a fatal error or when the list runs out.
     */
    private boolean downloadWithRetry() throws ServerException, VAdError {
        while (urls.hasNext()) {
            throwIfInterrupted();

            UrlList.Url url = urls.next();
            try {
                download(url);
                return true;
            } catch (ResponseException e) {
                // The URL is marked failed and reported, and the loop continues with the next one.
                url.markFailed();
                reportError(reportSource(), rawKey, e);
            } catch (IOException e) {
                if (e instanceof SocketTimeoutException) {
                    url.markTimeout();
                }
                // Continuing skips the error report for this attempt.
                if (shouldRetry()) {
                    continue;
                }
                reportError(reportSource(), rawKey, e);
            } catch (RandomAccessWriter.DownloadException e) {
                // A write error is stored for getError and ends all attempts.
                error = e;
                reportError(reportSource(), rawKey, e);
                return false;
            } catch (LengthMismatchException e) {
                // A length mismatch is stored for getInterruptError without being reported, and it
                // ends all attempts.
                interruptError = e;
                return false;
            } catch (Throwable ignored) {
                // Any other error ends the attempts silently.
                return false;
            }
        }
        return false;
    }

    LengthMismatchException getInterruptError() {
        return interruptError;
    }

    RandomAccessWriter.DownloadException getError() {
        return error;
    }

    @Override
    public void run() {
        // Every Throwable from downloadWithRetry is caught below, so unlock is always reached
        // after this lock.
        fileCache.lock(key);
        long start = SystemClock.elapsedRealtime();
        try {
            downloadWithRetry();
        } catch (ServerException e) {
        } catch (com.bytedance.sdk.component.adnet.err.AdNetError adNetError) {
            adNetError.printStackTrace();
        } catch (VAdError vAdError) {
            vAdError.printStackTrace();
        } catch (Throwable ignored) {
        }
        // The elapsed time covers every URL tried, not only the last one.
        elapsedStats.set(SystemClock.elapsedRealtime() - start);
        fileCache.unlock(key);

        // The callback runs after the unlock, whatever the outcome; the outcome is read through
        // getError and getInterruptError.
        if (callback != null) {
            callback.onComplete(this);
        }
    }

    static final class Builder {
        Cache cache;
        String rawKey;
        String key;
        int expectedLength;
        Callback callback;
        Database db;
        UrlList urls;
        Policy policy;
        Object tag;
        List<Policy.Interceptor> interceptors;

        Builder setInterceptors(List<Policy.Interceptor> interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        /**
         * A value of 0 or less, the default, means the whole resource is downloaded.
         */
        Builder setExpectedLength(int expectedLength) {
            this.expectedLength = expectedLength;
            return this;
        }

        Builder setCache(Cache cache) {
            if (cache == null) {
                throw new IllegalArgumentException("cache == null");
            }
            this.cache = cache;
            return this;
        }

        Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        Builder setDb(Database db) {
            if (db == null) {
                throw new IllegalArgumentException("db == null");
            }
            this.db = db;
            return this;
        }

        Builder setUrls(UrlList urls) {
            if (urls == null) {
                throw new IllegalArgumentException("urls is empty");
            }
            this.urls = urls;
            return this;
        }

        Builder setPolicy(Policy policy) {
            this.policy = policy;
            return this;
        }

        Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        Builder setRawKey(String rawKey) {
            if (TextUtils.isEmpty(rawKey)) {
                throw new IllegalArgumentException("rawKey == null");
            }
            this.rawKey = rawKey;
            return this;
        }

        Builder setKey(String key) {
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException("key == null");
            }
            this.key = key;
            return this;
        }

        /**
         * Required setters may never have been called, so cache, db, both keys and urls are
         * checked again here; the other fields may stay unset.
         */
        FileDownloadTask build() {
            if (cache == null
                    || db == null
                    || TextUtils.isEmpty(rawKey)
                    || TextUtils.isEmpty(key)
                    || urls == null) {
                throw new IllegalArgumentException();
            }
            return new FileDownloadTask(this);
        }
    }

    public interface Callback {

        void onComplete(FileDownloadTask task);
    }
}
