/*
 * Holds a for-sale item list reply: error, msg and a list of DataBean entries.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 出售中物品列表
 */

public class SelledGoodsBean implements Serializable {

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
     * One item with id and infoid, which are kept as separate strings, plus img, title, zumai,
     * zujin and daili, all read through getters and never parsed here.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String infoid;
        private String img;
        private String title;
        private String zumai;
        private String zujin;
        private String daili;

        public String getId() {
            return id;
        }

        public String getInfoid() {
            return infoid;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getZumai() {
            return zumai;
        }

        public String getZujin() {
            return zujin;
        }

        public String getDaili() {
            return daili;
        }
    }
}
