/*
 * Returns the device model and Android release strings straight from android.os.Build.
 */
package com.zenmelin.base.util;

import android.os.Build;

/**
 * 手机信息
 */
public class MobileUtils {
    /** 手机型号 */
    public static String getMobel() {
        return Build.MODEL;
    }

    /** 系统版本 */
    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }
}
