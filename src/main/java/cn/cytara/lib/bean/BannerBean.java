/*
 * Holds a banner reply: error, msg and a list of DataBean entries.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 轮播图
 */

public class BannerBean implements Serializable {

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
     * One banner with imgurl, type and togo; type and togo stay raw strings and are not parsed
     * here.
     */
    public static class DataBean implements Serializable {
        private String imgurl;
        private String type;
        private String togo;

        public String getImgurl() {
            return imgurl;
        }

        public String getType() {
            return type;
        }

        public String getTogo() {
            return togo;
        }
    }
}
