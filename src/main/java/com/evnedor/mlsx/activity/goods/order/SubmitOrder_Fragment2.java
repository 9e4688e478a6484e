/*
 * Lets the user place an order for one goods item. Name, unit price, stock limit, item id and user
 * id come from the fragment arguments, and the recipient comes from the locally stored default
 * contact or, if there is none, from a remote contacts request. The user sets the quantity between
 * 1 and the stock limit, picks a delivery schedule and can change the address in another activity.
 * On return from that activity the default contact is read again. Submitting fills orderParams and
 * sends it with a Messenger wrapping mHandler, whose message codes 1, -1 and 2 update the screen;
 * isSubmit is shared between onClick and the handler to block double submission.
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
import android.util.Log;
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
import com.evnedor.mlsx.activity.goods.GoodsAddressActivity;
import com.evnedor.mlsx.db.goods.GoodsOrderModel;
import com.evnedor.mlsx.db.goods.RegisterUserContacts;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SubmitOrder_Fragment2 extends BaseFragment implements View.OnClickListener {
	private TextView goodsName, goodsNum, goodsPrice, goodsTotalPrice,
			goodsPostPrice;
	private TextView submit_order2_address_uname, submit_order2_address_phone,
			submit_order2_address_add, submit_order2_dspatchingtime_type;
	private EditText submit_order2_remake;
	private ImageView goodsAdd, goodsSub, goodsSubmit;
	private ImageButton submit_order2_return;
	private RelativeLayout submit_order2_dspatchingtime,
			submit_order2_updateaddress;
	/**
	 * Each index has a fixed meaning, noted where onClick fills it, and the slots are overwritten
	 * on every submit attempt.
	 */
	private String[] orderParams = new String[13];// 传给Webservice的值
	private Bundle bundle;
	/**
	 * Nothing here assigns postprice after its initial 0, so the total is always unit price times
	 * quantity.
	 */
	private float price = 0, postprice = 0;// 商品价格, 邮费
	/**
	 * goodsNo is the upper bound for num, and dspatchingtime_type is the 1-based position of the
	 * chosen delivery option.
	 */
	private int num = 1, goodsNo = 1, dspatchingtime_type = 1;// 数量初始值,最大购买数(库存),配送时间
	private ProgressDialog progressDialog;// 提交订单等待条
	/**
	 * This is 1 from the submit tap until a -1 reply resets it; a success reply leaves it at 1.
	 */
	private int isSubmit = 0;// 判断是否重复提交
	private String selecteName ;
	/**
	 * Replaced by the order data carried in a code-2 reply and read when the user confirms
	 * payment.
	 */
	private List<GoodsOrderModel> list = new ArrayList<GoodsOrderModel>();// 接收提交订单后返回的信息

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View dialogView = inflater.inflate(R.layout.fragment_submit_order2,
				container, false);
		// init reads getArguments, so the fragment must be created with its argument bundle set.
		init(dialogView);

		return dialogView;
	}

	@SuppressLint("NewApi")
	private void init(View dialogView) {
		goodsName = (TextView) dialogView
				.findViewById(R.id.submit_order2_goodsname);
		goodsNum = (TextView) dialogView
				.findViewById(R.id.submit_order2_goodsnum);
		goodsPrice = (TextView) dialogView
				.findViewById(R.id.submit_order2_goodsprice);
		goodsTotalPrice = (TextView) dialogView
				.findViewById(R.id.submit_order2_totalprice);
		goodsPostPrice = (TextView) dialogView
				.findViewById(R.id.submit_order2_postprice);
		submit_order2_address_uname = (TextView) dialogView
				.findViewById(R.id.submit_order2_address_uname);
		submit_order2_address_phone = (TextView) dialogView
				.findViewById(R.id.submit_order2_address_phone);
		submit_order2_address_add = (TextView) dialogView
				.findViewById(R.id.submit_order2_address_add);
		submit_order2_dspatchingtime_type = (TextView) dialogView
				.findViewById(R.id.submit_order2_dspatchingtime_type);
		submit_order2_remake = (EditText) dialogView
				.findViewById(R.id.submit_order2_remake);
		goodsAdd = (ImageView) dialogView.findViewById(R.id.submit_order2_goodsadd);
		goodsSub = (ImageView) dialogView.findViewById(R.id.submit_order2_goodssub);
		goodsSubmit = (ImageView) dialogView.findViewById(R.id.submit_order2_submit);
		submit_order2_return = (ImageButton) dialogView
				.findViewById(R.id.submit_order2_return);
		submit_order2_dspatchingtime = (RelativeLayout) dialogView
				.findViewById(R.id.submit_order2_dspatchingtime);
		submit_order2_updateaddress = (RelativeLayout) dialogView
				.findViewById(R.id.submit_order2_updateaddress);
		// A missing bundle, a missing goodsNo or goodsPrice, or a non-numeric value makes these
		// lines throw.
		bundle = getArguments();
		goodsNo = Integer.parseInt(bundle.getString("goodsNo"));
		price = Float.parseFloat(bundle.getString("goodsPrice"));
		goodsName.setText(bundle.getString("goodsName"));
		goodsNum.setText("1");
		goodsPrice.setText(bundle.getString("goodsPrice") + "元");
		goodsPostPrice.setText(postprice + "元");
		// The raw price string is correct as the starting total only because num starts at 1 and
		// postprice is 0.
		goodsTotalPrice.setText("￥" + bundle.getString("goodsPrice"));
		goodsAdd.setOnClickListener(this);
		goodsSub.setOnClickListener(this);
		goodsSubmit.setOnClickListener(this);
		submit_order2_dspatchingtime.setOnClickListener(this);
		submit_order2_updateaddress.setOnClickListener(this);
		submit_order2_return.setOnClickListener(this);

		RuntimeExceptionDao<RegisterUserContacts, String> addressDAO = getHelper()
				.get_goods_useraddress();
		try {
			// Default contacts are marked by the text value "True" in the IsDefault column; if
			// several rows match, the first one returned is shown.
			List<RegisterUserContacts> addList = addressDAO.queryBuilder()
					.where().eq("IsDefault", "True").query();
			if (addList.size() > 0) {
				RegisterUserContacts add = addList.get(0);
				submit_order2_address_uname.setText(add.getContactsName());
				submit_order2_address_phone.setText(add.getContactsPhone());
				submit_order2_address_add.setText(add.getContactsAddress());

			} else {
				// Site id "58" matches orderParams[10]. The handler's case 1 runs the same
				// default-contact query and fills the fields once a default row exists.
				get_Contacts_AddressList(
						getActivity(),
						"http://shop.example/Interface/RegisterUserContactsAPI.ashx?action=GetContactsDataByUserGUID",
						"58", bundle.getString("UserGUID"), new Messenger(
								mHandler));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_order2_return:// 返回按钮
			getActivity().finish();
			break;
		case R.id.submit_order2_goodsadd:// 购买数量添加
			// This keeps num at or below goodsNo; for example, with goodsNo 3, extra taps past 3
			// change nothing.
			if (goodsNo > num) {
				num++;
				goodsNum.setText(String.valueOf(num));
				goodsTotalPrice.setText("￥" + totalPrice());
			}
			break;
		case R.id.submit_order2_goodssub:// 购买数量减少
			// num never goes below 1.
			if (num > 1) {
				num--;
				goodsNum.setText(String.valueOf(num));
				goodsTotalPrice.setText("￥" + totalPrice());
			}
			break;
		case R.id.submit_order2_updateaddress:// 更新收货点地址
			Intent intent = new Intent();
			intent.setClass(getActivity(), GoodsAddressActivity.class);
			// The request code 200 is not checked on return, because onActivityResult re-reads the
			// default contact for any result.
			startActivityForResult(intent, 200);
			break;
		case R.id.submit_order2_dspatchingtime:// 配送时间
			radioDialogDemo();
			break;
		case R.id.submit_order2_submit:// 提交订单
			// Only the recipient name is required; an empty phone or address still passes this
			// check.
			if (submit_order2_address_uname.getText().toString()
					.equalsIgnoreCase("")
					|| (submit_order2_address_uname.getText().toString() == null)) {
				Toast.makeText(getActivity(), "请完善收获地址", Toast.LENGTH_LONG).show();
				break;
			} else {
				if (isSubmit == 1) {
					Toast.makeText(getActivity(), "不能重复提交订单", Toast.LENGTH_LONG).show();
					break;
				}
				// The flag is set before the request goes out, so a second tap while it is pending
				// hits the check above.
				isSubmit = 1;
				progressDialog = new ProgressDialog(getActivity());// 线程进度条
				progressDialog.setMax(100);// 设置进度条最大值
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条样式
				progressDialog.setMessage("正在提交订单");// 进度条
				progressDialog.show();

				try {
					orderParams[0] = bundle.getString("UserGUID");// 用户ID
					// The quantity is taken from the displayed count, which onClick keeps equal to
					// num.
					orderParams[1] = goodsNum.getText().toString();// 数量
					// Free-text fields are URL-encoded as UTF-8, while ids, counts and prices are
					// sent as plain strings.
					orderParams[2] = URLEncoder
							.encode(submit_order2_address_uname.getText()
									.toString() + "", "utf-8");// 收件人名称
					orderParams[3] = URLEncoder
							.encode(submit_order2_address_phone.getText()
									.toString() + "", "utf-8");// 收件人电话
					orderParams[4] = "1";// 收件人城市区域
					orderParams[5] = URLEncoder.encode(
							submit_order2_address_add.getText().toString() + "",
							"utf-8");// 收件人地址
					orderParams[6] = String.valueOf(dspatchingtime_type);// 配送时间
					orderParams[7] = bundle.getString("goodsId");// 商品ID
					orderParams[8] = bundle.getString("goodsPrice");// 单价
					// The total is computed at submit time, so it matches the quantity currently
					// shown.
					orderParams[9] = totalPrice();// 总价
					orderParams[10] = "58";// 站点ID
					orderParams[11] = URLEncoder.encode(submit_order2_remake.getText()+"", "utf-8");// 买家留言
					orderParams[12] = "1";// 状态
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				// The outcome arrives later in mHandler, not as a return value.
				submit_order(
						getActivity(),
						"http://shop.example/interface/GoodsOrdersAPI.ashx?action=InsertOrders",
						orderParams, new Messenger(mHandler));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each float goes through String.valueOf before becoming a BigDecimal, so 12.5 stays exactly
	 * 12.5. With num 3: 12.5 × 3 = 37.5, plus 0.0 postage gives "37.5".
	 */
	private String totalPrice() {
		return new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(num))
				.add(new BigDecimal(String.valueOf(postprice))).toString();
	}

	// 调用Handler来更新UI
	Handler mHandler = new Handler() {
		// Runs on the thread that created mHandler, so it can touch views directly. Code 1
		// refreshes the address, -1 reports a failed submit and 2 handles a successful one.
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				RuntimeExceptionDao<RegisterUserContacts, String> addressDAO = getHelper()
						.get_goods_useraddress();
				try {
					List<RegisterUserContacts> addList = addressDAO
							.queryBuilder().where().eq("IsDefault", "True")
							.query();
					// If no default row exists yet, the address fields keep their current text.
					if (addList.size() > 0) {
						RegisterUserContacts add = addList.get(0);
						submit_order2_address_uname.setText(add
								.getContactsName());
						submit_order2_address_phone.setText(add
								.getContactsPhone());
						submit_order2_address_add.setText(add
								.getContactsAddress());
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				break;
			case -1:
				// Clearing the flag lets the user tap submit again after a failure. The dialog
				// dismissed here is the one shown in onClick.
				isSubmit = 0;
				progressDialog.dismiss();
				Toast.makeText(getActivity(),
						"提交失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				// isSubmit is left at 1, so later submit taps show the duplicate warning instead
				// of ordering again.
				progressDialog.dismiss();
				// Takes the first element of the parcelable list stored under "list" and uses it
				// as the order list.
				list = (List<GoodsOrderModel>) (Object) msg.getData().getParcelableArrayList("list").get(0);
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
									Intent intent = new Intent();
									// The first returned order is given the displayed goods name,
									// then passed as the "order" extra to OrderConfirmActivity.
									GoodsOrderModel order = list.get(0);
									order.setGoodsName(goodsName.getText().toString());
									intent.putExtra("order", order);
									intent.setClass(getActivity(),
											OrderConfirmActivity.class);
									startActivity(intent);
									// This activity is finished so the user does not come back to
									// an already submitted order form.
									getActivity().finish();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// Declining payment also closes the activity; the order stays
									// and the toast tells the user it can be paid later from their
									// orders.
									getActivity().finish();
									Toast.makeText(getActivity(), "在我的订单中可以继续付款！", Toast.LENGTH_SHORT).show();

								}
							});
					builder.create().show();
				} catch (Exception e) {

				}

				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes and the returned data are ignored. The default contact is
		// simply read again, so any change made in the address screen shows here.
		super.onActivityResult(requestCode, resultCode, data);
		RuntimeExceptionDao<RegisterUserContacts, String> addressDAO = getHelper()
				.get_goods_useraddress();

		try {
			List<RegisterUserContacts> addList = addressDAO.queryBuilder()
					.where().eq("IsDefault", "True").query();
			// With no default row the fields keep their previous values.
			if (addList.size() > 0) {
				RegisterUserContacts add = addList.get(0);
				submit_order2_address_uname.setText(add.getContactsName());
				Log.i("onActivityResult", add.getContactsName());
				submit_order2_address_phone.setText(add.getContactsPhone());
				submit_order2_address_add.setText(add.getContactsAddress());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Offers three delivery options whose positions 0 to 2 map to dspatchingtime_type 1 to 3;
	 * position 0 is checked when the dialog opens.
	 */
	private void radioDialogDemo() {
		final String[] names = { "工作日配送", "周末配送", "工作日和周末配送" };
		new AlertDialog.Builder(getActivity())
				.setTitle("列表对话框")
				.setSingleChoiceItems(names, 0,
						new DialogInterface.OnClickListener() {// 添加单选列表框

							public void onClick(DialogInterface dialog,
									int which) {
								// A tapped row updates the type at once, even if the dialog is
								// then cancelled. The label is changed only by the confirm button.
								dspatchingtime_type = which + 1;
								selecteName = names[which];
							}
						})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// The confirm button reads the checked position, so a choice applies
						// without tapping a row; for example, position 1 gives type 2 and shows
						// the second name.
						int checked = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
						dspatchingtime_type = checked + 1;
						selecteName = names[checked];
						Toast.makeText(getActivity(), selecteName, Toast.LENGTH_SHORT)
								.show();
						submit_order2_dspatchingtime_type.setText(selecteName);

					}
				}).setNegativeButton("取消", null).show();

	}

}
