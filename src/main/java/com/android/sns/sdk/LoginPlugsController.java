/*
 * Bridges the game and a channel login plugin loaded by reflection. bindRemoteCtrl creates the
 * plugin once and hooks its config callbacks, and attachApplication hands it the Application and
 * registers LoginMessageListener. After that, dispatched messages route to login, game-center,
 * store, comment, exit and scene handling. Nearly every public action forwards to the plugin and
 * does nothing while it is unbound, and several also wait for GlobalEntryHolder to report SDK init
 * done. A login result that arrives before a LoginListener is set is stored and replayed by
 * setListener.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.activity.UserLoginActivity;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.msg.MessageTranslator;
import com.android.sns.sdk.base.net.ProgressReport;
import com.android.sns.sdk.base.ref.ReflectHelper;
import com.android.sns.sdk.base.task.SDKTaskManager;
import com.android.sns.sdk.base.util.StringUtil;
import com.android.sns.sdk.constant.GlobalConstants;
import com.android.sns.sdk.plugs.remote.IRemoteCtrlStub;

/**
 * 渠道插件控制类
 */
public final class LoginPlugsController implements PluginHost, LoginPlugin {

    private static final String TAG = "LoginPlugsCtrl";

    /**
     * Null until bindRemoteCtrl succeeds; it is written once under the lock and is volatile so the
     * unsynchronized forwarding methods see it.
     */
    private volatile ChannelPluginCtrl channelPlugin;

    private Application application;

    /**
     * Starts as the first-scene message ID. RETURN_FORM_* messages overwrite it, and onResume
     * skips its exit flow only while it equals the normal-scene ID.
     */
    private String sceneId = MessageTranslator.DefiniteMsg.RETURN_FORM_FIRST_SCENE.getMessageID();

    /**
     * loginPending and blockGame hold a login result delivered before a listener exists;
     * setListener replays blockGame when loginPending is set.
     */
    private boolean loginPending = false;

    private boolean blockGame = false;

    /**
     * Makes reportAndCheckPlugins run only once, unless AppContext.checkPending asks for another
     * pass.
     */
    private volatile boolean channelReady = false;

    /**
     * The single listener instance that attachApplication registers with MessageDispatcher.
     */
    private MessageListener messageListener = new LoginMessageListener();

    private LoginListener listener;

    public static class InstanceHolder {
        private static volatile LoginPlugsController INSTANCE = new LoginPlugsController();

        private InstanceHolder() {
        }

        public static LoginPlugsController getInstance() {
            return INSTANCE;
        }
    }

    public static LoginPlugsController getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void setListener(LoginListener listener) {
        this.listener = listener;
        if (loginPending) {
            notifyLoginListener(blockGame);
        }
    }

    /**
     * Registration happens only if bindRemoteCtrl already ran. If called before binding, the
     * Application is stored, but the plugin is not attached and no messages are received.
     */
    @Override
    public void attachApplication(Application application) {

        this.application = application;

        if (channelPlugin != null) {
            channelPlugin.attach(application);
            MessageDispatcher.getInstance().register(messageListener);
        }
    }

    public void channelLogin(Activity activity, LoginCallback callback) {
        if (channelPlugin != null) {
            channelPlugin.channelLogin(activity, callback);
        }
    }

    public void channelLoginActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        if (channelPlugin != null) {
            channelPlugin.channelLoginActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * This method and the next two do nothing until SDK init is done and the plugin is bound.
     */
    public void toGameCenter(Activity activity) {
        if (!GlobalEntryHolder.getInstance().isSdkInitDone()) {
            return;
        }

        if (channelPlugin != null) {
            channelPlugin.toGameCenter(activity);
        }
    }

    public void toChannelAppStore(Activity activity) {
        if (!GlobalEntryHolder.getInstance().isSdkInitDone()) {
            return;
        }

        if (channelPlugin != null) {
            channelPlugin.toChannelAppStore(activity);
        }
    }

    public void showMoreRecommend(Activity activity) {
        if (!GlobalEntryHolder.getInstance().isSdkInitDone()) {
            return;
        }

        if (channelPlugin != null) {
            channelPlugin.showMoreRecommend(activity);
        }
    }

    /**
     * Reached from the EXIT_GAME message. Trace: init not done gives nothing, and sceneId equal to
     * the normal-scene ID gives nothing. Otherwise ResumeHelper.resume runs, then the channel exit
     * flow.
     */
    public void onResume(Activity activity) {

        if (!GlobalEntryHolder.getInstance().isSdkInitDone()) {
            return;
        }

        if (sceneId != null
                && sceneId.equalsIgnoreCase(
                        MessageTranslator.DefiniteMsg.RETURN_FORM_NORMAL_SCENE.getMessageID())) {
            return;
        }

        ResumeHelper.getInstance().resume(activity);

        exitGame(activity);
    }

    @Override
    public void channelResume(Activity activity) {
        if (channelPlugin != null) {
            channelPlugin.channelResume(activity);
        }
    }

    /**
     * With a plugin bound, entry must be non-null because its global config is read; with no
     * plugin, the entry is ignored.
     */
    public void initLoginPluginCtrl(SDKResponseEntry entry) {
        if (channelPlugin != null) {
            channelPlugin.initLoginPluginCtrl(entry.getGlobalConfig());
        }
    }

    /**
     * Synchronized so concurrent callers create at most one plugin. If the stub is null or its
     * object is not a ChannelPluginCtrl, channelPlugin stays null and a later call tries again.
     */
    public void bindRemoteCtrl() {

        synchronized (this) {
            if (channelPlugin != null) {
                return;
            }

            IRemoteCtrlStub stub = (IRemoteCtrlStub) ReflectHelper.createInstanceByName(
                    GlobalConstants.LOGIN_PLUGIN_REMOTE, new Class[0], new Object[0]);
            if (stub != null) {
                Object object = stub.stub();
                if (object instanceof ChannelPluginCtrl) {
                    channelPlugin = (ChannelPluginCtrl) object;

                    // onResult records the block decision, then delivers it or marks it pending.
                    // onDone tells ResumeHelper the channel is ready and then exits through
                    // AppContext.
                    channelPlugin.setConfigListener(new ConfigListener() {
                        @Override
                        public void onResult(boolean isBlock) {
                            blockGame = isBlock;
                            if (listener != null) {
                                listener.onLoginResult(isBlock);
                            } else {
                                loginPending = true;
                            }
                        }

                        @Override
                        public void onDone() {
                            ResumeHelper.getInstance().onChannelReady();

                            exitContext();
                        }
                    });
                }
            }
        }
    }

    /**
     * Receives dispatched messages once attachApplication registers it; canHandle filters by
     * message ID, and onMessage maps each accepted ID to an action on the outer controller.
     */
    public class LoginMessageListener implements MessageListener {

        private LoginMessageListener() {
        }

        @Override
        public void onMessage(DeliveryTask task) {

            // Each action targets the game activity that ContextManager holds when the message is
            // delivered.
            if (task != null && task.getQueue() != null) {
                String msg = task.getQueue().getMessage();

                MessageTranslator.DefiniteMsg definiteMsg = MessageTranslator.getDefiniteMsg(msg);

                switch (definiteMsg) {
                    case MORE_RECOMMEND_GAME:
                        showMoreRecommend(ContextManager.getInstance().getGameActivity());
                        break;
                    case NOT_GAME_CENTER_START:
                        toGameCenter(ContextManager.getInstance().getGameActivity());
                        break;
                    case LINK_STORE_COMMENT:
                        toChannelAppStore(ContextManager.getInstance().getGameActivity());
                        break;
                    case TOAST_FULL_STAR_COMMENT:
                        channelComment(ContextManager.getInstance().getGameActivity());
                        break;
                    case EXIT_GAME:
                        LoginPlugsController.this.onResume(ContextManager.getInstance().getGameActivity());
                        break;
                    // Scene messages only record their ID; onResume reads it later.
                    case RETURN_FORM_FIRST_SCENE:
                    case RETURN_FORM_NORMAL_SCENE:
                        sceneId = definiteMsg.getMessageID();
                        break;
                    // Leads to reportAndCheckPlugins, which runs its login checks once per
                    // checkPending request.
                    case CHANNEL_LOGIN:
                        reportAndCheckPlugins();
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Accepts nine definite message IDs. APP_RECOMMEND_BTN_ID is accepted here, but onMessage
         * has no case for it, so it reaches default. A null queue or a message that is not
         * definite returns false.
         */
        @Override
        public boolean canHandle(DeliveryQueue queue) {

            if (queue == null) {
                return false;
            }

            String msg = queue.getMessage();
            if (MessageTranslator.isDefiniteMsg(msg)) {
                MessageTranslator.DefiniteMsg definiteMsg
                        = MessageTranslator.getDefiniteMsg(msg);

                switch (definiteMsg) {
                    case MORE_RECOMMEND_GAME:
                    case NOT_GAME_CENTER_START:
                    case LINK_STORE_COMMENT:
                    case TOAST_FULL_STAR_COMMENT:
                    case EXIT_GAME:
                    case RETURN_FORM_FIRST_SCENE:
                    case RETURN_FORM_NORMAL_SCENE:
                    case CHANNEL_LOGIN:
                    case APP_RECOMMEND_BTN_ID:
                        return true;
                    default:
                        break;
                }
            }

            return false;
        }

        @Override
        public String[] getMessageArgs(DeliveryQueue queue) {
            return null;
        }

        /**
         * A non-empty value from MessageValueResolver is returned first. Otherwise the age-grade
         * icon message gets the fixed "1,0,0" and every other message gets an empty string.
         */
        @Override
        public String getMessageValue(DeliveryQueue queue) {
            String value = MessageValueResolver
                    .resolve(AppContext.getInstance().getApplication(), queue);
            if (StringUtil.isNotEmptyString(value)) {
                return value;
            }

            if (queue != null
                    && queue.getMessage()
                    .equalsIgnoreCase(
                            MessageTranslator.DefiniteMsg.VISIBLE_GAME_AGE_GRADE_ICON.getMessageID())) {
                return "1,0,0";
            }

            return "";
        }
    }

    /**
     * 延迟显示用户登录弹框
     */
    private void scheduleLoginPopup() {

        // The delay is the config's loginTS in seconds times 1000; for example, loginTS 3 gives
        // 3000 ms. With no cached response or global config, the popup is posted with zero delay.
        long delayMillis = 0;

        if (GlobalEntryHolder.getInstance().getResponseCache() != null
                && GlobalEntryHolder.getInstance().getResponseCache().getGlobalConfig() != null) {
            delayMillis = GlobalEntryHolder.getInstance().getResponseCache()
                    .getGlobalConfig().getLoginTS() * 1000;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The game activity is looked up when the task runs, not when it is scheduled.
                ActivityLauncher.startActivityByClass(ContextManager
                        .getInstance().getGameActivity(), UserLoginActivity.class);
            }
        };

        SDKTaskManager.getInstance().postDelayed(runnable, delayMillis);

    }

    /**
     * Trace: on the first call channelReady is false, so the checks run and set it. Later calls
     * return at once unless AppContext.checkPending is true; that flag is cleared and allows
     * exactly one more pass. Each pass reports the "游戏发送500" event before reading the flags.
     */
    private void reportAndCheckPlugins() {

        if (channelReady && !AppContext.checkPending) {
            return;
        }

        if (AppContext.checkPending) {
            AppContext.checkPending = false;
        }

        channelReady = true;

        ProgressReport.reportCustomEventNewPoint(application, "游戏发送500");

        // Three flags are read from AppInfo by code; the login flag alone triggers both the
        // agreement login and the immediate channel login.
        boolean login = AppInfo.hasFlag(application, "9606");
        boolean sdk = AppInfo.hasFlag(application, "9489");
        boolean agree = AppInfo.hasFlag(application, "9600");

        if (login || sdk) {
            LoginHelper.loginWithAgreements();
        }

        // Example: with only "9489" set, loginWithAgreements runs and the popup is scheduled. With
        // only "9600" set, channelLogin runs at once with a null callback. With none set, only the
        // popup is scheduled.
        if (login || agree) {
            Activity activity = ContextManager
                    .getInstance().getGameActivity();
            channelLogin(activity, null);
        } else {
            scheduleLoginPopup();
        }
    }


    private void notifyLoginListener(boolean isBlock) {
        if (listener != null) {
            listener.onLoginResult(isBlock);
        }
    }

    private void exitContext() {
        AppContext.getInstance().exit();
    }

    private void channelComment(Activity activity) {
        if (channelPlugin != null) {
            channelPlugin.channelComment(activity);
        }
    }

    /**
     * Runs on the UI thread, so activity must be non-null when a plugin is bound. If channelExit
     * returns false, the SDK's exit dialog appears and confirming it exits the app context; a true
     * result shows nothing more.
     */
    private void exitGame(final Activity activity) {

        if (channelPlugin != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean exit = channelPlugin.channelExit(activity);
                    if (!exit) {
                        ExitDialogHelper.show(activity, new ExitCallback() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                exitContext();
                            }
                        });
                    }
                }
            });
        }
    }

    private LoginPlugsController() {
    }

    /**
     * The static methods from here down expose private state and methods; each setter returns the
     * value it stored.
     */
    public static String setSceneId(LoginPlugsController controller, String sceneId) {
        controller.sceneId = sceneId;
        return sceneId;
    }

    public static boolean setLoginPending(LoginPlugsController controller, boolean pending) {
        controller.loginPending = pending;
        return pending;
    }

    public static LoginListener getListener(LoginPlugsController controller) {
        return controller.listener;
    }

    public static ChannelPluginCtrl getChannelPlugin(LoginPlugsController controller) {
        return controller.channelPlugin;
    }

    public static String getSceneId(LoginPlugsController controller) {
        return controller.sceneId;
    }

    public static void callReportAndCheckPlugins(LoginPlugsController controller) {
        controller.reportAndCheckPlugins();
    }

    public static void callChannelComment(LoginPlugsController controller, Activity activity) {
        controller.channelComment(activity);
    }

    public static void callExitFlow(LoginPlugsController controller) {
        controller.exitContext();
    }

    public static boolean setBlockGame(LoginPlugsController controller, boolean blockGame) {
        controller.blockGame = blockGame;
        return blockGame;
    }
}
