/*
 * Shows an address form with contact name, phone, area, detailed address, postal code and email
 * fields, and copies their text into the matching string fields. initView reads the fields once
 * right after the layout is set and again on each save click. onResume reloads the user name and
 * GUID that the login screen writes to the UserInfo preferences. The handler accepts a what 10000
 * reply whose bundle list holds a nested list as its first element.
 */
package com.evnedor.mlsx.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;

import java.util.ArrayList;

/**
 * 添加收货地址界面
 */
public class ModifyAddressActivity extends BaseActivity {
    /**
     * 收货地址信息,联系人
     */
    private EditText ContactsName;
    /**
     * 收货地址信息,联系电话
     */
    private EditText ContactsPhone;
    /**
     * 收货地址信息,所在地区
     */
    private EditText ContactsArea;
    /**
     * 收货地址信息,详细地址
     */
    private EditText ContactsAddress;
    /**
     * 收货地址信息,邮政编码
     */
    private EditText ContactsZipPost;
    /**
     * 保存按钮
     */
    private Button btn;
    /**
     * 收货地址信息,邮箱
     */
    private EditText ContactsEmail;

    /**
     * Latest copied text of each form field, as of the last read in initView or the save click.
     */
    private String name;// 联系人
    private String phone;// 联系电话
    private String area;// 所在地区
    private String adress;// 详细地址
    private String zippost;// 邮政编码
    private String email;// 邮箱地址

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_address);
        initView();
    }

    private void initView() {
        ContactsName = (EditText) findViewById(R.id.modifyaddress_name);
        ContactsPhone = (EditText) findViewById(R.id.modifyaddress_phone);
        ContactsArea = (EditText) findViewById(R.id.modifyaddress_area);
        ContactsAddress = (EditText) findViewById(R.id.modifyaddress_address);
        ContactsZipPost = (EditText) findViewById(R.id.modifyaddress_zippost);
        btn = (Button) findViewById(R.id.modifyaddress_save);
        ContactsEmail = (EditText) findViewById(R.id.modifyaddress_email);

        // This first read happens straight after inflation, so these hold only text preset in the
        // layout.
        name = ContactsName.getText().toString();
        phone = ContactsPhone.getText().toString();
        area = ContactsArea.getText().toString();
        adress = ContactsAddress.getText().toString();
        zippost = ContactsZipPost.getText().toString();
        email = ContactsEmail.getText().toString();

        // Each click re-reads all six fields, so the strings match the form as of the last click.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                name = ContactsName.getText().toString();
                phone = ContactsPhone.getText().toString();
                area = ContactsArea.getText().toString();
                adress = ContactsAddress.getText().toString();
                zippost = ContactsZipPost.getText().toString();
                email = ContactsEmail.getText().toString();
            }
        });
    }

    SharedPreferences sp;
    String uname;
    String userguid;

    /**
     * Reading here rather than in onCreate picks up a login finished in another screen while this
     * one was in the background; missing keys give empty strings.
     */
    @Override
    public void onResume() {
        super.onResume();
        sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        uname = sp.getString("username", "");
        userguid = sp.getString("userguid", "");

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 10000:
                    // Takes the first element of the bundle's list, which holds the nested result
                    // list, in the same way as the login screen's handlers.
                    ArrayList list = (ArrayList) msg.getData().getParcelableArrayList(
                            "list").get(0);
                    break;

                default:
                    break;
            }
        }
    };
}
