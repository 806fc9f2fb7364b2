/*
 * Storage counts as usable only in MEDIA_MOUNTED; a read-only mount gives false.
 */
package com.zenmelin.base.util;

import android.os.Environment;

/**
 * SD卡
 */
public class SdUtils {
    /** SD卡是否可用 */
    public static boolean ExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
