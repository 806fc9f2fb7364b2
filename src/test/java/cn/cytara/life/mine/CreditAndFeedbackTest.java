package cn.cytara.life.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.cytara.lib.activity.SelectActivity;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.CreditScoreActivity;
import cn.cytara.life.activity.FeedBackActivity;
import cn.cytara.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The credit score and its two pages; feedback of a picked kind (empty or short text refused). */
public class CreditAndFeedbackTest extends Served {

    @Before
    public void start() throws Exception {
        // Runs before each test, so every screen opened below loads its data as uid 2.
        Host.login(server, "2");
    }

    @Test
    public void creditScoreAndItsPages() throws Exception {
        // Seeded before the screen opens, because the score is read when the screen loads; the
        // screen appends 分 to the stored number.
        server.store.user("2").put("xyfen", "95");
        CreditScoreActivity credit = Steps.open(CreditScoreActivity.class);
        // The score arrives after the screen is built, so the test polls until the text matches
        // instead of asserting at once.
        Host.waitFor(() -> Host.text(credit, R.id.tvScore).equals("95分"));

        credit.findViewById(R.id.tvSee).performClick();
        Steps.webPage(credit, "解读", "http://www.rentshop.example/wap/xyfguize.php");
        credit.findViewById(R.id.tvDetails).performClick();
        Steps.webPage(credit, "信用分明细", "https://xcx.rentshop.example/appxyfmx.php?uid=2");
    }

    @Test
    public void sendFeedback() throws Exception {
        FeedBackActivity feedback = Steps.open(FeedBackActivity.class);
        // Before any input the screen already shows the account's mobile number and the default
        // kind.
        assertEquals("15912345678 意见/建议", Host.text(feedback, R.id.mobile) + " " + Host.text(feedback, R.id.feed_type));
        feedback.findViewById(R.id.commit).performClick();
        Steps.toast("请填写反馈内容！");
        ((EditText) feedback.findViewById(R.id.feedback)).setText("太慢了");
        feedback.findViewById(R.id.commit).performClick();
        // The text has only three characters, which is under the ten required, so the second
        // refusal differs from the first.
        Steps.toast("请填写详细反馈内容（不少于10字）！");
        // Neither refused attempt reached the server.
        assertEquals(0, server.store.feedback.size());

        feedback.findViewById(R.id.feed_type).performClick();
        // The picker is only requested, not run, so it is built here from the captured intent.
        Intent pick = Host.started(feedback, SelectActivity.class);
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, pick).setup().get();
        ListView kinds = select.findViewById(R.id.lvSelects);
        // Lets the list lay out its rows so that getChildAt returns a view.
        Host.settle();
        kinds.performItemClick(kinds.getChildAt(2), 2, 2);
        // Delivers the picker's result code and intent back to the feedback screen, as the
        // platform would on return.
        shadowOf(feedback).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("投诉/不满", Host.text(feedback, R.id.feed_type));

        ((EditText) feedback.findViewById(R.id.feedback)).setText("发货太慢了，等了整整两个星期才到");
        feedback.findViewById(R.id.commit).performClick();
        Steps.toast("提交成功！");
        assertTrue(feedback.isFinishing());
        Store.Row row = server.store.feedback.get(0);
        // The kind picked at list position 2 is stored as shibie 3, so the stored kind is the
        // position plus one.
        assertEquals("2 3 发货太慢了，等了整整两个星期才到", row.s("uid") + " " + row.s("shibie") + " " + row.s("title"));
    }

}
