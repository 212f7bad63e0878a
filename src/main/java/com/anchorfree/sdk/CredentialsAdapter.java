/*
 * Adapts a CnlUrlBuilder to HydraCredentialsSource.UrlProvider, passing the Fireshield token along
 * and returning the bundle unchanged when no builder was supplied.
 */
package com.anchorfree.sdk;

import com.anchorfree.partner.api.model.Credentials;

class CredentialsAdapter implements HydraCredentialsSource.UrlProvider {

    private final CnlUrlBuilder delegate;

    CredentialsAdapter(CnlUrlBuilder delegate) {
        this.delegate = delegate;
    }

    @Override
    public String resolveUrl(Credentials credentials, String bundle, FireshieldSettings fireshieldSettings, SessionConfig sessionConfig) {
        return delegate != null ? delegate.buildUrl(credentials, fireshieldSettings.token, bundle, sessionConfig) : bundle;
    }
}
