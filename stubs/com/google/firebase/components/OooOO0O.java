/* Stand-in for Firebase's ComponentFactory: builds a component from a container. */
package com.google.firebase.components;

public interface OooOO0O {
    /** create */
    Object OooO00o(OooO container);
}
