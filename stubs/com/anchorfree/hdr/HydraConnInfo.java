/* Stand-in for the hydra engine's connection info: a domain and the addresses it resolved to. */
package com.anchorfree.hdr;

import java.util.ArrayList;
import java.util.List;

public class HydraConnInfo {

    private final String domain;
    private final List<String> ips;

    public HydraConnInfo(String domain, List<String> ips) {
        this.domain = domain;
        this.ips = new ArrayList<>(ips);
    }

    public String getDomain() {
        return domain;
    }

    public List<String> getAllIps() {
        return ips;
    }
}
