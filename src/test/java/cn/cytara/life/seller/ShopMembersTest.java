/*
 * Drives the member-level screens for shop 1 against the server's members table. The list screen's
 * reset button reads "添加会员" while no levels exist, opens the set screen, and after saving it reads
 * "重置会员". Edits and deletes go through row buttons, and each return to the list is replayed with
 * `Screens.resume` so the list reloads. A final reset clears every level and opens the set screen
 * again.
 */
package cn.cytara.life.seller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.ShopMemberActivity;
import cn.cytara.life.activity.ShopMemberEditActivity;
import cn.cytara.life.activity.ShopMemberSetActivity;
import cn.cytara.life.activity.ShopSetActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 小林数码 sets two member levels, edits one, deletes one, then resets them all. */
@RunWith(RobolectricTestRunner.class)
public class ShopMembersTest extends AsSeller {

    @Test
    public void setEditDeleteAndResetMemberLevels() throws Exception {
        ShopSetActivity shopSet = Robolectric.buildActivity(ShopSetActivity.class).setup().get();
        shopSet.findViewById(R.id.tvMember).performClick();
        ShopMemberActivity members = Screens.next(shopSet, ShopMemberActivity.class);
        TextView reset = members.findViewById(R.id.tvReset);
        ListView rows = members.findViewById(R.id.lvMember);
        // The label depends on the server's answer, so the test waits for it.
        Host.waitFor(() -> "添加会员".equals(reset.getText().toString()));

        reset.performClick();
        ShopMemberSetActivity set = Screens.next(members, ShopMemberSetActivity.class);
        set.findViewById(R.id.tvSubmitVIP).performClick();
        // An empty form is refused with a toast naming the first missing field.
        assertEquals("请输入一级会员名称！", ShadowToast.getTextOfLatestToast());
        Host.type(set, R.id.etVIP1Name, "银卡", R.id.etVIP1Discount, "9.5", R.id.etVIP1Pay2, "1000");
        // The level-2 fields are filled only after tapping the add-level-2 button.
        set.findViewById(R.id.tvAddVIP2).performClick();
        Host.type(set, R.id.etVIP2Name, "金卡", R.id.etVIP2Discount, "9", R.id.etVIP2Pay1, "1000", R.id.etVIP2Pay2, "5000");
        set.findViewById(R.id.tvSubmitVIP).performClick();
        Host.waitFor(set::isFinishing);
        assertEquals(2, Store.where(server.store.members, "shopid", "1").size());

        Screens.resume(members);
        // A plain ListView without headers, so the raw count is the number of levels.
        Host.waitFor(() -> rows.getCount() == 2);
        assertEquals("重置会员", reset.getText().toString());
        // Row 1 is the second level, 金卡.
        Screens.tapInRow(rows, 1, R.id.tvModify);
        ShopMemberEditActivity edit = Screens.next(members, ShopMemberEditActivity.class);
        assertEquals("金卡", Host.text(edit, R.id.etVIPName));
        Host.type(edit, R.id.etVIPName, "钻石卡", R.id.etVIPDiscount, "8.5");
        edit.findViewById(R.id.tvEditVIP).performClick();
        Host.waitFor(edit::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // The edit must change name and sale while low and high keep 1000 and 5000.
        Store.Row gold = Store.find(server.store.members, "grade", "2");
        assertEquals("钻石卡 8.5 1000 5000", Screens.of(gold, "name", "sale", "low", "high"));

        Screens.resume(members);
        Host.waitFor(() -> "钻石卡".equals(Screens.textInRow(rows, 1, R.id.tvVIPName)));
        // Deleting row 0 (银卡) leaves 钻石卡 as the only row, now at index 0.
        Screens.tapInRow(rows, 0, R.id.tvDelete);
        Host.waitFor(() -> server.store.members.size() == 1 && rows.getCount() == 1);
        assertEquals("钻石卡", Screens.textInRow(rows, 0, R.id.tvVIPName));

        reset.performClick();
        // Reset runs asynchronously; peeking does not consume the start, so `Screens.next` can
        // still check that the set screen opened.
        Host.waitFor(() -> server.store.members.isEmpty() && shadowOf(members).peekNextStartedActivity() != null);
        Screens.next(members, ShopMemberSetActivity.class);
    }
}
