/*
 * Hosts three fragments in one container switched by three bottom buttons, with setCurTab
 * replacing the shown fragment and marking only the matching button as selected. The shop and
 * order tabs open the code-login screen instead when no login bean is held. A returning screen
 * that sets result code 1002 picks the tab through its "curTab" extra.
 */
package cn.cytara.life.hactivity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.base.fragment.BaseFragment;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.activity.CodeLoginActivity;

public class HTMainActivity extends BaseActivity {

    public FragmentManager fragmentManager;
    public FragmentTransaction transaction;
    private Button btnHome, btnShop, btnOrder;

    /**
     * Created once in initDatas and reused on every switch, so each replace shows the same
     * instance.
     */
    private BaseFragment main, shop, order;
    /**
     * Starts at 0, so the first setCurTab(1) is not skipped.
     */
    private int currentTab;

    @Override
    public void setContentView() {
        setContentView(R.layout.htactivity_main);
    }

    @Override
    public void initViews() {
        btnHome = (Button) findViewById(R.id.btnHTMain);
        btnShop = (Button) findViewById(R.id.btnHTShop);
        btnOrder = (Button) findViewById(R.id.btnHTOrder);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("海购专区-示例商城");
        includeHeader.setTitleBackground(R.mipmap.img_title_bg);
        fragmentManager = getSupportFragmentManager();
        main = new HTMainFragmet();
        shop = new HTShopFragmet();
        order = new HTOrderFragmet();
        setCurTab(1);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        btnHome.setOnClickListener(this);
        btnShop.setOnClickListener(this);
        btnOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnHTMain:
                setCurTab(1);
                break;
            case R.id.btnHTShop:
                // A null login bean sends the user to log in, and the tab stays as it was.
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                } else {
                    setCurTab(2);
                }
                break;
            case R.id.btnHTOrder:
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                } else {
                    setCurTab(3);
                }
                break;
        }
    }

    private void setCurTab(int curTab) {
        // Selecting the shown tab again does nothing, so no fragment is replaced.
        if (curTab == currentTab) {
            return;
        }
        currentTab = curTab;
        // A new transaction is needed for each switch, since a committed transaction can't be
        // committed again.
        transaction = fragmentManager.beginTransaction();
        if (curTab == 1) {
            transaction.replace(R.id.framelayer, main).commit();
            btnHome.setSelected(true);
            btnShop.setSelected(false);
            btnOrder.setSelected(false);
        } else if (curTab == 2) {
            transaction.replace(R.id.framelayer, shop).commit();
            btnHome.setSelected(false);
            btnShop.setSelected(true);
            btnOrder.setSelected(false);
        } else if (curTab == 3) {
            transaction.replace(R.id.framelayer, order).commit();
            btnHome.setSelected(false);
            btnShop.setSelected(false);
            btnOrder.setSelected(true);
        } else {
            transaction.replace(R.id.framelayer, main).commit();
            btnHome.setSelected(true);
            btnShop.setSelected(false);
            btnOrder.setSelected(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1002) {
            // A missing extra falls back to tab 1, the home fragment.
            int tag = data.getIntExtra("curTab", 1);
            setCurTab(tag);
        }
    }
}
