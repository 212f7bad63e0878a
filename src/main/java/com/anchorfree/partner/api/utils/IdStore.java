/*
 * Persists one device id; an empty get result counts as nothing stored.
 */
package com.anchorfree.partner.api.utils;

public interface IdStore {
    String get();

    void save(String id);
}
