// Stand-in for RongCloud IM's io.rong.imlib.RongIMClient (chat cloud client, not served by any registry):
// only the nested callback and enum types the app uses.
package io.rong.imlib;

public class RongIMClient {

    /** 错误码: the stand-in reports no errors, so it has no values. */
    public enum ErrorCode {
    }

    /** 结果回调 */
    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** 连接回调: onSuccess gets the user id. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED
        }
    }
}
