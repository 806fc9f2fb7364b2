// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (QQ/WeChat sign-in and sharing, not served by
// any registry). No QQ/WeChat client is involved: showUser() signs in to a local account and reports its
// id through onComplete ("openid" for QQ/QZone, "unionid" for WeChat); share() logs what it would send
// (tag "ShareSDK": platform, title, url) and reports completion.
// The account id is "<platform>_<account>", account = system property cytara.account, else "local".
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private boolean authorized;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Single sign-on through the platform's own app: the stand-in never uses one. */
    public void SSOSetting(boolean disable) {
    }

    /** The platform's app counts as installed. */
    public boolean isClientValid() {
        // Fixed true in this stub. ShareSDK's Platform reports whether the platform's client app
        // is installed.
        return true;
    }

    public boolean isAuthValid() {
        return authorized;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    /** 授权并获取用户信息: signs in and reports the account id. */
    public void showUser(String account) {
        authorized = true;
        String id = name + "_" + System.getProperty("cytara.account", "local");
        HashMap<String, Object> res = new HashMap<>();
        res.put(name.startsWith("Wechat") ? "unionid" : "openid", id);
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    /** 分享: logs what it would send, reports completion. */
    public void share(ShareParams params) {
        Log.i("ShareSDK", name + " " + params.title + " " + params.url);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
