/*
 * Drives the library's dialogs inside a Robolectric activity. Each test builds a dialog, sets its
 * listener and texts, then shows it and clicks views by id through tap. It then checks what the
 * dialog displays, whether it closed, and which callbacks fired. Callbacks append labels to the
 * shared calls list, so one final assertEquals checks both which callbacks ran and their order.
 * Toasts, started intents and the newest dialog are read back through Robolectric shadows.
 */
package cn.cytara.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytara.lib.R;
import cn.cytara.lib.activity.WebH5Activity;
import cn.cytara.lib.utils.SharedUtils;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibDialogsTest {
    private Activity activity;
    /**
     * Starts empty in every test, because JUnit makes a new instance per test method; the final
     * comparison therefore sees only that test's callbacks.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // A plain platform Activity serves as the dialogs' context; setup() drives it to resumed,
        // so dialogs can be shown on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the dialog, taps the view and tells whether the dialog closed. */
    private static boolean tap(Dialog dialog, int id) {
        // show() runs first so the content view exists and findViewById finds the button; tapping
        // the same dialog a second time reopens it.
        dialog.show();
        dialog.findViewById(id).performClick();
        // True means the click handler dismissed the dialog; false means it stayed open, for
        // example after a validation toast.
        return !dialog.isShowing();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void twoButtonDialogsHandTheChoiceToTheirListener() {
        CourseDialog course = new CourseDialog(activity);
        course.setCoursePayListener(() -> calls.add("course"));
        course.setTvTitle("付费课程");
        course.setContent("需要付费");
        assertEquals("需要付费", text(course, R.id.tvContent));
        // Cancel closes without calling the listener: the final list holds a single "course"
        // entry, which comes from tvPay.
        assertTrue(tap(course, R.id.tvCancel));
        assertTrue(tap(course, R.id.tvPay));

        DeleteDialog delete = new DeleteDialog(activity);
        delete.setFileDeleteListener(() -> calls.add("delete"));
        assertTrue(tap(delete, R.id.tvCancel));
        assertTrue(tap(delete, R.id.tvDelete));

        OperateDialog operate = new OperateDialog(activity);
        operate.setOperateListener(new OperateDialog.OperateListener() {
            public void onCancel() {
                calls.add("operate cancel");
            }

            public void onSubmit() {
                calls.add("operate ok");
            }
        });
        operate.setTvOk("确认收货");
        assertEquals("确认收货", text(operate, R.id.tvOk));
        assertTrue(tap(operate, R.id.tvCancel));
        assertTrue(tap(operate, R.id.tvOk));

        PayDialog pay = new PayDialog(activity);
        pay.setPayListener(new PayDialog.PayListener() {
            public void goPay() {
                calls.add("pay");
            }

            public void goComplete() {
                calls.add("pay complete");
            }
        });
        assertTrue(tap(pay, R.id.tvPay));
        assertTrue(tap(pay, R.id.tvOk));

        PermissionDialog permission = new PermissionDialog(activity);
        permission.setPermissionListener(() -> calls.add("permission"));
        assertTrue(tap(permission, R.id.tvCancel));
        assertTrue(tap(permission, R.id.tvOk));

        QuitDialog quit = new QuitDialog(activity);
        quit.setQuitListener(() -> calls.add("quit"));
        assertTrue(tap(quit, R.id.tvCancel));
        assertTrue(tap(quit, R.id.tvOk));

        VipDialog vip = new VipDialog(activity);
        vip.setVipListener(new VipDialog.VipListener() {
            public void goBuy() {
                calls.add("buy");
            }

            public void goVip() {
                calls.add("vip");
            }
        });
        vip.setTvVipRecharge("开通会员");
        assertEquals("开通会员", vip.getTvVipRecharge());
        // Whether the VIP dialog closes is not asserted; only its two callbacks are checked,
        // through the list.
        tap(vip, R.id.tvGoodsBuy);
        tap(vip, R.id.tvVipRecharge);

        // Ten entries in this order: of the cancel buttons only OperateDialog's reports, while the
        // others close silently. PayDialog and VipDialog each contribute both of their callbacks.
        assertEquals(List.of("course", "delete", "operate cancel", "operate ok", "pay", "pay complete",
                "permission", "quit", "buy", "vip"), calls);
    }

    @Test
    public void singleButtonDialogsReportOrClose() {
        RechargeDialog recharge = new RechargeDialog(activity);
        recharge.setRechargeListener(() -> calls.add("recharge"));
        recharge.setTvContent("余额不足");
        assertEquals("余额不足", text(recharge, R.id.tvContent));
        assertTrue(tap(recharge, R.id.tvOk));

        ServiceDialog service = new ServiceDialog(activity);
        service.setTvTitle("服务说明");
        assertEquals("服务说明", text(service, R.id.tvTitle));
        assertTrue(tap(service, R.id.tvOk));

        UpDialog up = new UpDialog(activity);
        up.setUpListener(() -> calls.add("up"));
        up.setTvReason("新增 android 版本\\n修复登录"); // a written \\n is a line break
        assertEquals("新增 android 版本\n修复登录", text(up, R.id.tvReason));
        // The update button records "up" but leaves the dialog open; only ivClose dismisses it.
        assertFalse(tap(up, R.id.btnUp));
        assertTrue(tap(up, R.id.ivClose));

        // ServiceDialog takes no listener, so only the recharge and update confirmations appear.
        assertEquals(List.of("recharge", "up"), calls);
    }

    @Test
    public void designPayDialogPassesTheEnteredFee() {
        DesignPayDialog design = new DesignPayDialog(activity);
        design.setPayListener(price -> calls.add("fee " + price));
        design.setName("设计师");
        assertEquals("设计师", text(design, R.id.tvName));
        // With the fee field empty, the pay button shows a toast and keeps the dialog open without
        // calling the listener.
        assertFalse(tap(design, R.id.btnPay));
        assertEquals("请输入付费金额", ShadowToast.getTextOfLatestToast());

        EditText fee = design.findViewById(R.id.etFee);
        fee.setText("12");
        // After setText the field shows the amount with a ¥ prefix, yet the listener receives
        // plain 12, so the prefix is removed before the price is passed.
        assertEquals("¥12", fee.getText().toString());
        assertTrue(tap(design, R.id.btnPay));
        assertEquals(List.of("fee 12"), calls);
    }

    @Test
    public void fileDownloadAndFollowDialogs() {
        ApplyDialog apply = new ApplyDialog(activity);
        // With no path set, the computer option shows a toast and the dialog stays open.
        assertFalse(tap(apply, R.id.llComputer));
        assertEquals("请先设置文件路径", ShadowToast.getTextOfLatestToast());
        apply.setPath("/sdcard/a.doc");
        assertTrue(tap(apply, R.id.llComputer));
        // Sending to a computer starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // WPS is not installed: the install dialog asks for it and opens the market
        assertTrue(tap(apply, R.id.llWps));
        // The install prompt is a separate dialog, found as the most recently created one.
        Dialog install = ShadowDialog.getLatestDialog();
        assertEquals("您还没有安装WPS，请先安装", text(install, R.id.tvContent));
        install.findViewById(R.id.tvInstall).performClick();
        assertEquals("market://details?id=cn.wps.moffice_eng", shadowOf(activity).getNextStartedActivity().getDataString());

        DownProgressDialog down = new DownProgressDialog(activity);
        down.setMax(200);
        down.setProgress(100);
        // The percentage is progress over max: 100 of 200 gives 50%.
        assertEquals("50%", text(down, R.id.tvProgress));
        assertTrue(tap(down, R.id.ivClose));
        // Closing does not cancel the download; the dialog toasts that it continues in the
        // background.
        assertEquals("后台下载...", ShadowToast.getTextOfLatestToast());

        FollowDialog follow = new FollowDialog(activity);
        follow.setImageUrl("http://images.media-host.example/qr.png");
        follow.show();
        follow.findViewById(R.id.tvSee).performClick();
        Intent see = shadowOf(activity).getNextStartedActivity();
        // The see button opens WebH5Activity, whose url extra carries the image url unencoded as
        // the qrcodeUrl query value.
        assertEquals(WebH5Activity.class.getName(), see.getComponent().getClassName());
        assertEquals("http://app.example/follow/wx.html?qrcodeUrl=http://images.media-host.example/qr.png",
                see.getStringExtra("url"));
        assertTrue(tap(follow, R.id.tvNoFollow));
        // Declining to follow is persisted: afterwards SharedUtils reports the follow flag as
        // true.
        assertTrue(SharedUtils.getFollow(activity));
    }
}
