package cn.cytara.life.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.bean.HomeGoodsBean;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.activity.GoodsDetailsActivity;
import cn.cytara.life.activity.LocationActivity;
import cn.cytara.life.activity.ShopMainActivity;
import cn.cytara.life.activity.WebPayActivity;
import cn.cytara.life.hactivity.HTGoodsDetailActivity;
import cn.cytara.life.hactivity.HTMainActivity;
import cn.cytara.life.zxing.activity.CaptureActivity;
import cn.cytara.server.Store;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The home tab's header: city, banners, scan, daily sign-in. */
public class HomeHeaderTest extends Served {

    /** "全国" → LocationActivity → 江苏省 → 苏州市: the feed and banners of 苏州市; "全国" again: all cities. */
    @Test
    public void choosingACityShowsItsGoodsAndBanners() throws Exception {
        Activity home = Host.launch();
        ListView goods = Taps.list(home, R.id.lvHomes);
        ViewGroup banner = home.findViewById(R.id.banner);
        TextView location = home.findViewById(R.id.tvLocation);
        // The starting location covers all cities, so page 1 draws on every city.
        Host.waitFor(() -> titles(goods).equals(onSale(null)));

        chooseCity(home, location, "江苏省", "苏州市");
        // The wait looks for one banner, and the assertion below then ties that count to the
        // store's rows for this city.
        Host.waitFor(() -> titles(goods).equals(onSale("苏州市")) && banner.getChildCount() == 1);
        assertEquals("苏州市", location.getText().toString());
        assertEquals(Store.where(server.store.banners, "city", "苏州市").size(), banner.getChildCount());

        chooseCity(home, location, "全国");
        // Back on all cities, the banner count must equal every banner in the store, not one
        // city's share.
        Host.waitFor(() -> titles(goods).equals(onSale(null)) && banner.getChildCount() == server.store.banners.size());
        assertEquals("全国", location.getText().toString());
    }

    /** Each banner opens what its type names (3, a shop, only when logged in); type 0 opens nothing. */
    @Test
    public void bannersOpenWhatTheirTypeNames() throws Exception {
        String htGoods = server.store.htGoods.get(0).s("id");
        // Two banners are added for the default city to cover type 2, which points at an HT goods
        // id, and type 3, which points at shop 1.
        server.store.banners.add(Store.row("id", "5", "city", "无锡市", "imgurl", "http://images.media-host.example/banner/5.jpg", "type", "2", "togo", htGoods));
        server.store.banners.add(Store.row("id", "6", "city", "无锡市", "imgurl", "http://images.media-host.example/banner/6.jpg", "type", "3", "togo", "1"));
        List<Store.Row> banners = Store.where(server.store.banners, "city", "无锡市");
        // Types missing from screens must start nothing; types 1 to 3 must also carry their togo
        // value in the named extra, while type 4 has no extra checked.
        Map<String, Class<?>> screens = Map.of("1", GoodsDetailsActivity.class, "2", HTGoodsDetailActivity.class,
                "3", ShopMainActivity.class, "4", HTMainActivity.class);
        Map<String, String> extras = Map.of("1", "infoid", "2", "infoid", "3", "shopid");
        Activity home = Host.launch();
        ViewGroup banner = home.findViewById(R.id.banner);
        Host.waitFor(() -> banner.getChildCount() == banners.size());

        // Tapped before logging in, the last banner must open login instead of its screen.
        banner.getChildAt(banners.size() - 1).performClick();
        Host.started(home, CodeLoginActivity.class);

        Host.login(server, "2");
        for (int i = 0; i < banners.size(); i++) {
            banner.getChildAt(i).performClick();
            String type = banners.get(i).s("type");
            // getNextStartedActivity consumes the intent, so each pass sees only the start caused
            // by its own tap.
            Intent opened = shadowOf(home).getNextStartedActivity();
            if (!screens.containsKey(type)) {
                assertNull(opened);
                continue;
            }
            assertEquals(screens.get(type).getName(), opened.getComponent().getClassName());
            if (extras.containsKey(type)) {
                assertEquals(banners.get(i).s("togo"), opened.getStringExtra(extras.get(type)));
            }
        }
    }

    /** ivScan → CaptureActivity; a shop's QR opens that shop, a coupon QR the coupon page for the user, another site's nothing. */
    @Test
    public void scanningShopAndCouponCodes() throws Exception {
        Host.login(server, "2");
        Activity home = Host.launch();

        // A shop QR opens ShopMainActivity with the URL's fid as shopid.
        scan(home, "http://www.shop-portal.example/wap/maijiashop.php?fid=1");
        assertEquals("1", Host.started(home, ShopMainActivity.class).getStringExtra("shopid"));

        String coupon = "http://www.shop-coupons.example/wap/dianpuyhq.php?fid=1";
        scan(home, coupon);
        WebPayActivity page = Host.next(home, WebPayActivity.class);
        // The coupon page loads the scanned URL with the logged-in uid appended.
        assertEquals(coupon + "&uid=2", shadowOf((WebView) page.findViewById(R.id.wvWeb)).getLastLoadedUrl());

        scan(home, "http://www.other-site.example/coupon.php?id=1");
        // A URL from another site starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** "每日签到" sends an anonymous user to log in, and a logged-in one to the sign-in page of their uid. */
    @Test
    public void dailySignIn() throws Exception {
        Activity home = Host.launch();
        View sign = home.findViewById(R.id.sign_area);
        sign.performClick();
        Host.started(home, CodeLoginActivity.class);

        Host.login(server, "2");
        sign.performClick();
        WebPayActivity page = Host.next(home, WebPayActivity.class);
        assertEquals("http://shop-portal.example/wap/appqiandao.php?uid=2",
                shadowOf((WebView) page.findViewById(R.id.wvWeb)).getLastLoadedUrl());
    }

    private void chooseCity(Activity home, View location, String... rows) throws InterruptedException {
        location.performClick();
        LocationActivity picker = Host.next(home, LocationActivity.class);
        for (String row : rows) {
            Taps.tap((ListView) picker.findViewById(R.id.lvCitys), row);
        }
        Taps.result(home, picker);
    }

    /** Taps ivScan and shows the camera a QR code of this text; CaptureActivity's result goes back to the home tab. */
    private static void scan(Activity home, String text) throws Exception {
        home.findViewById(R.id.ivScan).performClick();
        CaptureActivity capture = Host.next(home, CaptureActivity.class);
        // The camera is read from CaptureActivity's private field so a frame can be fed to it
        // directly.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // A YUV 4:2:0 preview frame holds width×height luma bytes plus half as many chroma bytes;
        // for example, 640×480 gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Luma 255 is white, so the background is blank and only the code's dark modules are 0.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                // The 300×300 code is written into the luma plane 10 pixels in from the top left,
                // so the preview must be at least 310 pixels wide and high.
                frame[(y + 10) * size.width + x + 10] = qr.get(x, y) ? 0 : (byte) 255;
            }
        }
        // The preview callback hands the frame to the decoder as if the camera had captured it.
        shadowOf(camera).invokePreviewCallback(frame);
        // CaptureActivity's result is handed to home, which acts on the scanned text.
        Taps.result(home, capture);
    }

    /** Page 1 of the on-sale goods (of one city), newest first. */
    private List<String> onSale(String city) {
        // This mirrors the feed's first page: on-sale goods, newest by infoid, filtered by city
        // unless city is null, and capped at PAGE_SIZE.
        return Store.newest(server.store.goods, "infoid").stream()
                .filter(g -> "on_sale".equals(g.s("status")) && (city == null || city.equals(g.s("city"))))
                .limit(Store.PAGE_SIZE).map(g -> g.s("title")).collect(Collectors.toList());
    }

    private static List<String> titles(ListView goods) {
        return Taps.<HomeGoodsBean.DataBean>items(goods).stream().map(HomeGoodsBean.DataBean::getTitle).collect(Collectors.toList());
    }
}
