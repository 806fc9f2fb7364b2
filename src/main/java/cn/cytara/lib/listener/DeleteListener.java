/*
 * Callbacks for deleting an item or making it default, by position.
 */
package cn.cytara.lib.listener;

public interface DeleteListener {
    void onDelete(int position);
    void setDefault(int position);
}
