/*
 * A dialog in the popdialog style that shows six product parameters, each as a fixed label
 * followed by a value. The views are looked up once in the constructor, so setiInfo can be called
 * before or after the dialog is shown. The OK button only dismisses the dialog.
 */
package cn.cytara.life.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.cytara.life.R;

/**
 * 商品参数弹窗
 */
public class ParamsDialog extends Dialog {
    private TextView tvSpec, tvBoxNum, tvUnit, tvOrigin, tvStock, tvEncode;

    public ParamsDialog(Context context) {
        super(context, R.style.popdialog);
        setContentView(R.layout.dialog_params);
        tvSpec = findViewById(R.id.tvSpec);
        tvBoxNum = findViewById(R.id.tvBoxNum);
        tvUnit = findViewById(R.id.tvUnit);
        tvOrigin = findViewById(R.id.tvOrigin);
        tvStock = findViewById(R.id.tvStock);
        tvEncode = findViewById(R.id.tvEncode);
        // tvOk does nothing beyond closing the dialog, and no result is passed back.
        findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 规格, 每箱数量, 单位, 产地, 库存, 条形码
     */
    public void setiInfo(String ggid, String ggnum, String unit, String origin, String stocknum, String encode) {
        // Values are joined as given, so a null argument shows as the text "null" after its label,
        // e.g. "规格：null".
        tvSpec.setText("规格：" + ggid);
        tvBoxNum.setText("每箱数量：" + ggnum);
        tvUnit.setText("单位：" + unit);
        tvOrigin.setText("产地：" + origin);
        tvStock.setText("库存：" + stocknum);
        tvEncode.setText("条形码：" + encode);
    }
}
