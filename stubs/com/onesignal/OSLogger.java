/* Stand-in for the push SDK's logger: an empty type, nothing is called on it. */
package com.onesignal;

class OSLogger {
}
