/*
 * Sends share content to third-party platforms through ShareSDK. A caller gets an instance from
 * with, which stores the result listener and the activity, and then picks an operator: the WeChat
 * operator, which also holds the QQ share, or the Weibo operator. Each share method copies fields
 * from a Share into ShareSDK parameters, attaches the stored listener and calls share. The WeChat
 * and QQ methods decode a drawable resource when the Share has no thumbnail bitmap, and afterwards
 * recycle only that decoded copy.
 */
package com.share.wechat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.share.wechat.bean.Share;

/**
 * 第三方分享时使用
 */
public class OpenBuilder {
    private PlatformActionListener platformActionListener;
    private Activity activity;

    /**
     * Both values are read later by the inner operator classes through this outer instance. The
     * activity is used only to decode a fallback bitmap resource.
     */
    public static OpenBuilder with(PlatformActionListener platformActionListener, Activity activity) {
        OpenBuilder builder = new OpenBuilder();
        builder.platformActionListener = platformActionListener;
        builder.activity = activity;
        return builder;
    }

    /**
     * Each call returns a new inner-class operator, bound to this builder's listener and activity.
     */
    public WechatOperator useWechat() {
        return new WechatOperator();
    }

    public WeiBoOperator useWeiBo() {
        return new WeiBoOperator();
    }

    /**
     * Asks the package manager, taken from MobSDK's context, for the package info. Any Throwable,
     * including the not-found exception for an absent package, yields false.
     */
    @SuppressLint("WrongConstant")
    public static boolean isValidClientSina(String packageName) {
        try {
            PackageManager pm = MobSDK.getContext().getPackageManager();
            pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Throwable t) {
            return false;
        }
        return true;
    }

    /**
     * BitmapFactory returns a new bitmap owned by the caller, or null if the resource can't be
     * decoded.
     */
    public static Bitmap getShareBitmap(Context context, @DrawableRes int bitmapResID) {
        return BitmapFactory.decodeResource(context.getResources(), bitmapResID);
    }

    public class WechatOperator {
        public void shareToWeiChatCircle(Share share) {
            // Targets WeChat Moments. The stored listener gets the completion, error and cancel
            // callbacks.
            Platform wxMoment = ShareSDK.getPlatform(WechatMoments.NAME);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText(share.getContent());
            sp.setTitle(share.getTitle());
            sp.setUrl(share.getUrl());
            // The caller's thumbnail is used first. Only when it is null is the resource ID
            // decoded, and that bitmap belongs to this method.
            Bitmap bitmap = share.getThumbBitmap();
            if (bitmap == null) {
                bitmap = getShareBitmap(activity, share.getBitmapResID());
            }
            sp.setImageData(bitmap);
            sp.setImageUrl(share.getImageUrl());
            // Web page type: the title, text and URL make up the card, and the bitmap (the thumb
            // data) and imageUrl supply the picture.
            sp.setShareType(Platform.SHARE_WEBPAGE);
            // The listener has to be set before share is called so the outcome reaches it.
            wxMoment.setPlatformActionListener(platformActionListener);
            wxMoment.share(sp);
            // Only a bitmap decoded here is recycled; the caller's thumbnail stays usable.
            if (bitmap != share.getThumbBitmap()) {
                bitmap.recycle();
            }
        }

        /**
         * Follows the same steps as the Moments share, but the target is a WeChat friend chat.
         */
        public void shareToWeiChat(Share share) {
            Platform wxFriend = ShareSDK.getPlatform(Wechat.NAME);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText(share.getContent());
            sp.setTitle(share.getTitle());
            sp.setUrl(share.getUrl());
            Bitmap bitmap = share.getThumbBitmap();
            if (bitmap == null) {
                bitmap = getShareBitmap(activity, share.getBitmapResID());
            }
            sp.setImageData(bitmap);
            sp.setImageUrl(share.getImageUrl());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            wxFriend.setPlatformActionListener(platformActionListener);
            wxFriend.share(sp);
            // Recycles only a bitmap that this method decoded, so the caller's thumbnail is left
            // intact.
            if (bitmap != share.getThumbBitmap()) {
                bitmap.recycle();
            }
        }

        /**
         * QQ gets the URL as a title link instead of a page URL, and its picture comes from the
         * image URL. No share type is set.
         */
        public void shareToQQ(Share share) {
            Bitmap bitmap = share.getThumbBitmap();
            if (bitmap == null) {
                bitmap = getShareBitmap(activity, share.getBitmapResID());
            }
            Platform.ShareParams sp = new Platform.ShareParams();
            // The content text goes in as the body, below the title.
            sp.setTitle(share.getTitle());//标题
            sp.setTitleUrl(share.getUrl()); //标题链接
            sp.setText(share.getContent());//正文
            sp.setImageUrl(share.getImageUrl());//图片
            Platform platform = ShareSDK.getPlatform(QQ.NAME);
            platform.setPlatformActionListener(platformActionListener);
            platform.share(sp);
            // Only a bitmap decoded here is recycled; the caller's thumbnail stays usable.
            if (bitmap != share.getThumbBitmap()) {
                bitmap.recycle();
            }
        }
    }

    public class WeiBoOperator {
        /**
         * Weibo gets only the content text and the image URL, under the image share type. The
         * title and the Share's own URL are not sent; a fixed URL is set instead.
         */
        public void shareToWeiBo(Share share) {
            Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText(share.getContent());
            sp.setImageUrl(share.getImageUrl());

            sp.setUrl("http://www.mob.com");
            sp.setShareType(Platform.SHARE_IMAGE);

            sina.setPlatformActionListener(platformActionListener);
            sina.share(sp);
        }
    }

}
