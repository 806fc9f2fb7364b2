/*
 * Shows a modal two-button prompt and passes a tap on tvOk to PermissionListener.goEmpower. The
 * constructor inflates dialog_permission, binds the four TextViews and makes this dialog the click
 * handler for both buttons. Any button tap ends in dismiss(), so the dialog closes itself after
 * the callback.
 */
package cn.cytara.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.R;

import com.zenmelin.base.util.StringUtils;

/**
 * 请允许开启权限
 */

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;//标题
    private TextView tvContent;//内容
    private TextView tvCancel;
    private TextView tvOk;
    private PermissionListener listener;

    public PermissionDialog(Context context) {
        this(context, R.style.loadingDialog);
    }

    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
        // 填充布局
        setContentView(R.layout.dialog_permission);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOk = (TextView) findViewById(R.id.tvOk);
        // With outside touches and the back key both turned off, only the two buttons close the
        // dialog from within this class.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    public void setTvTitle(String title) {
        if (!StringUtils.isEmpty(title))
            tvTitle.setText(title);
    }

    public void setTvContent(String content) {
        if (!StringUtils.isEmpty(content))
            tvContent.setText(content);
    }

    /**
     * Takes a View visibility constant such as View.GONE for tvOk; once tvOk is hidden, tvCancel
     * is the only button left and goEmpower can no longer be reached.
     */
    public void setVipVisibility(int visibility) {
        tvOk.setVisibility(visibility);
    }

    public void setPermissionListener(PermissionListener listener) {

        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {

        } else if (v.getId() == R.id.tvOk) {
            if (listener != null) {
                listener.goEmpower();
            }
        }
        // Runs for every click after the optional goEmpower call, so the listener runs while the
        // dialog is still showing.
        dismiss();
    }

    public interface PermissionListener {
        void goEmpower();
    }
}
