/*
 * Drives library screens under Robolectric: the text editor, the list picker, the two-level
 * address picker and the web page screen. Each test opens its screen through open, interacts with
 * views or callbacks, and checks the result code and extras the screen leaves for its caller. The
 * province test starts a LocalServer and points the cytara.server system property at it. It clears
 * the property and stops the server in a finally block so later tests are unaffected.
 */
package cn.cytara.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.LocalServer;
import cn.cytara.life.Host;
import cn.cytara.lib.R;
import cn.cytara.lib.bean.ProvinceBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs on the JVM against Robolectric's Android framework, so activities, views and toasts work
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class LibScreensTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass fills in the target on the caller's intent, and setup takes the activity
        // through creation to a visible, resumed state before it is returned.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void editActivitySavesTheTextAsItsResult() {
        EditActivity edit = open(EditActivity.class, new Intent()
                .putExtra("title", "昵称").putExtra("code", 5).putExtra("content", "旧名字"));
        assertEquals("昵称", Host.text(edit, R.id.tvTitle));
        assertEquals("保存", Host.text(edit, R.id.tvRight));
        assertEquals("旧名字", Host.text(edit, R.id.etContent));

        ((TextView) edit.findViewById(R.id.etContent)).setText("");
        edit.findViewById(R.id.tvRight).performClick();
        // Saving empty text shows a toast whose text equals the title extra, and the screen stays
        // open.
        assertEquals("昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((TextView) edit.findViewById(R.id.etContent)).setText("新名字");
        edit.findViewById(R.id.tvRight).performClick();
        assertTrue(edit.isFinishing());
        ShadowActivity shadow = shadowOf(edit);
        // The result code echoes the "code" extra (5), and the edited text comes back under
        // "content".
        assertEquals(5, shadow.getResultCode());
        assertEquals("新名字", shadow.getResultIntent().getStringExtra("content"));
    }

    @Test
    public void selectActivityReturnsThePickedPositionOrServerProvince() throws Exception {
        SelectActivity select = open(SelectActivity.class, new Intent().putExtra("title", "性别").putExtra("code", 3)
                .putStringArrayListExtra("selects", new ArrayList<>(Arrays.asList("男", "女"))));
        assertEquals("性别", Host.text(select, R.id.tvTitle));
        ListView list = select.findViewById(R.id.lvSelects);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is "女". The result carries the position, not the text.
        list.performItemClick(null, 1, 1);
        assertEquals(3, shadowOf(select).getResultCode());
        assertEquals(1, shadowOf(select).getResultIntent().getIntExtra("position", -1));

        // code 10010: the provinces come from the server named by the cytara.server setting
        LocalServer server = new LocalServer();
        server.answers.put("/taoaddress.php", "{\"error\":\"0\",\"data\":[{\"proname\":\"江苏省\"},{\"proname\":\"浙江省\"}]}");
        // Set before the screen opens so its request goes to the local server.
        System.setProperty("cytara.server", server.url());
        try {
            SelectActivity provinces = open(SelectActivity.class, new Intent().putExtra("code", 10010));
            ListView lv = provinces.findViewById(R.id.lvSelects);
            // The provinces arrive after an asynchronous request, so the test waits until the list
            // has an adapter before counting rows.
            Host.waitFor(() -> lv.getAdapter() != null);
            assertEquals(2, lv.getAdapter().getCount());
            lv.performItemClick(null, 1, 1);
            assertEquals(10010, shadowOf(provinces).getResultCode());
            // The picked province comes back as a whole Serializable bean, and position 1 is 浙江省.
            ProvinceBean.DataBean city = (ProvinceBean.DataBean) shadowOf(provinces).getResultIntent().getSerializableExtra("city");
            assertEquals("浙江省", city.getProname());
        } finally {
            System.clearProperty("cytara.server");
            server.stop();
        }
    }

    @Test
    public void permissionDeniedBeforeIsAnsweredNo() {
        SelectActivity select = open(SelectActivity.class, new Intent());
        ((ShadowApplicationPackageManager) shadowOf(select.getPackageManager()))
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        List<Boolean> granted = new ArrayList<>();
        select.onPermissionRequests(Manifest.permission.CAMERA, granted::add);
        // The callback is called exactly once, with false.
        assertEquals(Arrays.asList(false), granted);
    }

    @Test
    public void selectAdrActivityPicksProvinceThenCityFromTheAsset() throws Exception {
        SelectAdrActivity adr = open(SelectAdrActivity.class, new Intent());
        assertEquals("选择地址", Host.text(adr, R.id.tvTitle));
        ListView list = adr.findViewById(R.id.lvAdrs);
        // The asset's top level has six provinces. Index 2 is 江苏省, and its arrow shows it has
        // cities.
        assertEquals(6, list.getAdapter().getCount());
        View jiangsu = list.getAdapter().getView(2, null, list);
        assertEquals("江苏省", ((TextView) jiangsu.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, jiangsu.findViewById(R.id.ivArraw).getVisibility());

        list.performItemClick(null, 2, 2);
        // Picking a province with cities replaces the rows with its four cities instead of closing
        // the screen.
        assertEquals(4, list.getAdapter().getCount());
        adr.findViewById(R.id.rlBack).performClick(); // back one level, not out of the screen
        assertFalse(adr.isFinishing());
        assertEquals(6, list.getAdapter().getCount());

        list.performItemClick(null, 2, 2);
        // First 江苏省 again, then its city at index 1, 无锡市, which finishes the screen with result
        // code 10006.
        list.performItemClick(null, 1, 1);
        assertTrue(adr.isFinishing());
        Intent result = shadowOf(adr).getResultIntent();
        assertEquals(10006, shadowOf(adr).getResultCode());
        // area and city come back as JSON strings whose name field holds the place name.
        assertEquals("江苏省", new JSONObject(result.getStringExtra("area")).getString("name"));
        assertEquals("无锡市", new JSONObject(result.getStringExtra("city")).getString("name"));

        // a province without cities is returned on its own
        SelectAdrActivity macau = open(SelectAdrActivity.class, new Intent());
        ((ListView) macau.findViewById(R.id.lvAdrs)).performItemClick(null, 5, 5);
        // Index 5 has no cities, so one click finishes with only area set and city left null.
        assertEquals("澳门特别行政区", new JSONObject(shadowOf(macau).getResultIntent().getStringExtra("area")).getString("name"));
        assertNull(shadowOf(macau).getResultIntent().getStringExtra("city"));
    }

    @Test
    public void webH5ActivityLoadsTheGivenPageAndShowsItsTitle() {
        WebH5Activity web = open(WebH5Activity.class, new Intent().putExtra("url", "http://app.example/help.html"));
        WebView webView = web.findViewById(R.id.wvWeb);
        assertEquals("http://app.example/help.html", shadowOf(webView).getLastLoadedUrl());
        // The test calls the chrome client's title callback directly, and the title bar follows
        // the page title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "帮助中心");
        assertEquals("帮助中心", Host.text(web, R.id.tvTitle));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://app.example/help.html");
        // Once the page finishes, the pbCash progress bar is hidden.
        assertEquals(View.GONE, web.findViewById(R.id.pbCash).getVisibility());
    }
}
