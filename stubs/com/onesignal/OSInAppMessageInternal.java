/* Stand-in for the push SDK's in-app message: an empty type, nothing is called on it. */
package com.onesignal;

class OSInAppMessageInternal {
}
