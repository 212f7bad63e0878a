/*
 * Decides the access level a page URL gets for a bridge method. checkUrlAccess starts at PUBLIC
 * when the method is in allowedMethods, raises it to PRIVATE when the host equals an allowed host
 * or is a subdomain of one, and otherwise lets a configured UrlFilter either return null at once
 * or mark the call PRIVATE. A non-null level from checkAccess or checkAccessLocal then overrides
 * that result. Those three methods are synchronized on the instance.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

import android.net.Uri;

import java.util.LinkedHashSet;
import java.util.Set;

class UrlAccessChecker {
    private MethodAuthorizer authorizer;
    private final Set<String> allowedHosts, allowedMethods;
    private JsRouter router;
    private UrlFilter urlFilter;

    UrlAccessChecker(MethodAuthorizer authorizer, Set<String> allowedHosts, Set<String> allowedMethods) {
        this.authorizer = authorizer;
        // Copies the sets, so later changes to the caller's sets do not affect this checker.
        this.allowedHosts = new LinkedHashSet<>(allowedHosts);
        this.allowedMethods = new LinkedHashSet<>(allowedMethods);
    }

    /**
     * Yields null unless strict is set and an authorizer is present.
     */
    private AccessLevel checkAccessInternal(String url, JsCallContext context, boolean strict) {
        if (strict) {
            MethodAuthorizer currentAuthorizer = this.authorizer;
            if (currentAuthorizer != null) {
                currentAuthorizer.authorize(url, allowedHosts);
                throw null;
            }
        }
        return null;
    }

    final synchronized AccessLevel checkAccess(String url, JsCallContext context) throws MethodAuthorizer.AccessDeniedException {
        return checkAccessInternal(url, context, true);
    }

    final synchronized AccessLevel checkUrlAccess(boolean strict, String url, JsCallContext context) throws MethodAuthorizer.AccessDeniedException {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // A URL with no host, such as about:blank, returns null before any list or filter is
        // consulted.
        if (host == null) {
            return null;
        }
        AccessLevel accessLevel;
        if (allowedMethods.contains(context.getMethodName())) {
            accessLevel = AccessLevel.PUBLIC;
        } else {
            accessLevel = null;
        }
        // With allowed host example.com, both example.com and m.example.com match, but
        // badexample.com does not because of the leading dot.
        for (String allowedHost : allowedHosts) {
            if (uri.getHost().equals(allowedHost) || host.endsWith("." + allowedHost)) {
                accessLevel = AccessLevel.PRIVATE;
                break;
            }
        }
        if (accessLevel == null) {
            UrlFilter filter = urlFilter;
            // Consulted only when neither list matched; a restricted URL still returns null at
            // once if the filter allows this method on it.
            if (filter != null && filter.isUrlRestricted(url)) {
                if (urlFilter.isMethodAllowed(url, context.getMethodName())) {
                    return null;
                }
                accessLevel = AccessLevel.PRIVATE;
            }
        }
        // The nested synchronized call does not block, because Java monitors are reentrant.
        AccessLevel checkAccess = strict ? checkAccess(url, context) : checkAccessLocal(url, context);
        if (checkAccess != null) {
            return checkAccess;
        }
        return accessLevel;
    }

    void setUrlFilter(UrlFilter urlFilter2) {
        this.urlFilter = urlFilter2;
    }

    final synchronized AccessLevel checkAccessLocal(String url, JsCallContext context) {
        return checkAccessInternal(url, context, false);
    }

    void registerRouteListener(JsRouter.RouteListener routeListener) {
        JsRouter jsRouter = this.router;
        if (jsRouter != null) {
            jsRouter.registerListener(routeListener);
            throw null;
        }
    }
}
