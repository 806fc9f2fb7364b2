/*
 * Hands a retrofit Call, its result listener and requestCode onward.
 */
package cn.cytara.lib.http;

import retrofit2.Call;

public interface SendListener<T> {
    void sendParams(Call<T> call, ReceiveListener listener, int requestCode);
}
