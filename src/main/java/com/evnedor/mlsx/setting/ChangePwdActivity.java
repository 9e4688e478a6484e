/*
 * Lets the signed-in user change their password. Tapping the submit row reads the first stored
 * user record and checks the three fields in order against the password kept in the UserInfo
 * preferences. If all pass, it shows a progress dialog and passes the GUID and the old and new
 * passwords to user_modify_pwd, with a Messenger wrapping the handler. The handler closes the
 * dialog; on message 10000 it saves the new password and finishes, and on 0 it reports failure.
 * Touches outside a focused text field close the keyboard, and focus changes restyle the field
 * rows.
 */
package com.evnedor.mlsx.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.view.ZDYProgressDialog;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

/**
 *  修改密码
 *
 */
public class ChangePwdActivity extends BaseActivity implements View.OnFocusChangeListener {
    private EditText et1, et2, et3;
    /**
     * re1 to re3 frame the three text fields and are restyled on focus; re4 is the submit row.
     */
    private RelativeLayout re1, re2, re3, re4;
    private RuntimeExceptionDao<UserInfoModel, String> user_mode;
    private UserInfoModel userInfo;
    private ZDYProgressDialog dialog;
    /**
     * Holds the new password until the handler gets message 10000, so the stored copy changes only
     * on success.
     */
    private String pwd;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_pwd);
        ImageButton returnBtn = (ImageButton) findViewById(R.id.changePWD_return);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        user_mode = getHelper().get_user_mode();
        et1 = (EditText) findViewById(R.id.changePWD_et1);
        et2 = (EditText) findViewById(R.id.changePWD_et2);
        et3 = (EditText) findViewById(R.id.changePWD_et3);
        re1 = (RelativeLayout) findViewById(R.id.changePWD_rel1);
        re2 = (RelativeLayout) findViewById(R.id.changePWD_rel2);
        re3 = (RelativeLayout) findViewById(R.id.changePWD_rel3);
        re4 = (RelativeLayout) findViewById(R.id.changePWD_rel4);
        re4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Starting from an empty list keeps users.size() valid when the table does not
                // exist; only the first row is used, and userInfo keeps any earlier value if no
                // row is found.
                List<UserInfoModel> users = new ArrayList<UserInfoModel>();
                if (user_mode.isTableExists()) {
                    users = user_mode.queryForAll();
                }
                if (users.size() > 0) {
                    userInfo = users.get(0);
                }
                String pwd1 = et1.getText().toString();
                String pwd2 = et2.getText().toString();
                String pwd3 = et3.getText().toString();
                sp=getSharedPreferences("UserInfo",0);
                // Defaults to an empty string when no password is stored, so any non-empty old
                // password then fails the next check.
                String pw6=sp.getString("UserPassWord","");
                // The checks form one else-if chain, so only the first failing rule is reported:
                // with a correct old password, a new 'abc12' gets the length message because 5 <
                // 6, while 'abc123' with a different confirmation gets the mismatch message.
                if ("".equals(pwd1)) {
                    Toast.makeText(ChangePwdActivity.this, "原密码不能空", 1000).show();
                }
                else if (!pw6.equals(pwd1)) {
                    Toast.makeText(ChangePwdActivity.this, "原密码密码错误！", 1000).show();
                }
                else if ("".equals(pwd2)) {
                    Toast.makeText(ChangePwdActivity.this, "新密码不能空", 1000).show();
                }
                else if (pwd2.length()<6){
                    Toast.makeText(ChangePwdActivity.this, "新密码过于简单，长度不能小于6", 1000).show();
                }
                else if ("".equals(pwd3)) {
                    Toast.makeText(ChangePwdActivity.this, "确认密码不能空", 1000).show();
                }
                else if (!pwd2.equals(pwd3)) {
                    Toast.makeText(ChangePwdActivity.this, "两次密码不一致", 1000).show();
                }
                else if (userInfo != null) {
                    dialog=new ZDYProgressDialog(ChangePwdActivity.this);
                    dialog.createDialog("正在修改...");
                    dialog.showDialog();
                    String url = "http://app.example/Interface/RegisterUserupdateAPI.ashx?action=RegisterUserUpdatePSW";
                    String UserGUID = userInfo.getUserGUID();
                    String UserOldPassWord = pwd1;
                    String UserNewPassWord = pwd2;
                    // Kept in a field because the handler needs it after the asynchronous call; it
                    // equals pwd2 at this point.
                    pwd=pwd3;
                    user_modify_pwd(ChangePwdActivity.this, url, UserGUID, UserOldPassWord, UserNewPassWord, new Messenger(handler));
                }
            }
        });
        et1.setOnFocusChangeListener(this);
        et2.setOnFocusChangeListener(this);
        et3.setOnFocusChangeListener(this);
    }
    /**
     * Runs on the main thread, where the Messenger delivers replies; what values other than 10000
     * and 0 are ignored and leave the dialog open.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    if (dialog!=null){
                        dialog.dismissDialog();
                    }
                    sp=getSharedPreferences("UserInfo",0);
                    sp.edit().putString("UserPassWord", pwd).commit();
                    Toast.makeText(ChangePwdActivity.this,"密码修改成功",Toast.LENGTH_SHORT).show();
                    finish();
                break;
                case 0:
                    if (dialog!=null){
                        dialog.dismissDialog();
                    }
                    Toast.makeText(ChangePwdActivity.this,"密码修改失败",Toast.LENGTH_SHORT).show();
                break;
            }
        }
    };
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press can close the keyboard, and the press still goes on to normal dispatch so
        // the tapped view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions follow the window-then-onTouchEvent path that Activity uses by default.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * rectangle in the window, the same space as the event coordinates at this level. Edges count
     * as outside: with left 20 and width 300, right is 320, so a touch at x 320 hides the
     * keyboard.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == et1.getId() && hasFocus) {
            re1.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg);
            re2.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
            re3.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
        }
        if (view.getId() == et2.getId() && hasFocus) {
            re2.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg);
            re1.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
            re3.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
        }
        if (view.getId() == et3.getId() && hasFocus) {
            re3.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg);
            re2.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
            re1.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
        }
    }
}
