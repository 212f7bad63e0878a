/*
 * Package-private final class that declares no fields, constructors or methods.
 */
package com.google.android.gms.common.api.internal;

final class PlaceholderHelper {
}
