package cn.sharesdk.tencent.qq;

/**
 * Stand-in for ShareSDK: the name of the QQ platform (see cn.sharesdk.framework.Platform).
 */
public class QQ {
    public static final String NAME = "QQ";
}
