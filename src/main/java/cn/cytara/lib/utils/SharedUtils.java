/*
 * Persists a handful of user values (strings, booleans and one int) under fixed keys in one
 * preferences file named userinfo, each through a static set/get pair. Every method first reloads
 * the preferences into the shared static field, so no call order is needed, and a getter works
 * even if its setter never ran, returning that key's default. Setters write synchronously with
 * commit, and getters differ in their defaults: empty string, null, false or 0.
 */
package cn.cytara.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtils {

    /**
     * Reassigned at the start of every method, so it carries nothing from one call into the next
     * beyond the last handle fetched.
     */
    private static SharedPreferences sharedPreferences;
    //设置appkey
    public static void setAppkey(Context context, String appkey){
        sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("appkey",appkey);
        // commit blocks until the write finishes and returns whether it succeeded; that boolean is
        // not checked here, and the other setters follow the same pattern.
        editor.commit();
    }
    public static String getAppkey(Context context){
        sharedPreferences = context.getSharedPreferences("userinfo",Context.MODE_APPEND);
        // Before setAppkey has ever run, this yields an empty string rather than null, so callers
        // cannot tell an unset key from one set to an empty string.
        String appkey = sharedPreferences.getString("appkey","");
        return appkey;
    }

    public static void setToken(Context context, String token){
        sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token",token);
        editor.commit();
    }
    public static String getToken(Context context){
        sharedPreferences = context.getSharedPreferences("userinfo",Context.MODE_APPEND);
        String token = sharedPreferences.getString("token","");
        return token;
    }

    public static void setPhone(Context context, String phone){
        sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("phone",phone);
        editor.commit();
    }
    public static String getPhone(Context context){
        sharedPreferences = context.getSharedPreferences("userinfo",Context.MODE_APPEND);
        String phone = sharedPreferences.getString("phone","");
        return phone;
    }

    public static void setGoodsGuide(Context context, boolean goodsguide){
        sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("goodsguide",goodsguide);
        editor.commit();
    }
    public static boolean getGoodsGuide(Context context){
        sharedPreferences = context.getSharedPreferences("userinfo",Context.MODE_APPEND);
        // Reads false until setGoodsGuide stores a value.
        boolean goodsguide = sharedPreferences.getBoolean("goodsguide",false);
        return goodsguide;
    }

    public static void setFix(Context context, int fix){
        sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("fix",fix);
        editor.commit();
    }
    public static int getFix(Context context){
        sharedPreferences = context.getSharedPreferences("userinfo",Context.MODE_APPEND);
        // Returns 0 when setFix was never called, so 0 also means unset.
        int fix = sharedPreferences.getInt("fix",0);
        return fix;
    }

    public static void setFollow(Context context, boolean follow){
        sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("follow",follow);
        editor.commit();
    }
    public static boolean getFollow(Context context){
        sharedPreferences = context.getSharedPreferences("userinfo",Context.MODE_APPEND);
        boolean follow = sharedPreferences.getBoolean("follow",false);
        return follow;
    }

    public static void setUserLogin(Context context, String userLoginJson) {
        sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userLogin",userLoginJson);
        editor.commit();
    }
    public static String getUserLogin(Context context){
        sharedPreferences = context.getSharedPreferences("userinfo",Context.MODE_APPEND);
        // Unlike the appkey, token and phone getters, this defaults to null, so a caller must
        // check for null before using the string.
        String userLogin = sharedPreferences.getString("userLogin",null);
        return userLogin;
    }

    public static void setRecommend(Context context, String recommend) {
        sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("recommend",recommend);
        editor.commit();
    }
    public static String getRecommend(Context context){
        sharedPreferences = context.getSharedPreferences("userinfo",Context.MODE_APPEND);
        // Passing null to setRecommend removes the key, since putString with a null value acts
        // like remove, so this returns null again.
        String recommend = sharedPreferences.getString("recommend",null);
        return recommend;
    }

    public static void setSelects(Context context, String selects) {
        sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("selects",selects);
        editor.commit();
    }
    public static String getSelects(Context context){
        sharedPreferences = context.getSharedPreferences("userinfo",Context.MODE_APPEND);
        // Null when setSelects has not stored a value, the same rule as the recommend and
        // user-login getters.
        String selects = sharedPreferences.getString("selects",null);
        return selects;
    }
}
