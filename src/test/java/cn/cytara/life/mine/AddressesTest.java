/*
 * Walks through shipping addresses for user 2, logged in before each test. From Settings it opens
 * the address manager, which starts empty, and adds an address through the edit screen. A second
 * address is put straight into the store. Pausing and resuming the manager makes it reload both.
 * The test then edits the second, makes it default, picks the first for an order (which makes it
 * default again), deletes the first, picks the remaining one and finally deletes it. Every step is
 * checked against the store rows.
 */
package cn.cytara.life.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.cytara.lib.bean.AddressBean;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.AddressManagerActivity;
import cn.cytara.life.activity.EditAddressActivity;
import cn.cytara.life.activity.SettingActivity;
import cn.cytara.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** From Settings, add (empty name refused), edit, make default, delete and pick shipping addresses; picking for an order makes it the default. */
public class AddressesTest extends Served {

    @Before
    public void start() throws Exception {
        // Every test here starts as user 2, the `uid` that the addresses are stored under.
        Host.login(server, "2");
    }

    @Test
    public void addEditDefaultDeleteAndPick() throws Exception {
        Activity settings = Steps.open(SettingActivity.class);
        settings.findViewById(R.id.tvAddress).performClick();
        // The manager is built from the intent Settings started and kept as a controller so it can
        // be paused and resumed below.
        ActivityController<AddressManagerActivity> manager = Robolectric.buildActivity(AddressManagerActivity.class,
                Host.started(settings, AddressManagerActivity.class)).setup();
        Steps.toast("你没有添加地址！");

        manager.get().findViewById(R.id.btnNew).performClick();
        EditAddressActivity edit = Host.next(manager.get(), EditAddressActivity.class);
        ((EditText) edit.findViewById(R.id.etPhone)).setText("13900001111");
        edit.findViewById(R.id.tvKeep).performClick();
        // A phone alone is refused: saving needs a name before the request is sent.
        Steps.toast("请输入您的姓名");
        ((EditText) edit.findViewById(R.id.etName)).setText("王小明");
        edit.findViewById(R.id.tvAddr).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // OK accepts the picker's initial region, which is stored as 北京市北京市东城区.
        picker.findViewById(R.id.tvOk).performClick();
        ((EditText) edit.findViewById(R.id.etAddrDetails)).setText("人民路1号");
        edit.findViewById(R.id.tvKeep).performClick();
        Steps.toast("添加成功");
        assertTrue(edit.isFinishing());
        Store.Row first = server.store.addresses.get(0);
        // All fields are compared as one string; `moren` "1" shows that the first address became
        // the default.
        assertEquals("王小明 13900001111 北京市北京市东城区 人民路1号 1", first.s("name") + " " + first.s("tell") + " "
                + first.s("province") + first.s("city") + first.s("diqu") + " " + first.s("dizhi") + " " + first.s("moren"));
        // This row goes straight into the store, not through the screen, with `moren` "0".
        server.store.addresses.add(Store.row("id", "9", "uid", "2", "name", "李四", "tell", "13700002222",
                "province", "江苏省", "city", "无锡市", "diqu", "滨湖区", "dizhi", "中山路2号", "moren", "0"));

        // Pausing and resuming the manager makes it fetch the list again, so the added row
        // appears.
        manager.pause().resume();
        ListView list = manager.get().findViewById(R.id.lvAddress);
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        // Settling lays out the rows so getChildAt finds views for both addresses.
        Host.settle();
        list.getChildAt(1).findViewById(R.id.tvEdit).performClick();
        edit = Host.next(manager.get(), EditAddressActivity.class);
        ((EditText) edit.findViewById(R.id.etName)).setText("李四光");
        edit.findViewById(R.id.tvKeep).performClick();
        Steps.toast("修改成功");
        // Only the name was changed; the address line keeps 中山路2号.
        assertEquals("李四光 中山路2号", server.store.addresses.get(1).s("name") + " " + server.store.addresses.get(1).s("dizhi"));

        list.getChildAt(1).findViewById(R.id.isCommon).performClick();
        confirm("设置为默认地址");
        Host.waitFor(() -> "1".equals(server.store.addresses.get(1).s("moren")));
        // Making id 9 default clears the flag on the first address, so only one default exists.
        assertEquals("0", first.s("moren"));

        // Opened from an order, the manager hands back the tapped address instead of staying open.
        Intent forOrder = new Intent(settings, AddressManagerActivity.class).putExtra("from", "CreateOrder");
        AddressManagerActivity picker2 = Robolectric.buildActivity(AddressManagerActivity.class, forOrder).setup().get();
        ListView rows = picker2.findViewById(R.id.lvAddress);
        Host.waitFor(() -> rows.getAdapter().getCount() == 2);
        Host.settle();
        rows.getChildAt(0).findViewById(R.id.layer).performClick();
        Host.waitFor(picker2::isFinishing);
        // "1 0 222" means that picking the first address made it default again, cleared the
        // second, and finished with result code 222.
        assertEquals("1 0 222", first.s("moren") + " " + server.store.addresses.get(1).s("moren") + " "
                + shadowOf(picker2).getResultCode());

        list.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        confirm("确定要删除这个地址？");
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        // Row 0 was the first address, so the only one left in the store is id 9.
        assertEquals("9", server.store.addresses.get(0).s("id"));

        Host.settle();
        // Tapping a row in the plain manager also finishes it, with code 222 and the address as a
        // serializable extra.
        list.getChildAt(0).findViewById(R.id.layer).performClick();
        assertTrue(manager.get().isFinishing());
        Intent picked = shadowOf(manager.get()).getResultIntent();
        assertEquals(222, shadowOf(manager.get()).getResultCode());
        assertEquals("9", ((AddressBean.DataBean) picked.getSerializableExtra("address")).getId());

        list.getChildAt(0).findViewById(R.id.tvDelete).performClick();  // the last one: the list empties
        confirm("确定要删除这个地址？");
        // Deleting the last address leaves an adapter with zero rows rather than no adapter.
        Host.waitFor(() -> list.getAdapter().getCount() == 0);
    }

    /**
     * Checks that the latest dialog asks the expected question, then presses its positive button
     * so that the action goes ahead.
     */
    private static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
