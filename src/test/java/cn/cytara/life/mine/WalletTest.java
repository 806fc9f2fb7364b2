/*
 * Robolectric tests of the wallet screen for uid 2. A 300 deposit and a withdrawal account are
 * seeded, and 100 is credited through the server's billing path before the screen opens. The tests
 * check the shown amounts and the statement lists that toggle open and shut. Recharge only opens a
 * pay page, and only a billing call raises the balance. Each withdrawal is refused above what is
 * held and debits on success. A last test checks that no withdrawal is made while the balance
 * request goes unanswered.
 */
package cn.cytara.life.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.cytara.lib.bean.MoneyDetialBean;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.MyTotalActivity;
import cn.cytara.server.Mine;
import cn.cytara.server.Store;

import org.junit.Before;
import org.junit.Test;

/** The wallet (余额) shows the amounts and statements; recharge opens the pay page; withdrawals debit. */
public class WalletTest extends Served {

    private Store.Row user;
    private MyTotalActivity wallet;

    @Before
    public void start() throws Exception {
        Host.login(server, "2");
        user = server.store.user("2");
        user.put("yajin", "300");
        user.put("account", "wang@alipay.example");
        user.put("drawname", "王小明");
        // Credits the balance through the server's own billing path, so yuee is 100 and a recharge
        // statement exists.
        Mine.recharge(server, "2", "100");
        open();
    }

    @Test
    public void amountsAndStatements() throws Exception {
        // The bond shows 0 because nothing seeds it.
        assertEquals("100 300 0 王小明 wang@alipay.example", text(R.id.tvTotal) + " " + text(R.id.tvDeposit) + " "
                + text(R.id.tvBond) + " " + text(R.id.tvRealName1) + " " + text(R.id.tvAccount2));
        // This row is added after the screen opened and its note is empty; it is loaded when the
        // statement list is fetched.
        server.store.ledger.add(Store.row("id", "0", "uid", "2", "kind", "余额", "money", "5", "time", "2024-01-01 10:00:00", "note", ""));
        ViewGroup statements = wallet.findViewById(R.id.flTotal);
        wallet.findViewById(R.id.tvTotalDetails).performClick();
        Host.waitFor(() -> statements.getChildCount() == 1);
        ListView list = statements.findViewById(R.id.listview);
        MoneyDetialBean.DataBean row = (MoneyDetialBean.DataBean) list.getAdapter().getItem(0);
        // Item 0 is the billed recharge of 100, not the row added above.
        assertEquals("充值 100", row.getBeizhu() + " " + row.getJine());
        assertEquals("", Host.text(Host.reused(list, 0, 1), R.id.tvNote));  // a statement without 备注
        // A second tap on the same label removes the list again.
        wallet.findViewById(R.id.tvTotalDetails).performClick();
        assertEquals(0, statements.getChildCount());

        ViewGroup deposits = wallet.findViewById(R.id.flDeposit);
        wallet.findViewById(R.id.tvDepositDetails).performClick();
        Host.waitFor(() -> deposits.getChildCount() == 1);
        // The deposit list opens but has no rows for this user.
        assertEquals(0, ((ListView) deposits.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void rechargeOpensThePayPageAndOnlyBillingAddsToTheBalance() throws Exception {
        wallet.findViewById(R.id.tvRecharge).performClick();
        Steps.toast("请输入充值金额！");
        type(R.id.etRecharge, "50");
        wallet.findViewById(R.id.tvRecharge).performClick();
        Steps.webPage(wallet, "充值", "https://pay.example/appyueepay.php?uid=2&money=50");
        // Opening the pay page leaves the balance unchanged.
        assertEquals("100", user.s("yuee"));

        Mine.recharge(server, "2", "50");
        open();
        // 100 + 50 = 150 after the second billing and a reopen.
        assertEquals("150", text(R.id.tvTotal));
    }

    @Test
    public void withdrawBalanceToAlipay() throws Exception {
        wallet.findViewById(R.id.tvBalanceWithdraw).performClick();
        Steps.toast("请输入余额提现金额！");
        // 100.01 is one cent over the 100 balance, so the server refuses and the balance stays the
        // same.
        type(R.id.etBalanceWithdraw, "100.01");
        type(R.id.etPassWord1, "123456");
        wallet.findViewById(R.id.tvBalanceWithdraw).performClick();
        Steps.toast("提现失败!");
        assertEquals("100", user.s("yuee"));

        type(R.id.etBalanceWithdraw, "30");
        wallet.findViewById(R.id.tvBalanceWithdraw).performClick();
        Steps.toast("提现成功!");
        assertTrue(wallet.isFinishing());
        // 100 − 30 = 70, and the newest ledger row records −30 with the account in its note.
        assertEquals("70", user.s("yuee"));
        Store.Row last = server.store.ledger.get(server.store.ledger.size() - 1);
        assertEquals("余额 -30 提现到支付宝 wang@alipay.example", last.s("kind") + " " + last.s("money") + " " + last.s("note"));
    }

    @Test
    public void withdrawDeposit() throws Exception {
        wallet.findViewById(R.id.tvCashbackWithdraw).performClick();
        Steps.toast("请输入返现提现金额！");
        // 500 is more than the 300 deposit, so this attempt fails.
        type(R.id.etCashbackWithdraw, "500");
        type(R.id.etPassWord2, "123456");
        wallet.findViewById(R.id.tvCashbackWithdraw).performClick();
        Steps.toast("提现失败!");
        assertEquals("300", user.s("yajin"));

        type(R.id.etCashbackWithdraw, "300");
        wallet.findViewById(R.id.tvCashbackWithdraw).performClick();
        Steps.toast("提现成功!");
        // The deposit drops to 0 and the balance stays at 100.
        assertEquals("0 100", user.s("yajin") + " " + user.s("yuee"));
        // Exactly one ledger row has the yajin kind after the successful deposit withdrawal.
        assertEquals(1, Store.where(server.store.ledger, "kind", "yajin").size());
    }

    @Test
    public void withdrawalsWaitForTheBalance() throws Exception {
        server.on("appyuee.php", q -> null);                                // the balance (and the Alipay account) fails to come
        wallet = Steps.open(MyTotalActivity.class);
        Host.answered();
        Host.type(wallet, R.id.etBalanceWithdraw, "30", R.id.etPassWord1, "123456", R.id.etCashbackWithdraw, "30", R.id.etPassWord2, "123456");
        wallet.findViewById(R.id.tvBalanceWithdraw).performClick();
        wallet.findViewById(R.id.tvCashbackWithdraw).performClick();
        Host.answered();
        // Both taps came after the failed balance load, and neither amount was debited.
        assertEquals("100 300", user.s("yuee") + " " + user.s("yajin"));
    }

    /** 我的 → 余额, as MyFragment's tvQian starts it. */
    private void open() throws Exception {
        wallet = Steps.open(MyTotalActivity.class);
        // Waits until the shown balance equals the store's current yuee, so callers see a fully
        // loaded screen.
        Host.waitFor(() -> text(R.id.tvTotal).equals(user.s("yuee")));
    }

    private void type(int id, String text) {
        ((EditText) wallet.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return Host.text(wallet, id);
    }
}
