package cn.cytara.life.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.server.Store;

import org.junit.Before;
import org.junit.Test;

/** The My tab shows the logged-in user's summary; its coupon, invite and Zhima rows open their web pages. */
public class MyTabTest extends Served {

    /**
     * The home activity shared by start and every test; the My tab is already selected on it.
     */
    private Activity home;

    @Before
    public void start() throws Exception {
        Host.login(server, "1");
        Store.Row user = server.store.user("1");
        user.put("yuee", "56.5");
        user.put("viplevel", "2");
        // Only this coupon is counted: the next one has a nonzero used value and the third belongs
        // to uid 2, which gives the 1张 asserted below.
        server.store.coupons.add(Store.row("id", "1", "uid", "1", "money", "10", "used", "0"));
        server.store.coupons.add(Store.row("id", "2", "uid", "1", "money", "5", "used", "8"));
        server.store.coupons.add(Store.row("id", "3", "uid", "2", "money", "5", "used", "0"));
        home = Host.home();
        home.findViewById(R.id.btnMy).performClick();
        // The tab's views may not exist right after the tap, so the condition checks for null
        // before reading the balance.
        Host.waitFor(() -> home.findViewById(R.id.tvQian) != null && text(R.id.tvQian).equals("56.5元"));
    }

    @Test
    public void summaryOfTheLoggedInUser() {
        // The 800分 and 100分 values are not seeded here; they come from the store's data for uid 1.
        assertEquals("小林数码 诚信经营，支持验货 800分 100分 1张", text(R.id.tvName) + " " + text(R.id.tvSign) + " "
                + text(R.id.tvJi) + " " + text(R.id.tvXin) + " " + text(R.id.tvQuan));
        BitmapDrawable level = (BitmapDrawable) home.findViewById(R.id.ivLevel).getBackground();
        // The seeded viplevel 2 selects the icon_vip2 drawable as the background.
        assertEquals(R.mipmap.icon_vip2, shadowOf(level).getCreatedFromResId());
    }

    @Test
    public void couponsPage() throws Exception {
        assertPage(R.id.tvQuan, "优惠券", "https://xcx.lifeapp.example/appyouhuiquan.php?uid=1");
    }

    @Test
    public void inviteFriendsPage() throws Exception {
        assertPage(R.id.tvInvite, "邀请好友", "http://www.lifeapp.example/wap/appyaoqing.php?uid=1");
    }

    @Test
    public void zhimaCreditPage() throws Exception {
        assertPage(R.id.tvCredit, "芝麻信用", "http://www.lifeapp.example/wap/appzmxy.php?uid=1");
    }

    /**
     * Taps a row, then checks that the next started screen is the web page with this title and
     * URL.
     */
    private void assertPage(int row, String title, String url) throws InterruptedException {
        home.findViewById(row).performClick();
        Steps.webPage(home, title, url);
    }

    private String text(int id) {
        return Host.text(home, id);
    }
}
