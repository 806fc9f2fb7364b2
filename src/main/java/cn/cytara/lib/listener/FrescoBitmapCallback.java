/*
 * Generic callback for an image load by Uri: result, error or cancellation.
 */
package cn.cytara.lib.listener;

import android.net.Uri;

public interface FrescoBitmapCallback<T> {
     void onSuccess(Uri uri, T t);
     void onFailure(Uri uri, Throwable throwable);
     void onCancel(Uri uri);
}
