/* Stand-in for the ad SDK's video-cache file writer: a RandomAccessFile whose failures surface as DownloadException. */
package com.bytedance.sdk.openadsdk.cache;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessWriter {

    private final RandomAccessFile file;

    public RandomAccessWriter(File file, String mode) throws DownloadException {
        try {
            this.file = new RandomAccessFile(file, mode);
        } catch (IOException e) {
            throw new DownloadException(e);
        }
    }

    public void setLength(long length) throws DownloadException {
        try {
            file.setLength(length);
            file.seek(length);
        } catch (IOException e) {
            throw new DownloadException(e);
        }
    }

    public void write(byte[] buffer, int offset, int count) throws DownloadException {
        try {
            file.write(buffer, offset, count);
        } catch (IOException e) {
            throw new DownloadException(e);
        }
    }

    public void close() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }

    public static class DownloadException extends Exception {

        public DownloadException(Throwable cause) {
            super(cause);
        }
    }
}
