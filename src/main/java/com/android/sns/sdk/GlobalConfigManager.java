/*
 * Loads the SDK configuration through ConfigLoader and, when a response arrives, initialises the
 * ad and login plugins and starts the advert load. For non-cache loads it also reports the wake
 * state and notifies an AdvertListener. One shared instance keeps flags across calls: initStarted
 * stops initIfNeeded from starting overlapping loads and is cleared in the response callback.
 * adsLoaded and firstRun come from setAdsFlags and gate the final onDone. The static accessors at
 * the end let the anonymous callback reach private members.
 */
package com.android.sns.sdk;

import android.content.Context;

import com.android.sns.sdk.ab.entry.ACCEntry;
import com.android.sns.sdk.ab.entry.AdvertEntry;
import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.net.ErrorCode;
import com.android.sns.sdk.base.net.ProgressReport;

/**
 * 全局配置信息管理类
 */
public class GlobalConfigManager {

    private static final String TAG = "GlobalConfigManager";

    /**
     * Set when a load starts and cleared in the response callback, so initIfNeeded never starts a
     * second load while one is pending.
     */
    private volatile boolean initStarted = false;

    /**
     * The callback sets this to true on every response, so it is false only until the first
     * response arrives.
     */
    private boolean cacheEnabled = false;

    /**
     * adsLoaded and firstRun are written only by setAdsFlags; the callback reads adsLoaded to
     * decide on onDone and passes firstRun into it.
     */
    private boolean adsLoaded = false;

    private boolean firstRun = false;

    private AdvertHolder.AdvertListener listener;

    public static class InstanceHolder {
        private static volatile GlobalConfigManager INSTANCE = new GlobalConfigManager();

        private InstanceHolder() {
        }

        public static GlobalConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static GlobalConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Captured when the instance is created; if ContextManager had no application context yet,
     * init falls back to AppContext's application.
     */
    private Context appContext = ContextManager.getInstance()
            .getApplicationContext();

    /**
     * The load callback reads both to decide whether to call onDone.
     */
    public void setAdsFlags(boolean adsLoaded, boolean firstRun) {
        this.adsLoaded = adsLoaded;
        this.firstRun = firstRun;
    }

    public void setListener(AdvertHolder.AdvertListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once if a cached response already exists. Otherwise the lock and initStarted make
     * a second caller skip while a load is pending. It passes true, so the callback will not
     * notify the listener.
     */
    public void initIfNeeded() {
        SDKResponseEntry entry = GlobalEntryHolder.getInstance().getResponseCache();
        if (entry != null) {
            return;
        }
        synchronized (this) {
            if (!initStarted) {
                initStarted = true;
                init(true);
            }
        }
    }

    /**
     * Starts an asynchronous load and passes isCache through to ConfigLoader. Trace: isCache true
     * with an entry sets up the plugins and the advert, then returns with no listener call.
     * isCache false with an entry does the same setup, reports the wake state, then calls
     * onResult(true) and onDone(firstRun) if adsLoaded. isCache false with a null entry calls
     * onResult(false) and makes the same onDone check.
     */
    public synchronized void init(final boolean isCache) {

        initStarted = true;

        if (appContext == null) {
            appContext = AppContext.getInstance().getApplication();
        }

        ConfigLoader.loadConfig(appContext, isCache, new ResponseCallback<SDKResponseEntry>() {
            @Override
            public void onResponse(SDKResponseEntry entry, ErrorCode errorCode) {

                boolean hasCache = false;

                // Cleared before any other work, so even if a later step in the callback fails,
                // initIfNeeded can start again.
                setInitStarted(GlobalConfigManager.this, false);
                setCacheEnabled(GlobalConfigManager.this, true);

                if (entry != null) {

                    // These three steps read the response from GlobalEntryHolder, not the entry
                    // argument; they run ad plugin first, then login plugin, then advert.
                    callInitAds(GlobalConfigManager.this);

                    callNotifyLogin(GlobalConfigManager.this);

                    callLoadAdvert(GlobalConfigManager.this);

                    hasCache = true;

                    if (isCache) {
                        return;
                    } else {
                        applyResponse(GlobalConfigManager.this, entry);
                    }
                }

                if (isCache) {
                    return;
                }

                if (getListener(GlobalConfigManager.this) != null) {
                    getListener(GlobalConfigManager.this).onResult(hasCache);
                }

                // cacheEnabled was set just above, so onDone depends only on adsLoaded from
                // setAdsFlags and on a listener being set.
                if (getListener(GlobalConfigManager.this) != null
                        && getCacheEnabled(GlobalConfigManager.this) && getAdsLoaded(GlobalConfigManager.this)) {
                    getListener(GlobalConfigManager.this).onDone(getFirstRun(GlobalConfigManager.this));
                }
            }
        });
    }

    /**
     * Looks up advert config under the "1003" key of the cached response. Without an ACC entry,
     * ukl falls back to an empty string. Does nothing when no response is cached.
     */
    private void loadAdvert() {
        SDKResponseEntry entry = GlobalEntryHolder.getInstance().getResponseCache();
        if (entry != null) {

            AdvertEntry advertEntry = entry.getAdvertEntry("1003");
            ACCEntry accEntry = entry.getAccEntry();

            String ukl = "";
            if (accEntry != null) {
                ukl = accEntry.getUkl();
            }

            AdvertManager.getInstance().loadAdvert(appContext, advertEntry, ukl);
        }
    }

    private void notifyAdPlugin() {
        // The registry entry is cast without a check, so the AD_PLUGIN slot must hold an
        // AdvertPlugin.
        AdvertPlugin plugin = (AdvertPlugin) PluginRegistry.getPlugin(PluginRegistry.AD_PLUGIN);
        plugin.initAdPlugin(GlobalEntryHolder.getInstance().getResponseCache());
    }

    private void notifyLoginPlugin() {
        // Likewise, the LOGIN_PLUGIN slot must hold a LoginPlugsController.
        LoginPlugsController controller
                = (LoginPlugsController) PluginRegistry.getPlugin(PluginRegistry.LOGIN_PLUGIN);
        controller.initLoginPluginCtrl(GlobalEntryHolder.getInstance().getResponseCache());
    }

    /**
     * Reports one custom event whose name joins two switches: the response's background-wake flag
     * and the device's wake setting. Example: a missing global config with WakeUtil enabled gives
     * "wake_float_OFF_ON"; both enabled gives "wake_float_ON_ON".
     */
    private void reportWakeState(SDKResponseEntry entry) {

        String switchON = "ON";
        String switchOFF = "OFF";

        String wakeEnable = switchON;
        if (entry.getGlobalConfig() == null || !entry.getGlobalConfig().isBGWEnable()) {
            wakeEnable = switchOFF;
        }

        String floatSettings = switchON;
        if (!WakeUtil.isWakeEnabled(appContext)) {
            floatSettings = switchOFF;
        }

        String eventName = String.format("wake_float_%s_%s", wakeEnable, floatSettings);
        ProgressReport.reportCustomEventNewPoint(appContext, eventName);
    }

    private GlobalConfigManager() {
    }

    /**
     * The static methods from here down give the anonymous callback in init access to private
     * state and methods; each setter returns the value it stored.
     */
    public static AdvertHolder.AdvertListener getListener(GlobalConfigManager globalConfigManager) {
        return globalConfigManager.listener;
    }

    public static boolean getCacheEnabled(GlobalConfigManager globalConfigManager) {
        return globalConfigManager.cacheEnabled;
    }

    public static boolean getAdsLoaded(GlobalConfigManager globalConfigManager) {
        return globalConfigManager.adsLoaded;
    }

    public static boolean getFirstRun(GlobalConfigManager globalConfigManager) {
        return globalConfigManager.firstRun;
    }

    public static boolean setInitStarted(GlobalConfigManager globalConfigManager, boolean initStarted) {
        globalConfigManager.initStarted = initStarted;
        return initStarted;
    }

    public static boolean setCacheEnabled(GlobalConfigManager globalConfigManager, boolean cacheEnabled) {
        globalConfigManager.cacheEnabled = cacheEnabled;
        return cacheEnabled;
    }

    public static void callNotifyLogin(GlobalConfigManager globalConfigManager) {
        globalConfigManager.notifyLoginPlugin();
    }

    public static void callLoadAdvert(GlobalConfigManager globalConfigManager) {
        globalConfigManager.loadAdvert();
    }

    public static void callInitAds(GlobalConfigManager globalConfigManager) {
        globalConfigManager.notifyAdPlugin();
    }

    public static void applyResponse(GlobalConfigManager globalConfigManager, SDKResponseEntry entry) {
        globalConfigManager.reportWakeState(entry);
    }

}
