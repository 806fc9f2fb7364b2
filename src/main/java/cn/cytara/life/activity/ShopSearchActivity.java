/*
 * Suggests matching goods titles for one seller while a keyword is typed, and passes the chosen
 * keyword on to ShopSearchResultActivity. The caller supplies "sellerid" and "from". "from" picks
 * which of two goods endpoints is queried and which title field fills the list. Each edit sends a
 * request, and onSuccess tags the reply by its bean type and posts it to handler, which rebuilds
 * txts and the list adapter. The button label, set by the text watcher, decides whether a tap
 * searches or just closes the screen.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.ShopMGoodsBean;
import cn.cytara.lib.hbean.HTShopMGoodsBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.lib.view.ClearEditText;
import cn.cytara.life.R;
import cn.cytara.lib.adapter.SelectAdapter;

import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/*
 * 商家模块 搜索页面 根据from的值设置不同的业务
 */

public class ShopSearchActivity extends BaseActivity {

    private TextView search;
    private ClearEditText etClearSearch;
    private ListView searchtxt;
    /**
     * Suggestion titles in list order. Each reply replaces the whole list, so a tapped position
     * indexes straight into it. It is null until the first reply arrives.
     */
    private List<String> txts;
    private SelectAdapter txtsAdapter;
    private String sellerid;
    /**
     * Read once in initDatas. "haitaoshop" and "shop" each select an endpoint, and any other value
     * makes the text watcher send nothing. Both values are forwarded unchanged to the result
     * screen.
     */
    private String from;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shop_search);
    }

    @Override
    public void initViews() {
        etClearSearch = (ClearEditText) findViewById(R.id.search_edit);

        search = (TextView) findViewById(R.id.search);

        searchtxt = (ListView) findViewById(R.id.search_text_list);

    }

    @Override
    public void initDatas() {

        sellerid = getIntent().getStringExtra("sellerid");
        from = getIntent().getStringExtra("from");
    }

    @Override
    public void setListener() {
        search.setOnClickListener(this);
        searchtxt.setOnItemClickListener(new TextsClickListener());
        etClearSearch.addTextChangedListener(new TextChangeListener());
        etClearSearch.setOnEditorActionListener(new KeyboardListener());
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View v) {
        if (v == search) {
            // Branches on the label, not the text. The text watcher sets "搜索" while the box has
            // text and "取消" when it is empty, and any other label also just closes the screen.
            if (search.getText().toString().equals("搜索")) {
                String title = etClearSearch.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.show(this, "搜索关键字不能为空！");
                } else {
                    intent = new Intent(this, ShopSearchResultActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("sellerid", sellerid);
                    intent.putExtra("from", from);
                    Jump(intent);
                    // The screen closes after launching the results, so back skips the search box.
                    // A tapped suggestion leaves it open instead.
                    finish();
                }
            } else if (search.getText().toString().equals("取消")) {
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * A Handler built in a field initializer binds to the looper of the thread constructing the
     * activity, the main thread, so the list can be touched here. what 1 fills the list from
     * getTitle and what 2 from getChtitle. A null bean or null data keeps the old suggestions.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                ShopMGoodsBean bean = (ShopMGoodsBean) msg.obj;
                if (bean != null && bean.getData() != null) {
                    txts = new ArrayList<>();
                    for (ShopMGoodsBean.DataBean entity : bean.getData()) {
                        txts.add(entity.getTitle());
                    }
                    txtsAdapter = new SelectAdapter(txts);
                    searchtxt.setAdapter(txtsAdapter);
                }
            } else if (msg.what == 2) {
                HTShopMGoodsBean bean = (HTShopMGoodsBean) msg.obj;
                if (bean != null && bean.getData() != null) {
                    txts = new ArrayList<>();
                    for (HTShopMGoodsBean.DataBean entity : bean.getData()) {
                        txts.add(entity.getChtitle());
                    }
                    txtsAdapter = new SelectAdapter(txts);
                    searchtxt.setAdapter(txtsAdapter);
                }
            }
        }

        ;
    };

    /**
     * The message code comes from the body's runtime type. A body of any other type keeps what at
     * 0, which handleMessage ignores.
     */
    @Override
    public void onSuccess(Response response, int loading) {
        Message msg = new Message();
        if (response.body() instanceof ShopMGoodsBean) {
            msg.what = 1;
        } else if (response.body() instanceof HTShopMGoodsBean) {
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    /**
     * 列表点击事件
     */
    private class TextsClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes txts directly because the adapter was built from that same list.
            String title = txts.get(position);
            Intent intent = new Intent(ShopSearchActivity.this, ShopSearchResultActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("sellerid", sellerid);
            intent.putExtra("from", from);
            Jump(intent);
        }
    }

    /**
     * 文本变化监听器
     */
    private class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Runs after every edit, including deleting down to an empty box. It first updates the
         * button label, then queries with the full current text, even when that text is empty.
         */
        @Override
        public void afterTextChanged(Editable s) {

            if (TextUtils.isEmpty(s.toString())) {
                search.setText("取消");
            } else {
                search.setText("搜索");
            }

            // The two endpoints take the seller under different keys, "shop_id" or "maijiaid".
            // "uid" is added only while someone is logged in, and params gets a new map for each
            // request.
            if (from.equals("haitaoshop")) {
                params = new HashMap<>();
                if (Contact.appLoginBean != null) {
                    params.put("uid", Contact.appLoginBean.getUid());
                }
                params.put("shop_id", sellerid);
                params.put("keyword", s.toString());
                Call<HTShopMGoodsBean> call = apiAskService.htshopMGoods(params);
                // Each keystroke issues its own call. Whichever reply is handled last decides the
                // suggestions shown.
                sendParams(call, 0);
            } else if (from.equals("shop")) {
                params = new HashMap<>();
                if (Contact.appLoginBean != null) {
                    params.put("uid", Contact.appLoginBean.getUid());
                }
                params.put("maijiaid", sellerid);
                params.put("keyword", s.toString());
                Call<ShopMGoodsBean> call = apiAskService.shopMGoods(params);
                sendParams(call, 0);
            }
        }
    }

    /**
     * 键盘监听器
     */
    private class KeyboardListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Fires on the send action or an Enter key event, and event is null for plain IME
            // actions, hence the check. Only an empty keyword is acted on, with a toast.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String keywork = etClearSearch.getText().toString();
                if (TextUtils.isEmpty(keywork)) {
                    ToastUtils.show(ShopSearchActivity.this, "搜索关键字不能为空！");
                }
            }
            // Returning false leaves the action unconsumed, so default editor handling still runs.
            return false;
        }
    }
}
