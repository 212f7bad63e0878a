/*
 * Immutable settings object built from a ServiceConfigBuilder. It holds the header and parameter
 * maps and the lists of collector and transport class specs. It keeps the builder's references,
 * not copies, so later changes to those builder collections show through the getters.
 */
package com.anchorfree.ucr;

import app.spec.reflect.ClassSpec;

import com.anchorfree.ucr.transport.Transport;
import com.anchorfree.ucr.event.InfoCollector;

import java.util.List;
import java.util.Map;

public class Config {
    private final Map<String, String> headers;
    private final List<ClassSpec<? extends InfoCollector>> collectors;
    private final Map<String, String> params;
    private final List<ClassSpec<? extends Transport>> facades;

    /**
     * Package-private, so instances come only from the builder. Builder fields map to different
     * names here: extras become headers, globalSettings become params, and transportFactories
     * become facades.
     */
    Config(ServiceConfigBuilder builder) {
        this.headers = builder.extras;
        this.collectors = builder.uploaderFactories;
        this.params = builder.globalSettings;
        this.facades = builder.transportFactories;
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    public List<ClassSpec<? extends InfoCollector>> getCollectors() {
        return collectors;
    }

    Map<String, String> getParams() {
        return params;
    }

    List<ClassSpec<? extends Transport>> getFacades() {
        return facades;
    }
}
