/*
 * Collects a listing's title, description, photos, up to three category levels, condition, city
 * and trade mode, then uploads the photos and opens the second-step screen for the chosen mode.
 * Category levels come from appFenlei one request at a time, each keyed by the previous level's
 * name, and are picked from the inline lvCate list. Next checks every input, requests an upload
 * token, and onComplete uploads the photos one by one before passing their comma-joined URLs and
 * the other choices on. When that screen returns RELEASE, this one closes too.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.activity.SelectActivity;
import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.base.activity.QiniuUpload;
import cn.cytara.lib.bean.ReleaseCategoryBean;
import cn.cytara.lib.bean.TokenBean;
import cn.cytara.life.R;
import cn.cytara.life.adapter.AddPhotoAdapter;
import cn.cytara.life.adapter.SelectCateAdapter;

import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 发布宝贝的一级界面：标题、描述、图片、分类、新旧、城市、交易方式，再进入对应的二级界面
 */
public class ReleaseGoodActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request codes: for every request except PICK, onActivityResult accepts a result only when
     * its resultCode equals the request code.
     */
    private static final int PICK = 100;
    private static final int NEW = 10002;
    private static final int MODE = 10003;
    private static final int CITY = 30000;
    private static final int RELEASE = 500;
    private EditText etTitle, etContent;
    private GridView gvPhotos;
    private TextView tvAddPhoto, tvCate, tvNew, tvCity, tvMode;
    private ListView lvCate;
    private Button btnNext;
    private List<String> listPhotos = new ArrayList<>();//选中的图片
    private List<String> listUrls = new ArrayList<>();//上传后的地址
    private AddPhotoAdapter addPhotoAdapter;
    private List<ReleaseCategoryBean.DataBean> listCates;
    /**
     * Replaced with a fresh array each time category selection restarts; cates[0] must be set for
     * Next to pass.
     */
    private String[] cates = new String[3];//一二三级分类
    /**
     * Also the index into cates for the next pick, running from 0 to 3.
     */
    private int level;//正在选的分类级别
    private List<String> listNews, listModes;
    private int neww = -1;//0全新 1二手
    private int mode = -1;//0出租 1出售 2以租代售 3租售混合
    private String city;
    private String token;
    /**
     * Indexed by mode, the position picked from listModes, so this array and listModes must keep
     * the same order and the same length of four.
     */
    private static final Class[] RELEASES = {ReleaseLeaseActivity.class, ReleaseSellActivity.class,
            ReleaseMashupActivity.class, ReleaseSaleActivity.class};

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ReleaseCategoryBean cateBean = (ReleaseCategoryBean) msg.obj;
                    // A non-empty list shows the next level. An empty one after at least one pick
                    // means the last chosen level had no children, so selection ends there. An
                    // empty top level is an error.
                    if (cateBean != null && cateBean.getData() != null && cateBean.getData().size() > 0) {
                        listCates = cateBean.getData();
                        lvCate.setAdapter(new SelectCateAdapter(listCates));
                        lvCate.setVisibility(View.VISIBLE);
                    } else if (level > 0) {//没有下一级了
                        showCate();
                    } else {
                        ToastUtils.show(ReleaseGoodActivity.this, "请求分类失败！");
                    }
                    break;
                case 2:
                    TokenBean tokenBean = (TokenBean) msg.obj;
                    if (tokenBean != null && !TextUtils.isEmpty(tokenBean.getToken())) {
                        // The token is kept for every later upload in onComplete, and listUrls is
                        // cleared so a retry after a failed attempt starts again from the first
                        // photo.
                        token = tokenBean.getToken();
                        listUrls.clear();
                        show();
                        // Only the first photo is sent here; onComplete chains the rest.
                        QiniuUpload.upload(listPhotos.get(0), token, upCompletionHandler);
                    } else {
                        ToastUtils.show(ReleaseGoodActivity.this, "请求失败！");
                    }
                    break;
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_release_good);
    }

    @Override
    public void initViews() {
        etTitle = (EditText) findViewById(R.id.etTitle);
        etContent = (EditText) findViewById(R.id.etContent);
        gvPhotos = (GridView) findViewById(R.id.gvPhotos);
        tvAddPhoto = (TextView) findViewById(R.id.tvAddPhoto);
        tvCate = (TextView) findViewById(R.id.tvCate);
        tvNew = (TextView) findViewById(R.id.tvNew);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvMode = (TextView) findViewById(R.id.tvMode);
        lvCate = (ListView) findViewById(R.id.lvCate);
        btnNext = (Button) findViewById(R.id.btnNext);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("发布宝贝");
    }

    @Override
    public void setDatas() {
        addPhotoAdapter = new AddPhotoAdapter(listPhotos);
        gvPhotos.setAdapter(addPhotoAdapter);
        listNews = new ArrayList<>();
        listNews.add("全新");
        listNews.add("二手");
        listModes = new ArrayList<>();
        listModes.add("出租");
        listModes.add("出售");
        listModes.add("以租代售");
        listModes.add("租售混合");
    }

    @Override
    public void setListener() {
        tvAddPhoto.setOnClickListener(this);
        tvCate.setOnClickListener(this);
        tvNew.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvMode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        lvCate.setOnItemClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAddPhoto:
                QiniuUpload.pickImage(this, PICK);
                break;
            case R.id.tvCate:
                // Restarting the category choice wipes earlier levels, so a shorter new path
                // leaves no stale deeper names.
                level = 0;
                cates = new String[3];
                getCates("");
                break;
            case R.id.tvNew:
                intent = new Intent(this, SelectActivity.class);
                intent.putExtra("title", "新旧程度");
                intent.putExtra("code", NEW);
                // The cast holds because listNews was created as an ArrayList in setDatas.
                intent.putStringArrayListExtra("selects", (ArrayList<String>) listNews);
                Jump(intent, NEW);
                break;
            case R.id.tvCity:
                intent = new Intent(this, LocationActivity.class);
                Jump(intent, CITY);
                break;
            case R.id.tvMode:
                intent = new Intent(this, SelectActivity.class);
                intent.putExtra("title", "交易方式");
                intent.putExtra("code", MODE);
                intent.putStringArrayListExtra("selects", (ArrayList<String>) listModes);
                Jump(intent, MODE);
                break;
            case R.id.btnNext:
                // Checks run in screen order and stop at the first missing input, showing one
                // toast.
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    ToastUtils.show(this, "请输入宝贝标题！");
                    break;
                }
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    ToastUtils.show(this, "请输入宝贝描述！");
                    break;
                }
                if (listPhotos.size() == 0) {
                    ToastUtils.show(this, "请添加宝贝图片！");
                    break;
                }
                if (TextUtils.isEmpty(cates[0])) {
                    ToastUtils.show(this, "请选择分类！");
                    break;
                }
                if (neww < 0) {
                    ToastUtils.show(this, "请选择新旧程度！");
                    break;
                }
                if (TextUtils.isEmpty(city)) {
                    ToastUtils.show(this, "请选择所在城市！");
                    break;
                }
                if (mode < 0) {
                    ToastUtils.show(this, "请选择交易方式！");
                    break;
                }
                // Passing the checks only fetches a token; the upload starts when the token
                // response reaches handler case 2.
                Call<TokenBean> call = apiAskService.qiniuToken();
                sendParams(call, 1);
                break;
        }
    }

    /**
     * 取分类，lid 为上一级的分类名（一级为空）
     */
    private void getCates(String lid) {
        // leibie stays "3" at every level; only lid varies.
        params = new HashMap<>();
        params.put("leibie", "3");
        params.put("lid", lid);
        Call<ReleaseCategoryBean> call = apiAskService.appFenlei(params);
        sendParams(call, 1);
    }

    /**
     * 分类选完：收起列表，显示所选分类
     */
    private void showCate() {
        lvCate.setVisibility(View.GONE);
        // Joins the chosen levels with " / " and skips unset ones: picks A and B give "A / B".
        String text = cates[0];
        for (int i = 1; i < 3; i++) {
            if (!TextUtils.isEmpty(cates[i]))
                text += " / " + cates[i];
        }
        tvCate.setText(text);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the pick at the current level, then asks for its children; the third pick ends
        // selection without a request. For example, picking A then B sets cates to [A, B, null]
        // and requests the children of B.
        cates[level] = listCates.get(position).getCatname();
        level++;
        if (level < 3) {
            getCates(cates[level - 1]);
        } else {
            showCate();
        }
    }

    @Override
    public void onBack() {
        // Back first closes an open category list instead of leaving the screen.
        if (lvCate.getVisibility() == View.VISIBLE) {
            lvCate.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == RESULT_OK && data != null) {
            // Each picked image is saved to a file path and appended, so photos upload in the
            // order they were added.
            String path = QiniuUpload.saveImage(this, data.getData());
            if (path != null) {
                listPhotos.add(path);
                addPhotoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == NEW && resultCode == NEW) {
            // position defaults to 0, the first option, if the extra is absent.
            neww = data.getIntExtra("position", 0);
            tvNew.setText(listNews.get(neww));
        } else if (requestCode == CITY && resultCode == CITY) {
            city = data.getStringExtra("city");
            tvCity.setText(city);
        } else if (requestCode == MODE && resultCode == MODE) {
            mode = data.getIntExtra("position", 0);
            tvMode.setText(listModes.get(mode));
        } else if (requestCode == RELEASE && resultCode == RELEASE) {//发布成功
            finish();
        }
    }

    /**
     * 图片逐张上传，传完进入对应交易方式的二级界面
     */
    @Override
    public void onComplete(String url) {
        // Runs once per finished upload. With three photos, the first and second URLs trigger
        // uploads of the photos at index 1 and 2, and the third URL falls through to open the next
        // screen.
        listUrls.add(url);
        if (listUrls.size() < listPhotos.size()) {
            QiniuUpload.upload(listPhotos.get(listUrls.size()), token, upCompletionHandler);
            return;
        }
        // mode is at least 0 here, because Next rejects a negative mode before the token is
        // requested.
        intent = new Intent(this, RELEASES[mode]);
        intent.putExtra("title", etTitle.getText().toString());
        intent.putExtra("xiangqing", etContent.getText().toString());
        // Photo URLs are passed as one comma-separated string, in upload order.
        intent.putExtra("photo", TextUtils.join(",", listUrls));
        intent.putExtra("fenlei", cates[0]);
        // Lower category levels that were never picked are sent as empty strings rather than null.
        intent.putExtra("fenlei1", cates[1] == null ? "" : cates[1]);
        intent.putExtra("fenlei2", cates[2] == null ? "" : cates[2]);
        intent.putExtra("neww", neww);
        intent.putExtra("city", city);
        Jump(intent, RELEASE);
    }

    @Override
    public void onFail() {
        ToastUtils.show(this, "图片上传失败！");
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg = new Message();
        // ReleaseCategoryBean becomes what 1 and TokenBean becomes what 2; any other body gets
        // what 0, which the handler ignores.
        if (response.body() instanceof ReleaseCategoryBean) {
            msg.what = 1;
        } else if (response.body() instanceof TokenBean) {
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
