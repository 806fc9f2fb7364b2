/*
 * Single callback delivering a boolean when a click happens.
 */
package cn.cytara.lib.listener;

public interface OnBooleanListener {
    void onClick(boolean b);
}
