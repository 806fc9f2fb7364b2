package cn.cytara.life.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import cn.cytara.life.Host;
import cn.cytara.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

/** What the account tests do on screens: open one from its intent, type, tap, follow what it starts, pick a picture. */
final class Steps {

    private Steps() {
    }

    static Activity open(Class<? extends Activity> screen) {
        return open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static Activity open(Intent intent) {
        try {
            // The class named in the intent is built with that intent, so its extras reach the
            // screen. An intent without a component fails here.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the screen started last. */
    static Intent started(Activity from) {
        // getNextStartedActivity consumes the intent. Peek instead to look without consuming it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** Waits until `from` starts a screen, then opens it. */
    static Activity next(Activity from) throws InterruptedException {
        Host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return open(started(from));
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps and returns the next toast (shown at once, or when the answer arrives). */
    static String tapForToast(Activity screen, int id) throws InterruptedException {
        // Count before tapping so a toast shown during the tap itself is seen. Counting, not
        // comparing text, catches the same text shown twice.
        int shown = ShadowToast.shownToastCount();
        tap(screen, id);
        Host.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return toast();
    }

    /** Asks for an SMS code for `phone` and returns the code the server sent it. */
    static String sendCode(StandInServer server, Activity screen, int button, String phone) throws InterruptedException {
        assertEquals("发送成功", tapForToast(screen, button));
        return server.store.smsCodes.get(phone);
    }

    /** Taps a picture view and picks a picture in the gallery that opens. */
    static void pickPicture(Activity screen, int view, int n) {
        tap(screen, view);
        Intent pick = started(screen);
        // Distinct numbers keep each picked picture's URI apart.
        Uri picture = Uri.parse("content://media/external/images/media/" + n);
        // The picture's content gets a few bytes so the screen can read it.
        shadowOf(screen.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** The finished `child` (started by `intent`) hands its result to `parent`. */
    static void returnTo(Activity parent, Intent intent, Activity child) {
        assertTrue(child.isFinishing());
        // The child's result code and intent go to the parent as if the child had returned.
        shadowOf(parent).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static String title(Activity screen) {
        return ((TextView) screen.findViewById(cn.cytara.lib.R.id.tvTitle)).getText().toString();
    }
}
