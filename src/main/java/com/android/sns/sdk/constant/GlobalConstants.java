package com.android.sns.sdk.constant;

/**
 * Class names of outside code, found by reflection.
 */
public final class GlobalConstants {

    /**
     * The self-center login, with a static login(Activity, String, String).
     */
    public static final String SELF_CENTER_PROXY = "com.android.sns.sdk.remote.plugs.self.SelfCenterProxy";

    /**
     * The channel SDK's IRemoteCtrlStub.
     */
    public static final String LOGIN_PLUGIN_REMOTE = "com.android.sns.sdk.remote.plugs.channel.RemoteCtrlStub";
}
