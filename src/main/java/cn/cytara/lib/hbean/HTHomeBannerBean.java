/*
 * Holds a home banner response: code and msg strings and a list of DataBean entries, each carrying
 * a single imgurl string.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;
import java.util.List;

/**
 * 主页广告栏
 */

public class HTHomeBannerBean implements Serializable {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so the list can be serialized with the outer bean.
     */
    public static class DataBean implements Serializable {
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }
}
