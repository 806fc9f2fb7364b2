// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (not served by any registry): the name of the
// WeChat friends (sign-in and sharing) platform, for ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
