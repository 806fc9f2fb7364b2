/*
 * Holds a news response in which data is a plain list of Strings rather than nested beans,
 * alongside code and msg.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻公告
 */

public class HTNewsBean implements Serializable {

    private String code;
    private String msg;
    private List<String> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
