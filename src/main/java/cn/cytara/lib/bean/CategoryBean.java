/*
 * Holds a single category name string, read through a getter only.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 菜单分类
 */

public class CategoryBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
