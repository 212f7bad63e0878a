/*
 * Supplies the instance ID result asynchronously, as a Task.
 */
package com.google.firebase.iid;

import app.tasks.internal.Task;

interface TokenProvider {
    Task<InstanceIdResult> fetchInstanceId();
}
