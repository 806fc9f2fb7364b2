// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (QQ/WeChat sign-in and sharing, not served by
// any registry): hands out one Platform per name. No app keys, no network.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
