/*
 * Shows a one-button notice from dialog_service with optional title and message text; tapping tvOk
 * just closes it and gives no callback to the caller.
 */
package cn.cytara.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.R;

import com.zenmelin.base.util.StringUtils;

/**
 * 服务提示
 */

public class ServiceDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;//标题
    private TextView tvContent;//内容
    private TextView tvOk;

    public ServiceDialog(Context context) {
        this(context, R.style.loadingDialog);
    }

    public ServiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        // 填充布局
        setContentView(R.layout.dialog_service);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvOk = (TextView) findViewById(R.id.tvOk);
        setCanceledOnTouchOutside(false);
        // Back key and outside touches are ignored, which leaves tvOk as the user's only way out.
        setCancelable(false);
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
     * If tvOk is hidden with View.GONE or View.INVISIBLE, nothing in this class closes the dialog,
     * and the caller must call dismiss() itself.
     */
    public void setVipVisibility(int visibility) {
        tvOk.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvOk) {

        }
        dismiss();
    }
}
