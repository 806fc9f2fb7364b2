// Stand-in for RongCloud IM's io.rong.imkit.RongIM (chat cloud kit, not served by any registry).
// No cloud: connect() accepts any non-empty token (the token is the user id), a private chat opens the
// app's own conversation screen through rong://<package>/conversation/private, and no messages arrive,
// so the unread count stays 0.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM instance = new RongIM();

    private Context context;
    private RongIMClient.ConnectionStatusListener.ConnectionStatus status =
            RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String userId;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;
    private final List<IUnReadMessageObserver> observers = new ArrayList<>();

    public static void init(Context context) {
        instance.context = context.getApplicationContext();
    }

    public static RongIM getInstance() {
        return instance;
    }

    /** 连接: the callback runs at once on the caller's thread. */
    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onTokenIncorrect();
            return instance;
        }
        instance.userId = token;
        instance.status = RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
        callback.onSuccess(instance.userId);
        return instance;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    /** 打开单聊: ACTION_VIEW rong://<package>/conversation/private?targetId=..&title=.. */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Any target has a conversation, without messages. */
    public void getConversation(Conversation.ConversationType type, String targetId,
                                RongIMClient.ResultCallback<Conversation> callback) {
        callback.onSuccess(new Conversation());
    }

    /** 未读消息数监听: the observer is told the count at once; no messages arrive here, so it is 0. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        observers.add(observer);
        observer.onCountChanged(0);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }
}
