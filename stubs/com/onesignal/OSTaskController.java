/* Stand-in for the push SDK's task controller: an empty type, nothing is called on it. */
package com.onesignal;

class OSTaskController {
}
