/*
 * Holds a message-board reply: error, msg and a list of DataBean entries.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 留言板
 */

public class CommentBean implements Serializable {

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
     * One message with username, article and time; time stays a String, and any formatting or
     * sorting is left to the caller.
     */
    public static class DataBean implements Serializable {
        private String username;
        private String article;
        private String time;

        public String getUsername() {
            return username;
        }

        public String getArticle() {
            return article;
        }

        public String getTime() {
            return time;
        }
    }
}
