/* Stand-in for the push SDK's session listener: an empty type, nothing is called on it. */
package com.onesignal;

class o00OO0OO {
}
