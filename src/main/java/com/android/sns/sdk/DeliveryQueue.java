/*
 * Immutable wrapper around one message's text, passed to the listeners' canHandle and value
 * queries.
 */
package com.android.sns.sdk;

/**
 * One message from the game.
 */
public class DeliveryQueue {

    private final String message;

    public DeliveryQueue(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
