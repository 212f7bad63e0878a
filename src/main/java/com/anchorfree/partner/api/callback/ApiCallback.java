/*
 * Receives the outcome of one request: either a typed result with its request context, or an
 * ApiException.
 */
package com.anchorfree.partner.api.callback;

import app.client.error.ApiException;

import com.anchorfree.partner.api.RequestContext;

public interface ApiCallback<T> {

    void onSuccess(RequestContext requestContext, T result);

    void onFailure(ApiException exception);
}
