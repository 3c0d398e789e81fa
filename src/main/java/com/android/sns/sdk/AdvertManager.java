/*
 * Singleton ad plugin that turns a config response into live ad networks and adapters.
 * initAdPlugin walks every advert's sources and initialises each network once through
 * AdapterFactory's init adapters. loadAdvert builds a native adapter for each source of one
 * advert, sets itself as that adapter's listener and starts its preload. A failed load comes back
 * to onLoadFailed, which starts the preload again.
 */
package com.android.sns.sdk;

import android.content.Context;

import com.android.sns.sdk.ab.entry.AdvertEntry;
import com.android.sns.sdk.ab.entry.ChannelEntry;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.plugs.ad.ErrorCode;

import java.util.HashSet;
import java.util.Set;

/**
 * 广告管理类: the ad plugin. Initialises the ad networks and loads each source of an advert.
 */
public class AdvertManager implements AdvertPlugin, AdapterListener {

    /**
     * Network ids already seen; only the synchronized initAdPlugin touches it.
     */
    private final Set<String> initedNetworks = new HashSet<>();

    public static class InstanceHolder {
        private static volatile AdvertManager INSTANCE = new AdvertManager();
    }

    public static AdvertManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AdvertManager() {
    }

    /**
     * Initialises each network that the response's adverts name, once.
     */
    @Override
    public synchronized void initAdPlugin(SDKResponseEntry entry) {
        for (AdvertEntry advert : entry.getAdvertEntries()) {
            for (ChannelEntry channel : advert.getChannels()) {
                // add returns false for an id already in the set, so each network is initialised
                // at most once across all responses; an id is marked even when no init adapter
                // exists, so it is not looked up again.
                if (initedNetworks.add(channel.getAdnTypeId())) {
                    CustomInitAdapter adapter = AdapterFactory.getInstance()
                            .createInitAdapter(channel.getAdnTypeId());
                    if (adapter != null) {
                        adapter.init(AppContext.getInstance().getContext());
                    }
                }
            }
        }
    }

    /**
     * Prepares an adapter for each source of the advert, with ukl as its extra info.
     */
    public void loadAdvert(Context context, AdvertEntry advertEntry, String ukl) {
        if (advertEntry == null) {
            return;
        }
        for (ChannelEntry channel : advertEntry.getChannels()) {
            // Built on the resumed activity, which is null while no activity is in front.
            NativeAdAdapter adapter = AdapterFactory.getInstance().createAdapter(
                    ContextManager.getInstance().getActiveActivity(), channel.getAdnTypeId(),
                    channel.getAdType(), channel);
            if (adapter != null) {
                adapter.setEntries(advertEntry, null);
                adapter.setExtraInfo(ukl);
                // Routes load results back here so that a failed load is retried.
                adapter.setAdapterListener(this);
                adapter.prepare(adapter.activity);
            }
        }
    }

    @Override
    public void onLoadSuccess(BaseCustomAdapter adapter, String reqCode, String msg) {
    }

    @Override
    public void onLoadFailed(BaseCustomAdapter adapter, ErrorCode errorCode, String msg) {
        // Each failure asks the adapter to preload again on the activity it was built with; a
        // success needs no action.
        adapter.retryPreload(adapter.activity);
    }
}
