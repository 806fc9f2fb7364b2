/*
 * Mirrors the activity base for fragments. onCreateView asks the subclass for a layout id,
 * inflates it, builds its own OkHttp client (with a CookieManger cookie jar) and Retrofit
 * ApiAskService, runs the InitListener hooks in a fixed order, and returns the inflated view.
 * Requests use the same loading codes, 1 for the LoadingDialog and 2 for the inline LoadingView,
 * opened in sendParams and closed in onSuccess or onFailure. Header and loading views are looked
 * up inside the inflated view rather than in the activity.
 */
package cn.cytara.lib.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cytara.lib.R;
import cn.cytara.lib.api.ApiAskService;
import cn.cytara.lib.cookie.CookieManger;
import cn.cytara.lib.http.ReceiveListener;
import cn.cytara.lib.http.RequestPresenter;
import cn.cytara.lib.listener.IncludeHeaderListener;
import cn.cytara.lib.listener.WifiListener;
import cn.cytara.lib.view.IncludeHeader;
import cn.cytara.lib.view.LoadingDialog;
import cn.cytara.lib.view.LoadingView;

import com.zenmelin.base.notice.InitListener;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description UI基类
 */
public abstract class BaseFragment<T> extends Fragment implements InitListener, android.view.View.OnClickListener, IncludeHeaderListener, ReceiveListener, WifiListener {
    /**
     * Root view inflated in onCreateView; initHeader and initLoading search inside it, so they
     * must run after inflation.
     */
    public View view;
    /**
     * Layout resource id that the subclass sets in its setContentView(); inflate reads it
     * immediately afterwards.
     */
    public int layout;
    public Intent intent;
    public Map<String, String> params;
    public ApiAskService apiAskService;
    private OkHttpClient client;
    private Retrofit retrofit;
    private LoadingDialog loadingDialog;
    private LoadingView loadingView;
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.e("RetrofitLog", message);
        }
    });
    private RequestPresenter requestPresenter;
    public IncludeHeader includeHeader;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setContentView() is called first because the next line inflates whatever layout it
        // assigned; if layout is still 0 at that point, inflation fails.
        setContentView();
        view = inflater.inflate(layout, null);
        requestPresenter = new RequestPresenter(this);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);//只打印请求行和响应状态，不打印头和内容 在logcat输入RetrofitLog就可以查看
        // Unlike the activity client, this one carries a CookieManger built from the host
        // activity, so this fragment's requests go through that cookie jar.
        client = new OkHttpClient
                .Builder()
                .addInterceptor(loggingInterceptor)//设置拦截器，在请求网络的时候，我们会自动在logcat显示网络请求内容
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .cookieJar(new CookieManger(getActivity()))
                .build();
        retrofit = new Retrofit
                .Builder()//retrofit的创建者
                .baseUrl(System.getProperty("cytara.server", "https://api.service-host.example/"))//请求的地址前半截
                .addConverterFactory(GsonConverterFactory.create())//转换器，请求结果转换成model 如果使用json要使用这个
                .client(client)
                .build();
        apiAskService = retrofit.create(ApiAskService.class);
        // The dialog is built on the host activity's context; getActivity() is non-null while
        // onCreateView runs.
        loadingDialog = new LoadingDialog(getActivity());
        // Header and loading lookups come after inflation and before initViews, so subclass hooks
        // can rely on includeHeader and loadingView being either set or null.
        initHeader();
        initLoading();
        initViews();
        initDatas();
        setDatas();
        setListener();
        // A fresh view, client and Retrofit instance are built each time the view is recreated,
        // for example when the fragment returns from the back stack.
        return view;
    }

    /**
     * Null when the layout has no R.id.loadingView, which makes inline loading (code 2) do
     * nothing.
     */
    private void initLoading() {
        loadingView = view.findViewById(R.id.loadingView);
        if (loadingView != null) {
            loadingView.setWifiListener(this);
        }
    }

    private void initHeader() {
        includeHeader = view.findViewById(R.id.includeHeader);
        if (includeHeader != null) {
            includeHeader.setIncludeHeaderListener(this);
            includeHeader.setRightVisible(View.GONE);
        }
    }

    /**
     * Here ResumeDatas runs before super.onResume, the reverse of the activity base.
     */
    public void onResume() {
        ResumeDatas();
        super.onResume();
    }

    /**
     * Code 1 closes the dialog and code 2 hides the inline view; other codes leave both alone.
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
     * Failure with code 2 keeps the inline view and calls setLoadingVisible on it instead of
     * hiding it.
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
     * Shows the indicator for the loading code before passing the call and code to
     * RequestPresenter; the reply then comes through onSuccess or onFailure.
     */
    public void sendParams(Call<T> call, int loading) {
        if (loading == 1) {
            show();
        } else if (loading == 2) {
            showLoading();
        }
        requestPresenter.sendParams(call, loading);
    }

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


    @Override
    public void Refresh() {

    }

    public void Jump(Intent intent) {
        startActivity(intent);
    }

    /**
     * The built Intent is kept in the intent field; it is created from getActivity(), so the
     * fragment must be attached.
     */
    public void Jump(Class target) {
        intent = new Intent(getActivity(), target);
        startActivity(intent);
    }

    /**
     * Uses the fragment's own startActivityForResult, so the result is delivered to this
     * fragment's onActivityResult.
     */
    public void Jump(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Empty, so the header back action does nothing in a fragment unless a subclass overrides it;
     * the activity base finishes instead.
     */
    @Override
    public void onBack() {

    }

    @Override
    public void onHeaderRight() {

    }
}
