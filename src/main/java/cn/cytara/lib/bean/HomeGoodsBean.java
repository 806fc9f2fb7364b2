/*
 * Holds a home-page goods reply: error, msg and a list of DataBean entries. Each entry combines
 * item data with the publisher's userimg and usernickname. Every field is a String read through a
 * getter, with no setters anywhere.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页物品
 */

public class HomeGoodsBean implements Serializable {

    private String error;
    private String msg;
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the held list itself, not a copy; it is null when no data was set.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * One item with infoid, img, title, daili, shoujia, neww, ctime, userimg, usernickname and
     * type; type is a raw string and is not mapped to any constant here.
     */
    public static class DataBean implements Serializable {
        private String infoid;
        private String img;
        private String title;
        private String daili;
        private String shoujia;
        private String neww;
        private String ctime;
        private String userimg;
        private String usernickname;
        private String type;

        public String getInfoid() {
            return infoid;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getDaili() {
            return daili;
        }

        public String getShoujia() {
            return shoujia;
        }

        public String getNeww() {
            return neww;
        }

        public String getCtime() {
            return ctime;
        }

        public String getUserimg() {
            return userimg;
        }

        public String getUsernickname() {
            return usernickname;
        }

        public String getType() {
            return type;
        }
    }
}
