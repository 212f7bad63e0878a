/* Stand-in for the AdColony SDK's custom message: its type and text are not kept. */
package com.adcolony.sdk;

class CustomMessage {
    CustomMessage(String type, String message) {
    }
}
