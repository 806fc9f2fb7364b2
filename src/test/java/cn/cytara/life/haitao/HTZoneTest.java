/*
 * Opens the 海购 zone activity with different int `cate` extras. Cate 2 shows the title 酒水专区 and
 * lists the one wine, whose row opens details of goods 1. Cate 1 finishes at once. Cate 3, with
 * the category endpoint answering null data, stays empty through a pull-to-refresh.
 */
package cn.cytara.life.haitao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.cytara.lib.view.XListView;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.hactivity.HTGoodsDetailActivity;
import cn.cytara.life.hactivity.HTPrefectureActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A zone from the home icons lists its category's 海购 goods; an item opens its details; another cate closes. */
public class HTZoneTest extends HT {

    @Test
    public void zoneListsItsGoods() throws Exception {
        // The `cate` extra is an int; it decides both the title and the category of goods listed.
        Intent wine = new Intent(RuntimeEnvironment.getApplication(), HTPrefectureActivity.class).putExtra("cate", 2);
        Activity zone = Robolectric.buildActivity(HTPrefectureActivity.class, wine).setup().get();
        assertEquals("酒水专区", ((TextView) zone.findViewById(cn.cytara.lib.R.id.tvTitle)).getText().toString());
        XListView list = zone.findViewById(R.id.lvGoods);
        Host.waitFor(() -> rows(list) == 1);                     // 酒水 pid 2: 法国干红葡萄酒
        tap(list, 0);
        assertEquals("1", Host.next(zone, HTGoodsDetailActivity.class).getIntent().getStringExtra("infoid"));

        // Copying the intent keeps its target activity and only replaces `cate`.
        Intent other = new Intent(wine).putExtra("cate", 1);
        // Cate 1 makes the activity finish right after setup, so no list is loaded.
        assertTrue(Robolectric.buildActivity(HTPrefectureActivity.class, other).setup().get().isFinishing());

        // The override is set before cate 3 opens, so both its first load and its refresh get null
        // data.
        server.on("taofenlei.php", q -> Store.row("msg", "success", "data", null, "daty", null));   // 没有商品: 没有列表
        Intent life = new Intent(wine).putExtra("cate", 3);
        XListView empty = Robolectric.buildActivity(HTPrefectureActivity.class, life).setup().get().findViewById(R.id.lvGoods);
        Host.answered();
        Host.drag(empty, 100, 700);                              // 下拉刷新
        Host.answered();
        // Null data leaves zero rows after the refresh, without any exception.
        assertEquals(0, rows(empty));
    }
}
