/*
 * Reports a request's retrofit Response or failure code, tagged with requestCode.
 */
package cn.cytara.lib.http;

import retrofit2.Response;

public interface ReceiveListener<T> {

    void onSuccess(Response<T> data, int requestCode);
    void onFailure(int code, int requestCode);

}
