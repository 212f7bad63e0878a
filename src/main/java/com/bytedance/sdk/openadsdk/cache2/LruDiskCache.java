/*
 * Runs a trimming pass over the directory of a cache file each time that file is reported as used.
 * onFileReady queues a task on one background thread, and the task sets the file's modification
 * time to now. The task then passes all files in the parent directory to the subclass's trimFiles.
 * Because only one thread runs the tasks, touch-and-trim passes never overlap and run in the order
 * they were submitted.
 */
package com.bytedance.sdk.openadsdk.cache2;

import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基于Lru算法的文件缓存，提供了onFileReady回调接口
 * 通过继承并实现trimFiles，执行特定策略的文件删除
 */
public abstract class LruDiskCache implements FileCallback {

    /**
     * A single thread serializes the trim passes, so a subclass's trimFiles is never entered
     * concurrently from this class.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 当文件被使用，设置文件的修改时间，然后对所在目录的文件执行清理
     */
    private void touchFile(File oldest) throws IOException {
        // If updating the timestamp fails, the error is only logged and trimming still goes ahead.
        try {
            FileUtils.setLastModifiedNow(oldest);
        } catch (Throwable err) {
            Logger.error("LruDiskFile", "setLastModifiedNowError", err);
        }
        trimFiles(FileUtils.listFiles(oldest.getParentFile()));
    }

    /**
     * 通知LruDisk Cache模块，某个文件使用了，在后台线程触发Lru算法调整
     */
    @Override
    public void onFileReady(File cacheFile) throws IOException {
        // Returns at once. The Future is discarded, so an exception thrown by the task never
        // reaches this caller.
        executor.submit(new TouchFileTask(cacheFile));
    }

    /**
     * 计算文件的总大小
     */
    long totalSize(List<File> paths) {
        // Sums the file lengths in bytes; an empty list gives 0.
        long total = 0;
        for (File file : paths) {
            total += file.length();
        }
        return total;
    }

    /**
     * 按具体策略清理目录中的文件
     */
    protected abstract void trimFiles(List<File> paths);

    private class TouchFileTask implements Callable<Void> {
        private final File file;

        private TouchFileTask(File file) {
            this.file = file;
        }

        @Override
        public Void call() throws Exception {
            touchFile(file);
            return null;
        }
    }
}
