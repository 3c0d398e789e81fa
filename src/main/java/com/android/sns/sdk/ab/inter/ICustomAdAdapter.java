package com.android.sns.sdk.ab.inter;

/**
 * 广告源适配器
 */
public interface ICustomAdAdapter {

    // 触发渠道加载
    void mewTrigger();
}
