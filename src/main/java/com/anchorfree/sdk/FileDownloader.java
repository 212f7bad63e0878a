/*
 * Downloads a URL with OkHttp into a temporary file and exposes each stage as a Bolts task.
 * downloadFileTask chains three steps: it cancels every call still pending on the shared client,
 * enqueues the new request through downloadFile, then copies the successful response body into a
 * fresh temp file and closes the response. One OkHttpClient serves every call made through an
 * instance. Because of the first step, starting a new download through downloadFileTask ends any
 * download still running on the same instance.
 */
package com.anchorfree.sdk;

import app.util.task.TaggedLogger;
import bolts.Task;
import bolts.TaskCompletionSource;
import app.util.check.ObjectUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

public class FileDownloader {

    private static final TaggedLogger LOG = TaggedLogger.forTag("FileDownloader");

    private final OkHttpClient client;

    public FileDownloader() {
        // Connect and read time out after 10 seconds each, and retryOnConnectionFailure lets
        // OkHttp retry a request once a connection attempt fails.
        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

    }

    private Task<Void> createVoidTask() {
        // Wraps dispatchQueue in a Task<Void> so the rest of the download can be chained after the
        // cancellation step.
        return Task.call(this::dispatchQueue);
    }

    private Task downloadUrl(String url, Task<Void> task) throws Exception {
        return downloadFile(url);
    }

    /**
     * A faulted download task is rethrown here, so continueWith hands its original error (a
     * CnlLoadException or an IOException) to the caller of downloadFileTask.
     */
    private File readDownloadedFile(Task task) throws Exception {
        if (task.isFaulted()) {
            throw task.getError();
        }
        Response response = (Response) task.getResult();
        ObjectUtils.requireNonNull(response);
        try {
            InputStream remoteFileInputStream = response.body().byteStream();
            // Each call creates a new file in the default temp directory, named with the prefix
            // "remote" and the suffix "file".
            File resultFile = File.createTempFile("remote", "file");
            copyStreamToFile(resultFile, remoteFileInputStream);
            return resultFile;
        } finally {
            // Runs even when creating or writing the file fails, so the body stream and connection
            // are always released.
            response.close();
        }
    }

    // Cancels all calls queued or running on the client
    private Void dispatchQueue() throws Exception {
        client.dispatcher().cancelAll();
        return null;
    }

    /**
     * Copies the stream in 10240-byte chunks and closes the output file in finally; the input
     * stream is left open for the caller to close.
     */
    private File copyStreamToFile(File file, InputStream in) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        try {
            StringBuilder stringBuilder = new StringBuilder();
            byte[] buffer = new byte[10240];
            int l;

            // The loop ends as soon as read returns 0 or -1.
            while ((l = in.read(buffer)) > 0) {
                stringBuilder.append(new String(buffer, 0, l, Charset.defaultCharset()));
                fos.write(buffer, 0, l);
            }
        } finally {
            fos.close();
        }
        return file;
    }

    /**
     * The returned task is completed later from the client callback. It gets the response when
     * isSuccessful() is true, a CnlLoadException when it is false, and the IOException when the call
     * itself fails.
     */
    public Task<Response> downloadFile(String url) {
        final TaskCompletionSource<Response> result = new TaskCompletionSource<>();
        LOG.debug("Download from " + url);

        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue runs the call on OkHttp's dispatcher threads, and both callbacks complete the
        // task from those threads, not from the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    result.setResult(response);
                } else {
                    // The failed response is not passed on, so it is closed here to free its
                    // connection.
                    response.close();
                    result.setError(new CnlLoadException());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                result.setError(e);
            }
        });


        return result.getTask();
    }

    public Task<File> downloadFileTask(String url) {
        // continueWithTask and continueWith run whether or not the previous step failed. The
        // download still starts after a failed cancel, and errors reach readDownloadedFile, which
        // rethrows them.
        return createVoidTask()
                .continueWithTask(task -> downloadUrl(url, task))
                .continueWith(this::readDownloadedFile);

    }
}
