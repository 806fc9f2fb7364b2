/*
 * Holds the buyer's list of items to return: error, msg and a list of DataBean entries. Every
 * value, even zujin and addtime, is a String, so any number or date handling belongs to the
 * caller.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 买家归还物品列表
 */

public class Border2ReturnBean implements Serializable {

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
     * One item with infoid, addtime, tupian, title, ywyuedu, zujin, content and daili, read
     * through getters only.
     */
    public static class DataBean implements Serializable {
        private String infoid;
        private String addtime;
        private String tupian;
        private String title;
        private String ywyuedu;
        private String zujin;
        private String content;
        private String daili;

        public String getInfoid() {
            return infoid;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getTupian() {
            return tupian;
        }

        public String getTitle() {
            return title;
        }

        public String getYwyuedu() {
            return ywyuedu;
        }

        public String getZujin() {
            return zujin;
        }

        public String getContent() {
            return content;
        }

        public String getDaili() {
            return daili;
        }
    }
}
