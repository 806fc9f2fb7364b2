/*
 * Single callback passing one int value back to its listener.
 */
package cn.cytara.lib.listener;

public interface MuneListener {
    void dataBack(int x);
}
