/*
 * Single-method callback that receives a BasePendingResult through onResult.
 */
package com.google.android.gms.common.api.internal;

interface PendingResultListener {
    void onResult(BasePendingResult<?> result);
}
