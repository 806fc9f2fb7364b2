// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone (not served by any registry): the name of the
// QZone (sharing) platform, for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
