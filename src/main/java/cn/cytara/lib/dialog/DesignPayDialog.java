/*
 * Collects a fee for a design payment. The user types an amount into etFee, and a TextWatcher
 * keeps a ¥ sign at its front. btnPay strips that sign, parses the rest as an int and passes it to
 * DesignPayListener.goDesignPay. The name and avatar setters fill in who is being paid.
 */
package cn.cytara.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytara.lib.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.StringUtils;
import com.zenmelin.base.util.ToastUtils;

public class DesignPayDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private DesignPayListener payListener;
    private Button btnPay;
    private EditText etFee;
    private TextView tvName;
    private SimpleDraweeView ivAvatar;

    public void setName(String name) {
        if (!StringUtils.isEmpty(name)) {
            tvName.setText(name);
        }
    }

    /**
     * Empty or null urls are skipped so the view keeps its current image; otherwise the string is
     * parsed to a Uri for SimpleDraweeView to load.
     */
    public void setAvatar(String url) {
        if (!StringUtils.isEmpty(url)) {
            Uri uri=Uri.parse(url);
            ivAvatar.setImageURI(uri);
        }
    }

    public DesignPayDialog(Context context) {
        this(context, R.style.loadingDialog);
    }

    public DesignPayDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setContentView(R.layout.dialog_design_pay);
        etFee = findViewById(R.id.etFee);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvName = findViewById(R.id.tvName);
        btnPay = findViewById(R.id.btnPay);
        etFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!StringUtils.isEmpty(s.toString())) {
                        // Calling setText here fires this watcher again with the new text. Typing
                        // 5 into an empty field gives ¥5, and on the second pass the sign is
                        // found, so no further change is made.
                        if (s.toString().indexOf("¥") < 0) {
                            etFee.setText("¥" + s.toString());
                            // Puts the cursor after the last character so further typing lands
                            // after the digits.
                            etFee.setSelection(etFee.getText().toString().length());
                        }
                        // When deleting leaves only the sign, for example backspacing ¥5 to ¥, the
                        // field is cleared. The empty pass that follows is skipped by the isEmpty
                        // check.
                        if (etFee.getText().toString().length() == 1) {
                            etFee.setText("");
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setCanceledOnTouchOutside(false);
        // Unlike the other dialogs in this package, the back key can close it, though outside taps
        // still cannot.
        setCancelable(true);
        btnPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPay) {
            if (StringUtils.isEmpty(etFee.getText().toString())) {
                ToastUtils.show(context, "请输入付费金额");
                return;
            }
            if (payListener != null) {
                // ¥30 becomes 30 once the sign is removed and the rest is parsed as a whole
                // number.
                payListener.goDesignPay(Integer.valueOf(etFee.getText().toString().replace("¥","")));
            }
        }
        dismiss();
    }


    public void setPayListener(DesignPayListener payListener) {
        this.payListener = payListener;
    }

    public interface DesignPayListener {
        void goDesignPay(int price);
    }
}
