/*
 * Holds a category search reply: error, msg and a list of DataBean goods entries, each read
 * through getters only.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类搜索
 */

public class CateGoodsBean implements Serializable {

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
     * Returns the held list reference, or null when no data was set.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * One item with infoid, img, title, shoparea, neww, zumai, daili and shoujia; the prices stay
     * as strings and callers must parse them before doing any arithmetic.
     */
    public static class DataBean implements Serializable {
        private String infoid;
        private String img;
        private String title;
        private String shoparea;
        private String neww;
        private String zumai;
        private String daili;
        private String shoujia;

        public String getInfoid() {
            return infoid;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getShoparea() {
            return shoparea;
        }

        public String getNeww() {
            return neww;
        }

        public String getZumai() {
            return zumai;
        }

        public String getDaili() {
            return daili;
        }

        public String getShoujia() {
            return shoujia;
        }
    }
}
