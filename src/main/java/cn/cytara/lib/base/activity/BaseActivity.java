/*
 * Provides a common activity base that, in onCreate, builds a logging OkHttp client and a Retrofit
 * ApiAskService, then drives subclass setup through a fixed sequence of InitListener hooks.
 * Requests go out through sendParams, which first shows either the modal LoadingDialog (loading 1)
 * or the in-layout LoadingView (loading 2) and then hands the call to RequestPresenter. The
 * ReceiveListener callbacks onSuccess and onFailure undo the matching indicator. It also routes
 * single-permission requests to one stored OnBooleanListener and turns upload completion into the
 * onComplete or onFail hooks. Header and loading views are optional: both are looked up by id and
 * skipped when absent.
 */
package cn.cytara.lib.base.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import cn.cytara.lib.R;
import cn.cytara.lib.api.ApiAskService;
import cn.cytara.lib.http.ReceiveListener;
import cn.cytara.lib.http.RequestPresenter;
import cn.cytara.lib.listener.IncludeHeaderListener;
import cn.cytara.lib.listener.OnBooleanListener;
import cn.cytara.lib.listener.WifiListener;
import cn.cytara.lib.view.IncludeHeader;
import cn.cytara.lib.view.LoadingDialog;
import cn.cytara.lib.view.LoadingView;

import com.zenmelin.base.notice.InitListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description UI基类
 */
public abstract class BaseActivity<T> extends FragmentActivity implements InitListener, android.view.View.OnClickListener, IncludeHeaderListener, ReceiveListener, WifiListener {
    /**
     * Public request-parameter map shared with subclasses; nothing here creates it, so it stays
     * null until a subclass assigns it.
     */
    public Map<String, String> params;
    /**
     * Holds the last Intent built by Jump(Class); Jump(Intent) and Jump(Intent, int) leave it
     * untouched.
     */
    public Intent intent;
    /**
     * Built fresh in every onCreate, so each activity instance owns its own client and timeouts.
     */
    public OkHttpClient client;
    public ApiAskService apiAskService;
    public IncludeHeader includeHeader;
    public static final int SELECTADR = 10006;
    /**
     * Prefix joined to the upload key in upCompletionHandler to form the URL passed to onComplete.
     */
    public static final String QINIU_URL = "http://images.media-host.example/";
    private Retrofit retrofit;
    private LoadingDialog loadingDialog;
    /**
     * Sends each OkHttp log line to Logcat under the tag RetrofitLog at error priority; the detail
     * level is set in onCreate.
     */
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.e("RetrofitLog", message);
        }
    });
    private RequestPresenter requestPresenter;
    private LoadingView loadingView;
    /**
     * Only one pending permission callback is kept, so a second onPermissionRequests call before
     * the first result arrives replaces it, and the earlier listener never hears the outcome.
     */
    private OnBooleanListener onPermissionListener;

    /**
     * 上传七牛云的结果监控 可在上传完成调用
     */
    public UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // A successful response yields QINIU_URL followed by the key, e.g. key abc.jpg gives
            // that prefix plus abc.jpg; any non-OK ResponseInfo goes to onFail with no URL.
            if (info.isOK()) {
                Log.e("imgUrl=>", QINIU_URL + key);
                onComplete(QINIU_URL + key);
            } else {
                onFail();
            }
            // Runs on both outcomes so a dialog opened with show() before the upload is closed; it
            // does nothing when no dialog is showing.
            disMiss();
        }
    };

    /**
     * Network objects are created before setContentView() so subclass hooks can use apiAskService
     * and loadingDialog right away.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPresenter = new RequestPresenter(this);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);//只打印请求行和响应状态，不打印头和内容 在logcat输入RetrofitLog就可以查看
        client = new OkHttpClient
                .Builder()
                .addInterceptor(loggingInterceptor)//设置拦截器，在请求网络的时候，我们会自动在logcat显示网络请求内容
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // The base URL comes from the cytara.server system property when it is set, otherwise from
        // the built-in default.
        retrofit = new Retrofit
                .Builder()//retrofit的创建者
                .baseUrl(System.getProperty("cytara.server", "https://api.service-host.example/"))//请求的地址前半截
                .addConverterFactory(GsonConverterFactory.create())//转换器，请求结果转换成model 如果使用json要使用这个
                .client(client)
                .build();
        apiAskService = retrofit.create(ApiAskService.class);
        loadingDialog = new LoadingDialog(this);
        // setContentView() must come before initHeader and initLoading, since both use
        // findViewById and would find nothing without a layout; the remaining hooks then run once
        // per creation in the fixed order initViews, initDatas, setDatas, setListener.
        setContentView();
        initHeader();
        initLoading();
        initViews();
        initDatas();
        setDatas();
        setListener();

    }

    /**
     * Leaves loadingView null when the layout has no R.id.loadingView; every loading helper checks
     * for null, so inline loading then does nothing.
     */
    private void initLoading() {
        loadingView = findViewById(R.id.loadingView);
        if (loadingView != null) {
            loadingView.setWifiListener(this);
        }
    }

    /**
     * Registers this activity as the header's IncludeHeaderListener and passes View.GONE to
     * setRightVisible, so a subclass that wants the right element must change it after creation.
     */
    private void initHeader() {
        includeHeader = findViewById(R.id.includeHeader);
        if (includeHeader != null) {
            includeHeader.setIncludeHeaderListener(this);
            includeHeader.setRightVisible(View.GONE);
        }
    }

    /**
     * ResumeDatas runs after super.onResume on every resume, including the first one right after
     * onCreate.
     */
    protected void onResume() {
        super.onResume();
        ResumeDatas();
    }

    public void Jump(Intent intent) {
        startActivity(intent);
    }

    /**
     * Builds an explicit Intent for the given class with no extras, keeps it in the intent field,
     * and starts it.
     */
    public void Jump(Class clazz) {
        intent = new Intent(BaseActivity.this, clazz);
        startActivity(intent);
    }


    /**
     * The requestCode comes back in this activity's onActivityResult.
     */
    public void Jump(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The loading code chosen in sendParams decides which indicator to close, and codes other than
     * 1 and 2 touch none; subclasses overriding this should call super so the indicator still
     * closes.
     */
    @Override
    public void onSuccess(Response response, int loading) {
        if (loading == 1) {
            disMiss();
        } else if (loading == 2) {
            disMissLoading();
        }
    }


    /**
     * On failure with code 2 the inline view is not hidden but switched through setLoadingVisible,
     * while code 1 simply closes the dialog.
     */
    @Override
    public void onFailure(int error, int loading) {
        if (loading == 1) {
            disMiss();
        } else if (loading == 2) {
            NoLoading();
        }
    }

    private void NoLoading() {
        if (loadingView != null) {
            loadingView.setLoadingVisible();
        }
    }

    /**
     * loading selects the indicator: 1 shows the modal dialog, 2 shows the inline LoadingView, and
     * anything else (for example 0) shows nothing. The same code is forwarded so the matching
     * callback can close it, and the indicator is already visible before the call is handed over.
     */
    public void sendParams(Call<T> call, int loading) {
        if (loading == 1) {
            show();
        } else if (loading == 2) {
            showLoading();
        }
        requestPresenter.sendParams(call, loading);
    }


    /**
     * Guarded by isShowing so repeated calls do not stack show requests.
     */
    public void show() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void disMiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only switches from GONE to VISIBLE, so an INVISIBLE view is left as it is; disMissLoading
     * likewise only acts on a VISIBLE view.
     */
    private void showLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void disMissLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void Refresh() {

    }

    /**
     * The header back action closes this activity; the fragment base leaves the same hook empty.
     */
    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onHeaderRight() {

    }


    /**
     * 判断权限集合
     *
     */
    public void onPermissionRequests(String permission, OnBooleanListener listener) {
        // The listener is stored before the check so onRequestPermissionsResult can answer it
        // later; it must be non-null, because the granted and rationale branches call it directly.
        onPermissionListener = listener;
        // Three outcomes: already granted calls back true at once; previously denied with a
        // rationale due calls back false without asking, leaving the explanation to the caller;
        // otherwise the system dialog is shown under request code 1 and the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permission)) {
                //这里是拒绝后再次提示用户为什么开启权限：回调false，由调用处说明
                onPermissionListener.onClick(false);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
            }
        } else {
            onPermissionListener.onClick(true);
        }


    }


    /**
     * 权限回调
     *
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, the one used by onPermissionRequests, is handled here and returns
        // early; any other code falls through to the superclass so other requesters still get
        // their results.
        switch (requestCode) {
            case 1: {
                // An empty grantResults, as when the request is cancelled, counts as denial; only
                // the first entry is read because exactly one permission is requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 接受了权限 回调true 判断再用于跳转页面
                    if (onPermissionListener != null) {
                        onPermissionListener.onClick(true);
                    }
                } else {
                    //拒绝了权限之后回调false 进行一些操作，在跳转之前判断
                    if (onPermissionListener != null) {
                        onPermissionListener.onClick(false);
                    }
                }
                return;
            }
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Upload success hook, fed the full URL by upCompletionHandler; empty by default.
     */
    public void onComplete(String url) {
    }

    /**
     * Upload failure hook; the handler closes the dialog right after this returns.
     */
    public void onFail() {
    }
}
