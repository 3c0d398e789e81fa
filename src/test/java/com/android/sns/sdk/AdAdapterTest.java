/*
 * Checks AdapterFactory and native adapter behaviour against the "standin" network, whose
 * CustomProxyClassHolder adapters log each call in EVENTS. It covers which network and ad type
 * build an adapter, AdvertManager's single retry after a failed load, which callbacks reach a
 * plain or an extended listener, which activity prepare and show pick, the container's visibility,
 * and cache age.
 */
package com.android.sns.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.sns.host.SdkHost;
import com.android.sns.sdk.ab.entry.ChannelEntry;
import com.android.sns.sdk.activity.UserLoginActivity;
import com.android.sns.sdk.remote.plugs.bidding.standin.adapter.proxy.CustomProxyClassHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class AdAdapterTest extends StartedApp {

    /**
     * org.json's lenient parser accepts the unquoted names and values in these test strings.
     */
    private static ChannelEntry channel(String json) throws Exception {
        return new ChannelEntry(new JSONObject(json));
    }

    /**
     * The placementId is spliced into the JSON between single quotes, so an empty one stays an
     * empty string.
     */
    private static NativeAdAdapter adapter(Activity activity, String placementId) throws Exception {
        return AdapterFactory.getInstance().createAdapter(activity, "standin", 111,
                channel("{adn: standin, adType: 111, posId: p, placementId: '" + placementId + "'}"));
    }

    private static AdListener recorder(Class<? extends AdListener> type, List<String> calls) {
        return (AdListener) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    // Answers Object's own methods without recording them, so the list holds only
                    // listener calls, in order.
                    if (method.getDeclaringClass() == Object.class) {
                        return "recorder";
                    }
                    calls.add(method.getName());
                    return null;
                });
    }

    @Test
    public void factoryBuildsOnlyNativeAdaptersOfKnownNetworks() throws Exception {
        Activity game = SdkHost.launch();
        ChannelEntry entry = channel("{adn: standin, adType: 111, placementId: x}");
        NativeAdAdapter adapter = AdapterFactory.getInstance().createAdapter(game, "standin", 111, entry);
        // Network standin with adType 111 gives the native adapter, holding the very activity and
        // channel entry it was given.
        assertTrue(adapter instanceof CustomProxyClassHolder.NativeAdapter);
        assertSame(game, adapter.activity);
        assertSame(entry, adapter.getChannel());
        // A different ad type or an unknown network gives null, as does an init adapter for an
        // unknown network.
        assertNull(AdapterFactory.getInstance().createAdapter(game, "standin", 112, entry));
        assertNull(AdapterFactory.getInstance().createAdapter(game, "absent", 111, entry));
        assertTrue(AdapterFactory.getInstance().createInitAdapter("standin") instanceof CustomProxyClassHolder.InitAdapter);
        assertNull(AdapterFactory.getInstance().createInitAdapter("absent"));
    }

    @Test
    public void advertManagerRetriesAFailedLoadOnceUntilASuccess() throws Exception {
        CustomProxyClassHolder.EVENTS.clear();
        NativeAdAdapter adapter = adapter(null, "");
        adapter.setExtraInfo("u");
        adapter.setAdapterListener(AdvertManager.getInstance());
        // One prepare gives two loads with posId p and extra info u: the first load, and
        // AdvertManager's one retry after it failed.
        adapter.prepare(null);
        assertEquals(List.of("load p u", "load p u"), CustomProxyClassHolder.EVENTS);

        adapter.notifyRequestFailed(null, "again");
        // A further failure adds no load, so the retry stays spent until something succeeds.
        assertEquals(2, CustomProxyClassHolder.EVENTS.size());

        adapter.notifyRequestDone("p", "loaded");
        // A success arms the retry again: this failure adds the third load.
        adapter.notifyRequestFailed(null, "after success");
        assertEquals(3, CustomProxyClassHolder.EVENTS.size());
    }

    @Test
    public void onlyAnExtendedListenerHearsExtendedEvents() throws Exception {
        NativeAdAdapter adapter = adapter(null, "x");
        List<String> extended = new ArrayList<>();
        List<String> plain = new ArrayList<>();
        // The same adapter and event sequence run twice, first with an ExtendedAdListener, then
        // with a plain AdListener, each recording into its own list.
        for (List<String> calls : List.of(extended, plain)) {
            adapter.setAdListener(recorder(calls == extended ? ExtendedAdListener.class : AdListener.class, calls));
            adapter.notifyRequestDone("p", "ok");
            adapter.notifyAdStart();
            adapter.notifyAdShown();
            adapter.notifyAdProgress(50);
            adapter.notifyAdRewarded();
            adapter.notifyAdClicked();
            adapter.notifySkipped();
            adapter.notifyAdFinished();
            adapter.notifyAdDismissed();
            adapter.notifyAdInfo("i");
            adapter.notifyAudioState(true);
            adapter.notifyRequestFailed(null, "no");
        }
        assertEquals(List.of("onRequestDone", "onAdStart", "onAdShown", "onAdProgress", "onAdRewarded",
                "onAdClicked", "onAdSkipped", "onAdFinished", "onAdDismissed", "onAdInfo", "onAudioState",
                "onRequestFailed"), extended);
        // A plain listener hears only request done, shown, clicked, audio state and request
        // failed; start, progress, reward, skip, finish, dismiss and info reach only the extended
        // one.
        assertEquals(List.of("onRequestDone", "onAdShown", "onAdClicked", "onAudioState", "onRequestFailed"), plain);
    }

    @Test
    public void showFallsBackToActiveThenGameActivityAndCloseHidesTheContainer() throws Exception {
        Activity game = SdkHost.launch();
        ActivityController<UserLoginActivity> popup = Robolectric.buildActivity(UserLoginActivity.class).setup();
        NativeAdAdapter adapter = adapter(null, "x");
        // With no activity given, prepare takes the resumed popup, built after the game, rather
        // than the game activity.
        adapter.prepare(null);
        assertSame(popup.get(), adapter.activity);

        popup.pause();
        FrameLayout container = new FrameLayout(game);
        container.setVisibility(View.GONE);
        adapter.setContainer(container, 0);
        // Once the popup is paused, show falls back to the game activity, makes the GONE container
        // visible and adds one child view to it.
        adapter.showOnUi(null, 0);
        assertSame(game, adapter.activity);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());

        adapter.closeAd(game);
        assertEquals(View.GONE, container.getVisibility());

        // Cached one second ago: an age of about 1000 ms is within a 5000 ms limit but past a 500
        // ms one.
        adapter.setCacheTime(System.currentTimeMillis() - 1000);
        assertTrue(adapter.isCacheValid(5000));
        assertFalse(adapter.isCacheValid(500));
    }
}
