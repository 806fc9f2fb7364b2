/*
 * A dialog built from the loadingDialog style and layout that a touch outside it cannot dismiss.
 */
package cn.cytara.lib.view;

import android.app.Dialog;
import android.content.Context;

import cn.cytara.lib.R;

/**
 * 请求网络时的加载框
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.loading_dialog);
        setCanceledOnTouchOutside(false);
    }
}
