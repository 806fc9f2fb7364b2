/*
 * Checks that sharing from a goods page and from a 海购 goods page passes the goods title followed
 * by its link to each of the four platforms. shareToAll opens the share dialog once per platform
 * and taps the grid item at the same index in PLATFORMS. It expects a 分享成功 toast each time, then
 * collects the messages logged under the ShareSDK tag. Those messages must read platform, title
 * and link, in PLATFORMS order.
 */
package cn.cytara.life.shop;

import static cn.cytara.life.Host.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.GoodsDetailsActivity;
import cn.cytara.life.hactivity.HTGoodsDetailActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** 分享 on a goods (or 海购 goods) page hands its title and link to the chosen platform; the page shows the result. */
public class ShareGoodsTest extends Served {

    @Test
    public void shareSendsTheGoodsLinkToEachPlatform() throws Exception {
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("infoid", "2")).setup().get();
        Host.waitFor(() -> text(details, R.id.tvGoodsTitle).length() > 0);
        // The expected text is the store's title plus the goods link built from the same infoid.
        String goods = Store.find(server.store.goods, "infoid", "2").s("title") + " http://www.marketplace.example/wap/spxqmb2.php?fid=2";
        assertEquals(PLATFORMS.stream().map(p -> p + " " + goods).collect(Collectors.toList()), shareToAll(details));

        HTGoodsDetailActivity haitao = Robolectric.buildActivity(HTGoodsDetailActivity.class,
                new Intent().putExtra("infoid", "1")).setup().get();
        Host.waitFor(() -> text(haitao, R.id.tvGoodName).length() > 0);
        // The 海购 page reads from the htGoods table, which is keyed by id and whose title field is
        // chtitle.
        String htGoods = Store.find(server.store.htGoods, "id", "1").s("chtitle") + " http://www.shop.example/haigou/htspxq.php?fid=1";
        assertEquals(PLATFORMS.stream().map(p -> p + " " + htGoods).collect(Collectors.toList()), shareToAll(haitao));
    }

    /**
     * Order matters here: index i is both the grid position tapped and the position its log entry
     * must hold.
     */
    private static final List<String> PLATFORMS = List.of("Wechat", "WechatMoments", "QQ", "QZone");

    /** 分享 to each platform of the dialog in turn; what the ShareSDK stand-in was given. */
    private static List<String> shareToAll(Activity screen) {
        // The log is reset first, so only this call's ShareSDK messages are returned and not those
        // of the earlier page.
        ShadowLog.reset();
        for (int i = 0; i < PLATFORMS.size(); i++) {
            // The dialog is opened again for each platform, and exactly one item is tapped per
            // opening.
            screen.findViewById(R.id.tvRight).performClick();
            Dialog share = ShadowDialog.getLatestDialog();
            ((GridView) share.findViewById(R.id.gvShare)).performItemClick(null, i, i);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
        return ShadowLog.getLogsForTag("ShareSDK").stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
