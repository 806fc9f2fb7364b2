/*
 * Holds one goods entry: id, img, chtitle, entitle and two price values. All of them are Strings
 * with plain accessors and no validation.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;

/**
 * 商品
 */

public class HTGoodsBean implements Serializable {

    /**
     * id : 47
     * img : 5
     * chtitle : 洗衣液
     * onemoney : 15
     * outprice : 22.34
     * entitle : 衣服
     */

    private String id;
    private String img;
    private String chtitle;
    /**
     * Price text, 15 in the sample, kept separate from outprice; nothing here relates the two.
     */
    private String onemoney;
    /**
     * Can carry a decimal such as 22.34 in the sample, so parse it as a decimal rather than as an
     * integer.
     */
    private String outprice;
    private String entitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getChtitle() {
        return chtitle;
    }

    public void setChtitle(String chtitle) {
        this.chtitle = chtitle;
    }

    public String getOnemoney() {
        return onemoney;
    }

    public void setOnemoney(String onemoney) {
        this.onemoney = onemoney;
    }

    public String getOutprice() {
        return outprice;
    }

    public void setOutprice(String outprice) {
        this.outprice = outprice;
    }

    public String getEntitle() {
        return entitle;
    }

    public void setEntitle(String entitle) {
        this.entitle = entitle;
    }
}
