/*
 * Single-field text editor that returns its text to the caller. The intent supplies the header
 * title, an initial text and a result code. Tapping the header's right button ("保存") returns the
 * text under the key "content", with that code as the result code.
 */
package cn.cytara.lib.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.cytara.lib.R;
import cn.cytara.lib.base.activity.BaseActivity;

import com.zenmelin.base.util.ToastUtils;

public class EditActivity extends BaseActivity {
    private EditText etContent;
    private String title;
    private String content;
    private int code;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit);
    }

    @Override
    public void initViews() {
        etContent = (EditText) findViewById(R.id.etContent);

    }

    @Override
    public void initDatas() {
        // The "code" extra defaults to 0 and is later passed to setResult as the result code, not
        // a request code.
        title = getIntent().getStringExtra("title");
        code = getIntent().getIntExtra("code", 0);
        content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(title)) {
            includeHeader.setTitle(title);
        }
        if(!TextUtils.isEmpty(content)){
            // etContent must already be bound by initViews. Moving the selection to
            // content.length() places the cursor after the prefilled text.
            etContent.setText(content);
            etContent.setSelection(content.length());
        }
    }

    @Override
    public void setDatas() {
        includeHeader.setRight("保存");
        includeHeader.setRightVisible(View.VISIBLE);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onHeaderRight() {
        // An empty field is not returned; instead the header title is shown as a toast, acting as
        // the prompt for what to enter.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtils.show(this, title);
        } else {
            intent = new Intent();
            intent.putExtra("content", etContent.getText().toString());
            setResult(code, intent);
            finish();
        }
    }
}
