/*
 * Provides a keyword search across three kinds of content chosen with a spinner, showing live
 * suggestions as the user types. Each text change sends a suggestion request matching the current
 * searchType. onSuccess tags the reply by its bean class and passes it to a Handler. The Handler
 * turns the reply into a list of strings and records in listType which kind the list holds.
 * Tapping a suggestion, or pressing the search button with text, opens the result screen for that
 * kind and closes this one; the category icon opens CategoryActivity without closing.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.SearchBean;
import cn.cytara.lib.bean.SearchNikeBean;
import cn.cytara.lib.hbean.HTSearchGoodsBean;
import cn.cytara.lib.view.ClearEditText;
import cn.cytara.life.R;
import cn.cytara.lib.adapter.SelectAdapter;
import cn.cytara.life.hactivity.HTSearchResultActivity;

import com.zenmelin.base.util.StringUtils;
import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {
    private ImageView ivCate;
    private Spinner type;
    private ClearEditText etClearSearch;
    private TextView search;
    private ListView searchtxt;
    private SelectAdapter txtsAdapter;
    private SearchBean searchBean;
    private SearchNikeBean searchNikeBean;
    private HTSearchGoodsBean htsearchBean;
    /**
     * Holds 1, 2 or 3 and is kept in step with the spinner as its position plus one. It picks both
     * the suggestion request and the result screen the search button opens.
     */
    private int searchType = 1; // 默认第一种搜索类型
    /**
     * Kind of the suggestions now shown, set only when a reply is rendered. Item clicks use it
     * rather than searchType, so a list stays tied to the bean it was built from even after the
     * spinner changes.
     */
    private int listType; // 提示列表所属的搜索类型

    @Override
    public void setContentView() {
        super.setContentView(R.layout.activity_search);
    }

    @Override
    public void initViews() {
        ivCate = (ImageView) findViewById(R.id.ivCate);
        type = (Spinner) findViewById(R.id.search_type);
        etClearSearch = (ClearEditText) findViewById(R.id.search_edit);
        search = (TextView) findViewById(R.id.search);
        searchtxt = (ListView) findViewById(R.id.search_text_list);
    }

    @Override
    public void initDatas() {
        // The order of the R.array.type entries decides the type: the selected position plus one
        // becomes searchType, so the first entry is type 1.
        String[] mItems = getResources().getStringArray(R.array.type);
        ArrayAdapter<String> spinnertype = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mItems);
        spinnertype.setDropDownViewResource(android.R.layout.simple_spinner_item);
        type.setAdapter(spinnertype);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        ivCate.setOnClickListener(this);
        search.setOnClickListener(this);
        searchtxt.setOnItemClickListener(new TextsClickListener());
        etClearSearch.addTextChangedListener(new TextChangeListener());
        etClearSearch.setOnEditorActionListener(new KeyboardListener());
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Position 0 maps to type 1, which matches the field's default.
                searchType = pos + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onClick(View v) {
        if (v == search) {
            // The button label doubles as state. TextChangeListener sets it to "搜索" when there is
            // text and "取消" when the field is empty, so a tap either searches or closes the
            // screen; any other label also closes it.
            if (search.getText().toString().equals("搜索")) {
                String title = etClearSearch.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.show(SearchActivity.this, "搜索关键字不能为空！");
                } else {
                    // Types 1 and 2 pass the keyword under the extra key "title", while type 3
                    // uses "search".
                    if (searchType == 1) {
                        Intent intent = new Intent(this, SearchResultActivity.class);
                        intent.putExtra("title", title);
                        Jump(intent);
                    } else if (searchType == 2) {
                        Intent intent = new Intent(this, HTSearchResultActivity.class);
                        intent.putExtra("title", title);
                        Jump(intent);
                    } else if (searchType == 3) {
                        Intent intent = new Intent(this, SearchNikeResultActivity.class);
                        intent.putExtra("search", title);
                        Jump(intent);
                    }
                    // finish runs for any non-empty keyword, after the matching result intent has
                    // been passed to Jump.
                    finish();
                }
            } else if (search.getText().toString().equals("取消")) {
                finish();
            } else
                finish();
        } else if (v == ivCate) {
            // The category path keeps this screen open and tags the intent with from "Search".
            intent = new Intent(this, CategoryActivity.class);
            intent.putExtra("from", "Search");
            Jump(intent);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each branch collects one string per data item in order (title, chtitle or shuyu), so
            // list position i is the same index into the stored bean's getData(). A null bean or
            // null data leaves the previous list and listType in place.
            if (msg.what == 1) {
                searchBean = (SearchBean) msg.obj;
                if (searchBean != null && searchBean.getData() != null) {
                    List<String> ADdata = new ArrayList<>();
                    for (SearchBean.DataBean bean : searchBean.getData()) {
                        ADdata.add(bean.getTitle());
                    }
                    txtsAdapter = new SelectAdapter(ADdata);
                    searchtxt.setAdapter(txtsAdapter);
                    listType = 1;
                }
            } else if (msg.what == 2) {
                htsearchBean = (HTSearchGoodsBean) msg.obj;
                if (htsearchBean != null && htsearchBean.getData() != null) {
                    List<String> ADHTdata = new ArrayList<>();
                    for (HTSearchGoodsBean.DataBean bean : htsearchBean.getData()) {
                        ADHTdata.add(bean.getChtitle());
                    }
                    txtsAdapter = new SelectAdapter(ADHTdata);
                    searchtxt.setAdapter(txtsAdapter);
                    listType = 2;
                }
            } else if (msg.what == 3) {
                searchNikeBean = (SearchNikeBean) msg.obj;
                if (searchNikeBean != null && searchNikeBean.getData() != null) {
                    List<String> ADNikeData = new ArrayList<>();
                    for (SearchNikeBean.DataBean bean : searchNikeBean.getData()) {
                        ADNikeData.add(bean.getShuyu());
                    }
                    txtsAdapter = new SelectAdapter(ADNikeData);
                    searchtxt.setAdapter(txtsAdapter);
                    listType = 3;
                }
            }
        }
    };

    /**
     * Dispatch is by the body's class: SearchBean gives 1, HTSearchGoodsBean gives 2 and
     * SearchNikeBean gives 3. Any other body keeps what 0 and is dropped by the handler.
     */
    @Override
    public void onSuccess(Response response, int loading) {
        Message msg = new Message();
        if (response.body() instanceof SearchBean) {
            msg.what = 1;
        } else if (response.body() instanceof HTSearchGoodsBean) {
            msg.what = 2;
        } else if (response.body() instanceof SearchNikeBean) {
            msg.what = 3;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }


    private class TextsClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the tapped entry back from the bean that built the list, at the same position,
            // and opens the result screen for that kind.
            if (listType == 1) {
                String title = searchBean.getData().get(position).getTitle();
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("title", title);
                Jump(intent);
            } else if (listType == 2) {
                String title = htsearchBean.getData().get(position).getChtitle();
                Intent intent = new Intent(SearchActivity.this, HTSearchResultActivity.class);
                intent.putExtra("title", title);
                Jump(intent);
            } else if (listType == 3) {
                String title = searchNikeBean.getData().get(position).getShuyu();
                Intent intent = new Intent(SearchActivity.this, SearchNikeResultActivity.class);
                intent.putExtra("search", title);
                Jump(intent);
            }
            // Every tap closes the screen after the hand-off.
            finish();
        }
    }


    private class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text turns the button into cancel and non-empty text into search; onClick
            // decides its action from this label.
            if (TextUtils.isEmpty(s.toString())) {
                search.setText("取消");
            } else {
                search.setText("搜索");
            }
            // A request fires on every edit, empty text included. The reply's class, not
            // searchType, later decides how the reply is shown.
            if (searchType == 1) {
                params = new HashMap<>();
                params.put("sear", s.toString());
                Call<SearchBean> call = apiAskService.appSearch(params);
                sendParams(call,0);
            } else if (searchType == 2) {
                params = new HashMap<>();
                params.put("keywords", s.toString());
                // Type 2 suggestions always ask for the first page.
                params.put("page", "1");
                Call<HTSearchGoodsBean> call = apiAskService.htSearch(params);
                sendParams(call, 0);
            } else if (searchType == 3) {
                params = new HashMap<>();
                params.put("keywords", s.toString());
                Call<SearchNikeBean> call = apiAskService.searchNike(params);
                sendParams(call, 0);
            }
        }
    }

    private class KeyboardListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Reacts to the send IME action or to an Enter key event. keyEvent is null when the
            // call comes from an IME action, hence the null check.
            if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // 提交时检查搜索关键字是否为空
                if (StringUtils.isEmpty(etClearSearch.getText().toString())) {
                    ToastUtils.show(SearchActivity.this, "搜索关键字不能为空！");
                }
            }
            // Returning false leaves the event unconsumed, so a non-empty keyword is not submitted
            // here and the editor's default handling continues.
            return false;
        }
    }
}
