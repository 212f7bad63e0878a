/*
 * Collects transport specs, collector specs and global settings through chained calls. build then
 * passes the builder itself to a new Config; the fields have package visibility, so Config in the
 * same package can read them.
 */
package com.anchorfree.ucr;

import app.spec.reflect.ClassSpec;

import com.anchorfree.ucr.event.InfoCollector;
import com.anchorfree.ucr.transport.Transport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceConfigBuilder {

    List<ClassSpec<? extends Transport>> transportFactories = new ArrayList<>();
    Map<String, String> globalSettings = new HashMap<>();
    Map<String, String> extras = new HashMap<>();

    /**
     * Holds the InfoCollector specs added through addUploader.
     */
    List<ClassSpec<? extends InfoCollector>> uploaderFactories = new ArrayList<>();

    public ServiceConfigBuilder addTransport(ClassSpec<? extends Transport> transportSpec) {
        transportFactories.add(transportSpec);
        return this;
    }

    public void addUploader(ClassSpec<? extends InfoCollector> uploaderSpec) {
        uploaderFactories.add(uploaderSpec);
    }

    public Config build() {
        return new Config(this);
    }

    /**
     * A later value for the same key replaces the earlier one.
     */
    public ServiceConfigBuilder putSetting(String key, String value) {
        globalSettings.put(key, value);
        return this;
    }
}
