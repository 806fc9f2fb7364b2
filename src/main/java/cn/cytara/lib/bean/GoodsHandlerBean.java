/*
 * Holds the error and msg strings of a reply to a published-item management action.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 发布物品的管理
 */

public class GoodsHandlerBean implements Serializable {

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
