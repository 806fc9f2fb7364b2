/*
 * Four callbacks for a request: a start, a success carrying the body and the request's name, a
 * finish, and an error message.
 */
package com.zenmelin.base.notice;

/**
 * 网络请求回调（主线程）
 */
public interface HttpRequestListener {
    void OnStart();

    void OnSuccess(String content, String requestname);

    void OnFinish();

    void OnError(String error);
}
