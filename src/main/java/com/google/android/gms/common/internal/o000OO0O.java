/*
 * Package-private class with no fields, constructors or methods declared.
 */
package com.google.android.gms.common.internal;

final class o000OO0O {
}
