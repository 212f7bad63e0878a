package com.anchorfree.vpnsdk.network.probe;

import OooO0OO.OooO0OO.OooO0Oo.OooOOOO;

/**
 * Interface to perform a single network test
 * */
public interface Probe {

    /**
     * NetworkFullProbe.runProbes calls this once for every registered probe.
     */
    OooOOOO<ProbeResult> runProbe();
}
