/* Stand-in for a Firebase platform-info component: only looked up by its class and handed on. */
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
}
