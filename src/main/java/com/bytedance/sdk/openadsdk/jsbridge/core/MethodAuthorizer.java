/*
 * Package-private authorizer that checks a URI against a set of allowed hosts, with a nested
 * result type and an IllegalStateException subclass for denied access.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

import java.util.Set;

class MethodAuthorizer {

    static final class AccessResult {
    }

    static class AccessDeniedException extends IllegalStateException {

    }

    AccessResult authorize(String uri, Set<String> hosts) {
        throw null;
    }
}
