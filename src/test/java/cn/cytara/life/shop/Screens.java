package cn.cytara.life.shop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.cytara.life.Host;
import cn.cytara.life.R;

/** The shop tests' steps: the home tab once loaded, the rows of an XListView. */
final class Screens {

    private Screens() {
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
}
