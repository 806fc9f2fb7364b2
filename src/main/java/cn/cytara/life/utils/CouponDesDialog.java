/*
 * Shows the fixed dialog_coupon_des layout. Its OK button is the only control wired here, and it
 * does nothing but dismiss the dialog.
 */
package cn.cytara.life.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.cytara.life.R;

/**
 * 优惠券说明(店铺商品)
 */
public class CouponDesDialog extends Dialog {

    public CouponDesDialog(Context context) {
        super(context, R.style.popdialog);
        setContentView(R.layout.dialog_coupon_des);
        findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
