/*
 * Handle type returned by RequestBuilder's load and into; it declares no methods.
 */
package app.cache.api;

public interface ImageTask {
}
