/* Stand-in for the push SDK's preferences store: an empty type, nothing is called on it. */
package com.onesignal;

class o00OOO0O {
}
