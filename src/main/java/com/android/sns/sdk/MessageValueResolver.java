/*
 * Answers a value query from the app's manifest meta-data, using the message text as the key; a
 * null queue gives null.
 */
package com.android.sns.sdk;

import android.app.Application;

public class MessageValueResolver {

    /**
     * The application's meta-data value named by the message, null when there is none.
     */
    public static String resolve(Application application, DeliveryQueue queue) {
        if (queue == null) {
            return null;
        }
        return AppInfo.getMetaData(application, queue.getMessage());
    }
}
