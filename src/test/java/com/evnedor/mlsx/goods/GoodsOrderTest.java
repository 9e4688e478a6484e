/*
 * Tests the goods flows of ordering, paying, delivery addresses, order management and goods
 * comments against the seeded server store. Screens are built with Robolectric, often from the
 * intent the previous screen started, through Host.next. Host.settle() runs the started services
 * and delivers their replies. Several asserts read later server changes through a map taken
 * earlier from first(), so first() must hand back the stored row itself. answer() taps dialog
 * buttons, type() fills fields, and buyG5 opens the order screen for goods with 3 in stock.
 */
package com.evnedor.mlsx.goods;

import static com.evnedor.mlsx.Host.ctx;
import static com.evnedor.mlsx.Host.db;
import static com.evnedor.mlsx.Host.login;
import static com.evnedor.mlsx.Host.next;
import static com.evnedor.mlsx.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.goods.GoodaAddressRegActivity;
import com.evnedor.mlsx.activity.goods.GoodsAddressActivity;
import com.evnedor.mlsx.activity.goods.GoodsAddressUpdateActivity;
import com.evnedor.mlsx.activity.goods.GoodsDetailActivity;
import com.evnedor.mlsx.activity.goods.comm.GoodsCommentActivity;
import com.evnedor.mlsx.activity.goods.order.OrderConfirmActivity;
import com.evnedor.mlsx.activity.goods.order.OrderDetailActivity;
import com.evnedor.mlsx.activity.goods.order.OrderManagerActivity;
import com.evnedor.mlsx.activity.goods.order.OrderPayActivity;
import com.evnedor.mlsx.activity.goods.order.SubmitOrderActivity;
import com.evnedor.mlsx.db.goods.GoodsCommentModel;
import com.evnedor.mlsx.db.goods.GoodsOrderModel;
import com.evnedor.util.HttpUtils_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** G6 buying and paying, G7 delivery addresses, G8 my orders, G9 goods comments. */
@RunWith(AppTestRunner.class)
public class GoodsOrderTest extends GoodsTests {

	/** Taps a button of the dialog shown last (the dialog hands the tap on through the main looper). */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Without idling, the button's handler has not run yet when the caller asserts what it
		// did.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The order screen as the goods page of g5 (a real object, 3 in stock) opens it. */
	static SubmitOrderActivity buyG5(String guid) throws Exception {
		// The extras carry what the goods page passes on: stock as goodsNo, isObject 1 for a real
		// object, and the price as text.
		Intent i = new Intent(ctx(), SubmitOrderActivity.class).putExtra("goodsId", "g5").putExtra("goodsNo", "3")
				.putExtra("goodsName", "洗衣液两瓶装").putExtra("isObject", "1").putExtra("UserGUID", guid)
				.putExtra("goodsPrice", "32.5");
		SubmitOrderActivity s = Robolectric.buildActivity(SubmitOrderActivity.class, i).setup().get();
		Host.settle();
		return s;
	}

	@Test
	public void buyingTwoToTheDefaultAddressStoresTheOrderAndPayingAnswersUnpaid() throws Exception {
		login(GUID);
		GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent(ctx(), GoodsDetailActivity.class).putExtra("goodsId", "g5")).setup().get();
		Host.settle();
		d.findViewById(R.id.dt_standard_goods_goodsdetail_buyid).performClick();
		// Buying from the goods page must open the order screen with the user's default address
		// already filled in.
		SubmitOrderActivity s = next(d, SubmitOrderActivity.class);
		assertEquals("五一大道100号3栋", text(s, R.id.submit_order2_address_add));
		// One tap raises the quantity from 1 to 2, and 2 × 32.5 shows as ￥65.0.
		s.findViewById(R.id.submit_order2_goodsadd).performClick();
		assertEquals("￥65.0", text(s, R.id.submit_order2_totalprice));
		s.findViewById(R.id.submit_order2_submit).performClick();
		Host.settle();
		// The order row must hold the quantity, the total, the real-object flag as the text True,
		// and the address shown on screen.
		Map<String, String> o = server.store.first("goods_orders", "GoodsID", "g5");
		assertEquals("2", o.get("BuyNum"));
		assertEquals("65.0", o.get("TotalPrice"));
		assertEquals("True", o.get("IsRealObject"));
		assertEquals("五一大道100号3栋", o.get("DispatchingAddress"));
		answer(DialogInterface.BUTTON_POSITIVE); // 是否去支付？
		// Answering yes starts the confirm screen, which shows the goods name and leads on to
		// payment.
		OrderConfirmActivity c = next(s, OrderConfirmActivity.class);
		assertEquals("洗衣液两瓶装", text(c, R.id.order_confirm_goodsname));
		c.findViewById(R.id.order_confirm_pay).performClick();
		OrderPayActivity p = next(c, OrderPayActivity.class);
		WebView web = (WebView) p.findViewById(R.id.zoubian_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		// The pay screen loads the pay channel with the order's OrderID as trader_no.
		assertEquals("http://shop.example/Pay/Paychannel.aspx?trader_no=" + o.get("OrderID"), url);
		// Fetches the pay page from the server and keeps one href target. Because the first .* is
		// greedy, that is the last href in the page.
		String to = HttpUtils_2.GetJsonStrByURL(url).replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");
		assertEquals("http://shop.example/Pay/cry.html", to);
		// Handing that link to the WebViewClient must close the pay screen, while the order stays
		// unpaid with PayStatus 0.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, to);
		assertTrue(p.isFinishing());
		assertEquals("0", o.get("PayStatus"));
	}

	@Test
	public void quantityStopsAtTheStockAndARealOrderNeedsAnAddress() throws Exception {
		login("a1f0c2d4-0002-4e6b-9a10-000000000002"); // has no address
		SubmitOrderActivity s = buyG5("a1f0c2d4-0002-4e6b-9a10-000000000002");
		// Four taps from 1 would reach 5, but the count must stop at the stock of 3.
		for (int n = 0; n < 4; n++) {
			s.findViewById(R.id.submit_order2_goodsadd).performClick();
		}
		assertEquals("3", text(s, R.id.submit_order2_goodsnum));
		// With no address, submitting must show the toast and leave no order for g5 in the store.
		s.findViewById(R.id.submit_order2_submit).performClick();
		Host.settle();
		assertEquals("请完善收获地址", ShadowToast.getTextOfLatestToast());
		assertNull(server.store.first("goods_orders", "GoodsID", "g5"));
	}

	@Test
	public void aVirtualGoodsIsOrderedWithThePhoneNumber() throws Exception {
		login(GUID);
		Intent i = new Intent(ctx(), SubmitOrderActivity.class).putExtra("goodsId", "g1").putExtra("goodsNo", "20")
				.putExtra("goodsName", "双人火锅套餐").putExtra("isObject", "0").putExtra("UserGUID", GUID)
				.putExtra("goodsPrice", "88.5");
		SubmitOrderActivity s = Robolectric.buildActivity(SubmitOrderActivity.class, i).setup().get();
		// For virtual goods (isObject 0) the other form is shown, prefilled with the user's phone.
		// That phone becomes the order's ContactsPhone, with IsRealObject False.
		assertEquals("13800138000", text(s, R.id.submit_order1_phonenum));
		s.findViewById(R.id.submit_order1_goodssubmit).performClick();
		Host.settle();
		Map<String, String> o = server.store.first("goods_orders", "GoodsID", "g1");
		assertEquals("13800138000", o.get("ContactsPhone"));
		assertEquals("False", o.get("IsRealObject"));
		answer(DialogInterface.BUTTON_NEGATIVE); // pay later
		// Answering no to payment must close the order screen.
		assertTrue(s.isFinishing());
	}

	@Test
	public void totalsOfAPriceWithCentsAreExact() throws Exception {
		login(GUID);
		// Runs the same check on the virtual (0) and the real (1) form, which use different add
		// and total view ids.
		for (String object : new String[] { "0", "1" }) {
			Intent i = new Intent(ctx(), SubmitOrderActivity.class).putExtra("goodsId", "g3").putExtra("goodsNo", "100")
					.putExtra("goodsName", "2D电影票").putExtra("isObject", object).putExtra("UserGUID", GUID)
					.putExtra("goodsPrice", "29.9");
			SubmitOrderActivity s = Robolectric.buildActivity(SubmitOrderActivity.class, i).setup().get();
			Host.settle();
			int add = object.equals("0") ? R.id.submit_order1_goodsadd : R.id.submit_order2_goodsadd;
			// Twelve taps from 1 give 13 pieces. 13 × 29.9 is 388.7, which the total must show
			// with no stray float digits.
			for (int n = 1; n < 13; n++) {
				s.findViewById(add).performClick();
			}
			assertEquals("￥388.7", text(s, object.equals("0") ? R.id.submit_order1_goodstotalprice : R.id.submit_order2_totalprice));
		}
	}

	@Test
	public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
		login(GUID);
		GoodsAddressActivity a = Robolectric.buildActivity(GoodsAddressActivity.class).setup().get();
		Host.settle();
		ListView list = (ListView) a.findViewById(R.id.goodsaddress_listview1);
		assertEquals(2, list.getAdapter().getCount() - 1); // and the "add" footer
		// Row 2 is the footer after the two addresses, and its create button opens the add form.
		row(list, 2).findViewById(R.id.goodsaddress_create).performClick();
		GoodaAddressRegActivity r = next(a, GoodaAddressRegActivity.class);
		// An empty name must be refused by the length check before anything is sent.
		type(r, R.id.address_register_name, "");
		type(r, R.id.address_register_phone, "13900139000");
		type(r, R.id.address_register_address, "长沙市天心区");
		type(r, R.id.address_register_addressdetail, "书院路1号");
		type(r, R.id.address_register_post, "410002");
		r.findViewById(R.id.address_register_save).performClick();
		assertEquals("收货人长度小于2", ShadowToast.getTextOfLatestToast());
		type(r, R.id.address_register_name, "张"); // one character, however long its URL form
		r.findViewById(R.id.address_register_save).performClick();
		assertEquals("收货人长度小于2", ShadowToast.getTextOfLatestToast());
		type(r, R.id.address_register_name, "李四");
		((CheckBox) r.findViewById(R.id.address_register_radiobtn)).setChecked(true);
		r.findViewById(R.id.address_register_save).performClick();
		Host.settle();
		assertTrue(r.isFinishing());
		Map<String, String> added = server.store.first("goods_contacts", "ContactsName", "李四");
		assertEquals("True", added.get("IsDefault"));
		assertEquals("False", server.store.first("goods_contacts", "ID", "a1").get("IsDefault"));

		// Rebuilt so the list includes the new address at row 2. It opens in the edit form with
		// its default box checked.
		a = Robolectric.buildActivity(GoodsAddressActivity.class).setup().get();
		Host.settle();
		list = (ListView) a.findViewById(R.id.goodsaddress_listview1);
		list.performItemClick(null, 2, 2);
		GoodsAddressUpdateActivity u = next(a, GoodsAddressUpdateActivity.class);
		assertTrue(((CheckBox) u.findViewById(R.id.address_register_radiobtn)).isChecked());
		type(u, R.id.address_register_addressdetail, "书院路2号");
		u.findViewById(R.id.address_register_save).performClick();
		Host.settle();
		// added is the stored row itself, so it shows the edited detail, and IsDefault stays True.
		assertEquals("书院路2号", added.get("ContactsAddress"));
		assertEquals("True", added.get("IsDefault"));

		// Choosing a2's button and confirming must make a2 the default and clear the new address's
		// flag.
		row(list, 1).findViewById(R.id.goodsaddress_radiobutton).performClick();
		answer(DialogInterface.BUTTON_POSITIVE); // 是否保存修改
		Host.settle();
		assertEquals("True", server.store.first("goods_contacts", "ID", "a2").get("IsDefault"));
		assertEquals("False", added.get("IsDefault"));
		// Edit mode shows the delete buttons. Deleting row 0 must remove a1 on the server and
		// leave 2 addresses in the local table.
		a.findViewById(R.id.goodsaddress_update).performClick();
		row(list, 0).findViewById(R.id.goodsaddress_delbtn).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		Host.settle();
		assertNull(server.store.first("goods_contacts", "ID", "a1"));
		assertEquals(2, db().get_goods_useraddress().queryForAll().size());
	}

	@Test
	public void anUnpaidOrderIsListedAndDeletedFromItsPage() throws Exception {
		login(GUID);
		// A copy of order o1, stored as unpaid order o2 for g1. The unpaid list must then show
		// exactly this one order.
		Map<String, String> o = new LinkedHashMap<String, String>(server.store.first("goods_orders", "ID", "o1"));
		o.put("ID", "o2");
		o.put("GoodsID", "g1");
		o.put("PayStatus", "0");
		server.store.insert("goods_orders", o);
		OrderManagerActivity m = Robolectric.buildActivity(OrderManagerActivity.class,
				new Intent(ctx(), OrderManagerActivity.class).putExtra("UserGUID", GUID)).setup().get();
		Host.settle();
		ListView unpaid = (ListView) m.findViewById(R.id.ordermanager_lv);
		assertEquals(1, unpaid.getAdapter().getCount());
		assertEquals("双人火锅套餐", ((GoodsOrderModel) unpaid.getAdapter().getItem(0)).getGoodsName());
		unpaid.performItemClick(null, 0, 0);
		// Opening the order's page and deleting it there must remove o2 from the store and toast
		// success.
		OrderDetailActivity d = next(m, OrderDetailActivity.class);
		d.findViewById(R.id.dt_standard_goods_goodsorderdetail_delorder).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		Host.settle();
		assertNull(server.store.first("goods_orders", "ID", "o2"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCommentWithFourStarsIsPostedAndListed() throws Exception {
		login(GUID);
		Intent i = new Intent(ctx(), GoodsCommentActivity.class).putExtra("isComment", "1").putExtra("GID", "g3")
				.putExtra("TotalStar", "0.0").putExtra("GoodsName", "2D电影票");
		GoodsCommentActivity c = Robolectric.buildActivity(GoodsCommentActivity.class, i).setup().get();
		Host.settle();
		// g3 has no comments yet, so loading the list ends with the empty toast.
		assertEquals("暂无评论", ShadowToast.getTextOfLatestToast());
		((RatingBar) c.findViewById(R.id.goodscomm_rating)).setRating(4);
		type(c, R.id.goodscomm_pop_edt, "画面清晰，座位舒服");
		c.findViewById(R.id.goodscomm_pop_submit).performClick();
		Host.settle();
		PullToRefreshListView lv = (PullToRefreshListView) c.findViewById(R.id.goodscomm_listview);
		ListView list = lv.getRefreshableView();
		// Subtracting 2 for the pull indicators leaves one comment, which sits at adapter position
		// 1.
		assertEquals(1, list.getAdapter().getCount() - 2);
		GoodsCommentModel m = (GoodsCommentModel) list.getAdapter().getItem(1);
		assertEquals("画面清晰，座位舒服", m.getCommentContent());
		assertEquals("4", m.getStarLevel());
		// The screen must set RESULT_OK once the comment is posted.
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		// Pulling up for more finds nothing: the toast shows, and the list still holds one
		// comment.
		pullUp(lv);
		assertEquals("没有更多评论", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount() - 2);
	}
}
