package cn.sharesdk.wechat.moments;

/**
 * Stand-in for ShareSDK's WechatMoments platform: its name, as ShareSDK.getPlatform takes it.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
