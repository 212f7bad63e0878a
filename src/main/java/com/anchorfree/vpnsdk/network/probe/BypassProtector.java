/*
 * Wraps another SocketProtector behind a switch that can be changed after construction. While the
 * switch is on, both protect calls go to the delegate and return its answer; while it is off, they
 * return false and the delegate is not called. Each call logs the tag and the current switch
 * state.
 */
package com.anchorfree.vpnsdk.network.probe;

import android.os.ParcelFileDescriptor;

import app.util.task.TaggedLogger;

public class BypassProtector implements SocketProtector {

    private static final TaggedLogger logger = TaggedLogger.forTag("VpnRouter");

    private final SocketProtector delegate;
    /**
     * Read on every protect call, so a setAllow call affects only later calls.
     */
    private boolean allow;
    private String tag;

    public BypassProtector(boolean allow, SocketProtector delegate, String tag) {
        this.allow = allow;
        this.delegate = delegate;
        this.tag = tag;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    @Override
    public boolean protectSocket(ParcelFileDescriptor fd) {
        logger.debugFormat("Bypass tag: %s allow: %s", tag, allow);
        if (allow) {
            return delegate.protectSocket(fd);
        } else {
            return false;
        }
    }

    @Override
    public boolean protectFd(int fd) {
        logger.debugFormat("Bypass tag: %s allow: %s", tag, allow);
        if (allow) {
            return delegate.protectFd(fd);
        } else {
            return false;
        }
    }
}
