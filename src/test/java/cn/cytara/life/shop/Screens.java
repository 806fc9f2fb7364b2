package cn.cytara.life.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.life.Host;
import cn.cytara.life.R;

import org.robolectric.Robolectric;

/** The shop tests' steps: follow the screen a tap started, the rows of an XListView, a view's text. */
final class Screens {

    private Screens() {
    }

    /** The intent `from` sent last, checked to start `screen`. */
    static Intent sent(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen `from` started last, built from the intent it sent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, sent(from, screen)).setup().get();
    }

    /** The launcher screen once its home tab has its banner and goods (its answers need the tab still shown). */
    static Activity home() throws Exception {
        Activity home = Host.launch();
        ViewGroup banner = home.findViewById(R.id.banner);
        ListView goods = rows(home.findViewById(R.id.lvHomes));
        Host.waitFor(() -> banner.getChildCount() > 0 && goods.getCount() > 3);
        return home;
    }

    /** The list inside an XListView (its row 0 is the pull-to-refresh header). */
    static ListView rows(View xListView) {
        return (ListView) ((ViewGroup) xListView).getChildAt(0);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
