/*
 * Tests the consult (咨询) button on the page of goods 2. Without a login it starts
 * CodeLoginActivity. After Host.login it opens a comment dialog, whose send button rejects empty
 * text with a toast and stores nothing. With text, the comment is stored under the user's uid, and
 * the page's comment list shows it with the user's name.
 */
package cn.cytara.life.shop;

import static cn.cytara.life.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.cytara.lib.bean.CommentBean;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.activity.GoodsDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 咨询 on a goods page stores the comment and the list shows it; an empty one is refused; anonymous users log in first. */
public class CommentTest extends Served {

    @Test
    public void consultStoresTheCommentAndRefusesAnEmptyOne() throws Exception {
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("infoid", "2")).setup().get();
        details.findViewById(R.id.tvConsult).performClick();
        // No one is logged in yet, so the tap leads to the login screen instead of a dialog.
        started(details, CodeLoginActivity.class);

        Host.login(server, "2");
        details.findViewById(R.id.tvConsult).performClick();
        // This reference is kept for the second attempt: after the next tvConsult tap the test
        // types into this same Dialog, so the page must reuse one dialog instance.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvSend).performClick();
        assertEquals("你没输入评论内容!", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.comments.isEmpty());

        details.findViewById(R.id.tvConsult).performClick();
        ((EditText) dialog.findViewById(R.id.etComment)).setText("押金可以少点吗");
        dialog.findViewById(R.id.tvSend).performClick();
        ListView comments = details.findViewById(R.id.comment);
        // The adapter may not exist until the comment list loads, so it is checked for null before
        // its count.
        Host.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);

        CommentBean.DataBean shown = (CommentBean.DataBean) comments.getAdapter().getItem(0);
        assertEquals("押金可以少点吗", shown.getArticle());
        // The list shows the commenter's username from the store, while the stored row keeps the
        // uid.
        assertEquals(server.store.user("2").s("username"), shown.getUsername());
        assertEquals("2", server.store.comments.get(0).s("uid"));
    }
}
