/*
 * Three order actions (cancel, down and pay), each given a list position.
 */
package cn.cytara.lib.listener;

public interface OrderListener {
    void onOrderCancel(int position);

    void onOrderDown(int position);

    void onOrderPay(int position);
}
