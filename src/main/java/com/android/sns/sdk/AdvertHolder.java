/*
 * Holds only the nested AdvertListener, which hears the config load's result and when setup is
 * done.
 */
package com.android.sns.sdk;

/**
 * 广告配置回调
 */
public interface AdvertHolder {

    interface AdvertListener {

        /**
         * hasCache tells whether the config load produced a response.
         */
        void onResult(boolean hasCache);

        void onDone(boolean firstRun);
    }
}
