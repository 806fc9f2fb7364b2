/*
 * Reports a download's boolean status and the long id it carries.
 */
package cn.cytara.lib.listener;

public interface DownListener {
    void sendDownStatus(boolean type);
    void sendDownId(long downId);
}
