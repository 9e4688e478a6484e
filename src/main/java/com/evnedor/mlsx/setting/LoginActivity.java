/*
 * Signs a user in either with a typed name and password or through a ShareSDK third-party
 * platform, then copies the user's news and video collections into the local ORMLite tables before
 * closing. Password login passes a Messenger for handler as its reply target; handler saves name
 * and GUID to the UserInfo preferences and calls getCollects twice. Both collection replies go to
 * hand, which adds new items to collects, and only the video reply leads on to the success toast,
 * the points popup and finish. Third-party login runs from onClick through the ShareSDK callbacks
 * to handleMessage, which sends a registration request answered on handler3. handler3 then either
 * stores the returned user and fetches collections, or fills the form and goes back through
 * login().
 */
package com.evnedor.mlsx.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.ShareCore;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.userscore.ShowJiFen;
import com.evnedor.mlsx.db.news.NewsCollects;
import com.evnedor.mlsx.db.news.UserCollects;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.db.video.UserCollectionVideo;
import com.evnedor.mlsx.view.ZDYProgressDialog;
import com.evnedor.util.Assistant;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener, Handler.Callback, PlatformActionListener {
    /**
     * Used as msg.arg1 on the first message posted from onComplete and as msg.what on the second;
     * only the what use selects the profile branch in handleMessage(Message).
     */
    private static final int MSG_SMSSDK_CALLBACK = 1;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    /**
     * Passed to showUser as the user id in the Wechat and QQ click branches when the platform name
     * is SinaWeibo and type is not 0.
     */
    public static final String SDK_SINAWEIBO_UID = "shareuid@mail.example";
    public static final String SDK_TENCENTWEIBO_UID = "shareSDK";
    private ImageButton login_return;// 登录页面返回按钮
    private TextView register;// 注册文本
    private TextView registerbar;// 注册文本bar
    private RelativeLayout login_rel;// 登录文本布局
    private RelativeLayout login_rel1;// 用户名布局
    private RelativeLayout login_rel2;// 密码布局
    private EditText uname_et;
    private EditText pwd_et;
    private ZDYProgressDialog dialog;// 自定义进度条
    /**
     * Set by setType. 0 makes the platform buttons call showUser(null) and keeps the platforms
     * that can report user info; any other value passes a user id and keeps only SinaWeibo and
     * TencentWeibo. onCreate sets it to 1.
     */
    private int type;
    private List<Platform> platforms;
    /**
     * Set by each platform button click and cleared by onCancel and onComplete; onComplete shows
     * the progress dialog (message 1010) only while it is still set.
     */
    private boolean isLoading = false;
    private boolean isStart = false;
    /**
     * Platform picked by the last button click; handleMessage reads its name to choose the profile
     * mapping and onError removes its account, so it must be set before any ShareSDK callback
     * arrives.
     */
    Platform plat;
    SharedPreferences sp;
    /**
     * Shared by handler, hand and handler3; getCollects and the collection mapping read its GUID
     * and name, so it must be non-null before either collection request is made.
     */
    UserInfoModel user;// 登录成功后，实例化用户数据模型对象
    private RuntimeExceptionDao<UserInfoModel, String> user_mode;// 用户信息ORM映射对象
    RuntimeExceptionDao<UserCollects, String> collects;// 用户收藏信息ORM映射对象
    /**
     * Handles the password-login reply: what 0 means a wrong password or unknown name and 10000
     * carries the user. 1010 is posted by onComplete to show the dialog during third-party login.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:// 密码错误或用户不存在标记
                    if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                        dialog.dismissDialog();// 关闭进度条
                    }
                    Toast.makeText(LoginActivity.this, "密码错误，或用户名不存在！", 1000).show();
                    break;
                case 10000:// 登录成功标记
                    // The bundle's list holds a nested list as its first element, and the user is
                    // the first entry of that nested list; an empty nested list leaves any earlier
                    // user in place.
                    ArrayList<UserInfoModel> temp_list = (ArrayList<UserInfoModel>) msg.getData().
                            getParcelableArrayList("list").get(0);
                    if (temp_list.size() > 0)
                        user = temp_list.get(0);// 将用户信息实例化
                    if (user != null) {
                        // Only name and GUID are written here; login() has already stored the
                        // password under UserPassWord in the same preferences file.
                        sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);// 存储用户信息参数
                        sp.edit().putString("username", user.getUserName()).commit();// 存储用户名
                        sp.edit().putString("userguid", user.getUserGUID()).commit();// 存储用户id
                        // Both requests reply to hand, which treats what 10000 as news items and
                        // 1002 as video items.
                        getCollects("1");// 获取新闻收藏
                        getCollects("2");// 获取视频收藏
                    }
                    break;
                // Creates and shows the dialog that the later success or failure paths close.
                case 1010:// 显示进度条标记
                    try {
                        if (dialog != null) {
                            dialog.createDialog("正在登录...");// 设置进度条提示文字
                            dialog.showDialog();// 显示进度条
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                default:
                    break;
            }

        }
    };

    /**
     * Requests the collection list of one type ("1" news, "2" video, matching the collect types
     * hand writes) for the current user with the StID value 58 used throughout this screen. It
     * dereferences user, so it may only run after user is set.
     */
    private void getCollects(String type) {
        //根据用户GUID获取用户的收藏
        get_collects_list(LoginActivity.this,
                "http://api.example/interface/RegisterUserCollectAPI.ashx?action=GetCollectByUserGUID",
                type,
                "58",
                user.getUserGUID(),
                new Messenger(hand));
    }

    //获取用户收藏信息的handler
    private Handler hand = new Handler() {
        // Merges server collections into the local collects table and ends the login; each item
        // becomes a UserCollects tagged with the current user's GUID and name.
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 10000:
                    ArrayList<NewsCollects> temp_list = (ArrayList<NewsCollects>) msg.getData().
                            getParcelableArrayList("list").get(0);
                    // News items use the resource GUID as both collect ID and resource GUID. They
                    // are added only when the table exists and no row has an id equal to that
                    // collect ID, so a repeated login adds no duplicates.
                    if (temp_list.size() > 0) {
                        for (NewsCollects n : temp_list) {
                            UserCollects u = new UserCollects();
                            u.setCollectType("1");
                            u.setStid("58");
                            u.setCollectID(n.getResourceGUID());
                            u.setID(n.getID());
                            u.setResourceGUID(n.getResourceGUID());
                            u.setUserGUID(user.getUserGUID());
                            u.setUserName(user.getUserName());
                            //判断是否已收藏，若未收藏则将此信息添加到收藏中
                            if (collects.isTableExists()) {
                                if (!collects.idExists(u.getCollectID()))
                                    collects.create(u);
                            }
                        }
                    }
                    break;
                // Video items use getID2() as collect ID and also keep MediaID. Any exception from
                // the cast or the DAO is swallowed so that 1030 is still sent.
                case 1002:
                    try {
                        ArrayList<UserCollectionVideo> vtemp_list = (ArrayList<UserCollectionVideo>) msg.getData().
                                getParcelableArrayList("list").get(0);
                        if (vtemp_list.size() > 0) {
                            for (UserCollectionVideo n : vtemp_list) {
                                UserCollects u = new UserCollects();
                                u.setMediaID(n.getMediaID());
                                u.setID(n.getID());
                                u.setCollectType("2");
                                u.setCollectID(n.getID2());
                                u.setStid("58");
                                u.setUserGUID(user.getUserGUID());
                                u.setUserName(user.getUserName());
                                //判断是否已收藏，若未收藏则将此信息添加到收藏中
                                if (collects.isTableExists()) {
                                    if (!collects.idExists(u.getCollectID()))
                                        collects.create(u);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    //弹出积分
                    hand.sendEmptyMessage(1030);
                    break;
                // End of the login flow: closes the dialog, shows the success toast, opens the
                // ShowJiFen points popup with the stored user and finishes the activity. Only the
                // video branch sends 1030, so a news reply alone never closes the screen.
                case 1030:
                    if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                        dialog.dismissDialog();// 关闭进度条
                    }
                    Toast.makeText(LoginActivity.this, "登录成功！", 1000).show();
                    //弹出积分
                    new ShowJiFen(LoginActivity.this, "100102", "1", "1", Assistant.getUserInfoByOrm(LoginActivity.this));
                    finish();

                default:
                    break;
            }
        }

        ;
    };
    /**
     * Handles the third-party registration reply requested in handleMessage: what 10 carries a
     * user to store locally, what 1 a user whose name is then used to sign in through login().
     */
    private Handler handler3 = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // The user row is inserted into user_mode only when the table exists and its ID is
                // not already present; collections are then fetched the same way as after password
                // login.
                case 10:
                    ArrayList<UserInfoModel> temp_list = (ArrayList<UserInfoModel>) msg.getData().
                            getParcelableArrayList("list").get(0);
                    String obj = (String) msg.obj;
                    if (temp_list.size() > 0)
                        user = temp_list.get(0);// 将用户信息实例化
                    if (user == null)
                        break;
                    //将登录用户信息存储到本地
                    if (user_mode.isTableExists()) {
                        if (!user_mode.idExists(user.getID()))
                            user_mode.create(user);
                    }
                    getCollects("1");// 获取新闻收藏
                    getCollects("2");// 获取视频收藏

                    break;
                // Name and GUID go to UserInfo first. The name is then written into both the name
                // and password fields, so login() sends it as both values and its reply arrives at
                // handler like a typed login.
                case 1:
                    ArrayList<UserInfoModel> temp_list1 = (ArrayList<UserInfoModel>) msg.getData().
                            getParcelableArrayList("list").get(0);
                    String obj1 = (String) msg.obj;
                    UserInfoModel u = null;
                    if (temp_list1.size() > 0)
                        u = temp_list1.get(0);// 将用户信息实例化
                    if (u == null)
                        break;
                    String UserName = u.getUserName();//UserName
                    sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);// 存储用户信息参数
                    sp.edit().putString("username", UserName).commit();// 存储用户名
                    sp.edit().putString("userguid", u.getUserGUID()).commit();// 存储用户id
                    uname_et.setText(UserName);
                    pwd_et.setText(UserName);
                    //添加自动登录
                    login();

            }
        }
    };
    private Intent intent;

    /**
     * Looks up views, wires listeners, gets the user_mode and collects DAOs from getHelper() and
     * creates the progress dialog. All of these must exist before any request is sent, since the
     * handlers use the DAOs without null checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.activity_login);// 渲染当前页面
        login_return = (ImageButton) this.findViewById(R.id.login_return);
        registerbar = (TextView) findViewById(R.id.login_registerbar);
        uname_et = (EditText) this.findViewById(R.id.login_username_et);
        pwd_et = (EditText) this.findViewById(R.id.login_userpwd_et);
        login_rel = (RelativeLayout) findViewById(R.id.login_login);
        login_rel1 = (RelativeLayout) findViewById(R.id.login_rel1);
        login_rel2 = (RelativeLayout) findViewById(R.id.login_rel2);
        register = (TextView) findViewById(R.id.login_register);
        ImageView weixinimg = (ImageView) findViewById(R.id.login_weixinimg);// 微信登录按钮
        ImageView sinaimg = (ImageView) findViewById(R.id.login_sinaimg);// 新浪微博登录按钮
        ImageView qqimg = (ImageView) findViewById(R.id.login_qqimg);// QQ登录按钮
        uname_et.setOnFocusChangeListener(this);// 注册监听事件
        pwd_et.setOnFocusChangeListener(this);// 注册监听事件
        register.setOnClickListener(this);// 注册监听事件
        registerbar.setOnClickListener(this);// 注册监听事件
        login_return.setOnClickListener(this);// 注册监听事件
        login_rel.setOnClickListener(this);// 注册监听事件
        user_mode = getHelper().get_user_mode();
        collects = getHelper().get_collects();
        dialog = new ZDYProgressDialog(this);// 实例化自定义进度条
        weixinimg.setOnClickListener(this);// 注册监听事件
        sinaimg.setOnClickListener(this);// 注册监听事件
        qqimg.setOnClickListener(this);// 注册监听事件
        // A caller may pass a serialized user and a pwd string to prefill the form;
        // u.getUserName() + "" turns a null name into the text null.
        intent = getIntent();
        if (intent != null) {
            UserInfoModel u = (UserInfoModel) intent.getSerializableExtra("user");
            if (u != null) {
                uname_et.setText(u.getUserName() + "");
                pwd_et.setText(intent.getStringExtra("pwd"));
            }
        }
        // Type 1 makes the platform buttons pass a user id to showUser and keeps only SinaWeibo
        // and TencentWeibo entries in platforms.
        setType(1);
    }

    // 登录中按钮点击事件具体事项
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_return:// 返回按钮
                this.finish();
                break;
            // Both register views open RegisterActivity and close this screen.
            case R.id.login_register:// 注册按钮 或 注册按钮下文本
            case R.id.login_registerbar:
                Intent intent = new Intent(getApplication(), RegisterActivity.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.login_login:// 登录按钮
                login();
                break;
            // Each platform button sets isLoading, registers this activity as the ShareSDK
            // listener and calls showUser; results come back through onComplete, onError or
            // onCancel.
            case R.id.login_weixinimg:// 微信登录按钮
                isLoading = true;
                plat = ShareSDK.getPlatform(Wechat.NAME);// 获取微信实例
                String name = plat.getName();// 获取平台名称
                plat.setPlatformActionListener(this);// 设置授权或取消授权监听
                String uid = null;
                if ("SinaWeibo".equals(name)) {// 判断需要授权的用户是否是新浪微博
                    uid = SDK_SINAWEIBO_UID;// 赋值SDK_SINAWEIBO_UID
                } else if ("TencentWeibo".equals(name)) {// 判断需要授权的用户是否是腾讯微博
                    uid = SDK_TENCENTWEIBO_UID;// 赋值SDK_TENCENTWEIBO_UID
                }
                // With type 1 the uid chosen above is passed; it stays null unless the platform
                // name is SinaWeibo or TencentWeibo.
                plat.showUser(type == 0 ? null : uid);// 获取用户信息
                break;
            case R.id.login_sinaimg:// 新浪微博登录按钮
                isLoading = true;
                plat = ShareSDK.getPlatform(SinaWeibo.NAME);// 获取新浪微博实例
                // An already authorized account is removed first, and the id read afterwards from
                // the platform's db is passed to showUser.
                if (plat.isValid()) {// 判断当前账号是否有授权
                    ShareSDK.removeCookieOnAuthorize(false);// 取消cookie授权
                    plat.removeAccount();// 清除用户授权
                }
                name = plat.getName();// 获取平台名称
                plat.setPlatformActionListener(this);// 设置授权或取消授权监听
                String uids = plat.getDb().getUserId();
                plat.showUser(type == 0 ? null : uids);// 获取用户信息
                break;
            case R.id.login_qqimg:// QQ登录按钮
                isLoading = true;
                plat = ShareSDK.getPlatform(QQ.NAME);// 获取QQ实例
                name = plat.getName();// 获取平台名称
                plat.setPlatformActionListener(this);// 设置授权或取消授权监听
                uid = null;
                if ("SinaWeibo".equals(name)) {// 判断需要授权的用户是否是新浪微博
                    uid = SDK_SINAWEIBO_UID;// 赋值SDK_SINAWEIBO_UID
                } else if ("TencentWeibo".equals(name)) {// 判断需要授权的用户是否是腾讯微博
                    uid = SDK_TENCENTWEIBO_UID;// 赋值SDK_TENCENTWEIBO_UID
                }
                plat.showUser(type == 0 ? null : uid);// 获取用户信息
                break;
            default:
                break;
        }
    }

    // 获取焦点事件
    @SuppressLint("NewApi")
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Swaps the background of the row around the focused field between the full-line and
        // dotted-line drawables. setBackground(Drawable) exists only from API 16, so older devices
        // keep the layout's background.
        switch (v.getId()) {
            case R.id.login_username_et:// 用户名编辑框获取焦点事件
                if (hasFocus) {
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        login_rel1
                                .setBackground(getResources().getDrawable(
                                        R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg));
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        login_rel1
                                .setBackground(getResources()
                                        .getDrawable(
                                                R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg));
                    }
                }
                break;
            case R.id.login_userpwd_et:// 密码编辑框获取焦点事件
                if (hasFocus) {
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        login_rel2
                                .setBackground(getResources().getDrawable(
                                        R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg));
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        login_rel2
                                .setBackground(
                                        getResources().getDrawable(
                                                R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg));
                    }
                }
                break;
            default:
                break;
        }
    }

    // 登录事件
    private void login() {
        // 获取输入的用户名及密码
        String uname = uname_et.getText().toString();
        // Checks run in the order network, empty name, empty password; one toast shows per attempt
        // and nothing is sent unless all three pass. Input is not trimmed, so a single space
        // counts as a name.
        String pwd = pwd_et.getText().toString();
        // 判断网络是否能使用
        if (Assistant.IsContectInterNet2(LoginActivity.this)) {
            if ("".equals(uname)) {// 判断用户名是否为空
                Toast.makeText(this, "用户名不能为空！", 1000).show();
            } else if ("".equals(pwd)) {// 判断密码是否为空
                Toast.makeText(this, "密码不能为空！", 1000).show();
            } else {// 用户名及密码都不为空情况下
                dialog.createDialog("正在登录...");// 进度条提示文字
                dialog.showDialog();// 显示进度条
                String url = "http://api.example/Interface/RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction";
                String StID = "58";
                String UserName = uname;
                String UserPassWord = pwd;
                // The password is saved to UserInfo before the request is sent, so it stays stored
                // even when the login then fails.
                sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);// 存储用户信息参数
                sp.edit().putString("UserPassWord", pwd).commit();// 存储用户密码
                // Reply target is handler, whose what 0 and 10000 cases close the dialog or
                // continue to the collection fetch.
                Messenger Messenger = new Messenger(handler);// 实例化Messenger
                // 登录
                user_login(LoginActivity.this, url, StID, UserName, UserPassWord,
                        Messenger);
            }
        } else {
            Toast.makeText(this, "网络连接不可用！", 1000).show();
        }
    }

    // 程序回调方法
    @Override
    public void onCancel(Platform plat, int action) {
        // The dialog is closed here and again when the arg1 3 message reaches handleMessage; the
        // isShowing check makes the second close do nothing.
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.dismissDialog();

        }
        isStart = true;
        isLoading = false;
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Called by ShareSDK when showUser succeeds. It posts two messages through UIHandler: the
     * first has what 0 and arg1 1, reaches the default branch of handleMessage and matches no
     * case; the second has what 1 and carries res, the profile map. userid must be read before
     * that second send, because the profile branch uses it as UserName.
     */
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        isStart = true;
        if (isLoading) {
            handler.sendEmptyMessage(1010);
        }

        isLoading = false;
        Message msg = new Message();
        msg.arg1 = MSG_SMSSDK_CALLBACK;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
        userid = plat.getDb().getUserId();
        msg = new Message();
        msg.what = MSG_SMSSDK_CALLBACK;
        msg.obj = res;
        // 在这里接收三方返回的信息
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public void onError(Platform palt, int action, Throwable t) {
        isStart = true;
        t.printStackTrace();
        // Removes the account of the platform stored by the last click (plat, not the palt
        // argument), then reports arg1 2 so handleMessage shows the failure toast.
        if (plat != null && plat.isValid()) {
            plat.removeAccount();
        }
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.dismissDialog();
        }
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = palt;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Profile values filled per platform by handleMessage and URL-encoded there before sending;
     * userid is set in onComplete from the platform's db.
     */
    private String ThirdUser;
    private String UserIcon;
    private String UserSex;
    private String UserSource;
    private String userid;

    /**
     * Runs for messages posted through UIHandler with this activity as callback. what 1 turns a
     * profile map into a third-party registration request; other messages are cancel (arg1 3) or
     * error (arg1 2) reports. Returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SMSSDK_CALLBACK:
                HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                String UserName = "";
                String UserNickName = "";
                String StID = "";
                // The branch is picked by the name of plat, the platform clicked last. Each branch
                // reads its platform's own keys and sets ThirdUser to 1 for QQ, 2 for SinaWeibo
                // and 3 for Wechat; UserSource is 2 in all three.
                if ("QQ".equals(plat.getName())) {
                    UserName = userid;
                    UserNickName = map.get("nickname").toString();
                    StID = "58";
                    UserIcon = map.get("figureurl_qq_2").toString();
                    UserSex = map.get("gender").toString();
                    // QQ gender maps 男 to 1 and 女 to 0; any other value is sent unchanged, while
                    // the other two branches map everything else to 0.
                    if ("男".equals(UserSex)) {
                        UserSex = "1";
                    } else if ("女".equals(UserSex)) {
                        UserSex = "0";
                    }
                    UserSource = "2";
                    ThirdUser = "1";
                } else if ("SinaWeibo".equals(plat.getName())) {
                    UserName = userid;
                    UserNickName = map.get("name").toString();
                    StID = "58";
                    UserIcon = map.get("avatar_large").toString();
                    UserSex = map.get("gender").toString();
                    // Example: gender m gives 1; f, n or any other value gives 0.
                    if ("m".equals(UserSex)) {
                        UserSex = "1";
                    } else {
                        UserSex = "0";
                    }
                    UserSource = "2";
                    ThirdUser = "2";
                } else if ("Wechat".equals(plat.getName())) {
                    UserName = userid;
                    UserNickName = map.get("nickname").toString();
                    StID = "58";
                    UserIcon = map.get("headimgurl").toString();
                    UserSex = map.get("sex").toString();
                    // Wechat sex 1 stays 1; 2, 0 or anything else becomes 0.
                    if ("1".equals(UserSex)) {
                        UserSex = "1";
                    } else {
                        UserSex = "0";
                    }
                    UserSource = "2";
                    ThirdUser = "3";
                }
                // Each value is URL-encoded as UTF-8 before the registration call below, so a
                // nickname such as a b is sent as a+b and non-ASCII text as %XX escapes. An
                // exception stops encoding at that value and the remaining ones are sent as they
                // were. The call replies to handler3.
                try {
                    UserName = URLEncoder.encode(UserName, "UTF-8");
                    UserNickName = URLEncoder.encode(UserNickName, "UTF-8");
                    StID = URLEncoder.encode(StID, "UTF-8");
                    UserIcon = URLEncoder.encode(UserIcon, "UTF-8");
                    UserSex = URLEncoder.encode(UserSex, "UTF-8");// 性别
                    UserSource = URLEncoder.encode(UserSource, "UTF-8");// 来源
                    ThirdUser = URLEncoder.encode(ThirdUser, "UTF-8");
                } catch (Exception e) {
                }
                // 调用交互接口
                user_thread_login(LoginActivity.this, "http://api.example/interface/RegisterAPI.ashx?action=InsertThirdRegister",
                        StID, UserName, UserNickName, UserIcon, UserSex,
                        UserSource, ThirdUser, new Messenger(handler3));// 第三方登录信息交互接口
                break;
            // Cancel and error reports land here with the Platform in obj and the kind in arg1;
            // the cast runs for each such message.
            default:
                Platform obj = (Platform) msg.obj;
                switch (msg.arg1) {
                    case 3: {// 取消授权
                        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                            dialog.dismissDialog();// 关闭进度条
                        }
                    }
                    break;
                    // Only the error case shows a toast; a cancel just closes the dialog.
                    case 2: {// 授权失败
                        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                            dialog.dismissDialog();// 关闭进度条
                        }
                        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
        }

        return false;
    }

    /**
     * Rebuilds platforms from ShareSDK's registered platform list; a null list leaves it empty.
     */
    public void setType(int type) {
        this.type = type;
        // 列表选项数据
        Platform[] tmp = ShareSDK.getPlatformList();
        platforms = new ArrayList<Platform>();
        if (tmp != null) {
            // Type 0 keeps each non-custom platform for which ShareCore.canGetUserInfo is true;
            // other types keep only SinaWeibo and TencentWeibo by name.
            if (type == 0) {
                for (Platform p : tmp) {
                    String name = p.getName();
                    if (p instanceof CustomPlatform) {
                        continue;
                    }
                    if (ShareCore.canGetUserInfo(p.getContext(), name)) {
                        platforms.add(p);
                    }
                }
            } else {
                for (Platform p : tmp) {
                    String name = p.getName();
                    if ("SinaWeibo".equals(name) || "TencentWeibo".equals(name)) {
                        platforms.add(p);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
