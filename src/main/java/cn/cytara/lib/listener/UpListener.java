/*
 * Single no-argument callback named Up that passes no data.
 */
package cn.cytara.lib.listener;

public interface UpListener {
    void Up();
}
