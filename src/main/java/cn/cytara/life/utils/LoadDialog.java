/*
 * Keeps one static, non-cancelable loading dialog. show creates and shows a new one unless the
 * current one is visible, and dismiss closes it.
 */
package cn.cytara.life.utils;

import android.app.Dialog;
import android.content.Context;

import cn.cytara.life.R;

/**
 * 全局加载框: 同一时间只显示一个
 */
public class LoadDialog extends Dialog {
    private static LoadDialog loadDialog;

    private LoadDialog(Context context) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.dialog_load);
        setCancelable(false);
    }

    public static void show(Context context) {
        if (loadDialog != null && loadDialog.isShowing()) {
            return;
        }
        loadDialog = new LoadDialog(context);
        loadDialog.show();
    }

    public static void dismiss(Context context) {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        // Cleared even when nothing is showing, so the next show builds a fresh dialog.
        loadDialog = null;
    }
}
