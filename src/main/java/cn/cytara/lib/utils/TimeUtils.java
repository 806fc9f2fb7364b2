/*
 * Counts whole days between two second-based timestamps, truncating toward zero.
 */
package cn.cytara.lib.utils;

public class TimeUtils {

    public static int diffDay(int cur, int end) {
        int diff = end - cur;
        return diff / 60 / 60 / 24;
    }

}
