/* Stand-in for the push SDK's shared preferences: an empty type, nothing is called on it. */
package com.onesignal;

class OSSharedPreferences {
}
