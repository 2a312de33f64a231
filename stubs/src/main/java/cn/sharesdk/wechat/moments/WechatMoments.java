package cn.sharesdk.wechat.moments;

/**
 * Stand-in for ShareSDK: the name of the WechatMoments platform (see cn.sharesdk.framework.Platform).
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
