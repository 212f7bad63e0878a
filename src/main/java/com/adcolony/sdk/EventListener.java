/*
 * Single-method callback that receives a Message2.
 */
package com.adcolony.sdk;

interface EventListener {
    void onEvent(Message2 message);
}
