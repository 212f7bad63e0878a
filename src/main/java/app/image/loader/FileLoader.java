/*
 * Downloads files by URL to local paths, merging concurrent requests for the same URL into one
 * download whose progress and result go to every callback that joined it. loadFile first tries to
 * join a running task. It then asks the callback for an existing file, which it reports on the
 * main thread without downloading. Otherwise createTask picks a target path and addTask registers
 * the task and queues a Downloader. When the download succeeds or fails, the task removes itself
 * from the map, marks itself finished so no callback can join, and notifies a copy of its
 * callbacks.
 */
package app.image.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.adnet.core.RequestQueue;
import com.bytedance.sdk.component.adnet.core.Response;
import com.bytedance.sdk.component.adnet.core.VolleyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.component.net.media.loader.StorageUtils;

public class FileLoader {
    /**
     * Running tasks keyed by URL. An entry lives from addTask until its download completes or
     * fails, and the map is synchronized because Downloader callbacks remove entries.
     */
    private final Map<String, DownloadTask> tasks;
    private final RequestQueue downloader;
    private Context context;
    /**
     * Used only to deliver an already-present file on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileLoader(Context _context, RequestQueue _downloader) {
        this.context = _context;
        this.downloader = _downloader;
        this.tasks = Collections.synchronizedMap(new LinkedHashMap<String, DownloadTask>());
    }

    public void load(String url, FileCallback callback) {
        loadFile(url, callback, true);
    }

    public void loadFile(final String url, final FileCallback callback, boolean redirect) {
        // A null or empty URL returns without calling the callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // join is refused once the task has begun delivering its result, and the task may vanish
        // between containsKey and get. In both cases a new task is started, and it replaces the
        // map entry.
        if (containsTask(url)) {
            DownloadTask task = tasks.get(url);
            if (task != null && task.join(callback)) {
                return;
            }
        }

        // findFile returns a file that can be reused without downloading, while locateFile in
        // createTask only chooses where a download is written.
        final File file = callback != null ? callback.findFile(url) : null;
        if (file != null && callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Reports progress as complete (length of length) before success, matching the
                    // order a real download reports.
                    callback.onDownloadProgress(file.length(), file.length());
                    callback.onResponse(Response.success(file, null));
                }
            });
            return;
        }

        addTask(createTask(url, callback, redirect));
    }


    private DownloadTask createTask(String url, FileCallback callback, boolean redirect) {
        File file;
        if (null != callback) {
            file = callback.locateFile(url);
        } else {
            file = null;
        }

        String localPath;
        if (file == null) {
            // Cache file is named after the Base64-encoded URL
            String cacheKey = new String(Base64.encode(url.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
            localPath = new File(getCacheDir(), cacheKey).getAbsolutePath();
        } else {
            localPath = file.getAbsolutePath();
        }

        return new DownloadTask(url, localPath, callback, redirect);
    }

    private void addTask(DownloadTask task) {
        if (task == null) {
            return;
        }

        // A later task for the same URL overwrites the earlier map entry.
        tasks.put(task.url, task);
        task.start();
    }

    private boolean containsTask(String url) {
        return tasks.containsKey(url);
    }

    private String getCacheDir() {
        // mkdirs runs on every call and its result is not checked.
        File dir = new File(StorageUtils.getCacheDir(context), "fileLoader");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * One download shared by every callback that asked for the same URL.
     */
    class DownloadTask {
        String url;
        Downloader request;
        String filePath;

        List<FileCallback> listeners;
        /**
         * Set only through snapshot(true), under the task's lock, and read by join.
         */
        boolean finished;

        DownloadTask(String url, String filePath, FileCallback callback, boolean redirect) {
            this.url = url;
            this.filePath = filePath;
            addListener(callback);
        }

        void start() {
            request = new Downloader(filePath, url, new Downloader.DownloadListener() {
                @Override
                public void onDownloadProgress(long downloadBytes, long totalBytes) {
                    if (listeners != null) {
                        // Iterates a copy so callbacks can join during delivery. Each listener's
                        // exception is logged so the others still receive progress.
                        for (Downloader.DownloadListener listener : DownloadTask.this.snapshot(false)) {
                            try {
                                listener.onDownloadProgress(downloadBytes, totalBytes);
                            } catch (Throwable throwable) {
                                VolleyLog.e(throwable, "file loader " + "onDownloadProgress" + " error");
                            }
                        }
                    }
                }

                @Override
                public void onResponse(Response<File> response) {
                    // Removing the task first makes a later loadFile for this URL start a fresh
                    // download.
                    tasks.remove(url);
                    // Because join and snapshot share the task's lock, a callback either lands in
                    // this copy or is refused and starts its own task, so none is lost.
                    List<FileCallback> current = DownloadTask.this.snapshot(true);
                    if (listeners != null) {
                        for (FileCallback callback : current) {
                            try {
                                callback.onResponse(response);
                            } catch (Throwable throwable) {
                                VolleyLog.e(throwable, "file loader " + "onResponse" + " error");
                            }

                            try {
                                // putFile runs after onResponse for each callback and receives the
                                // downloaded file.
                                callback.putFile(url, response.result);
                            } catch (Throwable throwable) {
                                VolleyLog.e(throwable, "file loader " + "putFile" + " error");
                            }
                        }
                        listeners.clear();
                    }
                }

                @Override
                public void onErrorResponse(Response<File> response) {
                    // Same hand-off as on success, but without putFile.
                    tasks.remove(url);
                    List<FileCallback> current = DownloadTask.this.snapshot(true);
                    if (listeners != null) {
                        for (Response.Listener listener : current) {
                            try {
                                listener.onErrorResponse(response);
                            } catch (Throwable throwable) {
                                VolleyLog.e(throwable, "file loader " + "onErrorResponse" + " error");
                            }
                        }
                        listeners.clear();
                    }
                }
            });

            request.setTag("FileLoader#" + url);
            downloader.add(request);
        }

        /**
         * Returns false once finished, telling loadFile to start a new task.
         */
        private synchronized boolean join(FileCallback callback) {
            if (finished) {
                return false;
            }
            addListener(callback);
            return true;
        }

        private synchronized List<FileCallback> snapshot(boolean finish) {
            if (finish) {
                finished = true;
            }
            return listeners == null ? new ArrayList<FileCallback>() : new ArrayList<FileCallback>(listeners);
        }

        /**
         * Null callbacks are dropped, so a task created without a callback keeps listeners null
         * and its completion handlers notify no one.
         */
        void addListener(FileCallback callback) {
            if (callback == null) {
                return;
            }

            if (listeners == null) {
                listeners = Collections.synchronizedList(new ArrayList<FileCallback>());
            }
            listeners.add(callback);
        }

        @Override
        public boolean equals(Object o) {
            // Two tasks are equal when their URLs match.
            if (o instanceof DownloadTask) {
                return ((DownloadTask) o).url.equals(url);
            }
            return super.equals(o);
        }

    }

    /**
     * findFile supplies a file to reuse, locateFile supplies the download target or null for the
     * default cache path, and putFile is called after a successful download.
     */
    public interface FileCallback extends Downloader.DownloadListener {
        void putFile(String url, File file);

        File locateFile(String url);

        File findFile(String url);
    }
}
