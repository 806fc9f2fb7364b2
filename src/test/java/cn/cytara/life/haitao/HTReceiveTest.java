/*
 * Puts two paid orders in the store: one shipped with courier and tracking number, one with
 * neither. The 待收货 tab lists both with the newest first. The unshipped row shows 暂未发货, and tapping
 * it gives no toast and leaves `is_recev` at "0". The shipped row shows its tracking number in a
 * dialog and can be confirmed, which sets `is_recev` to "1" in the store and drops it from the
 * list.
 */
package cn.cytara.life.haitao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.hactivity.HTOrderListActivity;
import cn.cytara.life.htadapter.HTStayReceiveAdapter;
import cn.cytara.life.utils.InfoDialog;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paid 海购 orders await receipt: the courier shows; a shipped one is confirmed; one not shipped can't be. */
public class HTReceiveTest extends HT {

    @Test
    public void shippedOrderIsConfirmedAndOneNotShippedIsNot() throws Exception {
        Store.Row shipped = order(server, "1");
        Store.Row waiting = order(server, "2");
        payAndShip(shipped, "顺丰速运", "SF1234567890");
        // Null courier and number leave the order paid but not shipped.
        payAndShip(waiting, null, null);
        Host.login(server, "2");
        Activity list = Robolectric.buildActivity(HTOrderListActivity.class).setup().get();
        list.findViewById(R.id.stay_accept).performClick();
        ListView orders = list.findViewById(R.id.htOrderList);
        // The adapter type is checked as well, because the list can still hold another tab's
        // adapter.
        Host.waitFor(() -> orders.getAdapter() instanceof HTStayReceiveAdapter && orders.getAdapter().getCount() == 2);

        TextView notYet = row(orders, 0).findViewById(R.id.tvBtn1);        // 最新的: 未发货
        assertEquals("暂未发货", notYet.getText().toString());
        notYet.performClick();
        // Settling lets anything the tap started finish, so the null toast below really means
        // nothing was reported.
        Host.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("0", waiting.s("is_recev"));

        row(orders, 1).findViewById(R.id.tvBtn2).performClick();           // 查看物流
        InfoDialog courier = (InfoDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) courier.findViewById(R.id.tvContent)).getText().toString().contains("SF1234567890"));
        // Row 1 is the older order, the shipped one.
        TextView confirm = row(orders, 1).findViewById(R.id.tvBtn1);
        assertEquals("确认收货", confirm.getText().toString());
        confirm.performClick();
        // The count dropping to 1 shows that the list was reloaded after the confirmation, not
        // only that the toast appeared.
        Host.waitFor(() -> "确认收货成功!".equals(ShadowToast.getTextOfLatestToast()) && orders.getAdapter().getCount() == 1);
        assertEquals("1", shipped.s("is_recev"));
    }
}
