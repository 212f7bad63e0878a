/* Stand-in for the AdColony SDK's custom message listener. */
package com.adcolony.sdk;

interface AdHolder {
    void onCustomMessage(CustomMessage message);
}
