/*
 * Application subclass whose onCreate starts the SDK in a fixed order: context holders, then
 * plugin registration, then the login controller's binding and attach, then the global config
 * load.
 */
package com.android.sns.sdk;

import android.app.Application;

import com.android.sns.sdk.base.manager.ContextManager;

/**
 * The start: sets the SDK going when the app starts.
 */
public class SnsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(this);
        ContextManager.getInstance().init(this);

        // Registered before anything runs that may look plugins up through PluginRegistry.
        PluginRegistry.register(PluginRegistry.LOGIN_PLUGIN, LoginPlugsController.getInstance());
        PluginRegistry.register(PluginRegistry.AD_PLUGIN, AdvertManager.getInstance());

        LoginPlugsController.getInstance().bindRemoteCtrl();
        LoginPlugsController.getInstance().attachApplication(this);

        GlobalConfigManager.getInstance().init(false);
    }
}
