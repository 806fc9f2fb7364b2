/*
 * Holds app-wide mutable state in public static fields, shared by every screen without
 * synchronization, plus a mobile-number check and a reader that loads an asset file into a String.
 */
package cn.cytara.lib.utils;

import android.content.Context;

import cn.cytara.lib.bean.AppLoginBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * 全局状态与常用校验
 */
public class Contact {
    /** 登录用户，未登录为 null */
    public static AppLoginBean appLoginBean;
    /** 个推 clientId */
    public static String clientId;
    /** 退出登录后回到首页 */
    public static boolean exit;
    /** 省市数据（assets/address.json）缓存 */
    public static String adressjson;

    /**
     * Compiled once and reused; matches() needs the whole string to fit, e.g. 13912345678 passes
     * while 12912345678 fails on the second digit, and a null argument throws.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 是否为大陆手机号：1 开头，第二位 3-9，共 11 位数字 */
    public static boolean isMobileNO(String mobiles) {
        return MOBILE.matcher(mobiles).matches();
    }

    /** 读取 assets 下的文本文件 */
    public static String getFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file or a read error yields an empty string instead of an exception, so
            // callers cannot tell it apart from an empty file.
            return "";
        }
    }
}
