/*
 * Reads the response's global object into three fixed settings.
 */
package com.android.sns.sdk.ab.entry;

import org.json.JSONObject;

/**
 * 全局配置
 */
public class GlobalConfigEntry {

    private final boolean bgwEnable;

    /**
     * Seconds before the login popup shows.
     */
    private final long loginTS;

    /**
     * 1 when the self-center login with agreements is used.
     */
    private final int thirdLogin;

    public GlobalConfigEntry(JSONObject json) {
        // Missing keys read as false or 0 through the opt getters, so an empty global object means
        // bgw off, no login delay and thirdLogin 0.
        bgwEnable = json.optBoolean("bgw");
        loginTS = json.optLong("loginTS");
        thirdLogin = json.optInt("thirdLogin");
    }

    public boolean isBGWEnable() {
        return bgwEnable;
    }

    public long getLoginTS() {
        return loginTS;
    }

    public int getThirdLogin() {
        return thirdLogin;
    }
}
