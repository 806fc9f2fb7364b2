/*
 * Shows a non-cancelable choice of two actions on one file path: the llWps row opens the file with
 * an installed office app through OpenUtils, and the llComputer row hands it to SendUtils.sendPc.
 * Callers must call setPath before a row is tapped. When the app's package is missing, a reused
 * InstallDialog is shown instead.
 */
package cn.cytara.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.cytara.lib.R;
import cn.cytara.lib.utils.InstallUtils;
import cn.cytara.lib.utils.OpenUtils;
import cn.cytara.lib.utils.SendUtils;

import com.zenmelin.base.util.StringUtils;
import com.zenmelin.base.util.ToastUtils;

public class ApplyDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LinearLayout llWps, llComputer;
    private View view;
    private Button btnCancel;
    private String path;
    private InstallDialog installDialog;

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Takes a View visibility constant such as View.GONE to hide the llWps row, leaving the other
     * choices.
     */
    public void setWpsVisible(int visibleable) {
        llWps.setVisibility(visibleable);
    }

    public ApplyDialog(Context context) {
        this(context, R.style.loadingDialog);
    }

    public ApplyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_apply, null);
        setContentView(view);
        llWps = view.findViewById(R.id.llWps);
        llComputer = view.findViewById(R.id.llComputer);
        btnCancel = view.findViewById(R.id.btnCancel);
        // Back key and outside taps are both disabled, so the dialog closes only through onClick.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        btnCancel.setOnClickListener(this);
        llWps.setOnClickListener(this);
        llComputer.setOnClickListener(this);
        // Created once here and reused for every missing-app click, so repeated taps show the same
        // dialog instance.
        installDialog=new InstallDialog(context);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {

        } else if (v.getId() == R.id.llWps) {
            if(InstallUtils.isInstall(context,"cn.wps.moffice_eng")){
                // With no path set, the method returns before dismiss, so the dialog stays open
                // after the toast and the user can still cancel.
                if(StringUtils.isEmpty(path)){
                    ToastUtils.show(context,"请先设置文件路径");
                    return;
                }
                OpenUtils.openWps(context,path);
            }else {
                // This dialog is still dismissed below, leaving only the install prompt on screen.
                installDialog.setContent("您还没有安装WPS，请先安装");
                installDialog.show();
            }
        } else if (v.getId() == R.id.llComputer) {
            if(StringUtils.isEmpty(path)){
                ToastUtils.show(context,"请先设置文件路径");
                return;
            }
            SendUtils.sendPc(context,path);
        }
        // Reached by btnCancel through its empty branch and by both rows once they have acted.
        dismiss();
    }
}
