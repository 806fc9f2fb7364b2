/*
 * Drives one ChakesheData over a two-column "history" table, with rows built by row() and delete
 * conditions by term(). The single test runs its steps in a fixed order, and each assertion
 * depends on the rows the step before left in the table.
 */
package com.zenmelin.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** L4: ChakesheData keeps the table of a DatafieldBean: rows written, read back, searched, changed, deleted (by one field, or by several). */
@RunWith(RobolectricTestRunner.class)
public class ChakesheDataTest {

    @Test
    public void rowsAreWrittenReadChangedAndDeleted() {
        DatafieldBean history = new DatafieldBean();
        history.table = "history";
        history.listfield = Arrays.asList("keyword", "times");
        ChakesheData data = new ChakesheData(RuntimeEnvironment.getApplication(), history);
        data.Add(row("相机", 1));
        data.AddAll(Arrays.asList(row("婴儿车", 1), row("手机", 2)));

        List<Map<String, Object>> rows = data.ReadAll();
        assertEquals(3, rows.size());
        // Index 1 is the first row of the AddAll list, so ReadAll is expected to return rows in
        // insertion order.
        assertEquals("婴儿车", rows.get(1).get("keyword"));

        assertTrue(data.Update(row("相机", 5), "keyword"));
        List<Map<String, Object>> found = data.SearchAll(row("相机", 0), "keyword", null, null, true);
        // The times written as the int 5 are expected back as the string "5".
        assertEquals("5", found.get(0).get("times"));

        // rows.get(1) was read from the table, so it carries the "_id" column that row() maps
        // lack.
        assertTrue(data.Delete(rows.get(1), "_id"));
        assertEquals(Arrays.asList("相机", "手机"), Arrays.asList(data.ReadAll().get(0).get("keyword"), data.ReadAll().get(1).get("keyword")));

        data.Add(row("手机", 5));                                           // 按两个字段删: 只删两者都符合的一行
        // Each term gives only a field and the sign "="; the survivors 相机5 and 手机5 show that the
        // compared values come from the row passed first, removing 手机2.
        assertTrue(data.Delete(row("手机", 2), Arrays.asList(term("keyword"), term("times"))));
        List<Map<String, Object>> left = data.ReadAll();
        assertEquals(Arrays.asList("相机5", "手机5"), Arrays.asList(left.get(0).get("keyword") + "" + left.get(0).get("times"),
                left.get(1).get("keyword") + "" + left.get(1).get("times")));
    }

    private static Map<String, Object> term(String field) {
        Map<String, Object> term = new HashMap<>();
        term.put("field", field);
        term.put("sign", "=");
        return term;
    }

    private static Map<String, Object> row(String keyword, int times) {
        Map<String, Object> row = new HashMap<>();
        row.put("keyword", keyword);
        row.put("times", times);
        return row;
    }
}
