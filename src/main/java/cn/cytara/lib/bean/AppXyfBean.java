/*
 * Holds a credit-score reply: error, msg and a single data string, each read through a getter
 * only.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 信用分
 */

public class AppXyfBean implements Serializable {

    private String error;
    private String msg;
    private String data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
