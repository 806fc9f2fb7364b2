/*
 * Holds an order-submission reply: error, msg and a date string, each read through a getter only.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 提交订单
 */

public class OrderNumBean implements Serializable {

    private String error;
    private String msg;
    private String date;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getDate() {
        return date;
    }
}
