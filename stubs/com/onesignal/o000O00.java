/* Stand-in for the push SDK's outcome event: an empty type, nothing is called on it. */
package com.onesignal;

class o000O00 {
}
