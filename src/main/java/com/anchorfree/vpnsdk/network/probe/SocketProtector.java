package com.anchorfree.vpnsdk.network.probe;

import android.os.ParcelFileDescriptor;

/**
 * Interface for protecting socket from interruption in vpn
 */
public interface SocketProtector {

    /**
     * BypassProtector returns false from both methods when protection is not allowed.
     */
    boolean protectSocket(ParcelFileDescriptor url);

    boolean protectFd(int fd);

}
