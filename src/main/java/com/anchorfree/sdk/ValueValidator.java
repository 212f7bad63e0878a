/*
 * Validates a key against SessionInfo; it rejects the key by throwing an exception.
 */
package com.anchorfree.sdk;

public interface ValueValidator {
    void validate(String key, boolean isUserData, SessionInfo info) throws Exception;
}
