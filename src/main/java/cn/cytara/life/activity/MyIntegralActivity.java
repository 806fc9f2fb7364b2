/*
 * Shows the points screen with the logged-in user's avatar and name, and routes taps on its
 * buttons to other screens. initViews binds the views, initDatas fills them, and setListener makes
 * this activity the click handler for all four buttons.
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

/**
 * 我的积分
 */

public class MyIntegralActivity extends BaseActivity {
    private MaterialMenuView back;
    private SimpleDraweeView ivAvatar;
    private TextView tvName, tvGift, tvBeVip, tvMoney;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_integral);
    }

    @Override
    public void initViews() {
        back = findViewById(R.id.back);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvName = findViewById(R.id.tvName);
        tvGift = findViewById(R.id.tvGift);
        tvBeVip = findViewById(R.id.tvBeVip);
        tvMoney = findViewById(R.id.tvMoney);
    }

    @Override
    public void initDatas() {
        // When no user is logged in, the avatar and name are not set and keep whatever the layout
        // shows.
        if (Contact.appLoginBean != null) {
            // The avatar is loaded from the user's image address string, parsed into a Uri.
            ivAvatar.setImageURI(Uri.parse(Contact.appLoginBean.getUserimg()));
            tvName.setText(Contact.appLoginBean.getUsername());
        }

    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        // All four views share the onClick below, which tells them apart by view id.
        back.setOnClickListener(this);
        tvGift.setOnClickListener(this);
        tvBeVip.setOnClickListener(this);
        tvMoney.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGift:
                // The gift button opens the redeem screen, and the VIP button opens the become-VIP
                // screen.
                Jump(RedeemActivity.class);
                break;
            case R.id.tvBeVip:
                Jump(BeVipActivity.class);
                break;
            case R.id.tvMoney:
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void ResumeDatas() {

    }
}
