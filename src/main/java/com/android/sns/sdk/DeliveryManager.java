/*
 * MessageDispatcher's contract: test whether a message has a handler, then queue its task.
 */
package com.android.sns.sdk;

public interface DeliveryManager {

    boolean shouldDeliver(DeliveryQueue queue);

    void enqueue(DeliveryTask task);
}
