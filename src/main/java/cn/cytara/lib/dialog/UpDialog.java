/*
 * Presents an upgrade prompt stretched to the screen width, with a close icon and an upgrade
 * button. The constructor sizes the window, inflates dialog_upgrade and binds its views. A tap on
 * ivClose dismisses the dialog. A tap on btnUp only calls UpListener.Up and leaves the dialog
 * showing, so the listener decides what happens next.
 */
package cn.cytara.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytara.lib.R;
import cn.cytara.lib.listener.UpListener;

import com.zenmelin.base.util.StringUtils;

/**
 * 升级
 */

public class UpDialog extends Dialog implements View.OnClickListener {


    private ImageView ivClose;
    private ImageView ivLogo;

    private TextView tvName;
    private TextView tvTitle;
    private TextView tvDescribe;
    private TextView tvReason;

    private Button btnUp;

    private UpListener upListener;

    public UpDialog(Context context) {
        this(context, R.style.popdialog);
    }

    public void setUpListener(UpListener upListener) {
        this.upListener = upListener;
    }

    /**
     * 隐藏关闭按钮
     */
    public void setCancelHide() {
        // ivClose is bound in the constructor, so this check only matters if the layout has no
        // ivClose id.
        if (ivClose != null)
            ivClose.setVisibility(View.GONE);
    }

    public UpDialog(Context context, int themeResId) {
        super(context, themeResId);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth(); // 宽度设置为屏幕宽度
        getWindow().setAttributes(lp);
        // 填充布局
        setContentView(R.layout.dialog_upgrade);
        setCanceledOnTouchOutside(true);
        // Because this call comes after setCanceledOnTouchOutside(true), it clears the Dialog's
        // cancelable flag. Dialog also checks that flag before it closes on an outside touch, so
        // neither the back key nor an outside tap closes the dialog.
        setCancelable(false);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvDescribe = (TextView) findViewById(R.id.tvDescribe);
        tvReason = (TextView) findViewById(R.id.tvReason);

        btnUp = (Button) findViewById(R.id.btnUp);
        btnUp.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    public void setTvReason(String str) {
        if (!StringUtils.isEmpty(str)) {
            // Turns each two-character backslash-n sequence into a real line break. For example,
            // text arriving as line1\nline2 with a literal backslash shows on two lines.
            str = str.replace("\\n", "\n");
            tvReason.setText(str);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivClose) {
            if (isShowing()) {
                dismiss();
            }
        } else if (view.getId() == R.id.btnUp) {
            if (upListener != null) {
                upListener.Up();
            }
        }
    }
}
