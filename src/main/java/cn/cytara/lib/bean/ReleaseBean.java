/*
 * Holds the error and msg strings of an item-publish reply, exposed through getters.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 发布物品
 */

public class ReleaseBean implements Serializable {

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
