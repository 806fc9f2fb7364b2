/*
 * Single no-argument callback invoked when a share reports success.
 */
package cn.cytara.lib.listener;

public interface ShareListener {
    void onSuccess();
}
