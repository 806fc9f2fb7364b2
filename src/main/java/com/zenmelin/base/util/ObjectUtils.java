/*
 * Null-tolerant equality: two nulls match, otherwise actual's equals decides.
 */
package com.zenmelin.base.util;

/**
 * 对象工具
 */
public class ObjectUtils {
    public static boolean isEquals(Object actual, Object expected) {
        return actual == null ? expected == null : actual.equals(expected);
    }
}
