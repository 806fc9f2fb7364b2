package cn.cytara.life.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.activity.SelectActivity;
import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.LocationActivity;
import cn.cytara.life.activity.ReleaseGoodActivity;
import cn.cytara.life.activity.ReleaseLeaseActivity;
import cn.cytara.life.activity.ReleaseSellActivity;
import cn.cytara.server.StandInServer;
import cn.cytara.server.Store;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J38: a certified user's "+" → ReleaseGoodActivity (photo, category, ...) → the screen of the kind → goods awaiting audit. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseGoodsTest {

    private StandInServer server;

    @Before
    public void serve() throws Exception {
        server = Host.serve();
        Host.login(server, "1");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void releasedGoodsWaitForAuditWithTheFieldsOfTheirKind() throws Exception {
        Activity home = Host.launch();
        Host.waitFor(() -> (int) ReflectionHelpers.getField(home, "isAuth") == 0);
        home.findViewById(R.id.ivAdd).performClick();
        ReleaseGoodActivity release = Screens.next(home, ReleaseGoodActivity.class);

        ((EditText) release.findViewById(R.id.etTitle)).setText("索尼微单出租");
        ((EditText) release.findViewById(R.id.etContent)).setText("A6000 套机");
        release.findViewById(R.id.tvAddPhoto).performClick();
        ShadowActivity shadow = shadowOf(release);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/9");
        shadowOf(release.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        // 分类: 一级 数码 → 二级 相机 (没有三级)
        release.findViewById(R.id.tvCate).performClick();
        ListView cates = release.findViewById(R.id.lvCate);
        TextView cate = release.findViewById(R.id.tvCate);
        Host.waitFor(() -> cates.getAdapter() != null && cates.getCount() > 0);
        Object top = cates.getAdapter();
        cates.performItemClick(null, 0, 0);
        Host.waitFor(() -> cates.getAdapter() != top);
        cates.performItemClick(null, 2, 0);
        Host.waitFor(() -> cate.getText().toString().contains("/"));
        assertEquals("数码 / 相机", cate.getText().toString());

        Screens.choose(release, R.id.tvNew, SelectActivity.class, R.id.lvSelects, 1);      // 二手
        Screens.choose(release, R.id.tvCity, LocationActivity.class, R.id.lvCitys, 1, 0);   // 北京市
        Screens.choose(release, R.id.tvMode, SelectActivity.class, R.id.lvSelects, 0);     // 出租
        release.findViewById(R.id.btnNext).performClick();
        Host.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent second = Screens.started(release, ReleaseLeaseActivity.class).intent;

        // 出租: 日租的短租期须在 5-30 天
        ReleaseLeaseActivity lease = Robolectric.buildActivity(ReleaseLeaseActivity.class, second).setup().get();
        Screens.choose(lease, R.id.tvLeaseWay, SelectActivity.class, R.id.lvSelects, 0);   // 日租
        Screens.type(lease, R.id.tvLeasePrice, "40", R.id.tvCycle, "3", R.id.tvCycle1, "20", R.id.tvValuation, "3000",
                R.id.tvDeposit, "800", R.id.tvBenefits, "10");
        int before = server.store.goods.size();
        lease.findViewById(R.id.btnRelease).performClick();
        assertEquals("请输入正确的短租期！", ShadowToast.getTextOfLatestToast());
        Screens.type(lease, R.id.tvCycle, "5");
        lease.findViewById(R.id.btnRelease).performClick();
        Host.waitFor(lease::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.store.goods.size());

        Store.Row goods = server.store.goods.get(before);
        assertEquals("audit", goods.s("status"));
        assertEquals("索尼微单出租", goods.s("title"));
        assertTrue(goods.s("img"), goods.s("img").startsWith(BaseActivity.QINIU_URL));
        assertEquals("数码 相机 北京市 1 0", goods.s("fenlei") + " " + goods.s("fenlei1") + " " + goods.s("city")
                + " " + goods.s("neww") + " " + goods.s("zumai"));
        assertEquals("40 3000 800 1 5 20", goods.s("zujin") + " " + goods.s("daili") + " " + goods.s("yajin")
                + " " + goods.s("fangshi") + " " + goods.s("zuqi_small") + " " + goods.s("zuqi_big"));
        shadow.receiveResult(second, 500, null);
        assertTrue(release.isFinishing());

        // 出售 (同一个一级界面选"出售"时的二级界面): 售价进 zujin, 原价进 daili
        ReleaseSellActivity sell = Robolectric.buildActivity(ReleaseSellActivity.class, second).setup().get();
        Screens.type(sell, R.id.tvSellPrice, "2600", R.id.tvOldPrice, "4200", R.id.etnum, "2", R.id.tvDeposit, "0", R.id.tvBenefits, "0");
        sell.findViewById(R.id.btnRelease).performClick();
        Host.waitFor(sell::isFinishing);
        goods = server.store.goods.get(before + 1);
        assertEquals("1 2600 4200 2 audit", goods.s("zumai") + " " + goods.s("zujin") + " " + goods.s("daili")
                + " " + goods.s("snum") + " " + goods.s("status"));
        assertNull(Store.find(Store.where(server.store.goods, "status", "on_sale"), "title", "索尼微单出租"));
    }
}
