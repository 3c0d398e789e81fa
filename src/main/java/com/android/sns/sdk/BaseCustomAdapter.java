/*
 * Shared base for third-party ad network adapters. Subclasses implement loading (loadInternal),
 * showing (requestAd, showAdInternal) and teardown. This class resolves a usable Activity before
 * those calls and runs show and close work on the UI thread. It forwards outcomes to two
 * listeners: adapterListener gets load success or failure together with the adapter itself, and
 * adListener gets ad lifecycle events. Extended events reach adListener only when it is an
 * ExtendedAdListener. It also keeps a request flag, a retry count that resets on load success, a
 * cache timestamp and layout data set by the caller.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.sns.sdk.ab.entry.AdvertEntry;
import com.android.sns.sdk.ab.entry.BtnLocEntry;
import com.android.sns.sdk.ab.entry.ChannelEntry;
import com.android.sns.sdk.ab.entry.ConfigEntry;
import com.android.sns.sdk.ab.entry.ViewLocEntry;
import com.android.sns.sdk.ab.inter.ICustomAdAdapter;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.plugs.ad.ErrorCode;
import com.android.sns.sdk.plugs.ad.view.SnsFrameView;

/**
 * 第三方广告平台适配器抽象基类
 */
public abstract class BaseCustomAdapter implements ICustomAdAdapter {

    private final String TAG = "ICustomAdapter";
    /**
     * Allows retryPreload at most one extra prepare between successful loads.
     */
    private final int PRELOAD_LIMIT = 1;
    // 广告请求状态
    private int requestState = -1;
    public final ChannelEntry channel;
    /**
     * 广告视图对应容器
     */
    public FrameLayout container;
    /**
     * Stored together with container by setContainer; nothing in this class reads it.
     */
    public int containerIndex;
    public SnsFrameView frameView;
    public Activity activity;

    /**
     * 广告配置
     */
    public AdvertEntry advertEntry;
    public ConfigEntry configEntry;

    /**
     * 扩展广告展示数据
     */
    public String extraInfo = "";
    //缓存时间
    public long cacheTime;

    /**
     * True for BaseListener adapters that are not also ConfigEventListener.
     */
    public boolean isRewardedOnly() {
        return this instanceof BaseListener && !(this instanceof ConfigEventListener);
    }

    public boolean isMarkedAdapter() {
        return this instanceof AdapterMarker;
    }

    public boolean isBaseListener() {
        return this instanceof BaseListener;
    }


    public void setRequestState(int requestState) {
        this.requestState = requestState;
    }

    public ViewLocEntry viewLoc;
    public BtnLocEntry btnLoc;

    public AdListener adListener;
    public AdapterListener adapterListener;

    //触发渠道加载
    @Override
    public void mewTrigger() {
        // An adapter that implements neither listener interface ignores the trigger and must be
        // started some other way.
        if (this instanceof BaseListener || this instanceof ConfigEventListener) {
            startAd();
        }
    }

    public BaseCustomAdapter(Activity activity, ChannelEntry channel) {
        this.activity = activity;
        this.channel = channel;
    }

    public ChannelEntry getChannel() {
        return this.channel;
    }

    public int getRequestState() {
        return this.requestState;
    }

    /**
     * Set by markRequested and cleared by clearRequested; no other code in this class changes it.
     */
    private boolean requested = false;


    public void clearRequested() {
        requested = false;
    }

    public abstract void startAd();

    // 标记已经触发过请求
    public void markRequested() {
        requested = true;
    }

    public boolean isRequested() {
        return requested;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * When the given activity is null or destroyed, this falls back to the active activity and
     * then to the game activity before handing one to loadInternal.
     */
    public void prepare(Activity activity) {
        this.activity = activity;
        if (activity == null || activity.isDestroyed()) {
            this.activity = ContextManager.getInstance().getActiveActivity();
            if (this.activity == null) {
                this.activity = ContextManager.getInstance().getGameActivity();
            }
        }
        loadInternal(this.activity);
    }

    // 预加载失败后重试，最多 PRELOAD_LIMIT 次
    public void retryPreload(Activity activity) {
        // With a limit of 1: after the first failed load, retryPreload raises the count to 1 and
        // prepares again; after a second failure it does nothing until onLoadSuccess resets the
        // count to 0.
        if (preloadCount < PRELOAD_LIMIT) {
            // Counted before prepare, which may fail again before it returns.
            preloadCount++;
            prepare(activity);
        }
    }

    public void onLoadSuccess(String reqCode, String msg) {
        // Resetting the count here lets a later failure retry again.
        preloadCount = 0;
        if (null != adapterListener) {
            adapterListener.onLoadSuccess(this, reqCode, msg);
        }
    }

    /**
     * Number of retries since the last successful load.
     */
    private int preloadCount = 0;

    private void onLoadFailed(ErrorCode errorCode, String msg) {
        if (null != adapterListener) {
            adapterListener.onLoadFailed(this, errorCode, msg);
        }
    }

    public void setExtraInfo(String info) {
        this.extraInfo = info;
    }

    public void setContainer(FrameLayout container, int index) {
        this.container = container;
        this.containerIndex = index;
    }


    public void notifyAdClosed() {
        if (null != adListener) {
            adListener.onAdClosed();
        }
    }

    public void closeAd(final Activity activity) {
        // The view work is posted to the UI thread, but adListener.onAdClosed below runs
        // immediately on the calling thread, so the listener may run before the container is
        // hidden.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                // Hands over to the subclass once the container is hidden.
                showAdInternal(activity);
            }
        });
        if (null != adListener) {
            this.adListener.onAdClosed();
        }
    }

    public abstract boolean isReady();

    public abstract boolean isAdAvailable();

    public void setFrameView(SnsFrameView frameView) {
        this.frameView = frameView;
    }

    public void setLayoutLocs(ViewLocEntry viewLoc, BtnLocEntry btnLoc) {
        this.viewLoc = viewLoc;
        this.btnLoc = btnLoc;
    }

    public void setTpPerC(float tpPerC) {
        channel.setTpPerC(tpPerC);
    }

    // 本地缓存广告时间
    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    // 距缓存时间是否仍在给定时长内
    public boolean isCacheValid(long duration) {
        // Example: with cacheTime 1000, now 4000 and duration 5000, 3000 < 5000, so the cache
        // counts as valid. With cacheTime left at 0, the elapsed time is the full epoch time,
        // which fails any short duration.
        return System.currentTimeMillis() - cacheTime < duration;
    }

    /**
     * The return value tells the caller whether any listener received the event.
     */
    public boolean notifyAdShown() {
        if (null != adListener) {
            adListener.onAdShown();
            return true;
        }
        return false;
    }

    /**
     * The parent is cast to ViewGroup; detaching the view lets it be added to another parent.
     */
    public void removeFromParent(View target) {
        if (target != null && target.getParent() != null) {
            ((ViewGroup) (target.getParent())).removeView(target);
        }
    }

    /**
     * 播放完成
     */
    public void notifyAdFinished() {
        // With a plain AdListener this event and the other extended events below are dropped
        // without notice.
        if ((null != adListener) && (adListener instanceof ExtendedAdListener)) {
            ((ExtendedAdListener) adListener).onAdFinished();
        }
    }

    /**
     * 点击跳过
     */
    public void notifySkipped() {
        if ((null != adListener) && (adListener instanceof ExtendedAdListener)) {
            ((ExtendedAdListener) adListener).onAdSkipped();
        }
    }

    /**
     * 展示开始
     */
    public void notifyAdStart() {
        if ((null != adListener) && (adListener instanceof ExtendedAdListener)) {
            ((ExtendedAdListener) adListener).onAdStart();
        }
    }


    /**
     * 展示信息回调
     */
    public void notifyAdInfo(String info) {
        if ((null != adListener) && (adListener instanceof ExtendedAdListener)) {
            ((ExtendedAdListener) adListener).onAdInfo(info);
        }
    }


    /**
     * 播放进度
     */
    public void notifyAdProgress(long progress) {
        if ((null != adListener) && (adListener instanceof ExtendedAdListener)) {
            ((ExtendedAdListener) adListener).onAdProgress(progress);
        }
    }

    /**
     * 激励回调
     */
    public void notifyAdRewarded() {
        if ((null != adListener) && (adListener instanceof ExtendedAdListener)) {
            ((ExtendedAdListener) adListener).onAdRewarded();
        }
    }

    /**
     * 自动关闭
     */
    public void notifyAdDismissed() {
        if ((null != adListener) && (adListener instanceof ExtendedAdListener)) {
            ((ExtendedAdListener) adListener).onAdDismissed();
        }
    }


    public void notifyRequestFailed(ErrorCode errorCode, String msg) {
        // The adapter listener hears of the failure before the ad listener does.
        onLoadFailed(errorCode, msg);
        if (null != adListener) {
            adListener.onRequestFailed(errorCode, msg);
        }
    }

    public void notifyAdClicked() {
        if (null != adListener) {
            adListener.onAdClicked();
        }
    }


    public void notifyAudioState(boolean muted) {
        if (null != adListener) {
            adListener.onAudioState(muted);
        }
    }

    public void notifyRequestDone(String reqCode, String msg) {
        // onLoadSuccess also resets the retry count before the ad listener is told.
        onLoadSuccess(reqCode, msg);
        if (null != adListener) {
            adListener.onRequestDone(reqCode, msg);
        }
    }


    public void showOnUi(Activity activity, int showStyle) {
        // Uses the same activity fallback as prepare; the container is made visible just before
        // requestAd runs on the UI thread.
        this.activity = activity;
        if (activity == null || activity.isDestroyed()) {
            this.activity = ContextManager.getInstance().getActiveActivity();
            if (this.activity == null) {
                this.activity = ContextManager.getInstance().getGameActivity();
            }
        }

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
                // Passes the field rather than the argument, so the fallback activity is used when
                // the argument was unusable.
                requestAd(BaseCustomAdapter.this.activity, showStyle);
            }
        });

    }

    /**
     * 广告加载入口
     */
    public abstract void loadInternal(Activity activity);

    /**
     * 显示入口
     */
    public abstract void requestAd(Activity activity, int showStyle);

    public abstract void showAdInternal(Activity activity);

    public abstract void destroyInternal(Activity activity);


    /**
     * Default for adapters without a view; subclasses that have one override it.
     */
    public View getAdView() {
        return null;
    }

    /**
     * Stores the ad and config entries for subclasses to read.
     */
    public void setEntries(final AdvertEntry advertEntry, final ConfigEntry configEntry) {
        this.advertEntry = advertEntry;
        this.configEntry = configEntry;
    }
}
