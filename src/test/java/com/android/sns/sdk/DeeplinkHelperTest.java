/*
 * Covers deeplinks launched through DeeplinkHelper and the reports each side sends, the extras on
 * the proxy activity intent, the texts LoginHelper hands to SelfCenterProxy for agreement login,
 * and reading the cfg asset.
 */
package com.android.sns.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.sns.host.ConfigServer;
import com.android.sns.host.SdkHost;
import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.activity.SnsProxyActivity;
import com.android.sns.sdk.remote.plugs.self.SelfCenterProxy;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DeeplinkHelperTest extends StartedApp {

    @Test
    public void deeplinkToThisAppOpensTheProxyWhichReportsTheSameValues() {
        Activity game = SdkHost.launch();
        // Opening the intent this starts ends in the Unity activity, and the passive report
        // follows.
        DeeplinkHelper.launchDeeplink(app.getPackageName(), 5);
        Intent link = shadowOf(game).getNextStartedActivity();
        assertTrue(SdkHost.open(link) instanceof UnityPlayerActivity);

        // Reports go out over HTTP from a background executor, so the test polls for them.
        SdkHost.waitFor(() -> ConfigServer.reported("sdk2_logo_deeplink_passive") != null);
        String active = ConfigServer.reported("sdk2_bg_deeplink_active");
        assertEquals(active, ConfigServer.reported("sdk2_logo_deeplink_passive"));
        // The params join avid, cpid, version, an oaid that is empty here, the device uuid and
        // exdata; exdata begins with the target package, and its digits vary with the launch's
        // second argument (5 here, 3 in the next test), followed by sixteen more digits.
        assertTrue(active, active.matches("avid:1001_cpid:7_ve:1.0.0_oaid:_uuid:"
                + DeviceInfo.getUuid(app) + "_exdata:com\\.android\\.sns\\.sdk10017005\\d{16}"));
    }

    @Test
    public void unknownTargetReportsOnlyFailureWhileEmptyTargetOrNoActivityDoNothing() {
        // Before any activity exists this launch does nothing; an empty target does nothing either
        // once the game runs.
        DeeplinkHelper.launchDeeplink("com.example.absent", 1);
        Activity game = SdkHost.launch();
        DeeplinkHelper.launchDeeplink("", 2);
        DeeplinkHelper.launchDeeplink("com.example.absent", 3);
        SdkHost.waitFor(() -> ConfigServer.reported("sdk2_bg_deeplink_active_fail") != null);
        assertTrue(ConfigServer.reported("sdk2_bg_deeplink_active_fail").contains("exdata:com.example.absent10017003"));
        // The prefix matches both the active and the failure report, so a count of one shows that
        // no success report was sent for the unknown package.
        assertEquals(1, ConfigServer.RECEIVED.stream().filter(line -> line.startsWith("sdk2_bg_deeplink")).count());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void proxyActivityGetsWhereStateAndExt() {
        // Started from the application context, so the intent is read from the app's shadow.
        ActivityLauncher.startProxyActivity(app, "push", "cold", ActivityLauncher.buildBundle("s", "c", 9L));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SnsProxyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("push", intent.getStringExtra(ActivityLauncher.KEY_WHERE));
        assertEquals("cold", intent.getStringExtra(ActivityLauncher.KEY_STATE));
        assertEquals(9L, intent.getBundleExtra(ActivityLauncher.KEY_EXT).getLong(ActivityLauncher.KEY_ST));
    }

    @Test
    public void agreementLoginHandsTheProtoTextsOrRetryMessagesToTheSelfCenter() throws Exception {
        Activity game = SdkHost.launch();
        SDKResponseEntry response = GlobalEntryHolder.getInstance().getResponseCache();
        GlobalEntryHolder.getInstance().setResponseCache(null);
        SelfCenterProxy.activity = null;
        LoginHelper.loginWithAgreements();
        assertNull(SelfCenterProxy.activity);

        GlobalEntryHolder.getInstance().setResponseCache(response);
        // With a response but no agreement files, the self-center gets the game activity and two
        // messages saying the user agreement and the privacy policy could not be fetched.
        LoginHelper.loginWithAgreements();
        assertSame(game, SelfCenterProxy.activity);
        assertEquals("获取用户协议失败，请退出后重试", SelfCenterProxy.userApproval);
        assertEquals("获取隐私政策失败，请退出后重试", SelfCenterProxy.privacy);

        // The agreement texts are read from files/proto: "proto" holds the user agreement and
        // "privacy" the privacy policy.
        File dir = new File(app.getFilesDir(), "proto");
        dir.mkdirs();
        Files.write(new File(dir, "proto").toPath(), "用户协议".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "privacy").toPath(), "隐私政策".getBytes(StandardCharsets.UTF_8));
        LoginHelper.loginWithAgreements();
        assertEquals("用户协议", SelfCenterProxy.userApproval);
        assertEquals("隐私政策", SelfCenterProxy.privacy);
    }

    @Test
    public void cfgAssetReadsAlikeThroughPropertyUtilAndAssetReader() {
        String host = PropertyUtil.getDefaultInstance().getValue(PropertyUtil.HOST_KEY);
        // The newlines on both sides show that host sits on a line of its own, neither first nor
        // last.
        assertTrue(AssetReader.readAsset(app, "cfg").contains("\nhost=" + host + "\n"));
        assertNull(PropertyUtil.getDefaultInstance().getValue("absent"));
        // A missing key or a missing property file gives null, while a missing asset reads as an
        // empty string.
        assertNull(PropertyUtil.getInstance("absent").getValue(PropertyUtil.HOST_KEY));
        assertEquals("", AssetReader.readAsset(app, "absent"));
    }
}
