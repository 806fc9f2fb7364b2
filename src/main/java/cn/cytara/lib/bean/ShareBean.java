/*
 * Public mutable fields with no accessors; APP_NAME starts with a default in each instance and can
 * be overwritten.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * @Description 分享内容
 */
public class ShareBean implements Serializable {
    public String APP_NAME = "示例应用";
    public String title;
    public String url;
    public String IMAGE_URL;
    public String SUMMARY;

}
