package com.zenmelin.base.http;

import com.zenmelin.base.notice.HttpRequestListener;

import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.protocol.BasicHttpContext;

/**
 * 网络请求：在子线程里执行 HttpRequest，结果经 HttpRequestListener 回调
 */
public class HttpClient {
    /**
     * The same charset encodes the query string and is handed to HttpRequest.
     */
    private static final String ENCODING = "UTF-8";
    // 每次 get 在各自的线程里执行：连接池让同时进行的请求各用一个连接
    private final DefaultHttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager());

    /**
     * GET 请求
     *
     * @param url         地址
     * @param requestname 请求名（本地缓存文件名）
     * @param params      参数
     * @param listener    回调
     * @param headers     请求头，可为空
     * @param recordbool  失败时是否读取本地缓存
     */
    public void get(String url, String requestname, HttpRequestParams params, HttpRequestListener listener,
                    Map<String, String> headers, boolean recordbool) {
        // params must not be null. Its string is always appended after "?", so the url should
        // carry no query of its own.
        HttpGet get = new HttpGet(url + "?" + params.getParamString(ENCODING));
        // Returns at once: every call starts its own thread, which the pooled connection manager
        // serves in parallel.
        new Thread(new HttpRequest(client, get, new BasicHttpContext(), requestname, headers, listener, ENCODING, recordbool)).start();
    }
}
