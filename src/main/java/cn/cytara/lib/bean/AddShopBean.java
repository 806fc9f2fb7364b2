/*
 * Holds the error and msg strings of an add-to-cart reply, read only through getters.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 加购物车
 */

public class AddShopBean implements Serializable {

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
