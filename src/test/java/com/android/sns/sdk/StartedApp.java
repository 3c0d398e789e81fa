/*
 * Base for the SDK tests: the Robolectric runner starts the application, the server is started
 * once per class, and each test waits for the start's config load. After each test the singletons,
 * flags and recorders are reset and the server's config is reloaded.
 */
package com.android.sns.sdk;

import android.app.Application;

import com.android.sns.host.ConfigServer;
import com.android.sns.host.SdkHost;
import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.msg.MsgDeliverQueue;
import com.android.sns.sdk.base.task.SDKTaskManager;
import com.android.sns.sdk.remote.plugs.bidding.standin.adapter.proxy.CustomProxyClassHolder;
import com.android.sns.sdk.remote.plugs.channel.RemoteCtrlStub;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Each test starts once the app's start has loaded its config from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {

    protected Application app;

    @BeforeClass
    public static void serve() throws IOException {
        // When the server is already up, start only reloads the config and clears what was
        // received.
        ConfigServer.start();
    }

    @Before
    public void awaitStart() {
        app = RuntimeEnvironment.getApplication();
        SdkHost.awaitStart();
    }

    /**
     * The singletons live on across the tests of one class loader: each gets a new instance,
     * the context ones first, so the next start finds them as a new process would.
     */
    @After
    public void reset() throws Exception {
        Class<?>[] singletons = {AppContext.class, ContextManager.class, GlobalEntryHolder.class,
                GlobalConfigManager.class, LoginPlugsController.class, AdvertManager.class,
                MessageDispatcher.class, MsgDeliverQueue.class, ResumeHelper.class, SDKTaskManager.class};
        for (Class<?> singleton : singletons) {
            // Each listed class needs a nested InstanceHolder with a non-final static INSTANCE and
            // a no-argument constructor; a final field would make Field.set throw
            // IllegalAccessException.
            Field field = Class.forName(singleton.getName() + "$InstanceHolder").getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Constructor<?> constructor = singleton.getDeclaredConstructor();
            constructor.setAccessible(true);
            // The fresh constructor runs now, so a constructor that reads another singleton sees
            // the replacements made earlier in the list.
            field.set(null, constructor.newInstance());
        }
        AppContext.checkPending = false;
        RemoteCtrlStub.CALLS.clear();
        CustomProxyClassHolder.EVENTS.clear();
        // Reloads config.json, undoing edits such as the bgw switch, clears RECEIVED, and brings
        // the server back if a test stopped it.
        ConfigServer.start();
    }
}
