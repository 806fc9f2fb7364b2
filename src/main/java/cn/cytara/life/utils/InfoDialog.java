/*
 * Title and content dialog closed by its OK button; call setInformation after construction to fill
 * both views.
 */
package cn.cytara.life.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.cytara.life.R;

/**
 * 信息弹窗: 标题 + 内容(可带 html 换行)
 */
public class InfoDialog extends Dialog {
    private TextView tvTitle, tvContent;

    public InfoDialog(Context context) {
        super(context, R.style.popdialog);
        setContentView(R.layout.dialog_info);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setInformation(String title, String content) {
        tvTitle.setText(title);
        // Content is parsed as HTML, so tags such as <br> become line breaks, while the title is
        // shown as plain text.
        tvContent.setText(Html.fromHtml(content));
    }
}
