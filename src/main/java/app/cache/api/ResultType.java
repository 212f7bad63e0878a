/*
 * Result kinds a request can choose through RequestBuilder.resultType: BITMAP or RAW.
 */
package app.cache.api;

public enum ResultType {
    BITMAP,
    RAW
}
