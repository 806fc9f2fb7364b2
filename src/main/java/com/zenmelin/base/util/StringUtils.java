/*
 * trim removes characters up to U+0020, so only those count as blank.
 */
package com.zenmelin.base.util;

/**
 * 字符串工具
 */
public class StringUtils {
    /** null、空串或只有空白时为空 */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
