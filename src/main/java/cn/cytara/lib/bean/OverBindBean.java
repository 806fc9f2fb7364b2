/*
 * Holds a binding check reply. Here error is an int, so it defaults to 0 rather than null when
 * never set.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 押金支付后的绑定判断
 */

public class OverBindBean implements Serializable {

    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
