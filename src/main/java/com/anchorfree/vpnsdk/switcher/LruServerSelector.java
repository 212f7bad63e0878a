package com.anchorfree.vpnsdk.switcher;

import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.partner.api.model.CredentialsServer;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Orders the servers by the time their address was last chosen, the least recently
 * chosen (or never chosen) server first, and records the first server as chosen now.
 */
public class LruServerSelector implements ServerSelector {
    /**
     * Address to the time it was last chosen, in milliseconds. Unknown addresses count as 0, so
     * they sort first.
     */
    private final Map<String, Long> lastUsedTimes = new HashMap<>();

    private long getLastUsedTime(String address) {
        Long ts = lastUsedTimes.get(address);
        return ts == null ? 0 : ts;
    }

    private int compareLastUsed(CredentialsServer o1, CredentialsServer o2) {
        long ts1 = getLastUsedTime(o1.getAddress());
        long ts2 = getLastUsedTime(o2.getAddress());
        return Long.compare(ts1, ts2);
    }

    @Override
    public List<CredentialsServer> sortServers(Credentials credentials) {
        // Sorts a copy, so the list held by credentials keeps its order.
        List<CredentialsServer> servers = new LinkedList<>(credentials.getServers());
        // The sort is stable, so ties keep input order. With A, B, C never chosen, A is picked; on
        // the next call B and C come before A.
        Collections.sort(servers, this::compareLastUsed);
        // Throws IndexOutOfBoundsException when credentials has no servers.
        CredentialsServer chosenServer = servers.get(0);
        lastUsedTimes.put(chosenServer.getAddress(), System.currentTimeMillis());
        return servers;
    }
}
