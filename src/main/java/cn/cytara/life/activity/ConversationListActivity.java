package cn.cytara.life.activity;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.life.R;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListActivity extends BaseActivity {

    public FragmentManager fragmentManager;
    public FragmentTransaction transaction;

    private List<Fragment> mFragment = new ArrayList<>();
    private Fragment mConversationFragment = null;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_conversationlist);
    }

    @Override
    public void initViews() {
        fragmentManager = getSupportFragmentManager();
        // findFragmentById returns the fragment already restored into the container after
        // recreation, if any; initConversationList then returns it unchanged, or creates a new one
        // when none was found.
        mConversationFragment = fragmentManager.findFragmentById(R.id.flConversationList);//重建时恢复的会话列表
        mConversationFragment = initConversationList();
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("消息列表");
    }

    @Override
    public void setDatas() {
        transaction = fragmentManager.beginTransaction();
        // Adding only when the fragment is not yet added keeps it from being attached twice, which
        // a FragmentTransaction rejects with an exception.
        if (!mConversationFragment.isAdded()) transaction.add(R.id.flConversationList, mConversationFragment);
        transaction.show(mConversationFragment);
        transaction.commit();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void ResumeDatas() {

    }

    /**
     * Builds a new list fragment only when mConversationFragment is still null, so a restored
     * fragment keeps its state.
     */
    private Fragment initConversationList() {
        if (mConversationFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationList")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //会话列表中，私聊会话是否聚合显示。
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组会话是否聚合显示
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//讨论组会话是否聚合显示
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                    .build();
            listFragment.setUri(uri);

            return listFragment;
        } else {
            return mConversationFragment;
        }
    }
}
