/*
 * Holds the Unity game activity class name that ContextManager.getGameActivity matches.
 */
package com.android.sns.sdk.base.constants;

/**
 * 游戏引擎相关常量
 */
public final class BaseJniConstants {

    public static final String UNITY_ACTIVITY_NAME = "com.unity3d.player.UnityPlayerActivity";
}
