/*
 * Comment dialog whose cancel and send buttons both close it. Only send, and only when a listener
 * is set, calls onQuit first; the listener reads the typed text through getComment.
 */
package cn.cytara.life.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import cn.cytara.life.R;

/**
 * 留言弹窗: 输入内容后点"发送"交给 QuitListener
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private EditText etComment;
    private QuitListener listener;

    public CommentDialog(Context context) {
        super(context, R.style.popdialog);
        setContentView(R.layout.dialog_comment);
        etComment = findViewById(R.id.etComment);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvSend).setOnClickListener(this);
    }

    public String getComment() {
        return etComment.getText().toString();
    }

    public void setQuitListener(QuitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Runs before dismiss, so the listener can still read the text from etComment.
        if (v.getId() == R.id.tvSend && listener != null) {
            listener.onQuit();
        }
        dismiss();
    }

    public interface QuitListener {
        void onQuit();
    }
}
