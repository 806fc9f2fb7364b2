/*
 * Holds a renting or renewal list reply: error, msg and a list of DataBean entries. Every field is
 * a String with a getter and no setter.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 租赁中，续租
 */

public class ReletBean implements Serializable {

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
     * Returns the held list itself rather than a copy; it is null when no data was set.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry with infoid, addtime, img, title, ywyuedu, zujin, content, hhjs and fangshi.
     * Compared with BuyOffBean, it lacks shoujia, totalp, yajin and fenqi but adds content.
     */
    public static class DataBean implements Serializable {
        private String infoid;
        private String addtime;
        private String img;
        private String title;
        private String ywyuedu;
        private String zujin;
        private String content;
        private String hhjs;
        private String fangshi;

        public String getInfoid() {
            return infoid;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getImg() {
            return img;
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

        public String getHhjs() {
            return hhjs;
        }

        public String getFangshi() {
            return fangshi;
        }
    }
}
