/*
 * Walks the release flow as a certified seller. Home's add button opens ReleaseGoodActivity, where
 * title, content, a picture, a two-level category, condition, city and mode are filled in; its
 * next button starts ReleaseLeaseActivity. A short term of 3 is refused with a toast and 5
 * succeeds, adding one goods row in audit state whose fields are checked. A result of 500 then
 * finishes the first screen. The loop starts each of the four kind screens with the same intent
 * and checks key handling and that 保险金 reaches baozj.
 */
package cn.cytara.life.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.activity.SelectActivity;
import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.LocationActivity;
import cn.cytara.life.activity.ReleaseGoodActivity;
import cn.cytara.life.activity.ReleaseLeaseActivity;
import cn.cytara.life.activity.ReleaseMashupActivity;
import cn.cytara.life.activity.ReleaseSaleActivity;
import cn.cytara.life.activity.ReleaseSellActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A certified user's "+" → ReleaseGoodActivity (photo, category, ...) → the screen of the kind → goods awaiting audit. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseGoodsTest extends AsSeller {

    @Test
    public void releasedGoodsWaitForAuditWithTheFieldsOfTheirKind() throws Exception {
        Activity home = Host.launch();
        // home's isAuth field is read by reflection; the test waits for it to become 0 before
        // tapping add.
        Host.waitFor(() -> (int) ReflectionHelpers.getField(home, "isAuth") == 0);
        home.findViewById(R.id.ivAdd).performClick();
        ReleaseGoodActivity release = Screens.next(home, ReleaseGoodActivity.class);

        Host.type(release, R.id.etTitle, "索尼微单出租", R.id.etContent, "A6000 套机");
        Screens.pickPicture(release, R.id.tvAddPhoto);
        ShadowActivity shadow = shadowOf(release);

        // 分类: 一级 数码 → 二级 相机 (没有三级)
        release.findViewById(R.id.tvCate).performClick();
        ListView cates = release.findViewById(R.id.lvCate);
        TextView cate = release.findViewById(R.id.tvCate);
        Host.waitFor(() -> cates.getAdapter() != null && cates.getCount() > 0);
        // The first-level adapter is kept so that the second level's load can be detected by the
        // adapter changing.
        Object top = cates.getAdapter();
        cates.performItemClick(null, 0, 0);
        Host.waitFor(() -> cates.getAdapter() != top);
        // Position 2 of the second level is 相机, as the category text asserts.
        cates.performItemClick(null, 2, 0);
        Host.waitFor(() -> cate.getText().toString().contains("/"));
        assertEquals("数码 / 相机", cate.getText().toString());

        Screens.choose(release, R.id.tvNew, SelectActivity.class, R.id.lvSelects, 1);      // 二手
        Screens.choose(release, R.id.tvCity, LocationActivity.class, R.id.lvCitys, 1, 0);   // 北京市
        Screens.choose(release, R.id.tvMode, SelectActivity.class, R.id.lvSelects, 0);     // 出租
        release.findViewById(R.id.btnNext).performClick();
        // The next screen is started for a result, so the test waits for that request.
        Host.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        // This intent is reused below to start every kind of screen.
        Intent second = Screens.started(release, ReleaseLeaseActivity.class).intent;

        // 出租: 日租的短租期须在 5-30 天
        ReleaseLeaseActivity lease = Robolectric.buildActivity(ReleaseLeaseActivity.class, second).setup().get();
        Screens.choose(lease, R.id.tvLeaseWay, SelectActivity.class, R.id.lvSelects, 0);   // 日租
        // A tvCycle of 3 lies below the 5 to 30 range, so the first release is refused.
        Host.type(lease, R.id.tvLeasePrice, "40", R.id.tvCycle, "3", R.id.tvCycle1, "20", R.id.tvValuation, "3000",
                R.id.tvDeposit, "800", R.id.tvBenefits, "10");
        // Counting first proves exactly one row is added and locates it at index before.
        int before = server.store.goods.size();
        lease.findViewById(R.id.btnRelease).performClick();
        assertEquals("请输入正确的短租期！", ShadowToast.getTextOfLatestToast());
        Host.type(lease, R.id.tvCycle, "5");
        lease.findViewById(R.id.btnRelease).performClick();
        Host.waitFor(lease::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.store.goods.size());

        Store.Row goods = server.store.goods.get(before);
        // The img value is passed as the failure message; it must start with QINIU_URL.
        assertTrue(goods.s("img"), goods.s("img").startsWith(BaseActivity.QINIU_URL));
        // Screens.of's result is compared as the fields' values joined by single spaces; neww 1
        // and zumai 0 follow the list indexes chosen above, 1 and 0.
        assertEquals("audit 索尼微单出租 数码 相机 北京市 1 0", Screens.of(goods, "status", "title", "fenlei", "fenlei1", "city", "neww", "zumai"));
        // fangshi 1 comes from 日租, and zuqi_small is the corrected 5 with zuqi_big 20.
        assertEquals("40 3000 800 1 5 20", Screens.of(goods, "zujin", "daili", "yajin", "fangshi", "zuqi_small", "zuqi_big"));
        // Answering the first screen with 500 must make it finish.
        shadow.receiveResult(second, 500, null);
        assertTrue(release.isFinishing());

        // each kind: the back key asks to quit as the header's back does, the volume keys stay the system's; 保险金 is sent
        for (Class<? extends Activity> kind : List.of(ReleaseLeaseActivity.class, ReleaseMashupActivity.class,
                ReleaseSaleActivity.class, ReleaseSellActivity.class)) {
            Activity screen = Robolectric.buildActivity(kind, second).setup().get();
            // false: volume keys are not consumed and stay with the system.
            assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
            // The back key is consumed and shows the quit dialog.
            assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, null) && ShadowDialog.getLatestDialog().isShowing());
            for (int id : new int[]{R.id.tvLeaseWay, R.id.tvLeasePrice, R.id.tvCycle, R.id.tvCycle1, R.id.tvValuation,
                    R.id.tvDeposit, R.id.tvSellPrice, R.id.tvOldPrice, R.id.etnum}) {
                // Not every kind has every field, so missing ones are skipped.
                if (screen.findViewById(id) != null) {
                    // 10 lies within the 5 to 30 term range, so every kind can be released.
                    Host.type(screen, id, id == R.id.tvLeaseWay ? "日租" : "10");
                }
            }
            Host.type(screen, R.id.tvBenefits, "7");
            screen.findViewById(R.id.btnRelease).performClick();
            Host.waitFor(screen::isFinishing);
            // The newest goods row is the last one in the table.
            assertEquals("7", server.store.goods.get(server.store.goods.size() - 1).s("baozj"));
        }
    }
}
