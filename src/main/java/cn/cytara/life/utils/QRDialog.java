/*
 * Shows a caller-supplied title and bitmap in the dialog_qr layout; the OK button only dismisses
 * it.
 */
package cn.cytara.life.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytara.life.R;

/**
 * 二维码展示弹窗
 */
public class QRDialog extends Dialog {
    private TextView tvTitle;
    private ImageView ivQR;

    public QRDialog(Context context) {
        super(context, R.style.popdialog);
        setContentView(R.layout.dialog_qr);
        tvTitle = findViewById(R.id.tvTitle);
        ivQR = findViewById(R.id.ivQR);
        findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setInformation(String title, Bitmap bitmap) {
        tvTitle.setText(title);
        // Both views were found in the constructor, so setInformation works before or after show.
        ivQR.setImageBitmap(bitmap);
    }
}
