package com.anchorfree.vpnsdk.transporthydra;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Errors the engine reported during one session, grouped by code. getErrorCode is the code of the
 * latest error; messages keep the order they arrived in.
 */
public class HydraSessionErrors {

    private final Map<Integer, Set<String>> messages = new LinkedHashMap<>();
    private int lastErrorCode = 0;

    public synchronized void addError(int code, String message) {
        Set<String> codeMessages = messages.get(code);
        if (codeMessages == null) {
            codeMessages = new LinkedHashSet<>();
            messages.put(code, codeMessages);
        }
        codeMessages.add(message);
        lastErrorCode = code;
    }

    public synchronized boolean isEmpty() {
        return messages.isEmpty();
    }

    public synchronized int getErrorCode() {
        return lastErrorCode;
    }

    public synchronized Set<String> getMessages(int code) {
        Set<String> codeMessages = messages.get(code);
        if (codeMessages == null) {
            return Collections.emptySet();
        }
        return new LinkedHashSet<>(codeMessages);
    }
}
