/* Stand-in for Firebase's InstanceIdResult: the result type of an instance-id fetch. */
package com.google.firebase.iid;

public interface InstanceIdResult {
}
