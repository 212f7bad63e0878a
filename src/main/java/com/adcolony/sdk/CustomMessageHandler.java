/*
 * Registers for controller custom-message requests when constructed and reads the type and message
 * strings from each request. On the main thread it hands a CustomMessage to the listener
 * registered for that type, if one exists.
 */
package com.adcolony.sdk;

import org.json.JSONObject;

class CustomMessageHandler implements EventListener {

    CustomMessageHandler() {
        AdColonyManager.addRequestListener("CustomMessage.controller_send", this);
    }

    @Override
    public void onEvent(com.adcolony.sdk.Message2 message) {
        JSONObject data = message.getData();

        final String type = JsonUtils2.getStringValue(data, "type");
        final String message1 = JsonUtils2.getStringValue(data, "message");

        BundleReceiverBase.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The listener map is read at delivery time on the main thread;
                    // RuntimeExceptions from the lookup or the listener are swallowed.
                    AdHolder adHolder = (AdHolder) AdColonyManager.getController().getCustomMessageListeners().get(type);
                    if (adHolder != null) {
                        adHolder.onCustomMessage(new CustomMessage(type, message1));
                    }
                } catch (RuntimeException e) {
                    // Listener errors are ignored
                }
            }
        });
    }
}
