/*
 * Shows a modal exit confirmation on the given activity; only the confirm button calls back.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 退出弹框
 */
public class ExitDialogHelper {

    public static void show(Activity activity, final ExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // callback is dereferenced only on confirm, so it must be non-null by
                        // then.
                        callback.onConfirm();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
