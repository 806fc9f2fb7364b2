/*
 * Prompts the user to install a missing app: tvInstall sends them to a fixed store listing through
 * InstallUtils.goToMarket, tvCancel does nothing further, and either tap closes the dialog. Title
 * and body keep their layout text unless non-empty strings are passed to the setters.
 */
package cn.cytara.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.R;
import cn.cytara.lib.utils.InstallUtils;

import com.zenmelin.base.util.StringUtils;

public class InstallDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvTitle, tvContent, tvCancel, tvInstall;

    public InstallDialog(Context context) {
        this(context, R.style.loadingDialog);
    }

    public InstallDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_install);
        this.context = context;
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        tvInstall = findViewById(R.id.tvInstall);
        // Neither outside taps nor the back key close it, so one of the two buttons must be used.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvCancel.setOnClickListener(this);
        tvInstall.setOnClickListener(this);
    }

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

        } else if (v.getId() == R.id.tvInstall) {
            // The market URI names a single hard-coded package, so this dialog always points to
            // the same listing whatever content text was set.
            InstallUtils.goToMarket(context, "market://details?id=cn.wps.moffice_eng");
        }
        dismiss();
    }
}
