/*
 * Holds a user coupon reply: error, msg and a list of DataBean entries.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户优惠券列表
 */

public class CouponBean implements Serializable {

    private String error;
    private String msg;
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One coupon with yhqid, mid and money; money is a String, so callers must parse it before any
     * arithmetic.
     */
    public static class DataBean implements Serializable {
        private String yhqid;
        private String mid;
        private String money;

        public String getYhqid() {
            return yhqid;
        }

        public String getMid() {
            return mid;
        }

        public String getMoney() {
            return money;
        }
    }
}
