/*
 * Holds a shop's coupon-list response: error and msg strings plus a list of DataBean entries, one
 * per coupon. Every field, money and both time values included, is a String with only a getter, so
 * callers parse values before comparing or computing with them.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商铺优惠卷列表
 */

public class ShopCouponBean implements Serializable {

    private String error;
    private String msg;
    /**
     * Stays null unless it is filled, so callers check it before iterating.
     */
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
     * Serializable so that each list element can be serialized along with the outer bean.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String time1;
        private String time2;
        private String money;
        private String manjian;
        private String faxing;
        private String huiyuan1;
        private String huiyuan2;
        private String huiyuan3;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTime1() {
            return time1;
        }

        public String getTime2() {
            return time2;
        }

        public String getMoney() {
            return money;
        }

        public String getManjian() {
            return manjian;
        }

        public String getFaxing() {
            return faxing;
        }

        public String getHuiyuan1() {
            return huiyuan1;
        }

        public String getHuiyuan2() {
            return huiyuan2;
        }

        public String getHuiyuan3() {
            return huiyuan3;
        }
    }
}
