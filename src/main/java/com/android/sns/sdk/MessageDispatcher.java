/*
 * Singleton that hands the game's messages out to registered MessageListeners. shouldDeliver
 * checks whether any listener claims a message. enqueue posts the task to the main looper, where
 * every claiming listener handles it before the task leaves its queue. Value queries take the
 * first non-empty answer in registration order.
 */
package com.android.sns.sdk;

import com.android.sns.sdk.base.task.SDKTaskManager;
import com.android.sns.sdk.base.util.StringUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息分发: hands the game's messages to the registered listeners on the main looper.
 */
public class MessageDispatcher implements DeliveryManager {

    /**
     * Copy-on-write, so registering during a dispatch cannot break the loop; each pass sees the
     * list as it was when the pass began.
     */
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public static class InstanceHolder {
        private static volatile MessageDispatcher INSTANCE = new MessageDispatcher();
    }

    public static MessageDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private MessageDispatcher() {
    }

    public void register(MessageListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean shouldDeliver(DeliveryQueue queue) {
        for (MessageListener listener : listeners) {
            if (listener.canHandle(queue)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void enqueue(final DeliveryTask task) {
        SDKTaskManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every listener whose canHandle matches receives the task, not only the first.
                for (MessageListener listener : listeners) {
                    if (listener.canHandle(task.getQueue())) {
                        listener.onMessage(task);
                    }
                }
                // Removed once, after all listeners have run, even when none matched.
                task.removeFromQueue();
            }
        }, 0);
    }

    /**
     * The game's value query: the first listener's value that is not empty, else "".
     */
    public String getMessageValue(String message) {
        DeliveryQueue queue = new DeliveryQueue(message);
        for (MessageListener listener : listeners) {
            String value = listener.getMessageValue(queue);
            if (StringUtil.isNotEmptyString(value)) {
                return value;
            }
        }
        return "";
    }
}
