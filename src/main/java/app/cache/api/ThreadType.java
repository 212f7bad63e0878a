/*
 * Enumerates the two thread kinds, IO and MAIN, as plain constants.
 */
package app.cache.api;

public enum ThreadType {
    IO,
    MAIN,
}
