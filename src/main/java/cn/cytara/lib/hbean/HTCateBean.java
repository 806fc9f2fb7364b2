/*
 * Holds one category entry, an id and its spe_val label, both as Strings; Serializable lets it be
 * written with Java serialization.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;

/**
 * 分类实体
 */

public class HTCateBean implements Serializable {

    /**
     * id : 1
     * spe_val : 美容护肤
     */

    private String id;
    private String spe_val;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpe_val() {
        return spe_val;
    }

    public void setSpe_val(String spe_val) {
        this.spe_val = spe_val;
    }
}
