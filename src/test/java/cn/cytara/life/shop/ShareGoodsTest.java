package cn.cytara.life.shop;

import static cn.cytara.life.shop.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.GoodsDetailsActivity;
import cn.cytara.server.StandInServer;
import cn.cytara.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** J23: 分享 on a goods page hands the goods' title and link to the chosen platform, and the page shows the result. */
@RunWith(RobolectricTestRunner.class)
public class ShareGoodsTest {

    private StandInServer server;

    @Before
    public void serve() throws Exception {
        server = Host.serve();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void shareSendsTheGoodsLinkToEachPlatform() throws Exception {
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("infoid", "2")).setup().get();
        Host.waitFor(() -> text(details, R.id.tvGoodsTitle).length() > 0);

        String[] platforms = {"Wechat", "WechatMoments", "QQ", "QZone"};
        for (int i = 0; i < platforms.length; i++) {
            details.findViewById(R.id.tvRight).performClick();
            Dialog share = ShadowDialog.getLatestDialog();
            ((GridView) share.findViewById(R.id.gvShare)).performItemClick(null, i, i);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
        List<String> sent = ShadowLog.getLogsForTag("ShareSDK").stream().map(log -> log.msg).collect(Collectors.toList());
        String goods = Store.find(server.store.goods, "infoid", "2").s("title") + " http://www.marketplace.example/wap/spxqmb2.php?fid=2";
        assertEquals(List.of(platforms).stream().map(p -> p + " " + goods).collect(Collectors.toList()), sent);
    }
}
