/*
 * Builds a share dialog that sits at the bottom of the screen at full width, shows share targets
 * in a grid, and sends each tap to OpenBuilder or to a download callback. Callers get a
 * ShareBuilder from with, set the share fields, and call build. Build packs the fields into a
 * Share, creates the dialog builder and inflates the main layout with its RecyclerView. The Share
 * must be set before that layout is inflated, because the item list and the column count are read
 * from it. After a successful dispatch the dialog is cancelled, and share errors show as a toast
 * posted through a Handler.
 */
package com.share.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.share.R;
import com.share.wechat.bean.Share;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends AlertDialog.Builder so create and setView can be overridden, and also listens for the
 * dialog's cancel and dismiss events.
 */
public class ShareDialogBuilder extends AlertDialog.Builder implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private Activity mActivity;
    private AlertDialog mAlertDialog;
    private Share mShare;

    /**
     * Private, so instances come only from ShareBuilder.build. The title is cleared so the dialog
     * shows only the custom view.
     */
    private ShareDialogBuilder(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        mActivity = context;
        setTitle(null);
    }

    /**
     * Uses the module's share_dialog style as the theme.
     */
    public static ShareBuilder with(Activity context) {
        return with(context, R.style.share_dialog);
    }

    public static ShareBuilder with(@NonNull Activity context, @StyleRes int themeResId) {
        return new ShareBuilder(context, themeResId);
    }

    /**
     * Pairs a drawable with a string resource. The icon ID also identifies the action in
     * onItemClick.
     */
    private static class ShareItem {
        int iconId;
        int nameId;

        ShareItem(int iconId, int nameId) {
            this.iconId = iconId;
            this.nameId = nameId;
        }
    }

    /**
     * Moments and WeChat are always listed; download is added third only when the Share asks for
     * it. The Share must already be set.
     */
    private List<ShareItem> getAdapterData() {
        List<ShareItem> shareItems = new ArrayList<>();
        Share share = getShare();
        shareItems.add(new ShareItem(R.mipmap.ic_action_moments, R.string.platform_wechat_circle));
        shareItems.add(new ShareItem(R.mipmap.ic_login_3party_wechat, R.string.platform_wechat));
        if (share.isShowDownload()) {
            shareItems.add(new ShareItem(R.mipmap.ic_download, R.string.platform_download));
        }
        return shareItems;
    }

    /**
     * After super.create, the window is pinned to the bottom and stretched to the display width.
     * The dialog is kept in mAlertDialog, which cancelLoading depends on; before create,
     * cancelLoading does nothing.
     */
    @Override
    public AlertDialog create() {
        AlertDialog alertDialog = super.create();
        final Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = display.getWidth();
            window.setAttributes(params);
        }
        mAlertDialog = alertDialog;
        return mAlertDialog;
    }

    /**
     * Only the main share layout gets custom handling; any other ID just uses the default
     * behaviour. For the main layout, the view is inflated here and then set on the builder, which
     * replaces the resource ID that was set a moment earlier.
     */
    @Override
    public AlertDialog.Builder setView(int layoutResId) {
        AlertDialog.Builder builder = super.setView(layoutResId);
        if (layoutResId == R.layout.dialog_share_main) {
            View view = LayoutInflater.from(getContext()).inflate(layoutResId, null, false);
            RecyclerView recyclerView = view.findViewById(R.id.share_recycler);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling calls onCancel, and onDismiss follows.
                    cancelLoading();
                }
            });
            Share share = getShare();
            recyclerView.setAdapter(new ShareActionAdapter(getAdapterData()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The column count matches the item count, so the items fill a single row: three
            // columns with download, two without.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), share.isShowDownload() ? 3 : 2));
            builder.setView(view);
            // This builder handles both callbacks, and the dialog created later keeps them.
            builder.setOnCancelListener(this);
            builder.setOnDismissListener(this);
        }
        return builder;
    }

    /**
     * Replaces the Share. The grid keeps the items it already built, but share actions read the
     * new Share.
     */
    public ShareDialogBuilder addShare(Share share) {
        mShare = share;
        return this;
    }

    /**
     * Changes the activity used for toasts and shares. The dialog's own context stays the one from
     * the constructor.
     */
    public ShareDialogBuilder boundActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        hideWaitDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        hideWaitDialog();
    }

    /**
     * The handler is bound to the looper of the thread that creates this object, so the toast
     * appears there even when ShareSDK reports from another thread. msg.obj must not be null.
     */
    final Handler showMsg = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            return true;
        }
    });

    /**
     * Only errors are acted on. Completion and cancellation are ignored.
     */
    final PlatformActionListener platformActionListener=new PlatformActionListener() {
        public void onError(Platform platform, int action, Throwable throwable) {
            // Message.obtain binds the message to showMsg, so sendToTarget delivers it to that
            // handler.
            Message msg = Message.obtain(showMsg);
            hideWaitDialog();
            msg.obj = "好像出了错误";
            msg.sendToTarget();
        }

        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        }
        public void onCancel(Platform platform, int action) {
        }
    };

    /**
     * Chooses the action by icon ID, not by position. When an install check fails, a hint toast
     * appears and the dialog stays open; every dispatched action then cancels the dialog.
     */
    public void onItemClick(int position, ShareItem shareItem) {
        Share share = getShare();
        if (shareItem.iconId == R.mipmap.ic_action_moments) {
            // The WeChat check looks for the app's data directory instead of asking the package
            // manager.
            if (!isInstallPackage("com.tencent.mm")) {
                Toast.makeText(mActivity, R.string.share_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            OpenBuilder.with(platformActionListener, mActivity).useWechat().shareToWeiChatCircle(share);
            cancelLoading();
        } else if (shareItem.iconId == R.mipmap.ic_login_3party_wechat) {
            if (!isInstallPackage("com.tencent.mm")) {
                Toast.makeText(mActivity, R.string.share_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            OpenBuilder.with(platformActionListener, mActivity).useWechat().shareToWeiChat(share);
            cancelLoading();
        } else if (shareItem.iconId == R.mipmap.ic_login_3party_weibo) {
            OpenBuilder.with(platformActionListener, mActivity).useWeiBo().shareToWeiBo(share);
            cancelLoading();
        } else if (shareItem.iconId == R.mipmap.ic_login_3party_qq) {
            if (appIsAvilible(mActivity, "com.tencent.mobileqq")) {
                Toast.makeText(mActivity, R.string.share_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            OpenBuilder.with(platformActionListener, mActivity).useWechat().shareToQQ(share);
            cancelLoading();
        } else if (shareItem.iconId == R.mipmap.ic_download) {
            // With no listener set, tapping download only closes the dialog.
            if (listener != null) {
                listener.download();
            }
            cancelLoading();
        } else {
            // Any other icon falls back to the system share chooser.
            showSystemShareOption(share.getTitle(), share.getUrl());
            cancelLoading();
        }
    }

    /**
     * Shares directly, with no dialog and no install check. getShare must not return null.
     */
    public void shareWechat(){
        Share share = getShare();
        OpenBuilder.with(platformActionListener, mActivity).useWechat().shareToWeiChat(share);
    }
    public void shareWechatCircle(){
        Share share = getShare();
        OpenBuilder.with(platformActionListener, mActivity).useWechat().shareToWeiChatCircle(share);
    }

    /**
     * Implemented by the caller to handle the download item.
     */
    public interface OnDownloadListener {
        void download();
    }

    private OnDownloadListener listener;

    public void setDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    public Share getShare() {
        return mShare;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvIcon;
        TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.share_icon);
            mTvName = itemView.findViewById(R.id.share_name);
        }
    }

    private class ShareActionAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {
        private List<ShareItem> mShareActions;

        ShareActionAdapter(List<ShareItem> shareActions) {
            mShareActions = shareActions;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only the icon responds to taps. onBindViewHolder stores the holder as the icon's tag
            // so onClick can find the item.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_share_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.mIvIcon.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ShareItem shareItem = mShareActions.get(position);
            // The item is stored in the row view's tag and read back in onClick.
            holder.itemView.setTag(shareItem);
            holder.mIvIcon.setImageResource(shareItem.iconId);
            holder.mTvName.setText(shareItem.nameId);
            holder.mIvIcon.setTag(holder);
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid.
            return mShareActions == null ? 0 : mShareActions.size();
        }

        @Override
        public void onClick(View v) {
            // Any exception during lookup or dispatch, such as a missing tag, is printed and
            // swallowed, so it never leaves the click handler.
            try {
                ViewHolder holder = (ViewHolder) v.getTag();
                int position = holder.getAdapterPosition();
                ShareItem shareItem = (ShareItem) holder.itemView.getTag();
                onItemClick(position, shareItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends plain text through the system chooser. The subject is the title with a prefix, and the
     * body is the title and the URL separated by a space.
     */
    private void showSystemShareOption(String title, String url) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享：" + title);
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        getContext().startActivity(Intent.createChooser(intent, "选择分享"));
    }

    /**
     * 等待窗口
     */
    private void hideWaitDialog() {
    }

    /**
     * Cancels only a dialog that exists and is currently showing, so repeated calls have no
     * further effect.
     */
    public void cancelLoading() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.cancel();
        }
    }

    /**
     * Scans every installed package for an exact name match. A null list counts as not installed.
     */
    public static boolean appIsAvilible(Context context, String packageName) {
        //获取用户安装的所有程序
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                if (packName.equals(packageName))
                    return true;
            }
        }
        return false;
    }

    /**
     * 判断某个app是否安装
     *
     * @param packageName 应用包名
     * @return 已安装(true)|未安装(false)
     */
    private static boolean isInstallPackage(String packageName) {
        // The check is true only if the app's data directory can be seen; a missing or
        // inaccessible directory gives false.
        File file = new File("/data/data/" + packageName);
        return file.exists();
    }

    /**
     * Collects the share fields and the theme, and build turns them into the dialog builder.
     * Strings start as null, while the icon resource and the download flag default to the Moments
     * icon and true.
     */
    public static class ShareBuilder {
        private Activity activity;
        private @StyleRes int themeResId;

        private long id;
        private int type;
        // 分享内容：标题
        private String title;
        // 分享的内容
        private String content;
        private String summary;
        private String description;
        //图片链接
        private String imageUrl;
        //分享的url
        private String url;
        //分享时本地图片的id
        private int bitmapResID = R.mipmap.ic_action_moments;
        private boolean isShowDownload = true;

        public ShareBuilder(Activity context, @StyleRes int themeResId) {
            this.activity = context;
            this.themeResId = themeResId;
        }

        public ShareBuilder isShowDownload(boolean showDownload) {
            isShowDownload = showDownload;
            return this;
        }

        public ShareBuilder id(long id) {
            this.id = id;
            return this;
        }

        public ShareBuilder type(int type) {
            this.type = type;
            return this;
        }

        public ShareBuilder title(String title) {
            this.title = title;
            return this;
        }

        public ShareBuilder content(String content) {
            // A single value fills content, summary and description.
            this.summary = this.description = this.content = content;
            return this;
        }

        public ShareBuilder url(String url) {
            this.url = url;
            return this;
        }

        public ShareBuilder bitmapResID(int bitmapResID) {
            this.bitmapResID = bitmapResID;
            return this;
        }

        public ShareBuilder imageUrl(String imageUrl){
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Creates a new Share on every call, with a fixed app name and icon. The Share is assigned
         * before setView because setView reads it to build the grid.
         */
        public ShareDialogBuilder build() {
            Share share = new Share();
            share.setTitle(this.title);
            share.setSummary(this.summary);
            share.setContent(this.content);
            share.setDescription(this.description);
            share.setUrl(this.url);
            share.setBitmapResID(this.bitmapResID);
            share.setImageUrl(this.imageUrl);
            share.setShowDownload(this.isShowDownload);
            share.setAppName("双重安培");
            share.setAppShareIcon(R.mipmap.ic_action_moments);

            ShareDialogBuilder shareDialogBuilder = new ShareDialogBuilder(this.activity, this.themeResId);
            shareDialogBuilder.mShare = share;
            shareDialogBuilder.setView(R.layout.dialog_share_main);//默认布局
            return shareDialogBuilder;
        }
    }

}
