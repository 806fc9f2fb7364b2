/*
 * Serializable data classes that mirror the nested category JSON. data holds a list of categories,
 * each with a name and a list of subcategories that carry only a name.
 */
package cn.cytara.life.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类(assets/category.json)
 */

public class Category implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<CategoriesBean> categories;

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public static class CategoriesBean implements Serializable {
            private String name;
            /**
             * May be null; CategoryRightAdapter shows an empty grid in that case.
             */
            private List<SubcategoriesBean> subcategories;

            public String getName() {
                return name;
            }

            public List<SubcategoriesBean> getSubcategories() {
                return subcategories;
            }

            public static class SubcategoriesBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
