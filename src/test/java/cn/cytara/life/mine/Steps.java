package cn.cytara.life.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.WebPayActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The My-tab tests' steps: open a screen, check the web page a tap opened, wait for a toast. */
final class Steps {

    private Steps() {
    }

    /** A screen of the My tab, as MyFragment starts it (a plain intent). */
    static <T extends Activity> T open(Class<T> screen) {
        // The plain intent has no extras. Screens that need extras can't be opened through here.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The last tap on `from` opened the web page `url` titled `title`. */
    static void webPage(Activity from, String title, String url) throws InterruptedException {
        WebPayActivity page = Host.next(from, WebPayActivity.class);
        assertEquals(title, Host.text(page, R.id.tvTitle));
        // The page must both carry the title and have loaded exactly this URL.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wvWeb)).getLastLoadedUrl());
    }

    /** Waits until `text` is the latest toast. */
    static void toast(String text) throws InterruptedException {
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Reset so a later wait for the same text can't match this toast.
        ShadowToast.reset();
    }
}
