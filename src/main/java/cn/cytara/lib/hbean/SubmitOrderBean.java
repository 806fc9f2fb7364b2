/*
 * Same shape as HandleOrderBean, code and msg only, but a separate type for its own response.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;

/**
 * 购物车提交订单
 */

public class SubmitOrderBean implements Serializable {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
