/* Stand-in for the push SDK's outcome callback: an empty type, nothing is called on it. */
package com.onesignal.o0OO00o;

public class OooO00o_2 {
}
