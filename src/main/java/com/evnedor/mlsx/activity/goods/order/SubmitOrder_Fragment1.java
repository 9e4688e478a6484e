/*
 * Shows an order form for one goods item passed in through the fragment arguments, lets the user
 * change the quantity between 1 and a stock limit, replace the phone number, and submit the order.
 * onClick updates num and redraws the count and the total from totalPrice. Submitting fills
 * orderParams and passes them to submit_order together with a Messenger around mHandler. mHandler
 * handles message 2 by offering to go on to payment and message -1 by allowing another try. The
 * isSubmit flag, shared by onClick and mHandler, blocks a second submit while a request is pending
 * or after it has succeeded.
 */
package com.evnedor.mlsx.activity.goods.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseFragment;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.goods.GoodsDetailModel;
import com.evnedor.mlsx.db.goods.GoodsOrderModel;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.view.GoodsDialog;
import com.evnedor.util.Assistant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*******************************************************************************
 * @ClassName SubmitOrder_Fragment1 提交订单
 ********************************************************************************/
public class SubmitOrder_Fragment1 extends BaseFragment implements android.view.View.OnClickListener {
    private Bundle bundle;// fragment参数
    private GoodsDetailModel goodsDetail;// 商品model
    private TextView goodsName, goodsNum, goodsPrice, goodsTotalPrice,
            submit_order1_phonenum;
    private ImageView goodsAdd, goodsSub, goodsSubmit;// 添加、减少、提交按钮
    /**
     * Request values in positional order. onClick fills all 13 slots before each submit, using
     * empty strings for the unused positions.
     */
    private String orderParams[] = new String[13];
    private float price = 0;//价格
    /**
     * onClick keeps num between 1 and goodsNo. num starts at 1 to match the count that initView
     * shows.
     */
    private int num = 1, goodsNo = 1;// 购买数量、可购买的最大数量
    /**
     * Stays null until the saved user info or the phone dialog supplies a number. Submit is
     * refused while it is null or empty.
     */
    private String phoneNum = null;// 获取用户绑定的手机号
    private EditText et;//电话号码editxt
    private RelativeLayout submit_order1_updatephone;
    private ImageButton submit_order1_return;
    private ProgressDialog progressDialog;
    /**
     * Replaced by the order list from a success message. The payment dialog reads its first order.
     */
    private List<GoodsOrderModel> list = new ArrayList<GoodsOrderModel>();
    /**
     * 1 while a submission is pending or has succeeded, 0 otherwise. It is set before the request
     * is sent and reset only by failure message -1.
     */
    private int isSubmit = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_submit_order1, container,
                false);
        initView(view);
        return view;
    }

    @SuppressLint("NewApi")
    private void initView(View view) {
        // The arguments must carry GoodsDetail plus goodsNo, goodsPrice, goodsName, goodsId and
        // UserGUID as strings. If getArguments returned null, this method would throw.
        bundle = getArguments();
        goodsDetail = (GoodsDetailModel) bundle.getSerializable("GoodsDetail");
        goodsName = (TextView) view.findViewById(R.id.submit_order1_goodsname);
        goodsNum = (TextView) view.findViewById(R.id.submit_order1_goodsnum);
        goodsPrice = (TextView) view.findViewById(R.id.submit_order1_goodsprice);
        goodsTotalPrice = (TextView) view.findViewById(R.id.submit_order1_goodstotalprice);
        submit_order1_phonenum = (TextView) view.findViewById(R.id.submit_order1_phonenum);
        goodsAdd = (ImageView) view.findViewById(R.id.submit_order1_goodsadd);
        goodsSub = (ImageView) view.findViewById(R.id.submit_order1_goodssub);
        goodsSubmit = (ImageView) view.findViewById(R.id.submit_order1_goodssubmit);
        submit_order1_updatephone = (RelativeLayout) view.findViewById(R.id.submit_order1_updatephone);
        submit_order1_return = (ImageButton) view.findViewById(R.id.submit_order1_return);
        // parseInt and parseFloat throw NumberFormatException when goodsNo or goodsPrice is
        // missing or not numeric, so the view would never be built.
        goodsNo = Integer.parseInt(bundle.getString("goodsNo"));
        price = Float.parseFloat(bundle.getString("goodsPrice"));
        goodsName.setText(bundle.getString("goodsName"));
        goodsNum.setText("1");
        goodsPrice.setText(bundle.getString("goodsPrice") + "元");
        // The first total equals the unit price because num starts at 1.
        goodsTotalPrice.setText("￥" + bundle.getString("goodsPrice"));
        // Without saved user info, phoneNum stays null, so submit asks for a number until the
        // dialog sets one.
        UserInfoModel userInfo = Assistant.getUserInfoByOrm(getActivity());
        if (userInfo != null) {
            submit_order1_phonenum.setText(userInfo.getUserPhone());
            phoneNum = submit_order1_phonenum.getText().toString();
        }
        submit_order1_updatephone.setOnClickListener(this);
        goodsAdd.setOnClickListener(this);
        goodsSub.setOnClickListener(this);
        goodsSubmit.setOnClickListener(this);
        submit_order1_return.setOnClickListener(this);
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_order1_return:
                getActivity().finish();
                break;
            case R.id.submit_order1_goodsadd:
                // Adding stops at goodsNo. For example, with goodsNo 3 and num 3 the test fails
                // and nothing changes.
                if (goodsNo > num) {
                    num++;
                    goodsNum.setText(String.valueOf(num));
                    goodsTotalPrice.setText("￥" + totalPrice());
                }
                break;
            case R.id.submit_order1_goodssub:
                // Subtracting never takes the quantity below 1.
                if (num > 1) {
                    num--;
                    goodsNum.setText(String.valueOf(num));
                    goodsTotalPrice.setText("￥" + totalPrice());
                }
                break;
            case R.id.submit_order1_updatephone:
                showDialog();
                break;
            case R.id.submit_order1_goodssubmit:
                // A phone number is required first. equalsIgnoreCase("") here only tests for an
                // empty string.
                if (phoneNum != null && !phoneNum.equalsIgnoreCase("")) {
                    if (isSubmit == 1) {
                        Toast.makeText(getActivity(), "订单不能重复提交",
                                Toast.LENGTH_LONG).show();
                    } else {
                        // The flag is set before the request is sent, so a second tap while the
                        // spinner is showing is rejected. Only message -1 clears it.
                        isSubmit = 1;
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMax(100);
                        progressDialog
                                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage("正在提交订单");
                        // 显示此对话框
                        progressDialog.show();
                        orderParams[0] = bundle.getString("UserGUID");
                        // The quantity is read from the displayed count, which onClick keeps equal
                        // to num.
                        orderParams[1] = goodsNum.getText().toString();
                        orderParams[2] = "";
                        orderParams[3] = phoneNum;
                        orderParams[4] = "0";
                        orderParams[5] = "";
                        orderParams[6] = "";
                        orderParams[7] = bundle.getString("goodsId");
                        orderParams[8] = String.valueOf(price);
                        // Same decimal product as the displayed total.
                        orderParams[9] = totalPrice();
                        orderParams[10] = "58";
                        orderParams[11] = "";
                        orderParams[12] = "1";
                        // mHandler treats a message with what 2 as success and one with what -1 as
                        // failure.
                        submit_order(
                                getActivity(),
                                "http://api.example/interface/GoodsOrdersAPI.ashx?action=InsertOrders",
                                orderParams, new Messenger(mHandler));
                    }
                } else
                    Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_LONG)
                            .show();
                break;
        }
    }

    private String totalPrice() {
        // The decimal is built from String.valueOf(price) rather than from the float itself, so a
        // price of 0.1 stays exactly 0.1 instead of carrying binary error. For example, price 12.5
        // with num 3 gives "37.5".
        return new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(num)).toString();
    }

    private void showDialog() {
        // The layout is inflated fresh on every call. et is reassigned so the confirm button reads
        // the field of the dialog currently shown.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.update_phone_dialog, null);
        et = (EditText) layout.findViewById(R.id.ed_number);
        GoodsDialog.Builder builder = new GoodsDialog.Builder(getActivity());
        builder.setContentView(layout);
        builder.setTitle("提示");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString();
                        // 定义验证规则，正则表达式
                        String check = "^[1][3-8]\\d{9}$";
                        Pattern regex = Pattern.compile(check);
                        Matcher matcher = regex.matcher(input);

                        boolean isMatched = matcher.matches();
                        // A bad number only shows a toast. Only a valid entry replaces phoneNum
                        // and the shown number and dismisses the dialog.
                        if (!isMatched) {
                            Toast.makeText(getActivity(), "手机号码格式不正确",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            phoneNum = input;
                            submit_order1_phonenum.setText(phoneNum);
                            dialog.dismiss();
                        }
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Receives the submit result. On what 2, the data bundle holds a parcelable list named "list"
     * whose first element is the order list.
     */
    Handler mHandler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    progressDialog.dismiss();
                    // 返回列表的第一项即为订单列表
                    list = (List<GoodsOrderModel>) msg.getData().getParcelableArrayList("list").get(0);
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setMessage("是否去支付？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        Intent i = new Intent();
                                        // The first order is passed on with the name shown in this
                                        // form copied into it. The activity then finishes, so the
                                        // submitted form is not shown again.
                                        GoodsOrderModel order = list.get(0);
                                        order.setGoodsName(goodsName.getText().toString());
                                        i.putExtra("order", order);
                                        i.setClass(getActivity(),
                                                OrderConfirmActivity.class);
                                        startActivity(i);
                                        getActivity().finish();
                                    }
                                });
                        builder.setNegativeButton(
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        // Declining also closes the activity. The toast tells the
                                        // user that payment can continue from the order list.
                                        getActivity().finish();
                                        Toast.makeText(getActivity(),
                                                "在我的订单中可以继续付款！",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }).create().show();
                    } catch (Exception e) {
                    }
                    break;

                case -1:
                    // A failure clears isSubmit, so the same form can be submitted again.
                    isSubmit = 0;
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    };

}
