package cn.cytara.life;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.base.fragment.BaseFragment;
import cn.cytara.lib.bean.AppLoginBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.utils.SharedPreferencesHelper;
import cn.cytara.server.StandInServer;
import cn.cytara.server.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's host in tests and at the start: the stand-in server, the launcher screen, and waiting for answers. */
public final class Host {

    /** The screens the app has created since serve(): a test's end waits for their calls (answered). */
    private static final List<Activity> screens = new ArrayList<>();

    private Host() {
    }

    /**
     * A fresh stand-in server with its seed and the tests' two users with their goods (users-and-goods.json beside
     * this class); the app reaches it through `cytara.server`. Nobody is logged in.
     */
    public static StandInServer serve() throws IOException {
        StandInServer server = new StandInServer().start();
        server.store.load(Paths.get("src/test/resources/cn/cytara/life/users-and-goods.json"));
        System.setProperty("cytara.server", server.url());
        // Statics outlive a single test. Resetting them keeps one test's login and screens out of
        // the next.
        Contact.appLoginBean = null;
        Contact.exit = false;
        screens.clear();
        // a lifecycle listener that keeps each screen created and ignores its other callbacks
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                Host.class.getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class}, (listener, callback, args) -> {
                    // Every lifecycle callback returns void, so returning null suits all of them.
                    if (callback.getName().equals("onActivityCreated")) {
                        screens.add((Activity) args[0]);
                    }
                    return null;
                }));
        return server;
    }

    /** Logs the store's user `uid` in as the login screens do: Contact.appLoginBean, saved for the next start. */
    public static AppLoginBean login(StandInServer server, String uid) {
        Store.Row user = server.store.user(uid);
        AppLoginBean bean = new AppLoginBean();
        bean.setUid(uid);
        bean.setUsername(user.s("username"));
        bean.setUserphone(user.s("userphone"));
        bean.setUserimg(user.s("userimg"));
        Contact.appLoginBean = bean;
        // Saving the user makes the next launch start logged in, as the real login does.
        SharedPreferencesHelper.putuser(bean);
        return bean;
    }

    /** Starts the manifest's launcher activity, as the launcher would. */
    public static Activity launch() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The screen is built with the launcher's own intent, so it sees the same action and
        // category.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, launch).setup().get();
    }

    /** The launcher screen once its home tab's answers have run: a tab switch before them detaches the tab. */
    public static Activity home() throws Exception {
        Activity home = launch();
        // rlContent is the container that holds the home tab.
        tabAnswered(home, R.id.rlContent);
        return home;
    }

    /** Runs the main looper (and its clock) until the condition holds: answers arrive from OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // There is a 20 s real-time deadline. Each turn sleeps 10 ms and advances the looper clock
        // 50 ms, so delayed posts come due quickly.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is checked again after the loop, so one met on the last turn still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting");
        }
    }

    /** Waits until the tab shown in `container` has no http call in flight and lets its answers run: a tab switch detaches it. */
    public static void tabAnswered(Activity screen, int container) throws InterruptedException {
        // The tab's http client is a private field named "client", read by reflection.
        OkHttpClient client = ReflectionHelpers.getField(
                ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(container), "client");
        waitFor(() -> calls(client) == 0);
        settle();
    }

    /**
     * Waits until the app has no call in flight and lets the answers run: a test's end, before the server stops. A late
     * answer would run in the next test, on a screen whose windows are gone.
     */
    public static void answered() throws InterruptedException {
        // Answers run by settle may start new calls, so the wait repeats until none are left.
        do {
            waitFor(() -> calls() == 0);
            settle();
        } while (calls() > 0);
    }

    /** The calls in flight: on the http client of each screen created since serve() and of its tabs, and the app's own threads (the RongCloud token's). */
    private static int calls() {
        int calls = 0;
        for (Activity screen : screens) {
            calls += calls(((BaseActivity<?>) screen).client);
            // The support FragmentManager's internal list of active fragments. It is null when no
            // fragment has been added.
            List<Fragment> tabs = ReflectionHelpers.getField(((FragmentActivity) screen).getSupportFragmentManager(), "mActive");
            for (Fragment tab : tabs == null ? new ArrayList<Fragment>() : tabs) {
                if (tab instanceof BaseFragment) {
                    calls += calls(ReflectionHelpers.<OkHttpClient>getField(tab, "client"));
                }
            }
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Each live thread whose class is in cn.cytara counts as one call in flight.
            calls += thread.getClass().getName().startsWith("cn.cytara.") ? 1 : 0;
        }
        return calls;
    }

    private static int calls(OkHttpClient client) {
        // A screen without a client counts zero. Otherwise running and queued calls both count.
        return client == null ? 0 : client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
    }

    /** The intent of the screen `from` started last (waiting for it: a start may follow an answer), checked to be `screen`. */
    public static Intent started(Activity from, Class<? extends Activity> screen) throws InterruptedException {
        // Peek leaves the intent in place, and get below consumes it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen `from` started last, checked to be `screen`, built from the intent it sent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** type(screen, R.id.a, "1", R.id.b, "2") */
    public static void type(Activity screen, Object... idsAndTexts) {
        // Ids and texts come in pairs. An odd count throws at the last id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) screen.findViewById((int) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** The view of row `from`, reused for row `to` as a scrolling list reuses a row gone off screen (rows without the headers). */
    public static View reused(ListView list, int from, int to) {
        int h = list.getHeaderViewsCount();
        // Adapter positions include the headers. With one header, from 0 is adapter position 1.
        return list.getAdapter().getView(h + to, list.getAdapter().getView(h + from, null, list), list);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lets what the last answers posted (layout passes, delayed posts) run. */
    public static void settle() {
        // This advances the looper clock by 500 ms and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A finger drag on the view from fromY to toY, in five moves. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            // From 50 to 600 the moves land at 160, 270, 380, 490 and 600, at t+10 to t+50 ms,
            // with the up at t+60.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
