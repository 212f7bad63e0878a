/* Stand-in for the ad SDK's file download request: streams the answer into a file and reports progress on the main thread. */
package app.image.loader;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.adnet.core.NetworkResponse;
import com.bytedance.sdk.component.adnet.core.Request;
import com.bytedance.sdk.component.adnet.core.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Downloader extends Request<File> {
    /** Progress is reported after at least this many new bytes, and once at the end. */
    private static final long PROGRESS_STEP = 64 * 1024;

    private final File target;
    private final DownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Downloader(String path, String url, DownloadListener listener) {
        super(0, url, listener);
        this.target = new File(path);
        this.listener = listener;
    }

    /** Writes to "<path>.tmp" and renames it when complete, so the target never holds a partial file. */
    @Override
    protected byte[] readBody(InputStream in, long contentLength) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        File temp = new File(target.getPath() + ".tmp");
        long done = 0;
        long reported = 0;
        try {
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isCanceled()) {
                        throw new IOException("canceled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (done - reported >= PROGRESS_STEP) {
                        reported = done;
                        postProgress(done, contentLength);
                    }
                }
            } finally {
                out.close();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
        } catch (IOException e) {
            temp.delete();
            throw e;
        }
        postProgress(done, contentLength >= 0 ? contentLength : done);
        return new byte[0];
    }

    private void postProgress(final long done, final long total) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadProgress(done, total);
            }
        });
    }

    @Override
    protected Response<File> parseNetworkResponse(NetworkResponse response) {
        return Response.success(target, null);
    }

    @Override
    protected void deliverResponse(Response<File> response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public interface DownloadListener extends Response.Listener<File> {
        /** totalBytes is -1 while the length is unknown. */
        void onDownloadProgress(long downloadBytes, long totalBytes);
    }
}
