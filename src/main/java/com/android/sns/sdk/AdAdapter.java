/*
 * Contract an ad adapter implements: loading and preloading, showing into an activity or a
 * FrameLayout, hiding, closing and releasing, plus listener and delivery-task hooks; isLoaded and
 * callbackInfo report state as strings.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

public interface AdAdapter{

    void hide();

    void destroyAd();

    void reload();

    boolean showAd(Activity activity, boolean... show);

    boolean isValid();

    // 预加载广告
    void preloadAd(Activity from);

    void setLoadListener(AdLoadListener loadListener);

    void setAdListener(AdLoadListener adListener);

    void onResume(Activity activity);

    void setDeliveryTask(DeliveryTask deliveryTask);

    void attachToView(FrameLayout frameLayout);

    void show(Activity activity);

    void close();

    void release();

    String isLoaded();

    String callbackInfo();
}
