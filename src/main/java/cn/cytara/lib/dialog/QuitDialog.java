/*
 * Asks the user to confirm quitting: a tap on tvOk calls QuitListener.onQuit, and a tap on
 * tvCancel only closes the dialog. The constructor inflates dialog_quit and binds its views, so
 * the text setters and setVipVisibility work as soon as the object exists.
 */
package cn.cytara.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.R;

import com.zenmelin.base.util.StringUtils;

/**
 * 退出确认
 */

public class QuitDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;//标题
    private TextView tvContent;//内容
    private TextView tvCancel;
    private TextView tvOk;
    private QuitListener listener;

    public QuitDialog(Context context) {
        this(context, R.style.loadingDialog);
    }

    public QuitDialog(Context context, int themeResId) {
        super(context, themeResId);
        // 填充布局
        setContentView(R.layout.dialog_quit);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOk = (TextView) findViewById(R.id.tvOk);
        setCanceledOnTouchOutside(false);
        // The back key and outside touches cannot close it, so the user has to pick one of the
        // buttons.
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

    public void setVipVisibility(int visibility) {
        tvOk.setVisibility(visibility);
    }

    public void setQuitListener(QuitListener listener) {

        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {

        } else if (v.getId() == R.id.tvOk) {
            if (listener != null) {
                listener.onQuit();
            }
        }
        // Reached for every click after the optional onQuit call, so the listener runs while the
        // dialog is still showing.
        dismiss();
    }

    public interface QuitListener {
        void onQuit();
    }
}
