/* Stand-in for the native ping tool: it sends no packets, so a stopped ping reports its address with no packets sent. */
package com.anchorfree.pingtool;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntPredicate;

public class PingService {

    private final Map<Long, String> running = new HashMap<>();
    private long lastId = 0;

    /**
     * protectFd is called for every socket the tool opens; the stand-in opens none.
     */
    public PingService(Context context, IntPredicate protectFd) {
    }

    /**
     * Returns a non-zero id for stopPing.
     */
    public synchronized long startPing(String address) {
        long id = ++lastId;
        running.put(id, address);
        return id;
    }

    /**
     * Returns null for an unknown or already stopped id.
     */
    public synchronized PingResult stopPing(long id) {
        String address = running.remove(id);
        if (address == null) {
            return null;
        }
        return new PingResult(address, 0, 0, 0f, 0f, 0f, 0f);
    }
}
