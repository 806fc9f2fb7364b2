/*
 * Holds a cart-list reply: error, msg and a list of DataBean entries, one per cart item. Every
 * field is a String with a getter and no setter.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车列表
 */

public class AppTrolleyBean implements Serializable {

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
     * Returns the held list reference; it is null when no data was set.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * One cart item with id and infoid, the owner's userimg and usernickname, and title, zumai,
     * daili, neww and img, all kept as unparsed strings.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String infoid;
        private String userimg;
        private String usernickname;
        private String title;
        private String zumai;
        private String daili;
        private String neww;
        private String img;

        public String getId() {
            return id;
        }

        public String getInfoid() {
            return infoid;
        }

        public String getUserimg() {
            return userimg;
        }

        public String getUsernickname() {
            return usernickname;
        }

        public String getTitle() {
            return title;
        }

        public String getZumai() {
            return zumai;
        }

        public String getDaili() {
            return daili;
        }

        public String getNeww() {
            return neww;
        }

        public String getImg() {
            return img;
        }
    }
}
