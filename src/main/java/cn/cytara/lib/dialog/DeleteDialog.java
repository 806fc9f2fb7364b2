/*
 * Confirms a deletion: tapping tvDelete calls FileDeleteListener.onDeleteOnsuccess and tapping
 * tvCancel does not, and either tap closes the dialog. The dialog itself removes nothing; the
 * listener does whatever deleting follows.
 */
package cn.cytara.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.R;

import com.zenmelin.base.util.StringUtils;

public class DeleteDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvTitle, tvContent, tvCancel, tvDelete;
    private FileDeleteListener fileDeleteListener;
    private String path;

    public void setFileDeleteListener(FileDeleteListener fileDeleteListener) {
        this.fileDeleteListener = fileDeleteListener;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public DeleteDialog(Context context) {
        this(context, R.style.loadingDialog);
    }

    public DeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_delete);
        this.context = context;
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        tvDelete = findViewById(R.id.tvDelete);
        // Outside taps and the back key cannot close it, so the user must pick one of the two
        // buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvCancel.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    /**
     * Null or empty text leaves the layout's title in place; setContent applies the same rule to
     * tvContent.
     */
    public void setTvTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void setContent(String content) {
        if (!StringUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {

        } else if (v.getId() == R.id.tvDelete) {
            // No listener means the delete button only dismisses, with nothing reported back.
            if (fileDeleteListener != null) {
                fileDeleteListener.onDeleteOnsuccess();
            }

        }
        dismiss();
    }

    /**
     * The callback fires on the delete tap, before dismiss runs.
     */
    public interface FileDeleteListener {
        void onDeleteOnsuccess();
    }
}
