package com.anchorfree.vpnsdk.network.probe;

import bolts.Task;

/**
 * Interface to perform a single network test
 * */
public interface Probe {

    /**
     * NetworkFullProbe.runProbes calls this once for every registered probe.
     */
    Task<ProbeResult> runProbe();
}
