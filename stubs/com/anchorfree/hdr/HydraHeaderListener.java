/* Stand-in for the hydra engine's header callback: the engine reports its events through it. */
package com.anchorfree.hdr;

public interface HydraHeaderListener {

    /**
     * what is "<event>:<value>" (for example "S:C1" or "B:100,20"); text carries the event data.
     */
    void onHdr(String what, String text);
}
