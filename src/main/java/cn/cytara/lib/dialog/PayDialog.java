/*
 * Offers two payment routes with a shared title and body: tvPay calls PayListener.goPay and tvOk
 * calls goComplete, and each tap then closes the dialog. The caller can relabel both buttons, read
 * their current labels back, and hide tvOk through setVipVisibility.
 */
package cn.cytara.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.R;

import com.zenmelin.base.util.StringUtils;

public class PayDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle, tvContent, tvPay, tvOk;
    private PayListener listener;

    public void setPayListener(PayListener listener) {
        this.listener = listener;
    }

    public PayDialog(Context context) {
        this(context, R.style.loadingDialog);
    }

    public PayDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_pay);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvPay = findViewById(R.id.tvPay);
        tvOk = findViewById(R.id.tvOk);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvPay.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    public void setTvTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void setTvContent(String content) {
        if (!StringUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    /**
     * Takes a View visibility constant. Cancelling by back key or outside tap is off, so hiding
     * tvOk leaves tvPay as the only way out.
     */
    public void setVipVisibility(int visibility) {
        tvOk.setVisibility(visibility);
    }

    /**
     * setTvGoodsBuy labels tvPay and setTvVipRecharge labels tvOk; empty or null input keeps the
     * current label.
     */
    public void setTvGoodsBuy(String buy) {
        if (!StringUtils.isEmpty(buy)) {
            tvPay.setText(buy);
        }
    }

    public void setTvVipRecharge(String recharge) {
        if (!StringUtils.isEmpty(recharge)) {
            tvOk.setText(recharge);
        }
    }

    /**
     * Returns the label as currently shown, which is the layout's text until a non-empty setter
     * call replaces it.
     */
    public String getTvVipRecharge() {
        return tvOk.getText().toString();
    }

    public String getTvGoodsBuy() {
        return tvPay.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPay) {
            if (listener != null) {
                listener.goPay();
            }
        } else if (v.getId() == R.id.tvOk) {
            if (listener != null) {
                listener.goComplete();
            }
        }
        dismiss();
    }

    public interface PayListener {
        void goPay();

        void goComplete();
    }
}
