package cn.cytara.life.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.WebPayActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The My-tab tests' steps: open a screen, follow the screen a tap started, wait for a toast, read a text. */
final class Steps {

    private Steps() {
    }

    /** A screen of the My tab, as MyFragment starts it (a plain intent). */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The intent the last tap on `from` started (for a result or not), of screen `to`. */
    static Intent started(Activity from, Class<? extends Activity> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen the last tap on `from` started. */
    static <T extends Activity> T follow(Activity from, Class<T> to) {
        return Robolectric.buildActivity(to, started(from, to)).setup().get();
    }

    /** The last tap on `from` opened the web page `url` titled `title`. */
    static void webPage(Activity from, String title, String url) {
        WebPayActivity page = follow(from, WebPayActivity.class);
        assertEquals(title, text(page, R.id.tvTitle));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wvWeb)).getLastLoadedUrl());
    }

    /** Waits until `text` is the latest toast. */
    static void toast(String text) throws InterruptedException {
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
