/* Stand-in for the AdColony SDK's result callback. */
package com.adcolony.sdk;

interface Callback<T> {
    void onResult(T result);
}
