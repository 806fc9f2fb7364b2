/*
 * Shows the fixed dialog_coupon_des1 layout. Its OK button is the only control wired here, and it
 * does nothing but dismiss the dialog.
 */
package cn.cytara.life.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.cytara.life.R;

/**
 * 优惠券说明(自营商品)
 */
public class CouponDes1Dialog extends Dialog {

    public CouponDes1Dialog(Context context) {
        super(context, R.style.popdialog);
        setContentView(R.layout.dialog_coupon_des1);
        findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
