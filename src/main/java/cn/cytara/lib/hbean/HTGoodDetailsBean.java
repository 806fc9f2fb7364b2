/*
 * Holds the details of one goods item together with the response's code and msg in a single flat
 * object, with no nested data. All twenty-six fields are Strings with plain getters and setters,
 * including the prices and the stock and sold counts, so callers convert numbers themselves.
 * Values are stored as given and stay null until set.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;

/**
 * 商品详情
 */

public class HTGoodDetailsBean implements Serializable {

    /**
     * msg :
     * code : 200
     * hotlevel : 0
     * tax : 0
     * goodyear : 8
     * ggid : 001,003
     * outprice : 15
     * unit : 最小
     * entitle : test goods
     * life : 1
     * zswprice : 12
     * ggnum : 4
     * addviprice : 12
     * chtitle : 测试商品
     * origin : 1
     * encode : 8699888757
     * id : 13
     * img : 1
     * ggunit : 颜色、尺码
     * stocknum : 99
     * soldnum : 0
     * agentprice : 0
     * app_link_goods_id : 0
     * type : 1
     */

    private String msg;
    private String code;
    private String hotlevel;
    private String tax;
    /**
     * enbrand and brand do not appear in the sample above; they stay null until setEnbrand or
     * setBrand is called.
     */
    private String enbrand;
    private String goodyear;
    /**
     * The sample holds two comma-separated ids in one string, 001,003; nothing here splits them
     * into a list.
     */
    private String ggid;
    /**
     * outprice, zswprice, addviprice and agentprice are all price texts, for example 15, 12, 12
     * and 0 in the sample; none of them is parsed or compared here.
     */
    private String outprice;
    private String unit;
    private String entitle;
    private String life;
    private String zswprice;
    /**
     * Held as text, 4 in the sample; this class does not derive it from ggid or ggunit.
     */
    private String ggnum;
    private String addviprice;
    private String chtitle;
    private String brand;
    private String origin;
    private String encode;
    private String id;
    private String img;
    private String ggunit;
    /**
     * stocknum and soldnum are counts stored as text, 99 and 0 in the sample; this class never
     * updates one from the other.
     */
    private String stocknum;
    private String soldnum;
    private String agentprice;
    /**
     * Text, 0 in the sample; the class gives it no special meaning.
     */
    private String app_link_goods_id;
    /**
     * Text, 1 in the sample; the class does not restrict its values.
     */
    private String type;

    /**
     * code is a status string, 200 in the sample; compare it as text.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChtitle() {
        return chtitle;
    }

    public void setChtitle(String chtitle) {
        this.chtitle = chtitle;
    }

    public String getEntitle() {
        return entitle;
    }

    public void setEntitle(String entitle) {
        this.entitle = entitle;
    }

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getEnbrand() {
        return enbrand;
    }

    public void setEnbrand(String enbrand) {
        this.enbrand = enbrand;
    }

    /**
     * Returns the whole comma-joined string as stored, not a parsed list.
     */
    public String getGgid() {
        return ggid;
    }

    public void setGgid(String ggid) {
        this.ggid = ggid;
    }

    public String getGgunit() {
        return ggunit;
    }

    public void setGgunit(String ggunit) {
        this.ggunit = ggunit;
    }

    public String getGgnum() {
        return ggnum;
    }

    public void setGgnum(String ggnum) {
        this.ggnum = ggnum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getLife() {
        return life;
    }

    public void setLife(String life) {
        this.life = life;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getGoodyear() {
        return goodyear;
    }

    public void setGoodyear(String goodyear) {
        this.goodyear = goodyear;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getAddviprice() {
        return addviprice;
    }

    public void setAddviprice(String addviprice) {
        this.addviprice = addviprice;
    }

    public String getOutprice() {
        return outprice;
    }

    public void setOutprice(String outprice) {
        this.outprice = outprice;
    }

    public String getZswprice() {
        return zswprice;
    }

    public void setZswprice(String zswprice) {
        this.zswprice = zswprice;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Returns the stock count text unchanged; convert it before comparing it with a quantity.
     */
    public String getStocknum() {
        return stocknum;
    }

    public void setStocknum(String stocknum) {
        this.stocknum = stocknum;
    }

    public String getSoldnum() {
        return soldnum;
    }

    public void setSoldnum(String soldnum) {
        this.soldnum = soldnum;
    }

    public String getAgentprice() {
        return agentprice;
    }

    public void setAgentprice(String agentprice) {
        this.agentprice = agentprice;
    }

    public String getHotlevel() {
        return hotlevel;
    }

    public void setHotlevel(String hotlevel) {
        this.hotlevel = hotlevel;
    }

    public String getApp_link_goods_id() {
        return app_link_goods_id;
    }

    public void setApp_link_goods_id(String app_link_goods_id) {
        this.app_link_goods_id = app_link_goods_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * msg is empty in the sample and is returned as stored, which may be null.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
