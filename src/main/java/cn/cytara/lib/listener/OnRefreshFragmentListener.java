/*
 * Single no-argument callback asking an implementer to reload its data.
 */
package cn.cytara.lib.listener;

public interface OnRefreshFragmentListener {
    void onRefreshData();
}
