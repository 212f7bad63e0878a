package com.anchorfree.sdk;

import android.os.Messenger;

import bolts.Task;

/**
 * Gives the Messenger that receives the built notification (what=1, obj=Notification or null).
 */
interface UiProvider {
    Task<Messenger> observeUi();
}
