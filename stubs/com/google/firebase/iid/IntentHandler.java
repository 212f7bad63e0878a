/* Stand-in for Firebase's enhanced intent service: handles an intent, then completes it. */
package com.google.firebase.iid;

import android.content.Intent;

interface IntentHandler {
    void handleIntent(Intent intent);

    void completeIntent(Intent intent);
}
