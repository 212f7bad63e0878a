package com.anchorfree.sdk;

import app.util.task.TaggedLogger;
import app.core.tasks.ProbeSettings;
import app.core.tasks.ResultSubject;
import app.util.check.ObjectUtils;

import OooO0o.OooO;
import OooO0o.OooOO0;
import OooO0o.o000OOo;
import OooO0o.o0OOO0o;
import OooO0o.oo0o0Oo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

/**
 * Downloads a URL into a temporary file. All downloads go through the single client built in the
 * constructor.
 */
public class FileDownloader {

    private static final TaggedLogger LOG = TaggedLogger.forTag("FileDownloader");

    private final o0OOO0o client;

    public FileDownloader() {
        // Built once per downloader, so every request from this instance shares these settings.
        client = new o0OOO0o.OooO0O0_2()
                .OooOOO0(true)
                .OooO0o0(10, TimeUnit.SECONDS)
                .OooOO0o(10, TimeUnit.SECONDS)
                .OooO0O0();

    }

    private ProbeSettings<Void> createVoidTask() {
        return ProbeSettings.call(this::dispatchQueue);
    }

    /**
     * The incoming task and the url-less overload's result are ignored. This runs as a
     * continuation, so the request starts only after the preceding task completes.
     */
    private ProbeSettings downloadUrl(String url, ProbeSettings<Void> task) throws Exception {
        return downloadFile(url);
    }

    /**
     * Rethrows the upstream error, so the chain faults with the original exception rather than a
     * cast failure. The caller owns the returned temp file; nothing here deletes it.
     */
    private File readDownloadedFile(ProbeSettings task) throws Exception {
        if (task.isFaulted()) {
            throw task.getError();
        }
        o000OOo response = (o000OOo) task.getResult();
        ObjectUtils.requireNonNull(response);
        InputStream remoteFileInputStream = response.OooOoo0().OooOoo0();
        File resultFile = File.createTempFile("remote", "file");
        copyStreamToFile(resultFile, remoteFileInputStream);
        return resultFile;
    }

    // Cancels all calls queued or running on the client
    private Void dispatchQueue() throws Exception {
        client.OooO0o0().OooO0Oo();
        return null;
    }

    /**
     * Copies in 10240-byte chunks and stops when read returns 0 or less. The input stream is left
     * open for the caller.
     */
    private File copyStreamToFile(File file, InputStream in) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);

        StringBuilder stringBuilder = new StringBuilder();
        byte[] buffer = new byte[10240];
        int l;

        while ((l = in.read(buffer)) > 0) {
            stringBuilder.append(new String(buffer, 0, l, Charset.defaultCharset()));
            fos.write(buffer, 0, l);
        }

        fos.close();
        return file;
    }

    /**
     * The returned task is completed later from the client callback. It gets the response when
     * o00o0O() is true, a CnlLoadException when it is false, and the IOException when the call
     * itself fails.
     */
    public ProbeSettings<o000OOo> downloadFile(String url) {
        final ResultSubject<o000OOo> result = new ResultSubject<>();
        LOG.debug("Download from " + url);

        oo0o0Oo request = new oo0o0Oo.OooO00o_2()
                .OooO0oo(url)
                .OooO00o();

        client.OooOOo0(request).OooOoo0(new OooOO0() {
            @Override
            public void OooO00o(OooO call, o000OOo response) {
                if (response.o00o0O()) {
                    result.setResult(response);
                } else {
                    result.setError(new CnlLoadException());
                }
            }

            @Override
            public void OooO0O0(OooO call, IOException e) {
                result.setError(e);
            }
        });


        return result.getTask();
    }

    /**
     * Order matters: dispatchQueue runs first, then the download, then the body is copied to a
     * file.
     */
    public ProbeSettings<File> downloadFileTask(String url) {
        return createVoidTask()
                .continueWithTask(task -> downloadUrl(url, task))
                .continueWith(this::readDownloadedFile);

    }
}
