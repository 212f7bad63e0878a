package com.ironsource.sdk.k;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ironsource.sdk.cache.c;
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

/**
 * Singleton that downloads a URL into a cache folder and reports one status code per download to a
 * Handler: an HTTP code, or 1016 in place of 200.
 */
public final class b {

    private static final String TAG = "DownloadManager";
    private static b OooO0O0;
    public final String b;
    public a a;
    private Thread OooO00o;

    private b(String str) {
        this.b = str;
        this.a = new a();
        // Wipes and recreates the "temp" staging folder, so leftover tmp_ files from earlier
        // instances are dropped. This runs only when a new instance is built.
        IronSourceStorageUtils.deleteFolder(OooO00o());
        IronSourceStorageUtils.makeDir(OooO00o());
    }

    private String OooO00o() {
        return IronSourceStorageUtils.buildAbsolutePathToDirInCache(this.b, "temp");
    }

    /**
     * The folder argument is used only when the instance is first created. Later values are
     * ignored until a() clears the instance.
     */
    public static synchronized b a(String str) {
        b instance;
        synchronized (b.class) {
            if (OooO0O0 == null) {
                OooO0O0 = new b(str);
            }
            instance = OooO0O0;
        }
        return instance;
    }

    /**
     * After this call, the next a(String) builds a fresh instance, which wipes the temp folder
     * again. The callback's field a is nulled, and so is this.a.
     */
    public final synchronized void a() {
        OooO0O0 = null;
        a callback = this.a;
        if (callback != null) {
            callback.a = null;
            this.a = null;
        }
    }

    /**
     * Only the thread started here is tracked, and each call replaces the previous one. b()
     * reflects the most recent call only.
     */
    public final void a(c cacheEntry, String str) {
        this.OooO00o = new Thread(new OooO0OO_2(cacheEntry, str, this.a, OooO00o()));
        this.OooO00o.start();
    }

    /**
     * This thread is not tracked, so b() never sees it.
     */
    public final void a(c cacheEntry, String str, Handler handler) {
        new Thread(new OooO0OO_2(cacheEntry, str, handler, OooO00o())).start();
    }

    public final boolean b() {
        Thread thread = this.OooO00o;
        return thread != null && thread.isAlive();
    }

    static final class OooO0OO_2 implements Runnable {
        private long OooO0oo;
        private String OooO0oO;
        private Handler OooO0Oo;
        private String OooO0o;
        private final String OooO0OO;
        private String OooO0o0;

        OooO0OO_2(c cacheEntry, String str, Handler handler2, String str2) {
            this.OooO0o0 = str;
            this.OooO0o = cacheEntry.getParent();
            this.OooO0oO = cacheEntry.getName();
            // Each download gets at most 3 attempts.
            this.OooO0oo = 3;
            this.OooO0Oo = handler2;
            this.OooO0OO = str2;
        }

        @Override
        public final void run() {
            c cacheEntry = new c(this.OooO0o, this.OooO0oO);
            Message message = new Message();
            message.obj = cacheEntry;
            String makeDir = IronSourceStorageUtils.makeDir(cacheEntry.getParent());
            // If the target folder cannot be created, the status is 1020 and no request is made.
            if (makeDir == null) {
                message.what = 1020;
            } else {
                int i = new OooO00o_2(this.OooO0o0, makeDir, cacheEntry.getName(), this.OooO0oo, this.OooO0OO).a().OooO00o;
                // Only 200 is mapped to 1016. Other success codes in 200–399, such as 204, are
                // sent as they are.
                if (i == 200) {
                    i = 1016;
                }
                message.what = i;
            }
            this.OooO0Oo.sendMessage(message);
        }
    }

    static final class OooO00o_2 implements Callable {
        private long OooO0Oo;
        private String OooO0OO;
        private String OooO0O0;
        private String OooO0o0;
        private String OooO00o;

        OooO00o_2(String str, String str2, String str3, long j, String str4) {
            this.OooO00o = str;
            this.OooO0O0 = str2;
            this.OooO0OO = str3;
            this.OooO0Oo = j;
            this.OooO0o0 = str4;
        }

        @Override
        public final Object call() {
            return a();
        }

        public final OooO0O0_2 a() {
            OooO0O0_2 downloadResponse = null;
            // Zero attempts is raised to one, so at least one request is made.
            if (this.OooO0Oo == 0) {
                this.OooO0Oo = 1;
            }
            int i = 0;
            while (true) {
                long j = (long) i;
                // The attempt index i is passed only for logging.
                if (j >= this.OooO0Oo) {
                    break;
                }
                downloadResponse = OooO00o(this.OooO00o, i);
                // only timeouts and generic failures are retried
                if (downloadResponse.OooO00o != 1008 && downloadResponse.OooO00o != 1009) {
                    break;
                }
                i++;
            }
            // Body bytes exist only after a 200–399 response, so failed downloads write nothing.
            if (!(downloadResponse == null || downloadResponse.OooO0O0 == null)) {
                String str = this.OooO0O0;
                String str2 = File.separator;
                String str3 = str + str2 + this.OooO0OO;
                // The body is written under a tmp_ name in the temp folder and then renamed. The
                // destination name never holds a partially written file.
                String str4 = this.OooO0o0 + str2 + "tmp_" + this.OooO0OO;
                try {
                    // A saveFile result of 0 counts as failure (1006). Any other value goes on to
                    // the rename.
                    if (!(IronSourceStorageUtils.saveFile(downloadResponse.OooO0O0, str4) == 0)) {
                        if (!IronSourceStorageUtils.renameFile(str4, str3)) {
                            downloadResponse.OooO00o = 1020;
                        }
                    } else {
                        downloadResponse.OooO00o = 1006;
                    }
                } catch (FileNotFoundException unused) {
                    downloadResponse.OooO00o = 1018;
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Logger.i(TAG, e.getMessage());
                    }
                    downloadResponse.OooO00o = 1009;
                } catch (Error e2) {
                    if (!TextUtils.isEmpty(e2.getMessage())) {
                        Logger.i(TAG, e2.getMessage());
                    }
                    downloadResponse.OooO00o = 1019;
                }
            }
            return downloadResponse;
        }

        /**
         * Reads the whole stream into memory in 8 KB chunks. For example, 20000 bytes are read as
         * 8192 + 8192 + 3616.
         */
        private static byte[] OooO0O0(InputStream inputStream) throws IOException {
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
         * Makes a single attempt. The status is the HTTP code for 200–399, otherwise one of the
         * codes set below.
         */
        private OooO0O0_2 OooO00o(String str, int i) {
            OooO0O0_2 downloadResponse = new OooO0O0_2();
            // A null or empty URL gives 1007 without connecting.
            if (TextUtils.isEmpty(str)) {
                downloadResponse.a = str;
                downloadResponse.OooO00o = 1007;
                return downloadResponse;
            }
            int responseCode = 0;
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            try {
                URL url = new URL(str);
                // Called only so that a URL which is not a valid URI fails with 1010.
                url.toURI();
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // A connect or read timeout beyond 5 s becomes 1008, which the caller retries.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.connect();
                responseCode = connection.getResponseCode();
                if (responseCode >= 200 && responseCode < 400) {
                    inputStream = connection.getInputStream();
                    downloadResponse.OooO0O0 = OooO0O0(inputStream);
                } else {
                    Logger.i(TAG, " RESPONSE CODE: " + responseCode + " URL: " + str + " ATTEMPT: " + i);
                    // The real HTTP code is only logged. 1011 is not retried.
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
                // Close failures are only printed, so the status set below is never lost.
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
                downloadResponse.a = str;
                downloadResponse.OooO00o = responseCode;
            }
            return downloadResponse;
        }
    }

    /**
     * Holds the status code, the body (null unless read) and the requested URL.
     */
    static final class OooO0O0_2 {
        int OooO00o;
        byte[] OooO0O0;
        public String a;

        OooO0O0_2() {
        }
    }
}
