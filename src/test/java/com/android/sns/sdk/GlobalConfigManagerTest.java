/*
 * Tests the config load that GlobalConfigManager runs: what the start-up load passes to the
 * channel plugin and the standin ad network, how a repeated init reports through AdvertListener,
 * what happens with the server down or with a kept response, and how the wake report is named.
 */
package com.android.sns.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.sns.host.ConfigServer;
import com.android.sns.host.SdkHost;
import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.remote.plugs.bidding.standin.adapter.proxy.CustomProxyClassHolder;
import com.android.sns.sdk.remote.plugs.channel.RemoteCtrlStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

public class GlobalConfigManagerTest extends StartedApp {

    /**
     * Listener calls as "result <hasCache>" and "done <firstRun>", in the order they arrive.
     */
    private final List<String> heard = new ArrayList<>();

    private void listen() {
        GlobalConfigManager.getInstance().setListener(new AdvertHolder.AdvertListener() {
            @Override
            public void onResult(boolean hasCache) {
                heard.add("result " + hasCache);
            }

            @Override
            public void onDone(boolean firstRun) {
                heard.add("done " + firstRun);
            }
        });
    }

    @Test
    public void startLoadsConfigIntoPluginsAdvertAndWakeReport() {
        assertTrue(GlobalEntryHolder.getInstance().isSdkInitDone());
        // Start-up attaches the channel plugin and then initialises it, and initialises the
        // standin network before its first load.
        assertEquals(List.of("attach", "init"), RemoteCtrlStub.CALLS);
        assertEquals(List.of("init", "load pos-1003 ukl-1003"), CustomProxyClassHolder.EVENTS);
        assertNotNull(ConfigServer.reported("wake_float_ON_OFF"));

        listen();
        GlobalConfigManager.getInstance().setAdsFlags(true, true);
        GlobalConfigManager.getInstance().init(false);
        // Both the listener calls and a second wake report come from background work, so both are
        // awaited.
        SdkHost.waitFor(() -> heard.size() == 2
                && ConfigServer.RECEIVED.stream().filter(line -> line.startsWith("wake_float_ON_OFF")).count() == 2);
        // A fetched response gives onResult(true) before onDone(true).
        assertEquals(List.of("result true", "done true"), heard);
        // Each network is initialised once
        assertEquals(List.of("init", "load pos-1003 ukl-1003", "load pos-1003 ukl-1003"),
                CustomProxyClassHolder.EVENTS);
    }

    @Test
    public void loadWithAdsLoadedCompletesWithoutListener() {
        GlobalConfigManager.getInstance().setAdsFlags(true, true);
        // Without a listener the same reload still runs through to its second wake report.
        GlobalConfigManager.getInstance().init(false);
        SdkHost.waitFor(() -> ConfigServer.RECEIVED.stream().filter(line -> line.startsWith("wake_float_ON_OFF")).count() == 2);
    }

    @Test
    public void serverDownReachesNoPluginAndTellsTheListener() {
        ConfigServer.stop();
        RemoteCtrlStub.CALLS.clear();
        CustomProxyClassHolder.EVENTS.clear();
        listen();
        GlobalConfigManager.getInstance().setAdsFlags(true, true);
        GlobalConfigManager.getInstance().init(false);
        SdkHost.waitFor(() -> heard.size() == 2);
        // With the server unreachable the listener hears result false, still followed by done
        // true, and no plugin or ad network is called.
        assertEquals(List.of("result false", "done true"), heard);
        assertEquals(List.of(), RemoteCtrlStub.CALLS);
        assertEquals(List.of(), CustomProxyClassHolder.EVENTS);
    }

    @Test
    public void cacheLoadReadsTheKeptResponseWithoutServerOrListener() throws InterruptedException {
        ConfigServer.RECEIVED.clear();
        RemoteCtrlStub.CALLS.clear();
        GlobalEntryHolder.getInstance().setResponseCache(null);
        listen();
        // With no response held, initIfNeeded loads the kept response instead of asking the
        // server, and initialises the channel plugin without calling the listener.
        GlobalConfigManager.getInstance().initIfNeeded();
        SdkHost.waitFor(() -> RemoteCtrlStub.CALLS.contains("init"));
        assertTrue(GlobalEntryHolder.getInstance().isSdkInitDone());
        assertEquals(List.of(), heard);
        assertEquals(List.of(), ConfigServer.RECEIVED);

        // A response is held: nothing starts
        RemoteCtrlStub.CALLS.clear();
        GlobalConfigManager.getInstance().initIfNeeded();
        // The sleep and the idle give any background and posted work time to run, so an empty
        // CALLS shows that nothing was started.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), RemoteCtrlStub.CALLS);
    }

    @Test
    public void wakeReportNamesConfigSwitchThenOverlaySetting() {
        // The replace depends on config.json spelling the switch exactly as "bgw": true with one
        // space.
        ConfigServer.config = ConfigServer.config.replace("\"bgw\": true", "\"bgw\": false");
        ShadowSettings.setCanDrawOverlays(true);
        GlobalConfigManager.getInstance().init(false);
        // The name gives the config's bgw switch and then the overlay permission: OFF_ON here,
        // against ON_OFF at start-up, where bgw is true and the permission is not granted.
        SdkHost.waitFor(() -> ConfigServer.reported("wake_float_OFF_ON") != null);
        assertFalse(GlobalEntryHolder.getInstance().getResponseCache().getGlobalConfig().isBGWEnable());
    }
}
