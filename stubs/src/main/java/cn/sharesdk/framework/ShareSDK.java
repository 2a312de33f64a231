package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK (a plain stand-in: there is no app to share to). Gives the platform of a
 * name; see {@link Platform}.
 */
public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
