/*
 * Holds a seller-info response: error and msg strings at the top and one nested DataBean with the
 * seller's fields. Every value, the two counts included, is a String exposed only through getters,
 * so callers parse counts before doing arithmetic and nothing in the bean changes them once
 * filled.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 商家信息
 */

public class SellerInfoBean implements Serializable {

    private String error;
    private String msg;
    private DataBean data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable as well, because serializing the outer bean also serializes the object held in
     * its data field.
     */
    public static class DataBean implements Serializable {
        private String seller_id;
        private String seller_name;
        private String head_pic;
        private String goods_count;
        private String deals_count;
        private String xyf;
        private String type;

        public String getSeller_id() {
            return seller_id;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public String getDeals_count() {
            return deals_count;
        }

        public String getXyf() {
            return xyf;
        }

        public String getType() {
            return type;
        }
    }
}
