/*
 * Adds nothing to FrameLayout; with no AttributeSet constructor it cannot be inflated from XML.
 */
package com.android.sns.sdk.plugs.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 广告视图容器
 */
public class SnsFrameView extends FrameLayout {

    public SnsFrameView(Context context) {
        super(context);
    }
}
