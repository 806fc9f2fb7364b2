/*
 * Offers two actions from dialog_vip, tvGoodsBuy and tvVipRecharge, and forwards taps on them to
 * VipListener.goBuy and goVip. The title, message and button labels can be replaced, and the label
 * getters read back whatever the buttons show at that moment. Unlike the other dialogs in this
 * package, it never dismisses itself on a click, so the caller or the listener has to close it.
 */
package cn.cytara.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.R;

import com.zenmelin.base.util.StringUtils;

/**
 * Vip
 */

public class VipDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;//标题
    private TextView tvContent;//内容
    private TextView tvGoodsBuy;
    private TextView tvVipRecharge;
    private VipListener listener;

    public VipDialog(Context context) {
        this(context, R.style.loadingDialog);
    }

    public VipDialog(Context context, int themeResId) {
        super(context, themeResId);
        // 填充布局
        setContentView(R.layout.dialog_vip);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvGoodsBuy = (TextView) findViewById(R.id.tvGoodsBuy);
        tvVipRecharge = (TextView) findViewById(R.id.tvVipRecharge);
        // There is no setCancelable or setCanceledOnTouchOutside call here, so Dialog's defaults
        // and the theme decide whether the back key or an outside touch closes it.
        tvGoodsBuy.setOnClickListener(this);
        tvVipRecharge.setOnClickListener(this);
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
        tvVipRecharge.setVisibility(visibility);
    }

    public void setTvGoodsBuy(String content) {
        if (!StringUtils.isEmpty(content))
            tvGoodsBuy.setText(content);
    }

    public void setTvVipRecharge(String content) {
        if (!StringUtils.isEmpty(content))
            tvVipRecharge.setText(content);
    }

    /**
     * Returns the label as shown, which is the layout text until setTvVipRecharge is given a
     * non-empty value.
     */
    public String getTvVipRecharge() {
        return tvVipRecharge.getText().toString();
    }

    public String getTvGoodsBuy() {
        return tvGoodsBuy.getText().toString();
    }

    public void setVipListener(VipListener listener) {

        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvGoodsBuy) {
            if (listener != null)
                listener.goBuy();
        } else if (v.getId() == R.id.tvVipRecharge) {
            if (listener != null)
                listener.goVip();
        }

    }

    public interface VipListener {
        void goBuy();

        void goVip();
    }
}
