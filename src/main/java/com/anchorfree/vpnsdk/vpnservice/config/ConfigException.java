/*
 * Checked exception for failures while building objects from class specs.
 */
package com.anchorfree.vpnsdk.vpnservice.config;

public class ConfigException extends Exception {

    ConfigException(String detailMessage) {
        super(detailMessage);
    }

    ConfigException(Throwable throwable) {
        super(throwable);
    }
}
