/*
 * Plain holder pairing a table name with its list of field names.
 */
package com.zenmelin.base.data;

import java.util.List;

/**
 * 数据表：表名及字段
 */

public class DatafieldBean {
    public String table;
    public List<String> listfield;
}
