/*
 * stub() is typed Object, so callers must cast what it returns.
 */
package com.android.sns.sdk.plugs.remote;

/**
 * The entry of a channel SDK; stub() gives its ChannelPluginCtrl.
 */
public interface IRemoteCtrlStub {

    Object stub();
}
