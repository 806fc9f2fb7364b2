/*
 * Serializable holder for one goods record with four int fields (id, shareNum, pageNum, goodsId)
 * and thirteen String fields, each with a plain getter and setter. The int fields default to 0
 * when never set, so 0 cannot be told apart from a missing value; the String fields default to
 * null.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

public class GoodsInfoBean implements Serializable{

    /**
     * id : 1
     * tag : 走进美丽海南
     * describe : 超清意境航拍海岛风景、儿童空间成长PPT守护
     * identifier : HAINAN
     * shareNum : 866
     * goodsMold : 3d模板
     * goodsScale : 横向
     * goodsColor : 银灿灿
     * goodsFormat :
     * pageNum : 12
     * goodsSize : 20M
     * downAddress :
     * videoAddress :
     * swfAddress :
     * buyAddress :
     * deleteTime : -1
     * goodsId : 1
     */

    private int id;
    /**
     * Text fields are stored as given; in the sample, goodsFormat and the four address fields are
     * empty strings, not null.
     */
    private String tag;
    private String describe;
    private String identifier;
    /**
     * shareNum and pageNum are ints, so the sample values 866 and 12 are held as numbers and can
     * be compared directly.
     */
    private int shareNum;
    private String goodsMold;
    private String goodsScale;
    private String goodsColor;
    private String goodsFormat;
    private int pageNum;
    /**
     * goodsSize keeps its unit in the text, as in the sample 20M, so it must be parsed before any
     * size comparison.
     */
    private String goodsSize;
    private String downAddress;
    private String videoAddress;
    private String swfAddress;
    private String buyAddress;
    /**
     * deleteTime is a String even though the sample value is -1, so a check against -1 must
     * compare the text "-1" or parse it first.
     */
    private String deleteTime;
    /**
     * goodsId sits beside id; the sample gives both as 1, and nothing here keeps them in step.
     */
    private int goodsId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getGoodsMold() {
        return goodsMold;
    }

    public void setGoodsMold(String goodsMold) {
        this.goodsMold = goodsMold;
    }

    public String getGoodsScale() {
        return goodsScale;
    }

    public void setGoodsScale(String goodsScale) {
        this.goodsScale = goodsScale;
    }

    public String getGoodsColor() {
        return goodsColor;
    }

    public void setGoodsColor(String goodsColor) {
        this.goodsColor = goodsColor;
    }

    public String getGoodsFormat() {
        return goodsFormat;
    }

    public void setGoodsFormat(String goodsFormat) {
        this.goodsFormat = goodsFormat;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getGoodsSize() {
        return goodsSize;
    }

    public void setGoodsSize(String goodsSize) {
        this.goodsSize = goodsSize;
    }

    public String getDownAddress() {
        return downAddress;
    }

    public void setDownAddress(String downAddress) {
        this.downAddress = downAddress;
    }

    public String getVideoAddress() {
        return videoAddress;
    }

    public void setVideoAddress(String videoAddress) {
        this.videoAddress = videoAddress;
    }

    public String getSwfAddress() {
        return swfAddress;
    }

    public void setSwfAddress(String swfAddress) {
        this.swfAddress = swfAddress;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
