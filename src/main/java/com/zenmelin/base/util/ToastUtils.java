/*
 * String.valueOf turns a null msg into the text "null" rather than failing.
 */
package com.zenmelin.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastUtils {
    public static void show(Context context, Object msg) {
        Toast.makeText(context, String.valueOf(msg), Toast.LENGTH_SHORT).show();
    }
}
