/*
 * Singleton slot for the last parsed config response, written by ConfigLoader on its worker
 * thread; volatile makes a new response visible to readers at once, and a non-null value marks SDK
 * init done.
 */
package com.android.sns.sdk.ab.entry;

/**
 * Holds the last config response.
 */
public class GlobalEntryHolder {

    private volatile SDKResponseEntry responseCache;

    public static class InstanceHolder {
        private static volatile GlobalEntryHolder INSTANCE = new GlobalEntryHolder();
    }

    public static GlobalEntryHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private GlobalEntryHolder() {
    }

    public SDKResponseEntry getResponseCache() {
        return responseCache;
    }

    public void setResponseCache(SDKResponseEntry responseCache) {
        this.responseCache = responseCache;
    }

    /**
     * The global config's third login, 0 when there is none.
     */
    public int useThirdLogin() {
        // Read once into a local so both checks and the read use one response even if a new one is
        // set meanwhile.
        SDKResponseEntry entry = responseCache;
        if (entry == null || entry.getGlobalConfig() == null) {
            return 0;
        }
        return entry.getGlobalConfig().getThirdLogin();
    }

    public boolean isSdkInitDone() {
        return responseCache != null;
    }
}
