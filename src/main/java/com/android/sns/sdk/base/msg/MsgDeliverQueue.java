/*
 * Entry point for game messages: deliverMessage wraps the text in a DeliveryTask built from a new
 * DeliveryQueue and the MessageDispatcher singleton, records it in waiting, flags it queued and
 * then calls its deliver() right away; removeWaitingDelivery drops a task from waiting.
 */
package com.android.sns.sdk.base.msg;

import com.android.sns.sdk.DeliveryQueue;
import com.android.sns.sdk.DeliveryTask;
import com.android.sns.sdk.MessageDispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's way in for a message; a task waits here until it is handled.
 */
public class MsgDeliverQueue {

    private final List<DeliveryTask> waiting = new CopyOnWriteArrayList<>();

    public static class InstanceHolder {
        /**
         * Volatile and not final, so the test base class can swap in a fresh instance by
         * reflection.
         */
        private static volatile MsgDeliverQueue INSTANCE = new MsgDeliverQueue();
    }

    public static MsgDeliverQueue getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private MsgDeliverQueue() {
    }

    public void deliverMessage(String message) {
        DeliveryTask task = new DeliveryTask(new DeliveryQueue(message), MessageDispatcher.getInstance());
        waiting.add(task);
        task.setQueued(true);
        task.deliver();
    }

    public void removeWaitingDelivery(DeliveryTask task) {
        waiting.remove(task);
    }
}
