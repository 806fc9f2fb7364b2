/*
 * Persists the logged-in AppLoginBean as a Gson JSON string through SharedUtils and rebuilds it on
 * read, returning null when the stored string is missing or empty. The static methods use the
 * application context stored by the constructor, so an instance must be created first.
 */
package cn.cytara.life.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.cytara.lib.bean.AppLoginBean;
import cn.cytara.lib.utils.SharedUtils;

import com.google.gson.Gson;

/**
 * 保存登录用户: AppLoginBean 以 JSON 存入 SharedPreferences, 下次启动时取回
 */
public class SharedPreferencesHelper {

    private static Context context;

    public SharedPreferencesHelper(Context context) {
        SharedPreferencesHelper.context = context.getApplicationContext();
    }

    public static void putuser(AppLoginBean bean) {
        SharedUtils.setUserLogin(context, new Gson().toJson(bean));
    }

    public static AppLoginBean getuser() {
        String json = SharedUtils.getUserLogin(context);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, AppLoginBean.class);
    }

    public static void clear() {
        SharedUtils.setUserLogin(context, null);
    }
}
