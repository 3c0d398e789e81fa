package com.android.sns.sdk.remote.plugs.bidding.standin.adapter.proxy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.android.sns.sdk.CustomInitAdapter;
import com.android.sns.sdk.CustomProxyHolder;
import com.android.sns.sdk.NativeAdAdapter;
import com.android.sns.sdk.ab.entry.ChannelEntry;
import com.android.sns.sdk.plugs.ad.ErrorCode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for one ad network, "standin" (an ad service is not rebuilt): its init adapter and
 * native adapter. A load succeeds when the source has a placement id; a shown ad is a plain
 * grey view in the container.
 */
public class CustomProxyClassHolder implements CustomProxyHolder {

    /**
     * What the network was asked to do, in order.
     */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private static final CustomProxyClassHolder INSTANCE = new CustomProxyClassHolder();

    public static CustomProxyClassHolder getInstance() {
        return INSTANCE;
    }

    @Override
    public Class<?> getCustomNativeProxyClass() {
        return NativeAdapter.class;
    }

    @Override
    public Class<?> getCustomInitProxyClass() {
        return InitAdapter.class;
    }

    public static class InitAdapter implements CustomInitAdapter {

        @Override
        public void init(Context context) {
            EVENTS.add("init");
        }
    }

    public static class NativeAdapter extends NativeAdAdapter {

        public NativeAdapter(Activity activity, ChannelEntry channel) {
            super(activity, channel);
        }

        @Override
        public void startAd() {
            prepare(activity);
        }

        @Override
        public boolean isReady() {
            return getRequestState() == 1;
        }

        @Override
        public boolean isAdAvailable() {
            return isReady();
        }

        @Override
        public void loadInternal(Activity activity) {
            EVENTS.add("load " + channel.getChannelPosID() + " " + extraInfo);
            if (channel.getSNSPlacementID().isEmpty()) {
                notifyRequestFailed(ErrorCode.INVALID_PLACEMENT, "no placement id");
            } else {
                setRequestState(1);
                notifyRequestDone(channel.getChannelPosID(), "loaded");
            }
        }

        @Override
        public void requestAd(Activity activity, int showStyle) {
            if (container != null) {
                View ad = new View(activity);
                ad.setBackgroundColor(Color.GRAY);
                container.addView(ad);
            }
            notifyAdShown();
        }

        @Override
        public void showAdInternal(Activity activity) {
        }

        @Override
        public void destroyInternal(Activity activity) {
            if (container != null) {
                container.removeAllViews();
            }
        }
    }
}
