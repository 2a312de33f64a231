/*
 * Builds the update prompt dialog from a layout, using the update data held by the CheckNotifier
 * base class. The confirm button starts the download and the cancel button reports that the user
 * declined. Each button then closes the dialog.
 */
package com.weltedex.baselibrary.widget.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.weltedex.baselibrary.R;

import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.util.SafeDialogHandle;

/**
 * 升级提示Dialog
 */
public class UpdateNotifier extends CheckNotifier {
    @Override
    public Dialog create(Activity activity) {
        String content="版本号: " + update.getVersionName() + "\n\n\n"+update.getUpdateContent();
        View rootView= LayoutInflater.from(activity).inflate(R.layout.fragment_update_app,null);
        TextView tv_cancel = rootView.findViewById(R.id.tv_cancel);

        //更新内容
        TextView updateContent = rootView.findViewById(R.id.tv_update_info);
        TextView ok = rootView.findViewById(R.id.tv_ok);
        // Only the update content is shown, parsed as HTML so that markup sent by the server is
        // rendered instead of appearing as raw tags.
        updateContent.setText(Html.fromHtml(update.getUpdateContent()));

        AlertDialog.Builder builder=new AlertDialog.Builder(activity,R.style.dialog_style);
        builder.setView(rootView);
        // For a forced update the cancel button is removed, so confirming the download is the only
        // way out of the dialog.
        if (!update.isForced()) {
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            //强制更新不显示取消按钮
            tv_cancel.setVisibility(View.GONE);
        }
        // Back presses and outside taps cannot close the dialog, so one of the two button handlers
        // always runs before it goes away.
        builder.setCancelable(false);

        final AlertDialog dialog=builder.create();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download request is sent before the dialog is dismissed, and the dismissal
                // goes through SafeDialogHandle rather than calling dismiss directly.
                sendDownloadRequest();
                SafeDialogHandle.safeDismissDialog(dialog);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tells the update framework that the user declined, then closes the dialog the
                // same way the confirm handler does.
                sendUserCancel();
                SafeDialogHandle.safeDismissDialog(dialog);
            }
        });

        return dialog;
    }

}
