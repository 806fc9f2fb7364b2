/*
 * Holds a user-info response: error and msg strings plus a list of DataBean entries rather than a
 * single object, so callers check that the list is non-null and non-empty before taking an
 * element.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */

public class UserInfoBean implements Serializable {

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
     * Each entry carries content, xbie, birthday, ifweizhi, telnum and title, all as Strings.
     */
    public static class DataBean implements Serializable {
        private String content;
        private String xbie;
        private String birthday;
        private String ifweizhi;
        private String telnum;
        private String title;

        public String getContent() {
            return content;
        }

        public String getXbie() {
            return xbie;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getIfweizhi() {
            return ifweizhi;
        }

        public String getTelnum() {
            return telnum;
        }

        public String getTitle() {
            return title;
        }
    }
}
