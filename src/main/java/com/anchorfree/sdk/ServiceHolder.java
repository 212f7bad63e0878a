/*
 * Pairs an ActionBroadcaster with a ValueConsumer in final fields as one
 * ActionBroadcaster.Subscription.
 */
package com.anchorfree.sdk;

public final class ServiceHolder implements ActionBroadcaster.Subscription {
    public final ActionBroadcaster service;
    public final ValueConsumer config;

    public ServiceHolder(ActionBroadcaster service, ValueConsumer config) {
        this.service = service;
        this.config = config;
    }
}
