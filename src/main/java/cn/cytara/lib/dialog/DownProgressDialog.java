/*
 * Shows download progress as a bar and a whole-number percentage; the caller sets the maximum with
 * setMax and then pushes values through setProgress. When progress reaches the maximum, a Handler
 * clears the bar and text back to zero half a second later. ivClose dismisses the dialog after a
 * toast.
 */
package cn.cytara.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cytara.lib.R;

import com.zenmelin.base.util.ToastUtils;

public class DownProgressDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View view;
    private ProgressBar pbDown;
    private TextView tvProgress;
    private ImageView ivClose;

    public DownProgressDialog(Context context) {
        this(context, R.style.loadingDialog);
    }

    public DownProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_down_progress, null);
        setContentView(view);
        pbDown = view.findViewById(R.id.pbDown);
        tvProgress = view.findViewById(R.id.tvProgress);
        ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(false);
    }

    public void setMax(int max) {
        if (pbDown != null) {
            pbDown.setMax(max);
        }
    }

    public int getMax() {
        return pbDown.getMax();
    }

    public void setProgress(int progress) {
        if (pbDown != null) {
            pbDown.setProgress(progress);
            // Integer arithmetic truncates: 37 of 200 gives 3700 / 200 = 18%.
            tvProgress.setText(getProgress() * 100 / getMax() + "%");
            if (getMax() == getProgress()) {
                // The 500 ms delay leaves 100% visible briefly before message 1 resets the view.
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tvProgress.setText("0%");
                    pbDown.setProgress(0);
                    break;
            }
        }
    };

    public int getProgress() {
        return pbDown != null ? pbDown.getProgress() : 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            // Only closes the dialog. Nothing here stops whatever is feeding setProgress.
            ToastUtils.show(context, "后台下载...");
            dismiss();
        }
    }
}
