/*
 * Shows a page with the logged-in user's avatar and name, plus two buttons that open the user's
 * release list and the sell order list. The views are bound in initViews and filled in initDatas.
 * setListener registers this activity as the click handler, and onClick dispatches by view id.
 */
package cn.cytara.life.activity;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;

import com.balysv.materialmenu.MaterialMenuView;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyReleaseActivity extends BaseActivity {
    private MaterialMenuView back;
    private SimpleDraweeView ivAvatar;
    private TextView tvName, tvRelease, tvLogistics;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_release);
    }

    @Override
    public void initViews() {
        back = findViewById(R.id.back);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvName = findViewById(R.id.tvName);
        tvRelease = findViewById(R.id.tvRelease);
        tvLogistics = findViewById(R.id.tvLogistics);
    }

    @Override
    public void initDatas() {
        // The profile fields are filled only when a login bean exists; otherwise they keep their
        // layout defaults.
        if (Contact.appLoginBean != null) {
            ivAvatar.setImageURI(Uri.parse(Contact.appLoginBean.getUserimg()));
            tvName.setText(Contact.appLoginBean.getUsername());
        }

    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        // The back arrow and both buttons go to the same onClick, so any new button needs a case
        // there as well as a registration here.
        back.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        tvLogistics.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back closes this screen and returns to the previous one.
                finish();
                break;
            case R.id.tvRelease:
                // Opens the release list screen, while the logistics button opens the sell order
                // list.
                Jump(MyReleaseListActivity.class);
                break;
            case R.id.tvLogistics:
                Jump(SellOrderListActivity.class);
                break;
        }
    }

    @Override
    public void ResumeDatas() {

    }
}
