/*
 * Spec dialog where the user picks per-unit or per-box ordering with the radio buttons and a
 * quantity with minus and plus. OK reports both to the listener and closes the dialog.
 */
package cn.cytara.life.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cytara.life.R;

/**
 * 选择规格: 按单位或按箱, 以及数量
 */
public class StandardDialog extends Dialog implements View.OnClickListener {
    private RadioButton rbUnit, rbBox;
    private TextView tvNum;
    /**
     * Starts at 1 and never drops below it. It is kept across repeated shows of the same instance.
     */
    private int num = 1;
    private DialogOutputListener listener;

    public StandardDialog(Context context) {
        super(context, R.style.popdialog);
        setContentView(R.layout.dialog_standard);
        rbUnit = findViewById(R.id.rbUnit);
        rbBox = findViewById(R.id.rbBox);
        tvNum = findViewById(R.id.tvNum);
        findViewById(R.id.tvReduce).setOnClickListener(this);
        findViewById(R.id.tvPlus).setOnClickListener(this);
        findViewById(R.id.tvOk).setOnClickListener(this);
    }

    /**
     * entitle 商品类型, unit 单位, ggnum 每箱数量
     */
    public void setInfo(int entitle, String unit, int ggnum) {
        // Only unit and ggnum are used. With ggnum 6 the box label reads 按箱(每箱6, then the unit and
        // a closing bracket.
        rbUnit.setText("按" + unit);
        rbBox.setText("按箱(每箱" + ggnum + unit + ")");
    }

    public void setListener(DialogOutputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvReduce) {
            if (num > 1) {
                num--;
            }
            tvNum.setText(String.valueOf(num));
        } else if (id == R.id.tvPlus) {
            num++;
            tvNum.setText(String.valueOf(num));
        } else if (id == R.id.tvOk) {
            if (listener != null) {
                // Box mode sends 2; anything else, including neither radio being checked, sends 1.
                listener.output(rbBox.isChecked() ? 2 : 1, num);
            }
            dismiss();
        }
    }

    /**
     * outbox: 1 按单位, 2 按箱; outNums: 数量
     */
    public interface DialogOutputListener {
        void output(int outbox, int outNums);
    }
}
