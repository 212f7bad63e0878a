/*
 * Logging contract with info and warn levels, each usable with or without a tag.
 */
package app.cache.api;

public interface Logger2 {
    void info(String tag, String msg);
    void info(String msg);

    void warn(String tag, String msg);
    void warn(String msg);

}
