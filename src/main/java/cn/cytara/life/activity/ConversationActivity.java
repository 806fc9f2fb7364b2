/*
 * Chat screen whose header title is the title query parameter of the Uri it was launched with;
 * every other hook is empty.
 */
package cn.cytara.life.activity;

import android.view.View;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.life.R;

public class ConversationActivity extends BaseActivity {
    private String sName;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_conversation);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initDatas() {
        // Requires the launching Intent to carry a data Uri, because getData() returns null when
        // it has none.
        sName = getIntent().getData().getQueryParameter("title");
        includeHeader.setTitle(sName);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void ResumeDatas() {

    }
}
