/*
 * Holds a followed-shop reply: error, msg and a list of DataBean entries.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 关注的店铺列表
 */

public class MyCollectBean implements Serializable {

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
     * One shop with id and shopname, read through getters only.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String shopname;

        public String getId() {
            return id;
        }

        public String getShopname() {
            return shopname;
        }
    }
}
