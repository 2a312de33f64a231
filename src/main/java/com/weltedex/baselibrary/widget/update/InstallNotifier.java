/*
 * Builds the dialog the update framework shows once the new package has downloaded. It uses the
 * update model and the install and cancel callbacks inherited from its base class.
 */
package com.weltedex.baselibrary.widget.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * 安装提示Dialog：新版本已下载，是否安装
 */
public class InstallNotifier extends org.lzh.framework.updatepluginlib.base.InstallNotifier {
    @Override
    public Dialog create(Activity activity) {
        // Not cancelable, so the back key cannot close it and the user must pick a button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("新版本已下载完成")
                .setMessage("版本号: " + update.getVersionName() + "，是否立即安装？")
                .setCancelable(false)
                .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands installation back to the update framework.
                        sendToInstall();
                    }
                });
        //强制更新不显示取消按钮
        if (!update.isForced()) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reports the user's refusal to the update framework.
                    sendUserCancel();
                }
            });
        }
        return builder.create();
    }
}
