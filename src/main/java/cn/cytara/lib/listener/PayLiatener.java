/*
 * Single callback delivering an int type value to its listener.
 */
package cn.cytara.lib.listener;

/**
 * 数据传入Listener
 */

public interface PayLiatener {
    void onPay(int type);

}
