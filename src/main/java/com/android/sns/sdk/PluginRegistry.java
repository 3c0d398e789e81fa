/*
 * Process-wide plugin lookup filled by SnsApplication.onCreate; registering a name again replaces
 * its plugin, getPlugin gives null for an unknown name, and the ConcurrentHashMap rejects null.
 */
package com.android.sns.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插件注册表: the start registers each plugin under its name.
 */
public final class PluginRegistry {

    public static final String AD_PLUGIN = "ad_plugin";

    public static final String LOGIN_PLUGIN = "login_plugin";

    private static final Map<String, Object> PLUGINS = new ConcurrentHashMap<>();

    public static void register(String name, Object plugin) {
        PLUGINS.put(name, plugin);
    }

    public static Object getPlugin(String name) {
        return PLUGINS.get(name);
    }
}
