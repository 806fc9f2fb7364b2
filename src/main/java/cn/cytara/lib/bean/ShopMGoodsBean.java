/*
 * Holds a shop goods response: error and msg strings plus a list of DataBean entries, each with
 * infoid, img, title, daili, zumai and neww, all Strings read through getters.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商铺的商品
 */

public class ShopMGoodsBean implements Serializable {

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
     * Serializable like the outer class, since serializing the list serializes each element.
     */
    public static class DataBean implements Serializable {
        private String infoid;
        private String img;
        private String title;
        private String daili;
        private String zumai;
        private String neww;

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

        public String getZumai() {
            return zumai;
        }

        public String getNeww() {
            return neww;
        }
    }
}
