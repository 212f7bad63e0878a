package com.anchorfree.sdk;

/**
 * Holds the process-wide SdkCore that SdkCore.getInstance reads; UnifiedSdkInitProvider sets it
 * once the services are registered.
 */
final class SdkCoreHolder {

    static volatile SdkCore core;

    private SdkCoreHolder() {
    }
}
