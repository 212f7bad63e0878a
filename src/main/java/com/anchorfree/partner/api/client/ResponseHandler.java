/*
 * Turns a raw-body callback into a typed one by parsing the body twice. The first parse reads it
 * as BaseResponse to get the result code, and only OK or UNLIMITED leads to a second parse into
 * the target type. A rejected code or any parse error becomes an ApiException routed through
 * onFailure, which logs it and forwards it to the wrapped callback.
 */
package com.anchorfree.partner.api.client;

import app.client.error.ApiException;
import app.util.task.TaggedLogger;

import com.anchorfree.partner.api.data.CallbackData;
import com.anchorfree.partner.api.callback.ApiCallback;
import com.anchorfree.partner.api.utils.JsonParser;
import com.anchorfree.partner.api.RequestContext;
import com.anchorfree.partner.api.model.BaseResponse;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class ResponseHandler<T> implements ApiCallback<CallbackData> {

    private static final TaggedLogger logger = TaggedLogger.forTag("NetworkCallback");
    // Result values that count as a successful response
    private static final Set<String> successCodes =
            new HashSet<>(Arrays.asList("OK", "UNLIMITED"));

    private final JsonParser parser;
    private final ApiCallback<T> callback;
    private final Class<T> responseType;

    ResponseHandler(
            JsonParser parser,
            Class<T> responseType,
            ApiCallback<T> callback) {
        this.parser = parser;
        this.callback = callback;
        this.responseType = responseType;
    }

    @Override public void onFailure(ApiException exception) {
        logger.warnError(exception);
        callback.onFailure(exception);
    }

    @Override public void onSuccess(RequestContext requestContext, CallbackData callbackData) {
        String body = callbackData.getBody();
        try {
            BaseResponse baseResponse = parser.fromJson(body, BaseResponse.class);

            if (successCodes.contains(baseResponse.getResult())) {
                T value = parser.fromJson(body, responseType);
                callback.onSuccess(requestContext, value);
            } else {
                onFailure(ApiException.fromResponse(requestContext,
                        callbackData.getHttpCode(),
                        baseResponse));
            }
        } catch (Exception e) {
            logger.warnError(e);
            onFailure(ApiException.fromParseFailure(requestContext, e, body));
        }
    }
}
