/*
 * Bridges Retrofit's asynchronous callbacks to a ReceiveListener: sendParams enqueues the call and
 * posts each outcome to the main looper before calling the listener. The loading value is passed
 * back untouched, so one listener can tell which request finished.
 */
package cn.cytara.lib.http;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发送请求：异步执行 Retrofit 的 Call，在主线程把结果交给 ReceiveListener
 * 成功（HTTP 2xx）→ onSuccess(response, loading)；HTTP 错误 → onFailure(状态码, loading)；网络或解析失败 → onFailure(-1, loading)
 */
public class RequestPresenter {
    private final ReceiveListener listener;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread
     * Retrofit reports on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RequestPresenter(ReceiveListener listener) {
        this.listener = listener;
    }

    public <T> void sendParams(Call<T> call, final int loading) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            listener.onSuccess(response, loading);
                        } else {
                            // isSuccessful covers codes 200 to 299; e.g. a 404 calls
                            // onFailure(404, loading), and the listener gets the status code
                            // without the body.
                            listener.onFailure(response.code(), loading);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(-1, loading);
                    }
                });
            }
        });
    }
}
