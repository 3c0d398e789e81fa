/*
 * Checks what the application start leaves behind: both plugin singletons registered, a config
 * request served, and a launch that brings up the Unity activity named by BaseJniConstants, which
 * ContextManager records as both the top and the game activity.
 */
package com.android.sns.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.sns.host.ConfigServer;
import com.android.sns.host.SdkHost;
import com.android.sns.sdk.base.constants.BaseJniConstants;
import com.android.sns.sdk.base.manager.ContextManager;

import org.junit.Test;

public class SnsApplicationTest extends StartedApp {

    @Test
    public void startRegistersPluginsAndTheLauncherOpensTheGame() {
        assertSame(LoginPlugsController.getInstance(), PluginRegistry.getPlugin(PluginRegistry.LOGIN_PLUGIN));
        assertSame(AdvertManager.getInstance(), PluginRegistry.getPlugin(PluginRegistry.AD_PLUGIN));
        // RECEIVED holds "config" only if the config request reached the server.
        assertTrue(ConfigServer.RECEIVED.contains("config"));

        Activity front = SdkHost.launch();
        assertEquals(BaseJniConstants.UNITY_ACTIVITY_NAME, front.getClass().getName());
        assertSame(front, ContextManager.getInstance().getTopActivity());
        assertSame(front, ContextManager.getInstance().getGameActivity());
    }
}
