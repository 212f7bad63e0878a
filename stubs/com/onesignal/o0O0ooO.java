/* Stand-in for the push SDK's clock: an empty type, nothing is called on it. */
package com.onesignal;

class o0O0ooO {
}
