/*
 * A general confirm dialog: tvOk reports OperateListener.onSubmit and tvCancel reports onCancel,
 * then either tap closes it. Title, body and the confirm button's label can be replaced; empty or
 * null strings leave the layout's text as it is.
 */
package cn.cytara.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.R;

import com.zenmelin.base.util.StringUtils;

public class OperateDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle, tvContent, tvCancel, tvOk;
    private OperateListener listener;

    public void setOperateListener(OperateListener listener) {
        this.listener = listener;
    }

    public OperateDialog(Context context) {
        this(context, R.style.loadingDialog);
    }

    public OperateDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_operate);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        tvOk = findViewById(R.id.tvOk);
        // Outside taps and the back key are disabled, so the listener hears every way the user can
        // close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    public void setTvTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * Changes only the confirm button's label; the cancel label always comes from the layout.
     */
    public void setTvOk(String title) {
        if (!StringUtils.isEmpty(title)) {
            tvOk.setText(title);
        }
    }

    public void setTvContent(String content) {
        if (!StringUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            // The listener is optional; without one, both buttons just dismiss.
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.getId() == R.id.tvOk) {
            if (listener != null) {
                listener.onSubmit();
            }
        }
        dismiss();
    }

    /**
     * Each callback runs before dismiss, while the dialog is still on screen.
     */
    public interface OperateListener {
        void onCancel();

        void onSubmit();
    }
}
