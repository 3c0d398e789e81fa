/*
 * Starts third-party login, but only when the global config's useThirdLogin is 1. It reads the
 * user agreement and privacy texts from files named proto and privacy in a proto folder under the
 * app's files directory, and uses a fixed retry message in place of either missing file. Both
 * texts, with the game activity, go to a static login method found by reflection. Any exception is
 * printed and the login is skipped.
 */
package com.android.sns.sdk;

import android.app.Activity;

import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.ref.ReflectHelper;
import com.android.sns.sdk.constant.GlobalConstants;

import java.io.File;
import java.io.FileInputStream;

/**
 * 登录工具类
 */
public class LoginHelper {


    public static void loginWithAgreements(){
        if (GlobalEntryHolder.getInstance().useThirdLogin() != 1) {
            return;
        }
        try {
            File fileUserApproval = new File(AppContext.getInstance().getContext().getFilesDir() + "/proto", "proto");
            File filePrivacy = new File(AppContext.getInstance().getContext().getFilesDir() + "/proto", "privacy");
            String userApproval;
            if (fileUserApproval.exists()) {
                FileInputStream fis = new FileInputStream(fileUserApproval);
                userApproval = StreamUtil.readStream(fis);
            }else{
                userApproval = "获取用户协议失败，请退出后重试";
            }
            String privacy;
            if (filePrivacy.exists()) {
                FileInputStream fis = new FileInputStream(filePrivacy);
                privacy = StreamUtil.readStream(fis);
            }else{
                privacy = "获取隐私政策失败，请退出后重试";
            }
            Class<?>[] typeArr = {Activity.class, String.class, String.class};
            // The argument order must match typeArr: the activity, then the agreement text, then
            // the privacy text.
            Object[] paramArr = {ContextManager.getInstance().getGameActivity(), userApproval, privacy};
            ReflectHelper.Static.invokeMethod(GlobalConstants.SELF_CENTER_PROXY, "login", typeArr, paramArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
