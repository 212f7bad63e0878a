/* Stand-in for the AdColony SDK's custom message: a type and a text. */
package com.adcolony.sdk;

class CustomMessage {
    private final String type;
    private final String message;

    CustomMessage(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
