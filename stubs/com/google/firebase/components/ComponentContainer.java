/* Stand-in for Firebase's ComponentContainer: hands out a registered component by its class. */
package com.google.firebase.components;

public interface ComponentContainer {
    <T> T get(Class<T> type);
}
