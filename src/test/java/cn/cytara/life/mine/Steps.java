package cn.cytara.life.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.cytara.life.Host;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The My-tab tests' steps: follow the screen a tap started, wait for a toast. */
final class Steps {

    private Steps() {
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

    /** Waits until `text` is the latest toast. */
    static void toast(String text) throws InterruptedException {
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }
}
