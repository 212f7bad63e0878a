/* Stand-in for the push SDK's database helper: an empty type, nothing is called on it. */
package com.onesignal;

class OneSignalDbHelper {
}
