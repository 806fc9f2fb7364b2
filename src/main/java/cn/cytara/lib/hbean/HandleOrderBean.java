/*
 * Carries only code and msg, the outcome of an operation with no data payload.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;

/**
 * 购物车操作
 */

public class HandleOrderBean implements Serializable {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
