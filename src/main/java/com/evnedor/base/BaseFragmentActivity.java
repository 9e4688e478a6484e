/*
 * Base activity that gives subclasses three services: a lazily opened ORMLite database helper, a
 * set of methods that each pack request parameters into an Intent and start one of three HTTP
 * services, and a one-time full-screen guide image. Every request method puts an integer code
 * under "api", the target url, the caller's Messenger under a request-specific key and its own
 * parameters, then calls startService on the given context. The helper from getHelper is released
 * in onDestroy. The guide image is attached in onStart, so a subclass must call setGuideResId
 * before its first onStart for the guide to appear.
 */
package com.evnedor.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.application.ExitApplication;
import com.evnedor.service.HttpService;
import com.evnedor.service.NewsHttpService;
import com.evnedor.service.UserCenterHttpService;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 基础FragmentActivity
 */
public class BaseFragmentActivity extends FragmentActivity {
    Animation shake;
    private int screenWidth;
    private int screenHeight;
    /**
     * Drawable resource for the guide overlay; 0 means no guide, so addGuideImage adds nothing
     * until setGuideResId stores a real id.
     */
    private int guideResourceId = 0;
    /**
     * Opened on the first call to getHelper and released in onDestroy; stays null when nothing
     * asks for the database.
     */
    public DataHelper dataHelper;
    /**
     * Non-null while the overlay is on screen, which stops addGuideImage from stacking a second
     * image when onStart runs again after the activity returns to the foreground.
     */
    private ImageView guideImageView;

    /**
     * 获取数据库帮助类
     *
     * @return 返回数据库帮助类
     */
    public DataHelper getHelper() {
        // Only the first call reaches OpenHelperManager, so the helper's usage count is raised
        // once per activity and matched by the single releaseHelper in onDestroy.
        if (dataHelper == null) {
            dataHelper = OpenHelperManager.getHelper(BaseFragmentActivity.this,
                    DataHelper.class);
        }
        return dataHelper;
    }

    /**
     * Requests video detail from HttpService with code 11; like every request method here it only
     * queues the request through startService and returns at once, so no result comes back from
     * the method itself.
     */
    public void get_video_detail(Context context, String url, String ID,
                                 Messenger message) {
        Intent mserverce = new Intent(context, HttpService.class);
        mserverce.putExtra("api", 11);
        mserverce.putExtra("com.evnedor.mlsx.setting.VideoDetail.message", message);
        mserverce.putExtra("url", url);

        mserverce.putExtra("ID", ID);
        context.startService(mserverce);
    }

    /**
     * Sends the photo-set request (code 15) to UserCenterHttpService rather than to a
     * photo-specific service, keyed by PhotosID plus sign.
     */
    public void get_photos_tuji(Context context, String url, String PhotosID,
                                String sign, Messenger message) {
        Intent mserverce = new Intent(context, UserCenterHttpService.class);
        mserverce.putExtra("api", 15);
        mserverce.putExtra("com.evnedor.mlsx.PhotosTuji.message", message);
        mserverce.putExtra("url", url);

        mserverce.putExtra("PhotosID", PhotosID);
        mserverce.putExtra("sign", sign);
        context.startService(mserverce);
    }

    /**
     * News detail goes to NewsHttpService with code 2; the article is identified by guid and the
     * request also carries sign.
     */
    public void get_new_detail(Context context, String url, String guid,
                               String sign, Messenger message) {
        Intent mserverce = new Intent(context, NewsHttpService.class);
        mserverce.putExtra("api", 2);
        mserverce.putExtra("com.evnedor.mlsx.activity.news.NewsDetailActivity.message", message);
        mserverce.putExtra("url", url);

        mserverce.putExtra("guid", guid);
        mserverce.putExtra("sign", sign);
        context.startService(mserverce);
    }


    /**
     * Video channel request, code 9 to HttpService; StID and ParentID are sent under those exact
     * capitalised keys.
     */
    public void get_video_channe(Context context, String url, String StID,
                                 String ParentID, Messenger message) {
        Intent mserverce = new Intent(context, HttpService.class);
        mserverce.putExtra("api", 9);
        mserverce.putExtra("com.evnedor.mlsx.setting.VideoChanne.message", message);
        mserverce.putExtra("url", url);

        mserverce.putExtra("StID", StID);
        mserverce.putExtra("ParentID", ParentID);
        context.startService(mserverce);
    }

    /**
     * Login request, code 7; the stid parameter is written under "StID", so the service must read
     * that key, not the lowercase form used by add_user_collects.
     */
    public void user_login(Context context, String url, String stid,
                           String UserName, String UserPassWord, Messenger message) {
        Intent mserverce = new Intent(context, UserCenterHttpService.class);
        mserverce.putExtra("api", 7);
        mserverce.putExtra("com.evnedor.mlsx.setting.UserLogin.message", message);
        mserverce.putExtra("url", url);

        mserverce.putExtra("StID", stid);
        mserverce.putExtra("UserName", UserName);
        mserverce.putExtra("UserPassWord", UserPassWord);
        context.startService(mserverce);
    }

    /**
     * Deletes a collected item by ID, code 13; url is put before api here, which makes no
     * difference because extras are looked up by key.
     */
    public void del_user_collects(Context context, String url, String ID,
                                  Messenger message) {
        Intent mserverce = new Intent(context, UserCenterHttpService.class);
        mserverce.putExtra("url", url);
        mserverce.putExtra("api", 13);
        mserverce
                .putExtra("com.evnedor.mlsx.userDelCollects.message", message);
        mserverce.putExtra("ID", ID);
        context.startService(mserverce);
    }

    /**
     * Adds a collected item, code 12; the site id goes under lowercase "stid" and the name under
     * "userName", keys that differ in case from the login request's "StID" and "UserName".
     */
    public void add_user_collects(Context context, String url,
                                  String CollectType, String stid, String CollectID,
                                  String UserGUID, String userName, Messenger message) {

        Intent mserverce = new Intent(context, UserCenterHttpService.class);
        mserverce.putExtra("url", url);
        mserverce.putExtra("api", 12);
        mserverce
                .putExtra("com.evnedor.mlsx.userCollects.message", message);

        mserverce.putExtra("CollectType", CollectType);
        mserverce.putExtra("stid", stid);
        mserverce.putExtra("CollectID", CollectID);
        mserverce.putExtra("UserGUID", UserGUID);
        mserverce.putExtra("userName", userName);
        context.startService(mserverce);
    }

    /**
     * News column request, code 1; the keys here are "stID" and "parentID", a third casing of the
     * same two ids.
     */
    public void get_news_lanmu(Context context, String url, String stID,
                               String parentID, String sign, Messenger message) {
        Intent mserverce = new Intent(context, NewsHttpService.class);
        mserverce.putExtra("api", 1);
        mserverce.putExtra("com.evnedor.mlsx.news.lanmu.message", message);
        mserverce.putExtra("url", url);

        mserverce.putExtra("stID", stID);
        mserverce.putExtra("parentID", parentID);
        mserverce.putExtra("sign", sign);
        context.startService(mserverce);
    }

    /**
     * Takes the same four parameters as get_news_lanmu but sends code 333 with a different
     * Messenger key, so the two requests stay distinguishable at the service.
     */
    public void get_news_parent_lanmu(Context context, String url,
                                      String stID, String parentID, String sign, Messenger message) {
        Intent mserverce = new Intent(context, NewsHttpService.class);
        mserverce.putExtra("api", 333);
        mserverce.putExtra("com.evnedor.mlsx.activity.newsPARENTRT.news_activity.message",
                message);

        mserverce.putExtra("url", url);
        mserverce.putExtra("stID", stID);
        mserverce.putExtra("parentID", parentID);
        mserverce.putExtra("sign", sign);

        context.startService(mserverce);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size is read once at creation with the deprecated Display getters, which the
        // SuppressWarnings annotation covers; a later rotation does not update these fields.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Every instance, including each subclass, is registered with the ExitApplication
        // singleton as soon as it is created.
        ExitApplication.getInstance().addActivity(this);
    }

    /**
     * 获取用户中心信息
     *
     * @param context 上下文
     * @param UserID  用户GUID
     * @param url     用户中心链接地址
     * @param message 用户中心消息处理
     */
    public void user_center(Context context, String UserID, String url,
                            Messenger message) {
        // User center request, code 5; the UserID parameter is sent under the key "UserGUID".
        Intent mserverce = new Intent(context, UserCenterHttpService.class);
        mserverce.putExtra("api", 5);
        mserverce.putExtra("com.evnedor.mlsx.setting.UserCenterModel.message", message);

        mserverce.putExtra("UserGUID", UserID);
        mserverce.putExtra("url", url);
        context.startService(mserverce);
    }

    /**
     * 完善个人资料
     *
     * @param context      上下文
     * @param userid       用户ID
     * @param url          完善个人资料链接
     * @param UserGUID     用户GUID
     * @param UserAddress  用户地址
     * @param UserEmail    用户EMAIL
     * @param UserZipPost  用户邮编号码
     * @param UserPhone    用户联系电话
     * @param UserNickName 用户昵称
     * @param UserRealName 用户真实姓名
     * @param message      完善个人资料消息处理
     */
    public void user_modify(Context context, String userid, String url, String UserGUID,
                            String UserAddress, String UserEmail, String UserZipPost,
                            String UserPhone, String UserNickName, String UserRealName, Messenger message) {
        // Profile update, code 6; both userid and UserGUID are sent, each under its own key, along
        // with six profile fields.
        Intent mserverce = new Intent(context, UserCenterHttpService.class);
        mserverce.putExtra("api", 6);
        mserverce.putExtra("com.evnedor.mlsx.setting.UserModify.message", message);

        mserverce.putExtra("url", url);
        mserverce.putExtra("UserGUID", UserGUID);
        mserverce.putExtra("UserAddress", UserAddress);
        mserverce.putExtra("UserEmail", UserEmail);
        mserverce.putExtra("UserRealName", UserRealName);
        mserverce.putExtra("UserNickName", UserNickName);
        mserverce.putExtra("UserPhone", UserPhone);
        mserverce.putExtra("UserZipPost", UserZipPost);
        mserverce.putExtra("userid", userid);
        context.startService(mserverce);
    }

    /**
     * 修改密码
     *
     * @param context         上下文
     * @param url             修改密码链接
     * @param UserGUID        用户GUID
     * @param UserOldPassWord 用户旧密码
     * @param UserNewPassWord 用户新密码
     * @param message         修改密码消息处理
     */
    public void user_modify_pwd(Context context, String url, String UserGUID,
                                String UserOldPassWord, String UserNewPassWord, Messenger message) {
        // Password change, code 8, carrying the old and new passwords as plain string extras.
        Intent mserverce = new Intent(context, UserCenterHttpService.class);
        mserverce.putExtra("api", 8);
        mserverce
                .putExtra("com.evnedor.mlsx.setting.UserModifyPwd.message", message);
        mserverce.putExtra("url", url);
        mserverce.putExtra("UserGUID", UserGUID);
        mserverce.putExtra("UserOldPassWord", UserOldPassWord);
        mserverce.putExtra("UserNewPassWord", UserNewPassWord);
        context.startService(mserverce);
    }

    /**
     * 用户注册
     *
     * @param context      上下文
     * @param url          用户注册链接
     * @param UserPassWord 用户密码
     * @param userZipPost  用户邮编
     * @param userName     用户名
     * @param userRealName 用户真实姓名
     * @param userNickName 用户昵称
     * @param stID         栏目ID
     * @param userEmail    用户邮箱
     * @param userAddress  用户地址
     * @param userPhone    用户号码
     * @param message      用户注册消息处理
     */
    public void user_register(Context context, String url, String UserPassWord,
                              String userZipPost, String userName, String userRealName,
                              String userNickName, String stID, String userEmail,
                              String userAddress, String userPhone, Messenger message) {
        // Registration, code 4; field keys start lowercase except "UserPassWord", matching the
        // parameter names.
        Intent mserverce = new Intent(context, UserCenterHttpService.class);
        mserverce.putExtra("api", 4);
        mserverce.putExtra("com.evnedor.mlsx.setting.RegisterActivity.message", message);
        mserverce.putExtra("url", url);

        mserverce.putExtra("UserPassWord", UserPassWord);
        mserverce.putExtra("userZipPost", userZipPost);
        mserverce.putExtra("userName", userName);
        mserverce.putExtra("userRealName", userRealName);
        mserverce.putExtra("userNickName", userNickName);
        mserverce.putExtra("stID", stID);
        mserverce.putExtra("userEmail", userEmail);
        mserverce.putExtra("userAddress", userAddress);
        mserverce.putExtra("userPhone", userPhone);
        context.startService(mserverce);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics tracking is paired: onResume here and onPause below, each called after
        // the super call.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps releaseHelper from running when getHelper never did, which would
        // otherwise decrement ORMLite's helper count without a matching getHelper.
        if (dataHelper != null) {
            OpenHelperManager.releaseHelper();
            dataHelper = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running on every onStart means the guide is re-checked each time the activity becomes
        // visible, until the user dismisses it.
        addGuideImage();
    }

    /**
     * 添加引导图片
     */
    public void addGuideImage() {
        // Only layouts containing a view with id my_content_view can show the guide; otherwise
        // nothing happens.
        View view = getWindow().getDecorView().findViewById(R.id.my_content_view);
        // Whether the guide was already seen is stored per activity class name, so each subclass
        // shows its own guide once.
        if (view != null
                && !MyPreferences.activityIsGuided(this, this.getClass().getName())) {
            ViewParent parent = view.getParent();
            // When the content view is not directly inside a FrameLayout, the code looks three
            // levels up for one; if that ancestor is not a FrameLayout either, no guide is added.
            if (!(parent instanceof FrameLayout)) {
                parent = view.getParent().getParent().getParent();
            }
            if (parent instanceof FrameLayout) {
                final FrameLayout frameLayout = (FrameLayout) parent;
                if (guideResourceId != 0 && guideImageView == null) {
                    final ImageView iv = new ImageView(BaseFragmentActivity.this);
                    guideImageView = iv;
                    // MATCH_PARENT with FIT_XY stretches the image over the whole frame, covering
                    // the content beneath it.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    iv.setLayoutParams(layoutParams);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv.setImageResource(guideResourceId);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap removes the overlay, clears guideImageView and records the
                            // class name as guided, so later onStart calls skip it.
                            frameLayout.removeView(iv);
                            guideImageView = null;
                            MyPreferences.setIsGuided(getApplicationContext(), BaseFragmentActivity.this.getClass().getName());
                        }
                    });
                    frameLayout.addView(iv);
                }
            }
        }
    }

    /**
     * Must run before onStart, for example in a subclass's onCreate, for the first addGuideImage
     * call to see the id.
     */
    protected void setGuideResId(int resId) {
        guideResourceId = resId;
    }

}
