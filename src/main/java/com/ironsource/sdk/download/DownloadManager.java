/*
 * Downloads a URL to a cache file on a background thread and reports the result as a Message,
 * whose obj is the target CacheFile and whose what is a status code. getInstance keeps one shared
 * instance, and creating it empties and recreates a "temp" folder under the cache root. download
 * starts a DownloadRunnable, which makes sure the target folder exists and then runs a
 * DownloadTask. The task makes up to three GET attempts, writes the body into the temp folder with
 * a "tmp_" prefix and renames it to the target path. Each failure is mapped to its own numeric
 * status.
 */
package com.ironsource.sdk.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ironsource.sdk.cache.CacheFile;
import com.ironsource.sdk.utils.IronSourceStorageUtils;
import com.ironsource.sdk.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.Callable;

public final class DownloadManager {

    private static final String TAG = "DownloadManager";
    /**
     * Null until the first getInstance call, and null again after release.
     */
    private static DownloadManager instance;
    public final String cacheRoot;
    /**
     * Used as the reply handler by download(CacheFile, String). release clears the handler's owner
     * field and then this reference.
     */
    public DownloadHandler downloadHandler;
    private Thread downloadThread;

    private DownloadManager(String cacheRoot) {
        this.cacheRoot = cacheRoot;
        this.downloadHandler = new DownloadHandler();
        // Deleting before recreating removes leftover tmp_ files from earlier instances before any
        // new download writes into the folder.
        IronSourceStorageUtils.deleteFolder(getTempDirPath());
        IronSourceStorageUtils.makeDir(getTempDirPath());
    }

    private String getTempDirPath() {
        return IronSourceStorageUtils.buildAbsolutePathToDirInCache(this.cacheRoot, "temp");
    }

    /**
     * The folder argument is used only when the instance is first created. Later values are
     * ignored until release() clears the instance.
     */
    public static synchronized DownloadManager getInstance(String cacheRoot) {
        DownloadManager instance;
        synchronized (DownloadManager.class) {
            if (DownloadManager.instance == null) {
                DownloadManager.instance = new DownloadManager(cacheRoot);
            }
            instance = DownloadManager.instance;
        }
        return instance;
    }

    /**
     * After this call, the next getInstance(String) builds a fresh instance, which wipes the temp folder
     * again. The handler's field owner is nulled, and so is this.downloadHandler.
     */
    public final synchronized void release() {
        instance = null;
        DownloadHandler callback = this.downloadHandler;
        if (callback != null) {
            callback.owner = null;
            this.downloadHandler = null;
        }
    }

    /**
     * Only the thread started here is tracked, and each call replaces the previous one. isDownloading()
     * reflects the most recent call only.
     */
    public final void download(CacheFile cacheEntry, String url) {
        this.downloadThread = new Thread(new DownloadRunnable(cacheEntry, url, this.downloadHandler, getTempDirPath()));
        this.downloadThread.start();
    }

    /**
     * This thread is not tracked, so isDownloading() never sees it.
     */
    public final void download(CacheFile cacheEntry, String url, Handler handler) {
        new Thread(new DownloadRunnable(cacheEntry, url, handler, getTempDirPath())).start();
    }

    public final boolean isDownloading() {
        Thread thread = this.downloadThread;
        return thread != null && thread.isAlive();
    }

    /**
     * Copies only the parent and name out of the CacheFile, and run builds a new CacheFile from
     * them. maxAttempts is always 3.
     */
    static final class DownloadRunnable implements Runnable {
        private long maxAttempts;
        private String fileName;
        private Handler handler;
        private String parentPath;
        private final String tempDirPath;
        private String url;

        DownloadRunnable(CacheFile cacheEntry, String url, Handler handler, String tempDirPath) {
            this.url = url;
            this.parentPath = cacheEntry.getParent();
            this.fileName = cacheEntry.getName();
            this.maxAttempts = 3;
            this.handler = handler;
            this.tempDirPath = tempDirPath;
        }

        @Override
        public final void run() {
            CacheFile cacheEntry = new CacheFile(this.parentPath, this.fileName);
            Message message = new Message();
            message.obj = cacheEntry;
            // A null result from makeDir is reported as 1020, and no network request is made.
            String makeDir = IronSourceStorageUtils.makeDir(cacheEntry.getParent());
            if (makeDir == null) {
                message.what = 1020;
            } else {
                // The path returned by makeDir is used as the target folder, not the original
                // parent string.
                int i = new DownloadTask(this.url, makeDir, cacheEntry.getName(), this.maxAttempts, this.tempDirPath).download().status;
                // Only HTTP 200 is translated. Another successful code keeps its raw value, so a
                // saved 206 response is sent as what = 206.
                if (i == 200) {
                    i = 1016;
                }
                message.what = i;
            }
            this.handler.sendMessage(message);
        }
    }

    /**
     * call simply delegates to download, so the task can run as a Callable or be called directly,
     * as DownloadRunnable does.
     */
    static final class DownloadTask implements Callable {
        private long maxAttempts;
        private String fileName;
        private String targetDir;
        private String tempDirPath;
        private String url;

        DownloadTask(String url, String targetDir, String fileName, long maxAttempts, String tempDirPath) {
            this.url = url;
            this.targetDir = targetDir;
            this.fileName = fileName;
            this.maxAttempts = maxAttempts;
            this.tempDirPath = tempDirPath;
        }

        @Override
        public final Object call() {
            return download();
        }

        public final DownloadResponse download() {
            DownloadResponse downloadResponse = null;
            // Zero is raised to one so that at least one request is made. A negative value makes
            // no request, and download returns null.
            if (this.maxAttempts == 0) {
                this.maxAttempts = 1;
            }
            int i = 0;
            // Example: with maxAttempts 3 and every attempt timing out, attempts 0, 1 and 2 all
            // return 1008, and the last response is returned.
            while (true) {
                long j = (long) i;
                if (j >= this.maxAttempts) {
                    break;
                }
                downloadResponse = downloadOnce(this.url, i);
                // only timeouts and generic failures are retried
                if (downloadResponse.status != 1008 && downloadResponse.status != 1009) {
                    break;
                }
                i++;
            }
            // body is set only when the code was 200 to 399 and the read finished, so failed
            // attempts skip saving and keep their status.
            if (!(downloadResponse == null || downloadResponse.body == null)) {
                String str = this.targetDir;
                String str2 = File.separator;
                String str3 = str + str2 + this.fileName;
                // Example: targetDir "/c/ads" and fileName "x.js" with separator "/" give final
                // path "/c/ads/x.js" and temp path tempDirPath + "/tmp_x.js".
                String str4 = this.tempDirPath + str2 + "tmp_" + this.fileName;
                try {
                    // A saveFile result of 0 becomes 1006. Any other result leads to the rename,
                    // and a failed rename becomes 1020. The body stays set either way.
                    if (!(IronSourceStorageUtils.saveFile(downloadResponse.body, str4) == 0)) {
                        if (!IronSourceStorageUtils.renameFile(str4, str3)) {
                            downloadResponse.status = 1020;
                        }
                    } else {
                        downloadResponse.status = 1006;
                    }
                } catch (FileNotFoundException unused) {
                    downloadResponse.status = 1018;
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Logger.i(TAG, e.getMessage());
                    }
                    downloadResponse.status = 1009;
                } catch (Error e2) {
                    if (!TextUtils.isEmpty(e2.getMessage())) {
                        Logger.i(TAG, e2.getMessage());
                    }
                    downloadResponse.status = 1019;
                }
            }
            return downloadResponse;
        }

        /**
         * Buffers the whole stream in memory, reading at most 8192 bytes per call until read
         * returns -1, the end of the stream.
         */
        private static byte[] readAll(InputStream inputStream) throws IOException {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr = new byte[8192];
            while (true) {
                int read = inputStream.read(bArr, 0, 8192);
                if (read != -1) {
                    byteArrayOutputStream.write(bArr, 0, read);
                } else {
                    byteArrayOutputStream.flush();
                    return byteArrayOutputStream.toByteArray();
                }
            }
        }

        /**
         * The attempt index i is used only in the log line. An empty or null URL gives 1007
         * without opening a connection.
         */
        private DownloadResponse downloadOnce(String str, int i) {
            DownloadResponse downloadResponse = new DownloadResponse();
            if (TextUtils.isEmpty(str)) {
                downloadResponse.url = str;
                downloadResponse.status = 1007;
                return downloadResponse;
            }
            int responseCode = 0;
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            try {
                URL url = new URL(str);
                // toURI rejects some strings that URL accepts. Those give 1010 instead of 1004.
                url.toURI();
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.connect();
                responseCode = connection.getResponseCode();
                // Bodies are read for 2xx and 3xx codes. Any other HTTP code is logged with the
                // attempt number and becomes 1011.
                if (responseCode >= 200 && responseCode < 400) {
                    inputStream = connection.getInputStream();
                    downloadResponse.body = readAll(inputStream);
                } else {
                    Logger.i(TAG, " RESPONSE CODE: " + responseCode + " URL: " + str + " ATTEMPT: " + i);
                    responseCode = 1011;
                }
            } catch (MalformedURLException e) {
                responseCode = 1004;
            } catch (URISyntaxException e) {
                responseCode = 1010;
            } catch (SocketTimeoutException e) {
                responseCode = 1008;
            } catch (FileNotFoundException e) {
                responseCode = 1018;
            } catch (Exception e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Logger.i(TAG, e.getMessage());
                }
                responseCode = 1009;
            } catch (Error e) {
                responseCode = 1019;
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Logger.i(TAG, e.getMessage());
                }
            } finally {
                // Status and URL are assigned in the finally block, so every path records the
                // mapped code, including those that threw. On success that code is the raw HTTP
                // code.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                downloadResponse.url = str;
                downloadResponse.status = responseCode;
            }
            return downloadResponse;
        }
    }

    /**
     * status holds either an HTTP code or one of the internal codes set in the catch blocks. body
     * remains null unless a read completed.
     */
    static final class DownloadResponse {
        int status;
        byte[] body;
        public String url;

        DownloadResponse() {
        }
    }
}
