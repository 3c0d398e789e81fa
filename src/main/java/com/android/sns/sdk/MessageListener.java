/*
 * Implemented by handlers registered with MessageDispatcher, which asks canHandle before it calls
 * onMessage.
 */
package com.android.sns.sdk;

/**
 * Handles the game's messages that it canHandle, and answers value queries.
 */
public interface MessageListener {

    void onMessage(DeliveryTask task);

    boolean canHandle(DeliveryQueue queue);

    String[] getMessageArgs(DeliveryQueue queue);

    String getMessageValue(DeliveryQueue queue);
}
