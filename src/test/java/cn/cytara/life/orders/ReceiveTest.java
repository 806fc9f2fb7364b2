/*
 * Pays a three-day rental through Orders.pay and confirms receipt from the stay_receive tab. It
 * then checks the server row for state in_rent and an end date hhjs of today plus the term. The
 * tab empties and the order reappears under stay_return.
 */
package cn.cytara.life.orders;

import static cn.cytara.life.orders.Buyer.count;
import static cn.cytara.life.orders.Buyer.tap;
import static cn.cytara.life.orders.Buyer.text;
import static org.junit.Assert.assertEquals;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.BuyOrderListActivity;
import cn.cytara.server.Orders;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** 待收货: 确认收货 starts the rental (it moves to 待归还, ending after its term). */
public class ReceiveTest extends Served {

    @Test
    public void confirmingReceiptMovesTheRentalToReturn() throws Exception {
        Buyer.login(server, Buyer.UID);
        String no = Buyer.order(server, Buyer.RENT, "3");
        Orders.pay(server, no);
        BuyOrderListActivity list = Buyer.list(R.id.stay_receive, 1);

        tap(list, 0, R.id.btn_receive);
        Host.waitFor(() -> "in_rent".equals(Buyer.row(server, no).s("state")) && count(list) == 0);
        // The expected end is today plus the term of 3 days, in yyyy-MM-dd; e.g. a receipt on the
        // 10th gives the 13th.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 3);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), Buyer.row(server, no).s("hhjs"));
        list.findViewById(R.id.stay_return).performClick();
        Host.waitFor(() -> count(list) == 1 && text(list, 0, R.id.orderNo).equals("订单号:" + no));
    }
}
