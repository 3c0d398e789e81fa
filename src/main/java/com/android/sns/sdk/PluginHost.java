/*
 * A plugin that needs the Application when the app starts.
 */
package com.android.sns.sdk;

import android.app.Application;

/**
 * A plugin that the application is handed to at start.
 */
public interface PluginHost {

    void attachApplication(Application application);
}
