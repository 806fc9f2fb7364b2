/*
 * Holds a finished-order reply: error, msg and a list of DataBean entries. All values are Strings
 * with getters and no setters, so nothing in this class assigns them.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已完成订单
 */

public class BorderFinishBean implements Serializable {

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
     * One order with infoid, ctime, img, title, ywyuedu, zujin and content; the time arrives as
     * ctime here, where Border2ReturnBean uses addtime.
     */
    public static class DataBean implements Serializable {
        private String infoid;
        private String ctime;
        private String img;
        private String title;
        private String ywyuedu;
        private String zujin;
        private String content;

        public String getInfoid() {
            return infoid;
        }

        public String getCtime() {
            return ctime;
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
    }
}
