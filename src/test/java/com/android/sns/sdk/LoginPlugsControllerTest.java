/*
 * Drives the SDK through game messages sent with MsgDeliverQueue: "500" for channel login,
 * meta-data flags that pick the login path, the store and comment messages, exit after the scene
 * messages, the age-grade value, and a listener set late. Plugin calls are read from
 * RemoteCtrlStub.CALLS and started activities from the game's shadow.
 */
package com.android.sns.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import com.android.sns.host.ConfigServer;
import com.android.sns.host.SdkHost;
import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.activity.UserLoginActivity;
import com.android.sns.sdk.base.msg.MsgDeliverQueue;
import com.android.sns.sdk.remote.plugs.channel.RemoteCtrlStub;
import com.android.sns.sdk.remote.plugs.self.SelfCenterProxy;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class LoginPlugsControllerTest extends StartedApp {

    private Bundle metaData() {
        // Robolectric's own mutable package info, so flags put here are read by the SDK as
        // application meta-data until they are removed.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    private static void send(String message) {
        MsgDeliverQueue.getInstance().deliverMessage(message);
        // Runs posted main-thread work at once; delayed work such as the login popup still needs
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends "500" again with only flag set, and tells what ran within loginTS.
     */
    private String channelLoginWith(Activity game, String flag) {
        metaData().putString(flag, "1");
        SelfCenterProxy.activity = null;
        RemoteCtrlStub.CALLS.clear();
        // Lets "500" be handled again; without it a repeat is ignored.
        AppContext.checkPending = true;
        send("500");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        metaData().remove(flag);
        // Example: a flag that leads to agreement and channel login gives "agreement login"; one
        // that opens the popup gives "agreement popup".
        return (SelfCenterProxy.activity == game ? "agreement " : "")
                + (RemoteCtrlStub.CALLS.contains("login") ? "login" : "")
                + (shadowOf(game).getNextStartedActivity() != null ? "popup" : "");
    }

    @Test
    public void channelLoginMessageReportsThenOpensThePopupAfterLoginTS() {
        Activity game = SdkHost.launch();
        send("500");
        // The report of the 500 message comes from a background thread, so the test polls for it.
        SdkHost.waitFor(() -> ConfigServer.reported("游戏发送500") != null);
        // At 1.9 s no activity has started; the popup opens by 2 s, the loginTS delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(game).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity popup = SdkHost.open(shadowOf(game).getNextStartedActivity());
        assertTrue(popup instanceof UserLoginActivity);

        ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(RemoteCtrlStub.CALLS.contains("login"));
        assertTrue(popup.isFinishing());

        // Handled once, unless checkPending asks again
        send("500");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(game).getNextStartedActivity());
        AppContext.checkPending = true;
        send("500");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void metaDataFlagsChooseTheLogins() {
        Activity game = SdkHost.launch();
        // Flag 9606 leads to agreement and channel login, 9489 to agreement and then the popup,
        // and 9600 to channel login alone.
        assertEquals("agreement login", channelLoginWith(game, "9606"));
        assertEquals("agreement popup", channelLoginWith(game, "9489"));
        assertEquals("login", channelLoginWith(game, "9600"));
    }

    @Test
    public void storeMessagesWaitForSdkInitWhileCommentGoesAtOnce() {
        SdkHost.launch();
        SDKResponseEntry response = GlobalEntryHolder.getInstance().getResponseCache();
        GlobalEntryHolder.getInstance().setResponseCache(null);
        RemoteCtrlStub.CALLS.clear();
        for (String message : List.of("501", "502", "503", "504")) {
            send(message);
        }
        // With no response held, 501 to 503 make no call, while 504 reaches the plugin at once as
        // "comment".
        assertEquals(List.of("comment"), RemoteCtrlStub.CALLS);

        GlobalEntryHolder.getInstance().setResponseCache(response);
        for (String message : List.of("501", "502", "503")) {
            send(message);
        }
        // Once a response is held, 501, 502 and 503 call recommend, gameCenter and appStore in
        // that order, and the messages sent earlier add no further calls.
        assertEquals(List.of("comment", "recommend", "gameCenter", "appStore"), RemoteCtrlStub.CALLS);
    }

    @Test
    public void exitIsIgnoredInTheNormalSceneElseResumesAndAsksToExit() {
        Activity game = SdkHost.launch();
        RemoteCtrlStub.CALLS.clear();
        send("1008");
        send("505");
        // After 1008 the exit message reaches no plugin and shows no dialog.
        assertEquals(List.of(), RemoteCtrlStub.CALLS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        send("1007");
        send("505");
        // After 1007 the exit message resumes the plugin, asks it to exit and shows a confirm
        // dialog, whose positive button finishes the game and kills the process.
        assertEquals(List.of("resume", "exit"), RemoteCtrlStub.CALLS);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void ageGradeValueComesFromMetaDataElseDefault() {
        // With no meta-data entry the value is the default "1,0,0"; an entry under "507" replaces
        // it.
        assertEquals("1,0,0", MessageDispatcher.getInstance().getMessageValue("507"));
        metaData().putString("507", "0,1,1");
        assertEquals("0,1,1", MessageDispatcher.getInstance().getMessageValue("507"));
    }

    @Test
    public void listenerSetAfterTheChannelResultStillHearsIt() {
        List<Boolean> heard = new ArrayList<>();
        LoginPlugsController.getInstance().setListener(heard::add);
        // The result reached the controller before any listener was set; setListener hands it over
        // at once, before it returns.
        assertEquals(List.of(false), heard);
    }
}
