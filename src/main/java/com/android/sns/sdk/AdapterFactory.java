/*
 * Builds network-specific adapters by reflection. The network type id is put into a fixed holder
 * class name, that holder's static getInstance is invoked, and the holder supplies the concrete
 * adapter class, which is then instantiated through a matching constructor. Every failure path
 * returns null, so callers must check the result.
 */
package com.android.sns.sdk;

import android.app.Activity;

import com.android.sns.sdk.ab.entry.ChannelEntry;
import com.android.sns.sdk.base.ref.ReflectHelper;

public class AdapterFactory {

    private final String TAG = "BiddingAdapterFactory";

    /**
     * %s takes the network type id; for example, id "x" gives
     * com.android.sns.sdk.remote.plugs.bidding.x.adapter.proxy.CustomProxyClassHolder.
     */
    private final String PROXY_CLASS_TEMPLATE = "com.android.sns.sdk.remote.plugs.bidding.%s.adapter.proxy.CustomProxyClassHolder";

    // 静态内部类，单例模式
    public static class SingletonHolder {
        // 单例变量
        private static volatile AdapterFactory INSTANCE = new AdapterFactory();
        // 私有化构造方法
        private SingletonHolder() {
        }

        public static AdapterFactory getInstance() {
            return INSTANCE;
        }
    }
    // 提供了一个供外部访问本类的静态方法，可以直接访问
    public static AdapterFactory getInstance() {
        // Delegates to the holder, whose single instance is created when SingletonHolder is first
        // initialized.
        return SingletonHolder.getInstance();
    }

    private AdapterFactory() {

    }

    /*
    创建功能源码类
     */
    public NativeAdAdapter createAdapter(Activity activity, String adnTypeId, int adType,
                                         ChannelEntry channelEntry) {
        String className = String.format(PROXY_CLASS_TEMPLATE, adnTypeId);
        // A null result here is handled the same way as an unsupported network: the method falls
        // through to return null.
        CustomProxyHolder proxy = (CustomProxyHolder) ReflectHelper.Static
                .invokeMethodWithReturn(className, "getInstance");

        if (proxy != null) {
            try {
                Class<?> proxyClass = getProxyClass(proxy, adType);
                if (proxyClass != null) {
                    // The adapter class needs a constructor taking (Activity, ChannelEntry) in
                    // that order.
                    return (NativeAdAdapter) ReflectHelper.createInstanceByClass(proxyClass,
                            new Class<?>[] { Activity.class, ChannelEntry.class },
                            new Object[] {activity, channelEntry });
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /*
    创建初始化源码类
     */
    public CustomInitAdapter createInitAdapter(String adnTypeId) {
        String className = String.format(PROXY_CLASS_TEMPLATE, adnTypeId);
        CustomProxyHolder proxy = (CustomProxyHolder) ReflectHelper.Static
                .invokeMethodWithReturn(className, "getInstance");

        if (proxy != null) {
            Class<?> proxyClass = proxy.getCustomInitProxyClass();
            if (proxyClass != null) {
                // Init adapters are created through a no-argument constructor.
                return (CustomInitAdapter) ReflectHelper.createInstanceByClass(proxyClass,
                        new Class<?>[] {},
                        new Object[] {});
            }
        }
        return null;
    }

    // 获取源码类，仅支持原生类型(111)
    private Class<?> getProxyClass(CustomProxyHolder proxy, int adType) {
        // Any other ad type yields null, so createAdapter returns null for it.
        if (adType != 111) {
            return null;
        }
        return proxy.getCustomNativeProxyClass();
    }
}
