/*
 * Holds a points-gift reply: error, msg, a top-level jifen string and a list of DataBean gifts.
 * jifen sits beside the list rather than in each entry, so one value covers the whole reply.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分礼品列表
 */

public class GiftBean implements Serializable {

    private String error;
    private String msg;
    private String jifen;
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getJifen() {
        return jifen;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One gift with id, img, name, need, storenum and aspri; need and storenum are strings, so any
     * comparison against jifen needs parsing first.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String img;
        private String name;
        private String need;
        private String storenum;
        private String aspri;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getNeed() {
            return need;
        }

        public String getStorenum() {
            return storenum;
        }

        public String getAspri() {
            return aspri;
        }
    }
}
