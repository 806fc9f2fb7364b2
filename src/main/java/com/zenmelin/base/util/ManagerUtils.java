/*
 * Both getters read from the given Context: the package name directly, and the display label
 * through PackageManager from ApplicationInfo.
 */
package com.zenmelin.base.util;

import android.content.Context;

/**
 * 应用信息
 */
public class ManagerUtils {
    /** 包名 */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** 应用名称 */
    public static String getProgramName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
