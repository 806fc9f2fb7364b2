/*
 * Gender choice dialog with two option buttons and a cancel button; every click closes it. An
 * option click first passes that button's displayed text to the listener.
 */
package cn.cytara.life.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.cytara.life.R;

/**
 * 选择性别: 男 / 女
 */
public class SexDialog extends Dialog implements View.OnClickListener {
    private SexListener listener;

    public SexDialog(Context context) {
        super(context, R.style.popdialog);
        setContentView(R.layout.dialog_sex);
        findViewById(R.id.tvMan).setOnClickListener(this);
        findViewById(R.id.tvWoman).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    public void setSexListener(SexListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tvCancel && listener != null) {
            // The value is the label text itself, so changing the layout's wording changes what
            // callers receive. Both option views must be TextViews for this cast.
            listener.onClick(((TextView) v).getText().toString());
        }
        dismiss();
    }

    public interface SexListener {
        void onClick(String sex);
    }
}
