// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ (not served by any registry): the name of the
// QQ (sign-in and sharing) platform, for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
