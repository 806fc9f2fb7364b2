/*
 * Parameter dialog with eight labelled text views. setiInfo fills them, and the OK button
 * dismisses the dialog.
 */
package cn.cytara.life.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.cytara.life.R;

/**
 * 商品参数弹窗(报关单参数)
 */
public class Params1Dialog extends Dialog {
    private TextView tvBrand, tvSpec, tvBoxNum, tvPrice, tvOrigin, tvYear, tvStock, tvEncode;

    /**
     * Views are looked up once here, so setiInfo may be called any time after construction, before
     * or after show.
     */
    public Params1Dialog(Context context) {
        super(context, R.style.popdialog);
        setContentView(R.layout.dialog_params1);
        tvBrand = findViewById(R.id.tvBrand);
        tvSpec = findViewById(R.id.tvSpec);
        tvBoxNum = findViewById(R.id.tvBoxNum);
        tvPrice = findViewById(R.id.tvPrice);
        tvOrigin = findViewById(R.id.tvOrigin);
        tvYear = findViewById(R.id.tvYear);
        tvStock = findViewById(R.id.tvStock);
        tvEncode = findViewById(R.id.tvEncode);
        findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 品牌, 规格, 每箱数量, 申报价格, 产地, 年份, 库存, 条形码
     */
    public void setiInfo(String brand, String ggid, String ggnum, String addviprice, String origin,
                         String goodyear, String stocknum, String encode) {
        // Each value is appended to a fixed Chinese label. String concatenation turns a null
        // argument into the text "null" rather than throwing.
        tvBrand.setText("品牌：" + brand);
        tvSpec.setText("规格：" + ggid);
        tvBoxNum.setText("每箱数量：" + ggnum);
        tvPrice.setText("申报价格：" + addviprice);
        tvOrigin.setText("产地：" + origin);
        tvYear.setText("年份：" + goodyear);
        tvStock.setText("库存：" + stocknum);
        tvEncode.setText("条形码：" + encode);
    }
}
