/*
 * Hosts the app's main screen: a four-tab bar (home, cart, messages, profile) that swaps fragments
 * into one container, plus an add button that opens ReleaseGoodActivity. initDatas handles
 * launches from a push conversation or a rong push_message link, registers for RongIM unread
 * counts to drive the badge, builds the tab fragments, checks permissions and starts the igexin
 * push service. Each resume asks the server whether the logged-in user is authenticated. The reply
 * goes through onSuccess to the handler, which stores isAuth for the add button to check. Every
 * tab except home, and the add button, sends logged-out users to CodeLoginActivity.
 */
package cn.cytara.life.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.AppLoginBean;
import cn.cytara.lib.bean.ISAuthenticateBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.MyApplication;
import cn.cytara.life.R;
import cn.cytara.life.fragment.HomeFragment;
import cn.cytara.life.fragment.MyFragment;
import cn.cytara.life.fragment.ShopFragment;
import cn.cytara.life.pushservice.IntentService;
import cn.cytara.life.pushservice.PushService;
import cn.cytara.life.utils.LoadDialog;
import cn.cytara.life.utils.SharedPreferencesHelper;

import com.igexin.sdk.PushManager;
import com.zenmelin.base.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class HomeActivity extends BaseActivity implements IUnReadMessageObserver{
    /**
     * Request code for the runtime permission request; onRequestPermissionsResult compares against
     * it.
     */
    private static final int REQUEST_PERMISSION = 0;
    private Button btnHome,btnShop,btnMsg,btnMy;
    private ImageView ivAdd;
    private Button[] Tabs;
    public FragmentManager fragmentManager;
    public FragmentTransaction transaction;
    private Fragment[] fragments;
    private HomeFragment homeFragment;
    private ShopFragment shopFragment;
    private MyFragment myFragment;
    /**
     * -1 means no tab is selected yet, so the first setReplace call skips deselecting and always
     * commits its fragment.
     */
    private int currentTabIndex =-1;
    private PackageManager pkgManager;
    private boolean sdCardWritePermission;
    private boolean sdCardReadPermission;
    private boolean phoneSatePermission;
    /**
     * Set by the first back press and cleared on every tab switch; a second press while set sends
     * the task to the background.
     */
    private boolean back = false;
    //用此类去启动个推服务
    private Class userPushService = PushService.class;
    /**
     * Starting tab index from the "pos" extra, default 0 (home), applied in setDatas.
     */
    private int pos = 0;
    /**
     * Stays -1 until the authentication reply arrives; only 0 lets the add button open the release
     * screen.
     */
    private int isAuth = -1;
    private TextView title;
    private TextView nums;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                ISAuthenticateBean bean = (ISAuthenticateBean) msg.obj;
                if (bean != null ) {
                    // The status comes back in the bean's error field as a number string, for
                    // example "0" gives isAuth 0.
                    isAuth = Integer.parseInt(bean.getError());
                }
            }
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnHome:
                // Home is the only tab reachable without a login.
                setReplace(0);
                break;
            case R.id.btnShop:
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                } else {
                    setReplace(1);
                }
                break;
            case R.id.btnMsg:
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                } else {
                    setReplace(2);
                }
                break;
            case R.id.btnMy:
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                } else {
                    setReplace(3);
                }
                break;
            case R.id.ivAdd:
                if (Contact.appLoginBean != null) {
                    // A logged-in user still needs an authentication status of 0 before releasing
                    // goods.
                    if (isAuth==0) {
                        Jump(ReleaseGoodActivity.class);
                    } else {
                        ToastUtils.show(this, "请先去实名认证！");
                    }
                } else {
                    Jump(CodeLoginActivity.class);
                }
                break;
        }
    }
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_sellrent_home);
    }
    @Override
    public void initViews() {
        title = (TextView)findViewById(R.id.title);
        nums = (TextView)findViewById(R.id.tvNums);
        btnHome = (Button)findViewById(R.id.btnHome);
        btnShop = (Button)findViewById(R.id.btnShop);
        btnMsg = (Button)findViewById(R.id.btnMsg);
        btnMy = (Button)findViewById(R.id.btnMy);

        ivAdd = (ImageView) findViewById(R.id.ivAdd);
    }
    @Override
    public void initDatas() {
        pos = getIntent().getIntExtra("pos",0);
        getConversationPush();
        getPushMessage();
        // Cleared at start; ResumeDatas checks this flag to bring the screen back to the home tab.
        Contact.exit=false;
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE
                , Conversation.ConversationType.GROUP
                , Conversation.ConversationType.SYSTEM
                , Conversation.ConversationType.PUBLIC_SERVICE
                , Conversation.ConversationType.APP_PUBLIC_SERVICE
        };
        //注册未读消息数监听
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
        fragmentManager = getSupportFragmentManager();
        // Tabs and fragments share indexes 0 to 3, which setReplace relies on when it selects a
        // button and its fragment together.
        Tabs = new Button[]{btnHome, btnShop, btnMsg, btnMy};
        homeFragment = new HomeFragment();
        shopFragment = new ShopFragment();
        // chatListFragment is still null on this first call, so initChatList builds a new
        // conversation list.
        chatListFragment = initChatList();
        myFragment = new MyFragment();
        fragments = new Fragment[]{homeFragment, shopFragment, chatListFragment,myFragment};

        pkgManager = getPackageManager();
        // 检查读写 sd card 及读取手机状态权限, 未授予时先申请, 否则直接初始化推送
        sdCardWritePermission =
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getPackageName()) == PackageManager.PERMISSION_GRANTED;
        sdCardReadPermission =
                pkgManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        getPackageName()) == PackageManager.PERMISSION_GRANTED;
        phoneSatePermission =
                pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE,
                        getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // Before API 23, permissions are granted at install, so push starts directly. From API 23
        // on, the push service is started here only when all three permissions are already
        // granted; otherwise a runtime request is made instead.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!sdCardWritePermission || !sdCardReadPermission || !phoneSatePermission) {
                requestPermission();
            } else {
                PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
            }
        } else {
            PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
        }
        // 注册接收推送数据的 IntentService
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), IntentService.class);

        // A push payload held on the application is forwarded as what 2 through
        // MyApplication.sendMessage.
        if (MyApplication.payloadData != null) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = MyApplication.payloadData;
            MyApplication.sendMessage(msg);
        }
    }

    @Override
    public void setDatas() {
        // The starting tab is shown before the stored login is copied into Contact.appLoginBean.
        setReplace(pos);
        AppLoginBean userBean = SharedPreferencesHelper.getuser();
        if (userBean != null) {
            Contact.appLoginBean = userBean;
        }else {
            Log.d("userinfo","null");
        }
    }

    @Override
    public void setListener() {
        btnHome.setOnClickListener(this);
        btnShop.setOnClickListener(this);
        btnMsg.setOnClickListener(this);
        btnMy.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {
        // When the exit flag is set, the fragment manager is fetched again and the home tab is
        // shown, then the flag is cleared.
        if(Contact.exit){
            fragmentManager = getSupportFragmentManager();
            setReplace(0);
            Contact.exit=false;
        }
        // The authentication check is sent only when logged in; its reply reaches the handler via
        // onSuccess.
        params = new HashMap<>();
        if (Contact.appLoginBean != null) {
            params.put("uid", Contact.appLoginBean.getUid());
            Call<ISAuthenticateBean> call = apiAskService.appIsAuthenticate(params);
            sendParams(call, 0);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        MyApplication.payloadData.delete(0, MyApplication.payloadData.length());
    }

    /**
     * Updates the title, greys out the previous tab and replaces the container's fragment only
     * when the index changes, then highlights the new tab. The index must be 0 to 3. Example:
     * going from 1 to 2 greys the cart button, puts the chat list in place of the cart fragment,
     * shows the "消息" title and themes the message button. Reselecting the current tab only
     * re-applies its highlight.
     */
    public void setReplace(int index) {
        if(index==0){
            title.setVisibility(View.GONE);
        }else if(index==1){
            title.setVisibility(View.VISIBLE);
            title.setText("购物车");
        }else if(index==2){
            title.setVisibility(View.VISIBLE);
            title.setText("消息");
        }else if(index==3){
            title.setVisibility(View.GONE);
        }
        // Any tab switch cancels a pending back-press exit.
        back = false;
        transaction = fragmentManager.beginTransaction();
        if (currentTabIndex > -1) {
            Tabs[currentTabIndex].setSelected(false);
            Tabs[currentTabIndex].setTextColor(getResources().getColor(R.color.txt_888));
        }
        if (index != currentTabIndex) {
            transaction.replace(R.id.rlContent, fragments[index]).commit();
        }
        Tabs[index].setSelected(true);
        Tabs[index].setTextColor(getResources().getColor(R.color.theme));
        currentTabIndex = index;
    }

    @Override
    public void onCountChanged(int count) {
        if (count == 0)
            nums.setVisibility(View.GONE);
        else if(count>0&&count<100){
            nums.setVisibility(View.VISIBLE);
            nums.setText(String.valueOf(count));
        } else {
            nums.setVisibility(View.VISIBLE);
            nums.setText("99+");
        }
    }

    private Fragment chatListFragment;

    private Fragment initChatList() {
        if (chatListFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationList")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//讨论组
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//系统
                    .build();
            listFragment.setUri(uri);
            return listFragment;
        } else {
            return chatListFragment;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press counts, so holding the key down does not trigger
        // both steps.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (back) {
                moveTaskToBack(false);
                // After moving the task to the background, the default back handling still runs.
                return super.onKeyDown(keyCode, event);
            } else {
                back = true;
                ToastUtils.show(this, "再按一次退出");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * android 6.0 以上需要动态申请权限
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                        Manifest.permission.CAMERA}
                , REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this screen's request code is handled here; other codes go to the superclass.
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length != 0) {//因为权限在一个请求中一起申请的
                for (int result:grantResults) {
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Acts only when both push extras are present. The type string must match a ConversationType
     * enum name for valueOf.
     */
    private void getConversationPush() {
        if (getIntent() == null || getIntent().hasExtra("PUSH_CONVERSATIONTYPE") == false || getIntent().hasExtra("PUSH_TARGETID") == false) {
            return;
        }
        String conversationType = getIntent().getStringExtra("PUSH_CONVERSATIONTYPE");
        String targetId = getIntent().getStringExtra("PUSH_TARGETID");
        RongIM.getInstance().getConversation(Conversation.ConversationType.valueOf(conversationType), targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null && !(conversation.getLatestMessage() instanceof ContactNotificationMessage)) {
                    Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                            .appendPath("conversation").appendPath(conversationType)
                            .appendQueryParameter("targetId", targetId).build();
                    Intent intents = new Intent("android.intent.action.VIEW");
                    intents.setData(uri);
                    startActivity(intents);
                }
            }
            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }

        });
    }

    /*从融云推送打开时: 本地没有 token 则跳转登录, 否则未连接时用本地 token 重新连接*/
    private void getPushMessage() {
        Intent intent = getIntent();
        // Continues only for a rong-scheme data URI whose path contains "push_message".
        if (intent == null || intent.getData() == null || intent.getData().getScheme().equals("rong") == false || intent.getData().getPath().contains("push_message") == false) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        // The empty default means no cached token, which sends the user to log in.
        String cacheToken = sharedPreferences.getString("loginToken", "");
        if (TextUtils.isEmpty(cacheToken)) {
            Intent intent1 = new Intent(this, CodeLoginActivity.class);
            startActivity(intent1);
        } else {
            // Connects only when not already connected. The loading dialog is dismissed in all
            // three callbacks, so it closes whatever the outcome.
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) == false) {
                LoadDialog.show(HomeActivity.this);
                RongIM.connect(cacheToken, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        LoadDialog.dismiss(HomeActivity.this);
                    }

                    @Override
                    public void onSuccess(String s) {
                        LoadDialog.dismiss(HomeActivity.this);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                       LoadDialog.dismiss(HomeActivity.this);
                    }
                });
            }
        }


    }

    @Override
    public void onSuccess(Response response,int loadingCode) {
        super.onSuccess(response, loadingCode);
        Message msg = new Message();
        if (response.body() instanceof ISAuthenticateBean) {
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
