/* Stand-in for Firebase's ComponentContainer: hands out a registered component by its class. */
package com.google.firebase.components;

public interface ComponentContainer {
    /** get */
    <T> T OooO00o(Class<T> type);
}
