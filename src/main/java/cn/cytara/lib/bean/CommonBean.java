/*
 * Holds the generic error and msg strings used by simple replies, read-only.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 通用返回
 */

public class CommonBean implements Serializable {

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
