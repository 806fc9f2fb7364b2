/*
 * Serializable holder for one item's detail record: thirty String fields covering a code and msg,
 * item values, and user-prefixed values, each with a plain getter and setter. Nothing is parsed or
 * checked, so every value, numeric-looking or not, is stored and returned exactly as set. Unset
 * fields read as null.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

public class AppShopDetailsBean implements Serializable {


    /**
     * code : 0
     * msg : 查询成功
     * title : 测试商品
     * type : 1
     * tel :
     * neww : 8.50
     * zumai : 20.00
     * zujin : 3.00
     * daili : 0.40
     * yuanjia : 50.00
     * dianji : 82
     * shoparea : 河南郑州
     * fangshi : 顺丰快递
     * yunfei : 100.00
     * snum : 20
     * content : 嗯骂你多或敲你额色好了额？加恩华天。风间麻痹,啊爬你，眼平你。影去森？烤呀额？藕呀快？注收呀斯啊咕且与你米落媚爬嗯凭。俺去慢他们爬人窖呀，颜见嗯受益星希科接客？影见下颜启昆。陌生呀发远处灰灰iing。古速度飞快到你就。倒，核过姓麻醉为半价，与麻醉。到。
     * img :
     * userid : 18
     * userimg : 54567666867222
     * username : 用户测试
     * yajin : 5只装
     * usersign : 这是个坑的世界
     * userzsbb : 10
     * userljjy : 2
     * userxyz : 100
     * shopsc : 20
     */
    private String infoid;
    /**
     * The sample above gives code as 0; because the field is a String, that value is held as the
     * text "0", not a number.
     */
    private String code;
    private String title;
    private String tel;
    /**
     * neww, zumai, zujin, daili and yuanjia hold text amounts such as "8.50", "20.00", "3.00",
     * "0.40" and "50.00" in the sample. Adding zujin and yunfei as given would concatenate them
     * into "3.00100.00" unless both are parsed first.
     */
    private String neww;
    private String zumai;
    private String zujin;
    private String daili;
    private String yuanjia;
    /**
     * dianji and snum hold integers as text in the sample (82 and 20), so they need parsing before
     * any count or comparison.
     */
    private String dianji;
    private String shoparea;
    private String fangshi;
    private String yunfei;
    private String snum;
    /**
     * content is free text of any length; nothing here trims or limits it.
     */
    private String content;
    /**
     * An empty string and null are different here: the sample's empty img and tel would be stored
     * as "", not null.
     */
    private String img;
    private String userid;
    /**
     * userimg is a digit string in the sample, kept as text so leading zeros or long values pass
     * through unchanged.
     */
    private String userimg;
    private String username;
    /**
     * yajin mixes a number with text in the sample, which a numeric field could not hold.
     */
    private String yajin;
    private String usersign;
    private String userzsbb;
    private String userljjy;
    private String userxyz;
    private String shopsc;
    /**
     * infoid, zuqi_big, zuqi_small and userzmf are missing from the sample above and stay null
     * until set; type appears there as 1 but is still text.
     */
    private String type;
    /**
     * The underscore carries into the accessor names getZuqi_big and setZuqi_big, so
     * property-based tooling sees the name zuqi_big exactly as written.
     */
    private String zuqi_big;
    private String zuqi_small;
    private String userzmf;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getNeww() {
        return neww;
    }

    public void setNeww(String neww) {
        this.neww = neww;
    }

    public String getZumai() {
        return zumai;
    }

    public void setZumai(String zumai) {
        this.zumai = zumai;
    }

    public String getZujin() {
        return zujin;
    }

    public void setZujin(String zujin) {
        this.zujin = zujin;
    }

    public String getDaili() {
        return daili;
    }

    public void setDaili(String daili) {
        this.daili = daili;
    }

    public String getYuanjia() {
        return yuanjia;
    }

    public void setYuanjia(String yuanjia) {
        this.yuanjia = yuanjia;
    }

    public String getDianji() {
        return dianji;
    }

    public void setDianji(String dianji) {
        this.dianji = dianji;
    }

    public String getShoparea() {
        return shoparea;
    }

    public void setShoparea(String shoparea) {
        this.shoparea = shoparea;
    }

    public String getYunfei() {
        return yunfei;
    }

    public void setYunfei(String yunfei) {
        this.yunfei = yunfei;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getYajin() {
        return yajin;
    }

    public void setYajin(String yajin) {
        this.yajin = yajin;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserzsbb() {
        return userzsbb;
    }

    public void setUserzsbb(String userzsbb) {
        this.userzsbb = userzsbb;
    }

    public String getUserljjy() {
        return userljjy;
    }

    public void setUserljjy(String userljjy) {
        this.userljjy = userljjy;
    }

    public String getUserxyz() {
        return userxyz;
    }

    public void setUserxyz(String userxyz) {
        this.userxyz = userxyz;
    }

    public String getShopsc() {
        return shopsc;
    }

    public void setShopsc(String shopsc) {
        this.shopsc = shopsc;
    }

    public String getUsersign() {
        return usersign;
    }

    public void setUsersign(String usersign) {
        this.usersign = usersign;
    }

    public String getUserzmf() {
        return userzmf;
    }

    public void setUserzmf(String userzmf) {
        this.userzmf = userzmf;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFangshi() {
        return fangshi;
    }

    public void setFangshi(String fangshi) {
        this.fangshi = fangshi;
    }

    public String getZuqi_big() {
        return zuqi_big;
    }

    public void setZuqi_big(String zuqi_big) {
        this.zuqi_big = zuqi_big;
    }

    public String getZuqi_small() {
        return zuqi_small;
    }

    public void setZuqi_small(String zuqi_small) {
        this.zuqi_small = zuqi_small;
    }

    public String getSnum() {
        return snum;
    }

    public void setSnum(String snum) {
        this.snum = snum;
    }

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
