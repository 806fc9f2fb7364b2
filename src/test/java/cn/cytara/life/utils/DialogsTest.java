/*
 * Exercises the app's dialog and picker classes on a bare Activity, with no server. The first test
 * wires each choice dialog's listener to append what it reports to the shared got list and drives
 * the dialog through its views. It then compares the whole list at once, so the order of the steps
 * fixes the order of the expected entries. The second test shows that the information dialogs
 * display the text, image and fields they are given and close on tvOk. It also shows that
 * LoadDialog shows and dismisses through static calls that take the activity.
 */
package cn.cytara.life.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.cytara.life.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 每个弹窗能打开, 并把用户的选择交给它的监听
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * A plain Activity is enough as the context for every dialog, and setUp builds a new one for
     * each test.
     */
    private Activity activity;
    /**
     * Listeners append here; the first test checks the full content and order in one final
     * assertion.
     */
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /**
     * Reads one of the dialog's TextViews as a String for the equality checks.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void choiceDialogsReportTheChoice() {
        final CommentDialog comment = new CommentDialog(activity);
        comment.setQuitListener(new CommentDialog.QuitListener() {
            @Override
            public void onQuit() {
                // getComment is read inside onQuit, so the typed text is still available when the
                // dialog reports quitting.
                got.add(comment.getComment());
            }
        });
        comment.show();
        ((EditText) comment.findViewById(R.id.etComment)).setText("还有货吗");
        click(comment, R.id.tvSend);
        // Sending also closes the dialog.
        assertFalse(comment.isShowing());

        SexDialog sex = new SexDialog(activity);
        sex.setSexListener(new SexDialog.SexListener() {
            @Override
            public void onClick(String s) {
                got.add(s);
            }
        });
        sex.show();
        // Choosing tvWoman reports 女 to the listener.
        click(sex, R.id.tvWoman);

        StandardDialog standard = new StandardDialog(activity);
        standard.setListener(new StandardDialog.DialogOutputListener() {
            @Override
            public void output(int outbox, int outNums) {
                got.add(outbox + "/" + outNums);
            }
        });
        // setInfo with 瓶 gives the unit label 按瓶. Choosing box, tapping plus twice and then tvOk
        // reports output(2, 3), which is recorded as 2/3.
        standard.setInfo(1, "瓶", 6);
        standard.show();
        assertEquals("按瓶", text(standard, R.id.rbUnit));
        click(standard, R.id.rbBox);
        click(standard, R.id.tvPlus);
        click(standard, R.id.tvPlus);
        click(standard, R.id.tvOk);

        ShareDialog share = new ShareDialog(activity);
        share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                got.add((String) ((Map<?, ?>) parent.getItemAtPosition(position)).get("ItemText"));
            }
        });
        share.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel listener receives the share_cancel view itself, which the id check
                // confirms.
                got.add(v.getId() == R.id.share_cancel ? "cancel" : "?");
            }
        });
        share.show();
        GridView grid = share.findViewById(R.id.gvShare);
        // The grid holds four items, and tapping position 1 reports its ItemText, 朋友圈.
        assertEquals(4, grid.getCount());
        grid.performItemClick(null, 1, 1);
        click(share, R.id.share_cancel);

        DatePicker datePicker = new DatePicker(activity);
        datePicker.setListener(new DatePicker.ConfirmDateListener() {
            @Override
            public void confirmDate(String date) {
                got.add(date);
            }
        });
        TextView tvDate = new TextView(activity);
        // The initial text 2018-1-5 opens the picker at month index 0, because DatePickerDialog
        // counts months from 0.
        datePicker.selectDateDialog(tvDate, "2018-1-5");
        DatePickerDialog dateDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, dateDialog.getDatePicker().getMonth());
        // Month index 1 is written back as 2, so the text becomes 2019-2-3, with no zero padding.
        dateDialog.updateDate(2019, 1, 3);
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work queued by the positive button run before the
        // TextView is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2019-2-3", tvDate.getText().toString());

        AddressPicker addressPicker = new AddressPicker();
        addressPicker.setListener(new AddressPicker.AddressListener() {
            @Override
            public void onConfirmAddress(String p, String c, String a) {
                got.add(p + "/" + c + "/" + a);
            }
        });
        TextView tvAddr = new TextView(activity);
        addressPicker.selectAddressDialog(activity, tvAddr);
        Dialog addr = ShadowDialog.getLatestDialog();
        NumberPicker province = addr.findViewById(R.id.npProvince);
        NumberPicker city = addr.findViewById(R.id.npCity);
        // setValue does not notify the picker's change listener, so the listener is called
        // directly to refill the city picker.
        province.setValue(2);
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 2);
        // Province index 2 fills the city picker, whose entry 1 is 无锡市.
        assertEquals("无锡市", city.getDisplayedValues()[1]);
        city.setValue(1);
        shadowOf(city).getOnValueChangeListener().onValueChange(city, 0, 1);
        click(addr, R.id.tvOk);
        // The TextView gets the three names joined with no separator, while the listener receives
        // them apart, as 江苏省/无锡市/梁溪区 in got.
        assertEquals("江苏省无锡市梁溪区", tvAddr.getText().toString());

        // The entries follow the step order: comment, sex, standard, share item, share cancel,
        // date and address.
        assertEquals("[还有货吗, 女, 2/3, 朋友圈, cancel, 2019-2-3, 江苏省/无锡市/梁溪区]", got.toString());
    }

    @Test
    public void infoDialogsShowWhatTheyAreGiven() {
        InfoDialog info = new InfoDialog(activity);
        // Each <br/> in the content is shown as a newline, so two tags in a row give the blank
        // line between the two entries.
        info.setInformation("物流信息", "快递公司:顺丰<br/><br/>快递单号:SF100");
        info.show();
        assertEquals("物流信息", text(info, R.id.tvTitle));
        assertEquals("快递公司:顺丰\n\n快递单号:SF100", text(info, R.id.tvContent));
        click(info, R.id.tvOk);
        assertFalse(info.isShowing());

        QRDialog qr = new QRDialog(activity);
        // Any bitmap will do, since the check is only that ivQR ends up holding a drawable.
        qr.setInformation("二维码", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        qr.show();
        assertNotNull(((ImageView) qr.findViewById(R.id.ivQR)).getDrawable());

        ParamsDialog params = new ParamsDialog(activity);
        // Of the six values, the fourth, 法国, is shown as 产地：法国.
        params.setiInfo("500ml", "6", "瓶", "法国", "99", "869");
        params.show();
        assertEquals("产地：法国", text(params, R.id.tvOrigin));

        Params1Dialog params1 = new Params1Dialog(activity);
        // Of the eight values, the sixth, 2010, is shown as the year.
        params1.setiInfo("拉菲", "750ml", "6", "120", "法国", "2010", "99", "869");
        params1.show();
        assertEquals("年份：2010", text(params1, R.id.tvYear));

        // Both coupon description dialogs are expected to close on tvOk.
        for (Dialog d : new Dialog[]{new CouponDesDialog(activity), new CouponDes1Dialog(activity)}) {
            d.show();
            click(d, R.id.tvOk);
            assertFalse(d.isShowing());
        }

        LoadDialog.show(activity);
        // LoadDialog is driven through static calls, so the dialog it shows is fetched through
        // ShadowDialog.
        Dialog load = ShadowDialog.getLatestDialog();
        assertTrue(load.isShowing());
        LoadDialog.dismiss(activity);
        assertFalse(load.isShowing());
    }
}
