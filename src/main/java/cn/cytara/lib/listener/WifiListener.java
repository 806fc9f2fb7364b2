/*
 * Single no-argument callback named Refresh that passes no data.
 */
package cn.cytara.lib.listener;

public interface WifiListener {
    void Refresh();
}
