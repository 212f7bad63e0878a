/*
 * Wraps a stream to expose one window of it. The constructor skips bytesToSkip bytes, and after
 * that reads, skips and available are capped so at most bytesAllowedRead bytes come through.
 */
package com.adcolony.sdk;

import java.io.IOException;
import java.io.InputStream;

class LimitedInputStream extends InputStream {

    InputStream is;
    /**
     * Lowered by each read and skip; once it reaches 0, reads return -1.
     */
    int bytesLeft;

    LimitedInputStream(InputStream is, int bytesToSkip, int bytesAllowedRead) throws IOException {
        this.is = is;
        skipFully(is, bytesToSkip);
        this.bytesLeft = bytesAllowedRead;
    }

    @Override
    public int available() throws IOException {
        int sa = is.available();
        if(sa > bytesLeft) {
            return bytesLeft;
        } else {
            return sa;
        }
    }

    @Override
    public void close() throws IOException {
        is.close();
    }

    @Override
    public int read() throws IOException {
        if (bytesLeft == 0) {
            return -1;
        }
        bytesLeft --;
        return is.read();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        // byteCount is narrowed to int and capped at bytesLeft. Example: with bytesLeft at 10,
        // skip(25) skips at most 10 and leaves bytesLeft at 0.
        int lim  = (int) byteCount;
        if(lim <= 0) {
            return 0;
        }
        if(lim > bytesLeft) {
            lim = bytesLeft;
        }
        bytesLeft -= lim;
        return skipFully(is, lim);
    }

    /**
     * Loops because skip may skip fewer bytes than asked; when it skips nothing, one read tells a
     * stall from the end of the stream. Returns the count actually skipped.
     */
    private static long skipFully(InputStream is, long count) throws IOException {
        long left = count;
        while (left > 0) {
            long r = is.skip(left);
            if (r <= 0) {
                if (is.read() == -1) {
                    break;
                }
                r = 1;
            }
            left -= r;
        }
        return count - left;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        if (bytesLeft == 0) {
            return -1;
        }
        // Example: with bytesLeft at 100, a read of 4096 asks the inner stream for 100 and
        // subtracts only what it returns.
        int lim = byteCount;
        if(lim > bytesLeft) {
            lim = bytesLeft;
        }
        int result = is.read(buffer, byteOffset, lim);
        if (result == -1) {
            return -1;
        }
        bytesLeft -= result;
        return result;

    }
}
