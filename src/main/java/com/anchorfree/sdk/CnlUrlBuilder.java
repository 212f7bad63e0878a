/*
 * Builds a URL per carrier and protocol, plus a fallback URL.
 */
package com.anchorfree.sdk;

import com.anchorfree.partner.api.model.Credentials;

public interface CnlUrlBuilder {
    String buildUrl(Credentials credentials, String carrierId, String protocol, SessionConfig sessionConfig);

    String buildFallbackUrl(Credentials credentials, SessionConfig sessionConfig);
}
