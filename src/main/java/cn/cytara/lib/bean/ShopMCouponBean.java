/*
 * Holds a shop coupon response whose list entries carry only id, money, manjian and state, all
 * Strings with getters and no setters.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商铺的优惠卷
 */

public class ShopMCouponBean implements Serializable {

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
     * Distinct from ShopCouponBean.DataBean despite the shared name; the two types are not
     * interchangeable.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String money;
        private String manjian;
        private String state;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getManjian() {
            return manjian;
        }

        public String getState() {
            return state;
        }
    }
}
