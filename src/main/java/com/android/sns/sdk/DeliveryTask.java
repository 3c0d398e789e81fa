/*
 * A delivery unit tied to one DeliveryQueue and an optional DeliveryManager. deliver asks the
 * manager whether that queue should deliver and, if so, hands this task to it; without a manager,
 * the task removes itself from the global MsgDeliverQueue waiting list. The queued flag is written
 * only by setQueued and removeFromQueue.
 */
package com.android.sns.sdk;

import com.android.sns.sdk.base.msg.MsgDeliverQueue;

/**
 * 事件下发任务
 */
public class DeliveryTask {

    private final String TAG = "MessageDelivery";
    private final DeliveryQueue queue;
    private final DeliveryManager deliverManager;

    /**
     * 标识是否在队列中
     */
    private boolean queued;

    public DeliveryTask(DeliveryQueue queue, DeliveryManager deliverManager) {
        this.queue = queue;
        this.deliverManager = deliverManager;
    }

    public DeliveryQueue getQueue() {
        return queue;
    }

    public void deliver() {
        // Locking on the task keeps concurrent deliver calls on the same task from interleaving.
        synchronized (this) {
            if (deliverManager != null) {
                if (deliverManager.shouldDeliver(getQueue())) {
                    deliverManager.enqueue(this);
                }
            } else {
                removeFromQueue();
            }
        }
    }

    public void setQueued(boolean queued) {
        this.queued = queued;
    }

    public boolean isQueued() {
        return queued;
    }

    /**
     * The flag is cleared after removal so that isQueued matches the waiting list.
     */
    public void removeFromQueue() {
        MsgDeliverQueue.getInstance().removeWaitingDelivery(this);
        queued = false;
    }
}
