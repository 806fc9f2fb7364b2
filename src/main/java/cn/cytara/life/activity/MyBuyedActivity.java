/*
 * Shows the signed-in user's avatar and name from the static Contact.appLoginBean. Its entries
 * open the sell-rent order list (BuyOrderListActivity) or the HT order list, and back closes the
 * screen.
 */
package cn.cytara.life.activity;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.hactivity.HTOrderListActivity;

import com.balysv.materialmenu.MaterialMenuView;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyBuyedActivity extends BaseActivity {
    private MaterialMenuView back;
    private TextView tvSellRent, tvHaiGo;

    private com.facebook.drawee.view.SimpleDraweeView ivAvatar;
    private TextView tvName;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_buyed);
    }

    @Override
    public void initViews() {
        back = (MaterialMenuView) findViewById(R.id.back);
        ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvSellRent = (TextView) findViewById(R.id.tvSellRent);
        tvHaiGo = (TextView) findViewById(R.id.tvHaiGo);
    }

    @Override
    public void initDatas() {
        // With no one signed in the avatar and name views keep their layout defaults.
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
        back.setOnClickListener(this);
        // Each view is told apart in onClick by id; each order entry opens its list without
        // closing this screen.
        tvSellRent.setOnClickListener(this);
        tvHaiGo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.tvSellRent:
                Jump(BuyOrderListActivity.class);
                break;

            case R.id.tvHaiGo:
                Jump(HTOrderListActivity.class);
                break;

        }
    }

    @Override
    public void ResumeDatas() {

    }
}
