/*
 * Declares an empty package-private final class with no members.
 */
package app.measurement.bridge;

final class NoOpHolder {
}
