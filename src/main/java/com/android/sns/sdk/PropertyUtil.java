/*
 * Reads a key-value properties file from the class path under /assets/ and answers lookups from a
 * map held through a SoftReference. The collector may clear that map, and the next lookup then
 * rebuilds it from the file. One default instance serves the "cfg" file; instances for other names
 * are created on first request and kept in a map keyed by file name.
 */
package com.android.sns.sdk;

import android.util.ArrayMap;

import com.android.sns.sdk.base.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.Properties;

/**
 * 全局属性读取工具类
 */
public final class PropertyUtil {

    /**
     * These constants are key names passed to getValue; CFG_KEY is also the file name of the
     * default instance.
     */
    public static final String CMP_KEY = "cmp";

    public static final String SKIP_KEY = "skip";

    public static final String GENTS_KEY = "gents";
    /**
     * SDK配置文件名
     */
    public static final String CFG_KEY = "cfg";

    public static final String GEN_KEY = "gen";
    /**
     * overseas
     */
    public static final String OVERSEAS_KEY = "overseas";

    public static final String SG_KEY = "sg";

    public static final String BIDS_KEY = "bids";

    public static final String DEBUG_KEY = "debug";

    public static final String DEF_KEY = "def";

    /**
     * The config and report server's address
     */
    public static final String HOST_KEY = "host";

    private final String TAG = "PropertyUtil";

    private final String fileName;

    /**
     * A soft reference, so the collector may clear the map; getValue treats a cleared reference
     * like a missing one and reloads.
     */
    private SoftReference<ArrayMap<String, String>> cache;

    public static class InstanceHolder {
        private static volatile PropertyUtil INSTANCE = new PropertyUtil(CFG_KEY);
        private static volatile ArrayMap<String, PropertyUtil> instances = new ArrayMap<>();

        private InstanceHolder() {
        }

        public static ArrayMap<String, PropertyUtil> getInstances() {
            return instances;
        }

        public static PropertyUtil getInstance() {
            return INSTANCE;
        }
    }


    public static PropertyUtil getDefaultInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * Returns the stored instance for fileName, or creates and stores one on first use. The
     * default instance is not in this map, so getInstance("cfg") gives a second instance over the
     * same file.
     */
    public static PropertyUtil getInstance(String fileName) {
        if (InstanceHolder.getInstances() != null && InstanceHolder.getInstances().get(fileName) != null) {
            return InstanceHolder.getInstances().get(fileName);
        }
        PropertyUtil propertyUtil = new PropertyUtil(fileName);
        InstanceHolder.getInstances().put(fileName, propertyUtil);
        return propertyUtil;
    }

    private void loadProperties(String fileName) {
        if (!StringUtil.isNotEmptyString(fileName)) {
            return;
        }
        Properties properties = new Properties();
        // Read from /assets/ on the class path; "cfg" resolves to /assets/cfg.
        // Closed when done; a missing asset loads no keys, so every key reads as absent.
        try (InputStream stream = PropertyUtil.class.getResourceAsStream("/assets/" + fileName)) {
            if (stream != null) {
                properties.load(new BufferedReader(new InputStreamReader(stream)));
            }
            // Loading adds into any existing map: keys read again are overwritten, and keys no
            // longer in the file are kept. Without an asset an empty map is still created, so
            // getValue does not read the file again until the map is collected.
            if (this.cache == null || this.cache.get() == null) {
                this.cache = new SoftReference<>(new ArrayMap<>());
            }
            for (Object next : properties.keySet()) {
                if (this.cache.get() != null) {
                    this.cache.get().put(String.valueOf(next), properties.getProperty(String.valueOf(next), ""));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void reload() {
        loadProperties(this.fileName);
    }

    private PropertyUtil(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Loads on first use or after the map was collected, and returns null for a key the file
     * lacks.
     */
    public String getValue(String key) {

        if (this.cache == null || this.cache.get() == null) {
            reload();
        }
        return this.cache.get().get(key);
    }
}
