package cn.cytara.life.haitao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.cytara.lib.R;
import cn.cytara.lib.view.XListView;
import cn.cytara.life.Host;

import cn.cytara.server.StandInServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the 海购 tests share: the rows of a list, its "load more" footer, and following a started screen. */
final class HT {

    private HT() {
    }

    /** A call of the app's backend, as a screen before the one under test sends it (e.g. "taoadddan.php?uid=2"). */
    static void call(StandInServer server, String pathAndQuery) throws IOException {
        new URL(server.url() + pathAndQuery).openStream().close();
    }

    /** The ListView inside an XListView. */
    static ListView inner(XListView list) {
        return (ListView) list.getChildAt(0);
    }

    /** Rows of a list without its headers and footers. */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static int rows(XListView list) {
        return rows(inner(list));
    }

    /** Taps the XListView's "查看更多" footer. */
    static void more(XListView list) {
        list.findViewById(R.id.xlistview_footer_content).performClick();
    }

    /** Taps row `row` (0 = first after the headers) as a finger would. */
    static void tap(XListView list, int row) {
        ListView inner = inner(list);
        int position = inner.getHeaderViewsCount() + row;
        inner.performItemClick(null, position, position);
    }

    /** The next screen `from` starts (waiting for it), which must be `screen`; built with that intent. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) throws InterruptedException {
        Host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
