/* Stand-in for Firebase's heartbeat info: the value of the Firebase-Client request field. */
package com.google.firebase.heartbeatinfo;

public interface HeartBeatInfo {
    /** The heartbeat / user-agent string. */
    String OooO00o();
}
