/*
 * Maps a throwable by its type. HTTP errors become a PartnerApiException, network errors become
 * the core NetworkException, and anything else goes through ErrorWrapper.cast.
 */
package com.anchorfree.sdk.storage;

import app.client.error.HttpException;
import app.client.error.NetworkException;
import app.vpn.core.errors.ErrorWrapper;

import com.anchorfree.sdk.exceptions.PartnerApiException;

/**
 * Turns the partner API's errors into the ErrorWrapper types that the app tells apart.
 */
public final class ErrorMapper {

    public static ErrorWrapper wrap(Throwable error) {
        if (error instanceof HttpException) {
            HttpException httpError = (HttpException) error;
            // The HTTP error code becomes the content, the status becomes the code, and the
            // original error is kept as the cause.
            return new PartnerApiException(httpError.getCode(), httpError.getErrorCode(), httpError.getMessage(), httpError);
        }
        if (error instanceof NetworkException) {
            return new app.vpn.core.exceptions.NetworkException(error);
        }
        return ErrorWrapper.cast(error);
    }
}
