/*
 * Holds the buy-off release list: error, msg and a list of DataBean entries. Its entries carry
 * more price and payment fields than the other order lists, and every one of them is still a
 * String.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 买家就收货释放列表(买断)
 */

public class BuyOffBean implements Serializable {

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
     * One entry with infoid, addtime, img, title, ywyuedu, zujin, shoujia, hhjs, fangshi, totalp,
     * yajin and fenqi.
     */
    public static class DataBean implements Serializable {
        private String infoid;
        private String addtime;
        private String img;
        private String title;
        private String ywyuedu;
        private String zujin;
        private String shoujia;
        private String hhjs;
        private String fangshi;
        private String totalp;
        private String yajin;
        private String fenqi;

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

        public String getShoujia() {
            return shoujia;
        }

        public String getHhjs() {
            return hhjs;
        }

        public String getFangshi() {
            return fangshi;
        }

        /**
         * totalp, yajin and fenqi are plain strings; nothing here checks that they parse as
         * numbers or agree with each other.
         */
        public String getTotalp() {
            return totalp;
        }

        public String getYajin() {
            return yajin;
        }

        public String getFenqi() {
            return fenqi;
        }
    }
}
