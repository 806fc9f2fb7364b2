// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (QQ/WeChat sign-in and sharing,
// not served by any registry): told how a platform action ended.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
