/*
 * Asks the user to confirm a course payment: tvPay calls the registered
 * CoursePayListener.goCoursePay, tvCancel does nothing more, and both then close the dialog. Title
 * and body text come from the layout unless replaced through the setters.
 */
package cn.cytara.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.R;

import com.zenmelin.base.util.StringUtils;

public class CourseDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvTitle, tvContent, tvCancel, tvPay;
    private CoursePayListener coursePayListener;

    public void setCoursePayListener(CoursePayListener coursePayListener) {
        this.coursePayListener = coursePayListener;
    }

    public CourseDialog(Context context) {
        this(context, R.style.loadingDialog);
    }

    public CourseDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_course);
        this.context = context;
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        tvPay = findViewById(R.id.tvPay);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvCancel.setOnClickListener(this);
        tvPay.setOnClickListener(this);
    }

    /**
     * An empty or null title is ignored, so the text already in tvTitle stays; setContent applies
     * the same rule.
     */
    public void setTvTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void setContent(String content) {
        if (!StringUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {

        } else if (v.getId() == R.id.tvPay) {
            // The listener is optional. With none set, the pay button only closes the dialog.
            if (coursePayListener != null) {
                coursePayListener.goCoursePay();
            }
        }
        dismiss();
    }

    /**
     * Implemented by the caller to start the payment; it runs before dismiss, while the dialog is
     * still showing.
     */
    public interface CoursePayListener {
        void goCoursePay();
    }
}
