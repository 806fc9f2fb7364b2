/*
 * Callbacks for a header's back action and its right-hand action.
 */
package cn.cytara.lib.listener;

public interface IncludeHeaderListener {

    void onBack();

    void onHeaderRight();

}
