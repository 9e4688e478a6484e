/*
 * Binds a list of IndexListModel rows to a list widget, choosing among many row layouts by a
 * numeric type stored in each row. getItemViewType parses that type. getView switches on the
 * number to inflate or reuse a layout, keep its child views in a holder stored as the view's tag,
 * and fill them with text, counts and images loaded through ImageLoader. Several row kinds cut
 * summaries or titles to a character budget worked out from the screen width, and the two
 * three-image picture rows size their image views from the screen width read at construction. A
 * shared listener fades each image URI in the first time it loads, and one report row hosts a
 * gallery backed by the inner ImageAdapter whose taps open either a detail screen or a picture
 * viewer.
 */
package com.evnedor.mlsx.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.baoliao.BaoliaoDetailActivity;
import com.evnedor.mlsx.activity.news.TuJiActivity;
import com.evnedor.mlsx.db.news.Photos;
import com.evnedor.mlsx.index.viewholder.ADViewHolder1;
import com.evnedor.mlsx.index.viewholder.ADViewHolder2;
import com.evnedor.mlsx.index.viewholder.ADViewHolder3;
import com.evnedor.mlsx.index.viewholder.ADViewHolder4;
import com.evnedor.mlsx.index.viewholder.ActiveViewHolder1;
import com.evnedor.mlsx.index.viewholder.ActiveViewHolder2;
import com.evnedor.mlsx.index.viewholder.BaoLiaoViewHolder1;
import com.evnedor.mlsx.index.viewholder.BaoLiaoViewHolder2;
import com.evnedor.mlsx.index.viewholder.GoodsViewHolder1;
import com.evnedor.mlsx.index.viewholder.GoodsViewHolder10;
import com.evnedor.mlsx.index.viewholder.GoodsViewHolder2;
import com.evnedor.mlsx.index.viewholder.GoodsViewHolder3;
import com.evnedor.mlsx.index.viewholder.GoodsViewHolder4;
import com.evnedor.mlsx.index.viewholder.GoodsViewHolder5;
import com.evnedor.mlsx.index.viewholder.GoodsViewHolder6;
import com.evnedor.mlsx.index.viewholder.GoodsViewHolder7;
import com.evnedor.mlsx.index.viewholder.GoodsViewHolder8;
import com.evnedor.mlsx.index.viewholder.GoodsViewHolder9;
import com.evnedor.mlsx.index.viewholder.NewsViewHolder1;
import com.evnedor.mlsx.index.viewholder.NewsViewHolder2;
import com.evnedor.mlsx.index.viewholder.NewsViewHolder3;
import com.evnedor.mlsx.index.viewholder.NewsViewHolder4;
import com.evnedor.mlsx.index.viewholder.PictureViewHolder1;
import com.evnedor.mlsx.index.viewholder.PictureViewHolder2;
import com.evnedor.mlsx.index.viewholder.PictureViewHolder3;
import com.evnedor.mlsx.index.viewholder.PictureViewHolder4;
import com.evnedor.mlsx.index.viewholder.VideoViewHolder1;
import com.evnedor.mlsx.index.viewholder.VideoViewHolder2;
import com.evnedor.mlsx.index.viewholder.VideoViewHolder3;
import com.evnedor.mlsx.index.viewholder.VideoViewHolder4;
import com.evnedor.mlsx.view.MyGallery;
import com.evnedor.util.DisplayMetricsTool;
import com.evnedor.util.StringOper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Each row is identified by its position, and its layout is picked by the CSS type string of its
 * model. Rows of the same type share recycled views, so every case in getView must reset each view
 * it may have changed for an earlier row, such as visibility and image content. Otherwise stale
 * values show through.
 */
public class IndexListDataAdapter extends BaseAdapter {

	/**
	 * Scratch value holding the character budget for the row being bound. getView rewrites it
	 * before each use, so its value between calls means nothing, and it is read nowhere else in
	 * this class.
	 */
	private int maxEms = 0;
	/**
	 * FragmentManager used by setFragments to begin its removal transaction. It is set only by the
	 * three-argument constructor.
	 */
	private FragmentManager fm;
	private Context context;
	/**
	 * One listener instance is passed to every ImageLoader call in getView, so every row shares
	 * the static displayedImages record kept by the listener class.
	 */
	private ImageLoadingListenerImpl mImageLoadingListenerImpl;
	private List<IndexListModel> list;
	private ImageAdapter picAdapter;
	/**
	 * Map from integer key to Fragment. destroyItem drops the entry for its index, and
	 * setFragments looks entries up by the keys 0 to size minus one.
	 */
	private HashMap<Integer, Fragment> mPageReferenceMap;
	/**
	 * Kept from the constructor. Only the default display's size is read from it, once.
	 */
	WindowManager windowManager;
	/**
	 * Screen height in pixels at construction time. Within the shown code it feeds only an
	 * intermediate value in the report row.
	 */
	private int intScreenHeigth;
	/**
	 * Screen width in pixels, read once at construction. Cases 2 and 13 size their three images
	 * from it, and case 9 passes it to ImageAdapter. A later rotation does not update it, while
	 * the text budgets call DisplayMetricsTool.getWidth again for every row.
	 */
	private int intScreenWidth;
	/**
	 * Set only by the one-argument constructor. No method shown here reads it.
	 */
	private Activity activity;

	/**
	 * Builds an adapter with only the activity stored. The list stays null, so getCount returns 0
	 * and getItem returns null until setList supplies data, and context, fm and the listener stay
	 * unset.
	 */
	public IndexListDataAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Main constructor: keeps the context and row list, creates the shared image listener and the
	 * fragment map, and reads the display size once. The list is held by reference, so later
	 * changes to it show up after the adapter is notified.
	 */
	public IndexListDataAdapter(Context context, List<IndexListModel> list,
			FragmentManager paramFragmentManager) {
		this.context = context;
		this.list = list;
		mImageLoadingListenerImpl = new ImageLoadingListenerImpl();

		fm = paramFragmentManager;
		mPageReferenceMap = new HashMap<Integer, Fragment>();

		// The window service is fetched from the given context. Its default display gives the
		// pixel width and height stored in intScreenWidth and intScreenHeigth.
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		intScreenHeigth = display.getHeight();
		intScreenWidth = display.getWidth();
	}

	/**
	 * Only swaps the reference. The widget does not redraw until the caller invokes
	 * notifyDataSetChanged, a method BaseAdapter provides. Passing null makes getCount return 0.
	 */
	public void setList(List<IndexListModel> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget asks for no rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing. For example, with 3
		// rows, getItem(3) returns null.
		return list != null && position < list.size() ? list.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids are not stable across list changes. Inserting a
		// row shifts the id of every row after it.
		return position;
	}

	/**
	 * Removes the given fragment through the fragment's own manager, then forgets the map entry
	 * for paramInt. paramObject must be a Fragment, or the cast throws ClassCastException.
	 */
	public void destroyItem(View paramView, int paramInt,
			Object paramObject) {

		// The transaction comes from the manager the fragment is attached to, not from fm. A
		// detached fragment would give a null manager at this call.
		FragmentTransaction localFragmentTransaction = ((Fragment) paramObject)
				.getFragmentManager().beginTransaction();

		if (localFragmentTransaction != null) {
			localFragmentTransaction.remove((Fragment) paramObject);
			// commitAllowingStateLoss lets the removal proceed even after the host has saved its
			// instance state, at the cost of the change not being kept in that saved state.
			localFragmentTransaction.commitAllowingStateLoss();
		}
		// The int key is boxed for both the lookup and the removal, so a missing key is skipped
		// without effect.
		if (mPageReferenceMap != null && mPageReferenceMap.containsKey(paramInt)) {
			mPageReferenceMap.remove(Integer.valueOf(paramInt));
		}
	}

	/**
	 * Removes every mapped fragment found under keys 0 through size minus one in one transaction,
	 * commits it and runs it at once. Map entries are left in place. With keys 0, 1 and 5 the size
	 * is 3, so the loop asks for 0, 1 and 2, and the fragment under 5 is not removed.
	 */
	public void setFragments() {
		FragmentTransaction localFragmentTransaction = null;
		// A transaction is opened only when there is at least one entry, so an empty map commits
		// nothing.
		if (mPageReferenceMap != null && mPageReferenceMap.size() > 0) {
			localFragmentTransaction = fm.beginTransaction();
		}

		for (int i = 0; i < mPageReferenceMap.size(); i++) {

			Fragment localFragment = mPageReferenceMap.get(i);


			if (localFragment != null) {
				// Null map values, and keys absent from the 0..size-1 range, are passed over. Only
				// fragments actually found are removed.
				localFragmentTransaction.remove(localFragment);

			}
		}
		if (localFragmentTransaction != null) {
			localFragmentTransaction.commitAllowingStateLoss();
		}
		// Runs the committed removal synchronously, so the fragments are gone when this method
		// returns rather than on a later pass of the main thread.
		fm.executePendingTransactions();
	}

	@Override
	public int getItemViewType(int position) {
		// Integer.parseInt turns the row's CSS type string into the switch key used by getView. A
		// non-numeric string throws NumberFormatException, and a null list or out-of-range
		// position falls back to BaseAdapter's default of 0. The widget requires the result to lie
		// in 0 to getViewTypeCount minus one, so model types must stay within 0..30.
		return list != null && position < list.size() ? Integer.parseInt(list
				.get(position).getCSSType()) : super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		// Must exceed the largest type getItemViewType can return. Cases in getView run from 1 to
		// 30, so 31 slots cover them plus 0.
		return 31;
	}

	/* 当文字太长时测量文字长度 */
	private void measureTextWidth(TextView textView, String txt) {
		// Runs only when the view's current text equals the single ellipsis character. It then
		// ellipsizes txt to a width in pixels equal to the text size minus 10 and shows the
		// result. For example, a 40 px text size leaves 30 px, which fits only a few glyphs before
		// the ellipsis.
		if (textView.getText().equals("…")) {

			float textLength = textView.getTextSize();
			TextPaint paint = textView.getPaint();
			paint.setTextSize(textView.getTextSize());
			String temp = (String) TextUtils.ellipsize(txt, paint, textLength
					- 10, null);
			textView.setText(temp);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int otherWidth;
		int width;
		int textSize;

		// Each case inflates its own layout the first time and reuses convertView afterwards. The
		// widget hands back only views built for the same view type, so the cast of getTag to the
		// case's holder class matches the type the view was built for.
		switch (getItemViewType(position)) {
		//默认新闻默认模式
		case 1: {
			final NewsViewHolder1 newsViewHolder1;

			// Holder pattern: findViewById runs once per inflated view, and the holder kept as the
			// tag gives later binds direct access to the child views.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_news_style1, null);
				newsViewHolder1 = new NewsViewHolder1();
				newsViewHolder1
						.setImgNewsPictureStyle1((ImageView) convertView
								.findViewById(R.id.imgNewsPictureStyle1));
				newsViewHolder1
						.setTxtNewsTitleStyle1((TextView) convertView
								.findViewById(R.id.txtNewsTitleStyle1));
				newsViewHolder1
						.setTxtNewsSummaryStyle1((TextView) convertView
								.findViewById(R.id.txtNewsSummaryStyle1));
				newsViewHolder1
						.setTxtNewsReviewStyle1((TextView) convertView
								.findViewById(R.id.txtNewsReviewStyle1));
				newsViewHolder1
						.setTxtNewsSubscriptStyle1((TextView) convertView
								.findViewById(R.id.txtNewsSubscriptStyle1));
				convertView.setTag(newsViewHolder1);
			} else {
				newsViewHolder1 = (NewsViewHolder1) convertView.getTag();
			}

			// Loads the small picture asynchronously. ImageLoader ties the request to this
			// ImageView, so a recycled view drops its earlier pending request when given a new
			// URI.
			ImageLoader.getInstance().displayImage(
					list.get(position).getSmallPicUrl(),
					newsViewHolder1.getImgNewsPictureStyle1(),
					mImageLoadingListenerImpl);
			newsViewHolder1.getTxtNewsTitleStyle1().setText(
					list.get(position).getAppIndexTitle());
			// The summary budget is the screen width minus 140 dp of other content, divided by the
			// pixel size of an 8 sp character, using integer division. For example, with a 1080 px
			// width, 420 px of other content and a 24 px character, (1080 - 420) / 24 = 27
			// characters.
			otherWidth = DisplayMetricsTool.dip2px(context, 140);
			width = DisplayMetricsTool.getWidth(context);
			textSize = DisplayMetricsTool.sp2px(context, 8f);
			maxEms = (width - otherWidth) / textSize;
			// The budget and the raw summary go to StringOper.CutStringWithDot, and its result is
			// shown as is.
			newsViewHolder1.getTxtNewsSummaryStyle1().setText(
					StringOper.CutStringWithDot(maxEms, list.get(position)
							.getAppIndexSummary()));

			// The comment count arrives as a string. A positive number shows it with a suffix
			// character, and zero or a negative number hides the label. Because visibility is set
			// on both branches, a recycled view never keeps the label state of an earlier row. A
			// non-numeric string throws NumberFormatException.
			if (Integer.parseInt(list.get(position).getNewsCommentNum()) > 0) {
				newsViewHolder1.getTxtNewsReviewStyle1().setVisibility(View.VISIBLE);
				newsViewHolder1.getTxtNewsReviewStyle1().setText(
						list.get(position).getNewsCommentNum() + "评");

			} else {
				newsViewHolder1.getTxtNewsReviewStyle1()
						.setVisibility(View.GONE);
			}

			// Applies the row's resource flag to the holder's subscript label through
			// CommonSubscriptMethod, using the same call as the other news, picture and advert
			// rows.
			CommonSubscriptMethod.getNewsSubscript(newsViewHolder1, list.get(
					position).getResourceFlag(), context);
		}
			break;
			//图片默认模式1
		case 2: {
			final PictureViewHolder1 picutreViewHolder1;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_picture_style1, null);
				picutreViewHolder1 = new PictureViewHolder1();

				picutreViewHolder1
						.setTxtPictureTitleStyle1((TextView) convertView
								.findViewById(R.id.txtPictureTitleStyle1));
				picutreViewHolder1
						.setImgPictureList1Style1((ImageView) convertView
								.findViewById(R.id.imgPictureList1Style1));
				picutreViewHolder1
						.setImgPictureList2Style1((ImageView) convertView
								.findViewById(R.id.imgPictureList2Style1));
				picutreViewHolder1
						.setImgPictureList3Style1((ImageView) convertView
								.findViewById(R.id.imgPictureList3Style1));
				picutreViewHolder1
						.setTxtPictureSummaryStyle1((TextView) convertView
								.findViewById(R.id.txtPictureSummaryStyle1));
				picutreViewHolder1
						.setTxtPictureReviewStyle1((TextView) convertView
								.findViewById(R.id.txtPictureReviewStyle1));
				picutreViewHolder1
						.setTxtPictureNumStyle1((TextView) convertView
								.findViewById(R.id.txtPictureNumStyle1));
				picutreViewHolder1
						.setTxtPictureSubscriptStyle1((TextView) convertView
								.findViewById(R.id.txtPictureSubscriptStyle1));
				convertView.setTag(picutreViewHolder1);
			} else {
				picutreViewHolder1 = (PictureViewHolder1) convertView.getTag();
			}

			// Pictures must hold at least three comma-separated URLs, and index 1 or 2 throws
			// ArrayIndexOutOfBoundsException otherwise. String.split drops trailing empty strings,
			// so "a,b," yields only two entries.
			String[] imgURL = list.get(position).getPictures().split(",");
			// Each of the three images takes a third of the screen width after 29 px is removed on
			// each side. The division is by 3.0, so the fraction is kept until the cast to int
			// below.
			double w = (intScreenWidth - 2 * 29) / 3.0;

			// The height keeps a fixed width-to-height ratio. For a 1080 px screen, w = (1080 -
			// 58) / 3.0 = 340.67, so layout_w is 340 and h is 340.67 / 1.357142 = 251.02,
			// truncated to 251.
			double h = w / 1.357142;

			// 第一章图片显示
			int layout_w = (int) w;
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(layout_w, (int) h);
			// The margins place the three images at x = 13, layout_w + 27 and 2 * layout_w + 40.
			// With layout_w = 340 these are 13, 367 and 720, leaving 14 px and 13 px gaps, and the
			// third image ends at 1060 px.
			layout.leftMargin = 13;
			// width and height are assigned again with the same values the constructor already
			// received, so the params hold the computed size either way.
			layout.width = layout_w;
			layout.height = (int) h;

			picutreViewHolder1.getImgPictureList1Style1().setLayoutParams(
					layout);

			RelativeLayout.LayoutParams layout2 = new RelativeLayout.LayoutParams(layout_w, (int) h);
			layout2.leftMargin = layout_w + 27;

			layout2.width = layout_w;
			layout2.height = (int) h;

			picutreViewHolder1.getImgPictureList2Style1().setLayoutParams(
					layout2);

			RelativeLayout.LayoutParams layout3 = new RelativeLayout.LayoutParams(layout_w, (int) h);
			layout3.leftMargin = 2 * layout_w + 40;

			layout3.width = layout_w;
			layout3.height = (int) h;

			picutreViewHolder1.getImgPictureList3Style1().setLayoutParams(
					layout3);

			// The three loads start in parallel, and each may finish in any order. The shared
			// listener fades each URI in only on its first completed load.
			ImageLoader.getInstance().displayImage(imgURL[0],
					picutreViewHolder1.getImgPictureList1Style1(),
					mImageLoadingListenerImpl);
			ImageLoader.getInstance().displayImage(imgURL[1],
					picutreViewHolder1.getImgPictureList2Style1(),
					mImageLoadingListenerImpl);
			ImageLoader.getInstance().displayImage(imgURL[2],
					picutreViewHolder1.getImgPictureList3Style1(),
					mImageLoadingListenerImpl);
			picutreViewHolder1.getTxtPictureTitleStyle1().setText(
					list.get(position).getAppIndexTitle());

			// Same budget formula as the news row, with 35 dp reserved and a 7 sp character, so
			// this row's summary allows more characters than the news row's on the same screen.
			otherWidth = DisplayMetricsTool.dip2px(context, 35);
			width = DisplayMetricsTool.getWidth(context);
			textSize = DisplayMetricsTool.sp2px(context, 7f);
			maxEms = (width - otherWidth) / textSize;
			picutreViewHolder1.getTxtPictureSummaryStyle1().setText(
					StringOper.CutStringWithDot(maxEms, list.get(position)
							.getAppIndexSummary()));

			if (Integer.parseInt(list.get(position).getNewsCommentNum()) > 0) {
				picutreViewHolder1.getTxtPictureReviewStyle1().setVisibility(View.VISIBLE);
				picutreViewHolder1.getTxtPictureReviewStyle1().setText(
						list.get(position).getNewsCommentNum() + "评");

			} else {
				picutreViewHolder1.getTxtPictureReviewStyle1().setVisibility(
						View.GONE);

			}
			// The picture count uses the same show or hide rule as the comment count, reading
			// RPNum. Zero hides the label, and a non-numeric value throws NumberFormatException.
			if (Integer.parseInt(list.get(position).getRPNum()) > 0) {
				picutreViewHolder1.getTxtPictureNumStyle1().setVisibility(View.VISIBLE);
				picutreViewHolder1.getTxtPictureNumStyle1().setText(
						list.get(position).getRPNum() + "图");
			} else {
				picutreViewHolder1.getTxtPictureNumStyle1()
						.setVisibility(View.GONE);
			}
			CommonSubscriptMethod.getNewsSubscript(picutreViewHolder1, list
					.get(position).getResourceFlag(), context);

		}
			break;
		case 3: {
			final PictureViewHolder3 picutreViewHolder3;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_picture_style3, null);
				picutreViewHolder3 = new PictureViewHolder3();
				picutreViewHolder3
						.setTxtPictureTitleStyle3((TextView) convertView
								.findViewById(R.id.txtPictureTitleStyle3));
				picutreViewHolder3
						.setImgPictureList1Style3((ImageView) convertView
								.findViewById(R.id.imgPictureList1Style3));
				picutreViewHolder3
						.setTxtPictureSummaryStyle3((TextView) convertView
								.findViewById(R.id.txtPictureSummaryStyle3));
				picutreViewHolder3
						.setTxtPictureReviewStyle3((TextView) convertView
								.findViewById(R.id.txtPictureReviewStyle3));
				picutreViewHolder3
						.setTxtPictureSubscriptStyle3((TextView) convertView
								.findViewById(R.id.txtPictureSubscriptStyle3));
				convertView.setTag(picutreViewHolder3);
			} else {
				picutreViewHolder3 = (PictureViewHolder3) convertView.getTag();
			}

			// A banner URL of five characters or fewer counts as no image, and the load is
			// skipped and the image view is cleared. A null URL throws NullPointerException
			// at length().
			if (list.get(position).getBannerPicUrl().length() > 5) {
				ImageLoader.getInstance().displayImage(
						list.get(position).getBannerPicUrl(),
						picutreViewHolder3.getImgPictureList1Style3(),
						mImageLoadingListenerImpl);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(
						picutreViewHolder3.getImgPictureList1Style3());
				picutreViewHolder3.getImgPictureList1Style3().setImageDrawable(null);
			}

			picutreViewHolder3.getTxtPictureTitleStyle3().setText(
					list.get(position).getAppIndexTitle());

			// 42 dp reserved and a 7 sp character. The same pair recurs in several advert, goods
			// and activity rows below, so those rows share one summary length on a given screen.
			otherWidth = DisplayMetricsTool.dip2px(context, 42);
			width = DisplayMetricsTool.getWidth(context);
			textSize = DisplayMetricsTool.sp2px(context, 7f);
			maxEms = (width - otherWidth) / textSize;
			picutreViewHolder3.getTxtPictureSummaryStyle3().setText(
					StringOper.CutStringWithDot(maxEms, list.get(position)
							.getAppIndexSummary()));
			if (Integer.parseInt(list.get(position).getNewsCommentNum()) > 0) {
				picutreViewHolder3.getTxtPictureReviewStyle3().setVisibility(View.VISIBLE);
				picutreViewHolder3.getTxtPictureReviewStyle3().setText(
						list.get(position).getNewsCommentNum() + "评");
			} else {
				picutreViewHolder3.getTxtPictureReviewStyle3().setVisibility(
						View.GONE);
			}
			CommonSubscriptMethod.getNewsSubscript(picutreViewHolder3, list
					.get(position).getResourceFlag(), context);

		}
			break;
		case 4: {

			final ADViewHolder1 adViewHolder1;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_adbig_style1, null);
				adViewHolder1 = new ADViewHolder1();
				adViewHolder1.setTxtADBigTitleStyle1((TextView) convertView
						.findViewById(R.id.txtADBigTitleStyle1));
				adViewHolder1.setImgADBigStyle1((ImageView) convertView
						.findViewById(R.id.imgADBigStyle1));
				adViewHolder1.setTxtADBigSummaryStyle1((TextView) convertView
						.findViewById(R.id.txtADBigSummaryStyle1));
				adViewHolder1.setTxtADBigSubscriptStyle1((TextView) convertView
						.findViewById(R.id.txtADBigSubscriptStyle1));
				convertView.setTag(adViewHolder1);
			} else {
				adViewHolder1 = (ADViewHolder1) convertView.getTag();
			}

			// Same five-character threshold as the type 3 row. Cancelling the pending load before
			// clearing the image stops an earlier row's request from filling this recycled view
			// later.
			if (list.get(position).getBannerPicUrl().length() > 5) {
				ImageLoader.getInstance().displayImage(
						list.get(position).getBannerPicUrl(),
						adViewHolder1.getImgADBigStyle1(),
						mImageLoadingListenerImpl);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(
						adViewHolder1.getImgADBigStyle1());
				adViewHolder1.getImgADBigStyle1().setImageDrawable(null);
			}

			adViewHolder1.getTxtADBigTitleStyle1().setText(
					list.get(position).getAppIndexTitle());

			otherWidth = DisplayMetricsTool.dip2px(context, 42);
			width = DisplayMetricsTool.getWidth(context);
			textSize = DisplayMetricsTool.sp2px(context, 7f);
			maxEms = (width - otherWidth) / textSize;
			adViewHolder1.getTxtADBigSummaryStyle1().setText(
					StringOper.CutStringWithDot(maxEms, list.get(position)
							.getAppIndexSummary()));

			CommonSubscriptMethod.getNewsSubscript(adViewHolder1, list.get(
					position).getResourceFlag(), context);
		}
			break;
		case 5: {
			final GoodsViewHolder1 goodsViewHolder1;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_goods_style1, null);
				goodsViewHolder1 = new GoodsViewHolder1();
				goodsViewHolder1
						.setTxtGoodsTitleStyle1((TextView) convertView
								.findViewById(R.id.txtGoodsTitleStyle1));
				goodsViewHolder1
						.setTxtGoodsSummaryStyle1((TextView) convertView
								.findViewById(R.id.txtGoodsSummaryStyle1));
				goodsViewHolder1
						.setImgGoodsPictureStyle1((ImageView) convertView
								.findViewById(R.id.imgGoodsPictureStyle1));
				goodsViewHolder1
						.setImgGoodsPictureSubscriptStyle1((ImageView) convertView
								.findViewById(R.id.imgGoodsPictureSubscriptStyle1));
				goodsViewHolder1
						.setTxtGoodsPriceStyle1((TextView) convertView
								.findViewById(R.id.txtGoodsPriceStyle1));
				goodsViewHolder1
						.setTxtGoodsNowPriceStyle1((TextView) convertView
								.findViewById(R.id.txtGoodsNowPriceStyle1));
				goodsViewHolder1
						.setTxtGoodsSubscriptStyle1((TextView) convertView
								.findViewById(R.id.txtGoodsSubscriptStyle1));
				convertView.setTag(goodsViewHolder1);
			} else {
				goodsViewHolder1 = (GoodsViewHolder1) convertView.getTag();
			}

			// Unlike the banner rows, the small picture is requested without a length check, so
			// every goods row of this type starts a load, whatever URL it holds.
			ImageLoader.getInstance().displayImage(
					list.get(position).getSmallPicUrl(),
					goodsViewHolder1.getImgGoodsPictureStyle1(),
					mImageLoadingListenerImpl);

			goodsViewHolder1.getTxtGoodsTitleStyle1().setText(
					list.get(position).getAppIndexTitle());

			goodsViewHolder1.getTxtGoodsSummaryStyle1().setText(
					list.get(position).getAppIndexSummary());
			// The list price and the sell price are both shown with the same currency prefix. The
			// list price is drawn struck through by the flag set below.
			goodsViewHolder1.getTxtGoodsPriceStyle1().setText(
					"￥" + list.get(position).getGoodsFakePrice());
			// Strike-through is added to the paint's existing flags, which stay set. The paint
			// belongs to the TextView and stays with it when the view is recycled.
			goodsViewHolder1.getTxtGoodsPriceStyle1().getPaint().setFlags(
					goodsViewHolder1.getTxtGoodsPriceStyle1().getPaintFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);
			goodsViewHolder1.getTxtGoodsNowPriceStyle1().setText(
					"￥" + list.get(position).getSellPrice());
			// The subscript text, colour and background are constants for every goods row, so
			// these rows do not consult the resource flag as the news rows do.
			goodsViewHolder1.getTxtGoodsSubscriptStyle1().setText("电商");
			goodsViewHolder1.getTxtGoodsSubscriptStyle1().setTextColor(
					Color.parseColor("#FFCC33"));
			goodsViewHolder1.getTxtGoodsSubscriptStyle1().setBackgroundResource(
					R.drawable.news_zhuangti);
		}
			break;
		case 6: {
			final GoodsViewHolder5 goodsViewHolder5;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_goods_style5, null);
				goodsViewHolder5 = new GoodsViewHolder5();
				goodsViewHolder5
						.setImgGoodsPictureStyle5((ImageView) convertView
								.findViewById(R.id.imgGoodsPictureStyle5));
				goodsViewHolder5
						.setTxtGoodsTitleStyle5((TextView) convertView
								.findViewById(R.id.txtGoodsTitleStyle5));
				goodsViewHolder5
						.setTxtGoodsSummaryStyle5((TextView) convertView
								.findViewById(R.id.txtGoodsSummaryStyle5));
				goodsViewHolder5
						.setTxtGoodsNowPriceStyle5((TextView) convertView
								.findViewById(R.id.txtGoodsNowPriceStyle5));
				convertView.setTag(goodsViewHolder5);
			} else {
				goodsViewHolder5 = (GoodsViewHolder5) convertView.getTag();
			}
			ImageLoader.getInstance().displayImage(
					list.get(position).getSmallPicUrl(),
					goodsViewHolder5.getImgGoodsPictureStyle5(),
					mImageLoadingListenerImpl);

			// Here the budget cuts the title, not the summary. 200 dp is reserved and a larger 16
			// sp character is used, so the title allows far fewer characters than the summaries
			// do. For example, (1080 - 600) / 48 = 10 characters.
			otherWidth = DisplayMetricsTool.dip2px(context, 200);
			width = DisplayMetricsTool.getWidth(context);
			textSize = DisplayMetricsTool.sp2px(context, 16f);
			maxEms = (width - otherWidth) / textSize;

			goodsViewHolder5.getTxtGoodsTitleStyle5().setText(
					StringOper.CutStringWithDot(maxEms, list.get(position)
							.getAppIndexTitle()));
			// The summary is shown in full here, with no budget applied.
			goodsViewHolder5.getTxtGoodsSummaryStyle5().setText(
					list.get(position).getAppIndexSummary());
			goodsViewHolder5.getTxtGoodsNowPriceStyle5().setText(
					"￥" + list.get(position).getSellPrice());
		}
			break;
		case 7: {

			final VideoViewHolder1 videoViewHolder1;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_video_style1, null);
				videoViewHolder1 = new VideoViewHolder1();
				videoViewHolder1
						.setTxtVideoTitleStyle1((TextView) convertView
								.findViewById(R.id.txtVideoTitleStyle1));
				videoViewHolder1
						.setTxtVideoSummaryStyle1((TextView) convertView
								.findViewById(R.id.txtVideoSummaryStyle1));
				videoViewHolder1
						.setImgVideoPictureStyle1((ImageView) convertView
								.findViewById(R.id.imgVideoPictureStyle1));
				videoViewHolder1
						.setImgVideoPictureSubscriptStyle1((ImageView) convertView
								.findViewById(R.id.imgVideoPictureSubscriptStyle1));
				videoViewHolder1
						.setTxtVideoSubscriptStyle1((TextView) convertView
								.findViewById(R.id.txtVideoSubscriptStyle1));
				convertView.setTag(videoViewHolder1);
			} else {
				videoViewHolder1 = (VideoViewHolder1) convertView.getTag();
			}

			// The small picture fills the video row's image. The summary below uses 135 dp of
			// reserved width and a 7 sp character.
			ImageLoader.getInstance().displayImage(
					list.get(position).getSmallPicUrl(),
					videoViewHolder1.getImgVideoPictureStyle1(),
					mImageLoadingListenerImpl);

			videoViewHolder1.getTxtVideoTitleStyle1().setText(
					list.get(position).getAppIndexTitle());

			// count
			otherWidth = DisplayMetricsTool.dip2px(context, 135);
			width = DisplayMetricsTool.getWidth(context);
			textSize = DisplayMetricsTool.sp2px(context, 7f);
			maxEms = (width - otherWidth) / textSize;
			videoViewHolder1.getTxtVideoSummaryStyle1().setText(
					StringOper.CutStringWithDot(maxEms, list.get(position)
							.getAppIndexSummary()));

			// Video rows set a fixed subscript text, colour and background instead of calling
			// CommonSubscriptMethod.
			videoViewHolder1.getTxtVideoSubscriptStyle1().setText("视频");
			videoViewHolder1.getTxtVideoSubscriptStyle1().setTextColor(
					Color.parseColor("#007d0f"));
			videoViewHolder1.getTxtVideoSubscriptStyle1().setBackgroundResource(
					R.drawable.news_shiping);

		}
			break;
		case 8: {
			final VideoViewHolder3 videoViewHolder3;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_video_style3, null);
				videoViewHolder3 = new VideoViewHolder3();
				videoViewHolder3
						.setTxtVideoTitleStyle3((TextView) convertView
								.findViewById(R.id.txtVideoTitleStyle3));
				videoViewHolder3
						.setTxtVideoSummaryStyle3((TextView) convertView
								.findViewById(R.id.txtVideoSummaryStyle3));
				videoViewHolder3
						.setImgVideoPictureStyle3((ImageView) convertView
								.findViewById(R.id.imgVideoPictureStyle3));
				videoViewHolder3
						.setImgVideoPictureSubscriptStyle3((ImageView) convertView
								.findViewById(R.id.imgVideoPictureSubscriptStyle3));
				videoViewHolder3
						.setTxtVideoSubscriptStyle3((TextView) convertView
								.findViewById(R.id.txtVideoSubscriptStyle3));
				convertView.setTag(videoViewHolder3);
			} else {
				videoViewHolder3 = (VideoViewHolder3) convertView.getTag();
			}
			// This large-image video row loads the banner URL directly, with none of the
			// five-character check used by the picture and advert rows.
			ImageLoader.getInstance().displayImage(
					list.get(position).getBannerPicUrl(),
					videoViewHolder3.getImgVideoPictureStyle3(),
					mImageLoadingListenerImpl);

			videoViewHolder3.getTxtVideoTitleStyle3().setText(
					list.get(position).getAppIndexTitle());

			// count
			otherWidth = DisplayMetricsTool.dip2px(context, 42);
			width = DisplayMetricsTool.getWidth(context);
			textSize = DisplayMetricsTool.sp2px(context, 7f);
			maxEms = (width - otherWidth) / textSize;

			videoViewHolder3.getTxtVideoSummaryStyle3().setText(
					StringOper.CutStringWithDot(maxEms, list.get(position)
							.getAppIndexSummary()));

			videoViewHolder3.getTxtVideoSubscriptStyle3().setText("视频");
			videoViewHolder3.getTxtVideoSubscriptStyle3().setTextColor(
					Color.parseColor("#007d0f"));
			videoViewHolder3.getTxtVideoSubscriptStyle3().setBackgroundResource(
					R.drawable.news_shiping);

		}
			break;
		case 9: {
			final BaoLiaoViewHolder1 baoLiaoViewHolder1;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_baoliao_style1, null);
				baoLiaoViewHolder1 = new BaoLiaoViewHolder1();
				baoLiaoViewHolder1
						.setMgBaoliaoStyle1((MyGallery) convertView
								.findViewById(R.id.gmBaoLiaoStyle1));
				baoLiaoViewHolder1
						.setImgBaoliaoLogoStyle1((ImageView) convertView
								.findViewById(R.id.imgBaoliaoLogoStyle1));
				baoLiaoViewHolder1
						.setTxtBaoliaoNameStyle1((TextView) convertView
								.findViewById(R.id.txtBaoliaoNameStyle1));
				baoLiaoViewHolder1
						.setTxtBaoliaoTimeStyle1((TextView) convertView
								.findViewById(R.id.txtBaoliaoTimeStyle1));
				baoLiaoViewHolder1
						.setTxtBaoliaoContentStyle1((TextView) convertView
								.findViewById(R.id.txtBaoliaoContentStyle1));
				baoLiaoViewHolder1
						.setTxtBaoLiaoReviewStyle1((TextView) convertView
								.findViewById(R.id.txtBaoLiaoReviewStyle1));
				baoLiaoViewHolder1
						.setTxtBaoLiaoPictureNum((TextView) convertView
								.findViewById(R.id.txtBaoLiaoPictureNum));
				baoLiaoViewHolder1
						.setTxtBaoLiaoVideoNum((TextView) convertView
								.findViewById(R.id.txtBaoLiaoVideoNum));
				baoLiaoViewHolder1
						.setTxtBaoliaoSubscriptStyle1((TextView) convertView
								.findViewById(R.id.txtBaoliaoSubscriptStyle1));
				convertView.setTag(baoLiaoViewHolder1);
			} else {
				baoLiaoViewHolder1 = (BaoLiaoViewHolder1) convertView.getTag();
			}

			// The poster's icon goes into the logo view. Name, time and content follow as plain
			// text with no length budget.
			ImageLoader.getInstance().displayImage(
					list.get(position).getUserIcon(),
					baoLiaoViewHolder1.getImgBaoliaoLogoStyle1(),
					mImageLoadingListenerImpl);

			baoLiaoViewHolder1.getTxtBaoliaoNameStyle1().setText(
					list.get(position).getUserNickName());
			baoLiaoViewHolder1.getTxtBaoliaoTimeStyle1().setText(
					list.get(position).getCreateTime());
			baoLiaoViewHolder1.getTxtBaoliaoContentStyle1().setText(
					list.get(position).getRevelationContent());

			double w = (intScreenWidth - 29 * 2) / 3.0;
			double h = intScreenHeigth - 29 * 2;

			// Everything from here to the gallery listener is inside one try. An exception
			// anywhere in it is caught at the end, and binding continues with the reply count
			// below.
			try {
				h = h / 3;
				// imgList feeds the gallery and listURL feeds the click handler. Both receive the
				// same entries in the same order, pictures first and then video images, so a
				// gallery index picks the matching URL in listURL.
				final List<String> imgList = new ArrayList<String>();
				// The adapter is created before imgList is filled. It keeps a reference to the
				// list, not a copy, so the entries added below are what it shows.
				ImageAdapter adapter = new ImageAdapter(context, imgList,
						intScreenWidth);
				final List<String> listURL = new ArrayList<String>();
				try {
					// A null PicUrl throws NullPointerException here, and the inner catch hides
					// the picture count. A string without commas still yields one entry, so an
					// empty PicUrl shows a count of 1 and adds one empty URL.
					String[] picURL = list.get(position).getPicUrl()
							.split(",");
					// Both arrays come from the same string, so their lengths match, and the
					// second loop copies the same entries into listURL.
					String[] picUrlNative = list.get(position).getPicUrl()
							.split(",");

					if (picURL.length > 0) {
						baoLiaoViewHolder1.getTxtBaoLiaoPictureNum().setVisibility(
								View.VISIBLE);
						// Example: PicUrl "a.jpg,b.jpg" shows 2 with the picture suffix and adds
						// a.jpg and b.jpg to both lists.
						baoLiaoViewHolder1.getTxtBaoLiaoPictureNum().setText(
								picURL.length + "图");
						for (int i = 0; i < picURL.length; i++) {
							imgList.add(picURL[i]);
						}
						for (int i = 0; i < picUrlNative.length; i++) {
							listURL.add(picURL[i]);
						}
					} else {
						baoLiaoViewHolder1.getTxtBaoLiaoPictureNum()
								.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					baoLiaoViewHolder1.getTxtBaoLiaoPictureNum().setVisibility(
							View.GONE);
				}

				try {
					// Video image URLs are appended after the pictures. With VideoImageUrl
					// "v1.jpg" added to the example above, both lists become a.jpg, b.jpg, v1.jpg,
					// and the video label shows 1. A null value is caught and hides the label.
					String[] videoPic = list.get(position)
							.getVideoImageUrl().split(",");
					if (videoPic.length > 0) {
						baoLiaoViewHolder1.getTxtBaoLiaoVideoNum().setVisibility(
								View.VISIBLE);
						baoLiaoViewHolder1.getTxtBaoLiaoVideoNum().setText(
								videoPic.length + "视频");
						for (int i = 0; i < videoPic.length; i++) {
							imgList.add(videoPic[i]);
							listURL.add(videoPic[i]);
						}
					} else {
						baoLiaoViewHolder1.getTxtBaoLiaoVideoNum()
								.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					baoLiaoViewHolder1.getTxtBaoLiaoVideoNum().setVisibility(
							View.GONE);
				}
				// The adapter is attached only after both lists are filled, so the gallery's first
				// layout already sees every entry.
				baoLiaoViewHolder1.getMgBaoliaoStyle1().setAdapter(adapter);
				// A new listener is set on every bind, replacing the one from the row this
				// recycled view showed before. It closes over this row's listURL and position.
				baoLiaoViewHolder1.getMgBaoliaoStyle1().setOnItemClickListener(
						new MyGallery.IOnItemClickListener() {

							@Override
							public void onItemClick(int index) {
								// Every entry, video images included, becomes a Photos item with
								// the same fixed title and a one-space description. Index
								// positions in arrs therefore match those in listURL.
								ArrayList<Photos> arrs = new ArrayList<Photos>();
								for (int i = 0; i < listURL.size(); i++) {
									Photos p = new Photos();
									p.setPicturePath(listURL.get(i).toString());
									p.setPhotoTitle("爆料图集");
									p.setPhotoDescription(" ");
									arrs.add(p);
								}

								// An entry whose URL contains "video" after its first character
								// opens the detail screen of this row's report. Any other entry
								// opens TuJiActivity with the whole list, starting at the tapped entry.
								if (listURL.get(index).toString()
										.indexOf("video") > 0) {
									Intent intent = new Intent(context,
											BaoliaoDetailActivity.class);
									// The ID extra is read from the list field at tap time, not at
									// bind time. If setList has swapped the list since, the ID
									// comes from whatever row now sits at this position.
									intent.putExtra("ID", list.get(position)
											.getRevelationID().toString().trim());
									context.startActivity(intent);
								} else {
									Intent i = new Intent(context,
											TuJiActivity.class);
									// The whole photo list goes as a parcelable list under "tuji",
									// with the tapped index under "current".
									i.putParcelableArrayListExtra("tuji", arrs);
									i.putExtra("current", index);
									context.startActivity(i);
								}
							}
						});
			} catch (Exception e) {

			}

			// The reply count is parsed outside the try, so a non-numeric value throws
			// NumberFormatException out of getView. A positive value shows it with a suffix, and
			// zero hides the label.
			if (Integer.parseInt(list.get(position)
					.getRevelationCommentCount()) > 0) {
				baoLiaoViewHolder1.getTxtBaoLiaoReviewStyle1().setVisibility(
						View.VISIBLE);
				baoLiaoViewHolder1.getTxtBaoLiaoReviewStyle1().setText(
						list.get(position).getRevelationCommentCount()
								+ "条回复");
			} else {
				baoLiaoViewHolder1.getTxtBaoLiaoReviewStyle1().setVisibility(
						View.GONE);
			}

			// Report rows always carry a fixed subscript text, colour and background, whatever the
			// resource flag says.
			baoLiaoViewHolder1.getTxtBaoliaoSubscriptStyle1().setText("爆料");
			baoLiaoViewHolder1.getTxtBaoliaoSubscriptStyle1().setTextColor(
					Color.parseColor("#6481C7"));
			baoLiaoViewHolder1.getTxtBaoliaoSubscriptStyle1()
					.setBackgroundResource(R.drawable.news_dujia);

		}
			break;
		case 10: {
			final NewsViewHolder2 newsViewHolder2;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_news_style2, null);
				newsViewHolder2 = new NewsViewHolder2();
				newsViewHolder2
						.setImgNewsPictureStyle2((ImageView) convertView
								.findViewById(R.id.imgNewsPictureStyle2));
				newsViewHolder2
						.setTxtNewsTitleStyle2((TextView) convertView
								.findViewById(R.id.txtNewsTitleStyle2));
				newsViewHolder2
						.setTxtNewsReviewStyle2((TextView) convertView
								.findViewById(R.id.txtNewsReviewStyle2));
				newsViewHolder2
						.setTxtNewsSubscriptStyle2((TextView) convertView
								.findViewById(R.id.txtNewsSubscriptStyle2));
				convertView.setTag(newsViewHolder2);
			} else {
				newsViewHolder2 = (NewsViewHolder2) convertView.getTag();
			}

			ImageLoader.getInstance().displayImage(
					list.get(position).getSmallPicUrl(),
					newsViewHolder2.getImgNewsPictureStyle2(),
					mImageLoadingListenerImpl);
			newsViewHolder2.getTxtNewsTitleStyle2().setText(
					list.get(position).getAppIndexTitle());
			// The title is set in full just above, and this budgeted version replaces it: 150 dp
			// reserved and an 8 sp character.
			otherWidth = DisplayMetricsTool.dip2px(context, 150);
			width = DisplayMetricsTool.getWidth(context);
			textSize = DisplayMetricsTool.sp2px(context, 8f);
			maxEms = (width - otherWidth) / textSize;
			newsViewHolder2.getTxtNewsTitleStyle2().setText(
					StringOper.CutStringWithDot(maxEms, list.get(position)
							.getAppIndexTitle()));
			if (Integer.parseInt(list.get(position).getNewsCommentNum()) > 0) {
				newsViewHolder2.getTxtNewsReviewStyle2().setVisibility(View.VISIBLE);
				newsViewHolder2.getTxtNewsReviewStyle2().setText(
						list.get(position).getNewsCommentNum() + "评");
			} else {
				newsViewHolder2.getTxtNewsReviewStyle2()
						.setVisibility(View.GONE);
			}

			CommonSubscriptMethod.getNewsSubscript(newsViewHolder2, list.get(
					position).getResourceFlag(), context);
		}
			break;
		case 11: {

			final NewsViewHolder3 newsViewHolder3;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_news_style3, null);
				newsViewHolder3 = new NewsViewHolder3();
				newsViewHolder3
						.setTxtNewsTitleStyle3((TextView) convertView
								.findViewById(R.id.txtNewsTitleStyle3));
				newsViewHolder3
						.setTxtNewsReviewStyle3((TextView) convertView
								.findViewById(R.id.txtNewsReviewStyle3));
				newsViewHolder3
						.setTxtNewsSubscriptStyle3((TextView) convertView
								.findViewById(R.id.txtNewsSubscriptStyle3));
				convertView.setTag(newsViewHolder3);
			} else {
				newsViewHolder3 = (NewsViewHolder3) convertView.getTag();
			}

			// Only 1 dp is reserved, so the title budget is nearly the whole screen width divided
			// by a 9 sp character. For example, (1080 - 3) / 27 = 39 characters with integer
			// division.
			otherWidth = DisplayMetricsTool.dip2px(context, 1);
			width = DisplayMetricsTool.getWidth(context);
			textSize = DisplayMetricsTool.sp2px(context, 9f);
			maxEms = (width - otherWidth) / textSize;
			newsViewHolder3.getTxtNewsTitleStyle3().setText(
					StringOper.CutStringWithDot(maxEms, list.get(position)
							.getAppIndexTitle()));

			if (Integer.parseInt(list.get(position).getNewsCommentNum()) > 0) {
				newsViewHolder3.getTxtNewsReviewStyle3().setVisibility(View.VISIBLE);
				newsViewHolder3.getTxtNewsReviewStyle3().setText(
						list.get(position).getNewsCommentNum() + "评");
			} else {
				newsViewHolder3.getTxtNewsReviewStyle3()
						.setVisibility(View.GONE);
			}

			CommonSubscriptMethod.getNewsSubscript(newsViewHolder3, list.get(
					position).getResourceFlag(), context);
		}
			break;

		case 12: {
			final NewsViewHolder4 newsViewHolder4;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_news_style4, null);
				newsViewHolder4 = new NewsViewHolder4();
				newsViewHolder4
						.setTxtNewsTitleStyle4((TextView) convertView
								.findViewById(R.id.txtNewsTitleStyle4));
				newsViewHolder4
						.setTxtNewsSummaryStyle4((TextView) convertView
								.findViewById(R.id.txtNewsSummaryStyle4));
				newsViewHolder4
						.setTxtNewsReviewStyle4((TextView) convertView
								.findViewById(R.id.txtNewsReviewStyle4));
				newsViewHolder4
						.setTxtNewsSubscriptStyle4((TextView) convertView
								.findViewById(R.id.txtNewsSubscriptStyle4));
				convertView.setTag(newsViewHolder4);
			} else {
				newsViewHolder4 = (NewsViewHolder4) convertView.getTag();
			}

			newsViewHolder4.getTxtNewsTitleStyle4().setText(
					list.get(position).getAppIndexTitle());

			// The same near-full-width budget as type 11, with an 8 sp character, is applied here
			// to the summary, while the title stays uncut.
			otherWidth = DisplayMetricsTool.dip2px(context, 1);
			width = DisplayMetricsTool.getWidth(context);
			textSize = DisplayMetricsTool.sp2px(context, 8f);
			maxEms = (width - otherWidth) / textSize;
			newsViewHolder4.getTxtNewsSummaryStyle4().setText(
					StringOper.CutStringWithDot(maxEms, list.get(position)
							.getAppIndexSummary()));

			if (Integer.parseInt(list.get(position).getNewsCommentNum()) > 0) {
				newsViewHolder4.getTxtNewsReviewStyle4().setVisibility(View.VISIBLE);
				newsViewHolder4.getTxtNewsReviewStyle4().setText(
						list.get(position).getNewsCommentNum() + "评");
			} else {
				newsViewHolder4.getTxtNewsReviewStyle4()
						.setVisibility(View.GONE);
			}

			CommonSubscriptMethod.getNewsSubscript(newsViewHolder4, list.get(
					position).getResourceFlag(), context);
		}
			break;
		case 13: {
			final PictureViewHolder2 picutreViewHolder2;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_picture_style2, null);
				picutreViewHolder2 = new PictureViewHolder2();
				picutreViewHolder2
						.setTxtPictureTitleStyle2((TextView) convertView
								.findViewById(R.id.txtPictureTitleStyle2));
				picutreViewHolder2
						.setImgPictureList1Style2((ImageView) convertView
								.findViewById(R.id.imgPictureList1Style2));
				picutreViewHolder2
						.setImgPictureList2Style2((ImageView) convertView
								.findViewById(R.id.imgPictureList2Style2));
				picutreViewHolder2
						.setImgPictureList3Style2((ImageView) convertView
								.findViewById(R.id.imgPictureList3Style2));
				picutreViewHolder2
						.setTxtPictureReviewStyle2((TextView) convertView
								.findViewById(R.id.txtPictureReviewStyle2));
				picutreViewHolder2
						.setTxtPictureNumStyle2((TextView) convertView
								.findViewById(R.id.txtPictureNumStyle2));
				picutreViewHolder2
						.setTxtPictureSubscriptStyle2((TextView) convertView
								.findViewById(R.id.txtPictureSubscriptStyle2));
				convertView.setTag(picutreViewHolder2);
			} else {
				picutreViewHolder2 = (PictureViewHolder2) convertView.getTag();
			}

			// Same layout maths as the type 2 row and the same three-URL requirement on Pictures.
			// This row has no summary line.
			String[] imgURL2 = list.get(position).getPictures().split(",");

			// For a 720 px screen, w1 = (720 - 58) / 3.0 = 220.67, so layout_w is 220 and h1 is
			// 220.67 / 1.357142 = 162.6, giving 162. The margins become 13, 247 and 480.
			double w1 = (intScreenWidth - 2 * 29) / 3.0;
			double h1 = w1 / 1.357142;
			int layout_w = (int) w1;

			// 第一章图片显示

			RelativeLayout.LayoutParams rlPic = new RelativeLayout.LayoutParams(layout_w, (int) h1);
			rlPic.leftMargin = 13;
			rlPic.width = layout_w;
			rlPic.height = (int) h1;

			picutreViewHolder2.getImgPictureList1Style2()
					.setLayoutParams(rlPic);


			RelativeLayout.LayoutParams rlPic2 = new RelativeLayout.LayoutParams(layout_w, (int) h1);
			rlPic2.leftMargin = layout_w + 27;

			rlPic2.width = layout_w;
			rlPic2.height = (int) h1;

			picutreViewHolder2.getImgPictureList2Style2().setLayoutParams(
					rlPic2);

			RelativeLayout.LayoutParams rlPic3 = new RelativeLayout.LayoutParams(layout_w, (int) h1);
			rlPic3.leftMargin = 2 * layout_w + 40;

			rlPic3.width = layout_w;
			rlPic3.height = (int) h1;

			picutreViewHolder2.getImgPictureList3Style2().setLayoutParams(
					rlPic3);

			ImageLoader.getInstance().displayImage(imgURL2[0],
					picutreViewHolder2.getImgPictureList1Style2(),
					mImageLoadingListenerImpl);
			ImageLoader.getInstance().displayImage(imgURL2[1],
					picutreViewHolder2.getImgPictureList2Style2(),
					mImageLoadingListenerImpl);
			ImageLoader.getInstance().displayImage(imgURL2[2],
					picutreViewHolder2.getImgPictureList3Style2(),
					mImageLoadingListenerImpl);
			picutreViewHolder2.getTxtPictureTitleStyle2().setText(
					list.get(position).getAppIndexTitle());

			if (Integer.parseInt(list.get(position).getNewsCommentNum()) > 0) {
				picutreViewHolder2.getTxtPictureReviewStyle2().setVisibility(
						View.VISIBLE);
				picutreViewHolder2.getTxtPictureReviewStyle2()
						.setText(
								list.get(position).getNewsCommentNum() + "评");
			} else {
				picutreViewHolder2.getTxtPictureReviewStyle2().setVisibility(
						View.GONE);
			}
			if (Integer.parseInt(list.get(position).getRPNum()) > 0) {
				picutreViewHolder2.getTxtPictureNumStyle2().setVisibility(View.VISIBLE);
				picutreViewHolder2.getTxtPictureNumStyle2().setText(
						list.get(position).getRPNum() + "图");
			} else {
				picutreViewHolder2.getTxtPictureNumStyle2()
						.setVisibility(View.GONE);
			}
			CommonSubscriptMethod.getNewsSubscript(picutreViewHolder2, list
					.get(position).getResourceFlag(), context);
		}
			break;
		case 14: {
			final PictureViewHolder4 picutreViewHolder4;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_picture_style4, null);
				picutreViewHolder4 = new PictureViewHolder4();
				picutreViewHolder4
						.setTxtPictureTitleStyle4((TextView) convertView
								.findViewById(R.id.txtPictureTitleStyle4));

				picutreViewHolder4
						.setImgPictureList1Style4((ImageView) convertView
								.findViewById(R.id.imgPictureList1Style4));

				picutreViewHolder4
						.setTxtPictureReviewStyle4((TextView) convertView
								.findViewById(R.id.txtPictureReviewStyle4));

				picutreViewHolder4
						.setTxtPictureSubscriptStyle4((TextView) convertView
								.findViewById(R.id.txtPictureSubscriptStyle4));
				convertView.setTag(picutreViewHolder4);
			} else {
				picutreViewHolder4 = (PictureViewHolder4) convertView.getTag();
			}

			// Single banner image with the same five-character rule and clearing as types 3 and 4.
			if (list.get(position).getBannerPicUrl().length() > 5) {
				ImageLoader.getInstance().displayImage(
						list.get(position).getBannerPicUrl(),
						picutreViewHolder4.getImgPictureList1Style4(),
						mImageLoadingListenerImpl);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(
						picutreViewHolder4.getImgPictureList1Style4());
				picutreViewHolder4.getImgPictureList1Style4().setImageDrawable(null);
			}

			picutreViewHolder4.getTxtPictureTitleStyle4().setText(
					list.get(position).getAppIndexTitle());

			if (Integer.parseInt(list.get(position).getNewsCommentNum()) > 0) {
				picutreViewHolder4.getTxtPictureReviewStyle4().setVisibility(View.VISIBLE);
				picutreViewHolder4.getTxtPictureReviewStyle4().setText(
						list.get(position).getNewsCommentNum() + "评");
			} else {
				picutreViewHolder4.getTxtPictureReviewStyle4().setVisibility(
						View.GONE);
			}

			CommonSubscriptMethod.getNewsSubscript(picutreViewHolder4, list
					.get(position).getResourceFlag(), context);
		}
			break;
		case 15: {
			final ADViewHolder2 adViewHolder2;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_adbig_style2, null);
				adViewHolder2 = new ADViewHolder2();
				adViewHolder2.setTxtADBigTitleStyle2((TextView) convertView
						.findViewById(R.id.txtADBigTitleStyle2));
				adViewHolder2.setImgADBigStyle2((ImageView) convertView
						.findViewById(R.id.imgADBigStyle2));
				adViewHolder2
						.setTxtADBigSubscriptStyle2((TextView) convertView
								.findViewById(R.id.txtADBigSubscriptStyle2));
				convertView.setTag(adViewHolder2);
			} else {
				adViewHolder2 = (ADViewHolder2) convertView.getTag();
			}

			// Large advert without a summary line. The banner rule and subscript call match the
			// type 4 row.
			if (list.get(position).getBannerPicUrl().length() > 5) {
				ImageLoader.getInstance().displayImage(
						list.get(position).getBannerPicUrl(),
						adViewHolder2.getImgADBigStyle2(),
						mImageLoadingListenerImpl);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(
						adViewHolder2.getImgADBigStyle2());
				adViewHolder2.getImgADBigStyle2().setImageDrawable(null);
			}

			adViewHolder2.getTxtADBigTitleStyle2().setText(
					list.get(position).getAppIndexTitle());
			CommonSubscriptMethod.getNewsSubscript(adViewHolder2, list
					.get(position).getResourceFlag(), context);
		}
			break;
		case 16: {
			final ADViewHolder3 adViewHolder3;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_adsmall_style1, null);
				adViewHolder3 = new ADViewHolder3();
				adViewHolder3.setTxtADSmallTitleStyle1((TextView) convertView
						.findViewById(R.id.txtADSmallTitleStyle1));
				adViewHolder3.setImgADSmallStyle1((ImageView) convertView
						.findViewById(R.id.imgADSmallStyle1));
				adViewHolder3
						.setTxtADSmallSummaryStyle1((TextView) convertView
								.findViewById(R.id.txtADSmallSummaryStyle1));
				adViewHolder3
						.setTxtADSmallSubscriptStyle1((TextView) convertView
								.findViewById(R.id.txtADSmallSubscriptStyle1));
				convertView.setTag(adViewHolder3);
			} else {
				adViewHolder3 = (ADViewHolder3) convertView.getTag();
			}

			if (list.get(position).getBannerPicUrl().length() > 5) {
				ImageLoader.getInstance().displayImage(
						list.get(position).getBannerPicUrl(),
						adViewHolder3.getImgADSmallStyle1(),
						mImageLoadingListenerImpl);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(
						adViewHolder3.getImgADSmallStyle1());
				adViewHolder3.getImgADSmallStyle1().setImageDrawable(null);
			}

			adViewHolder3.getTxtADSmallTitleStyle1().setText(
					list.get(position).getAppIndexTitle());

			// Small advert summary, using the same 42 dp and 7 sp budget as the large advert.
			otherWidth = DisplayMetricsTool.dip2px(context, 42);
			width = DisplayMetricsTool.getWidth(context);
			textSize = DisplayMetricsTool.sp2px(context, 7f);
			maxEms = (width - otherWidth) / textSize;
			adViewHolder3.getTxtADSmallSummaryStyle1().setText(
					StringOper.CutStringWithDot(maxEms, list.get(position)
							.getAppIndexSummary()));

			CommonSubscriptMethod.getNewsSubscript(adViewHolder3, list.get(
					position).getResourceFlag(), context);

		}
			break;
		case 17: {
			final ADViewHolder4 adViewHolder4;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_adsmall_style2, null);
				adViewHolder4 = new ADViewHolder4();
				adViewHolder4.setTxtADSmallTitleStyle2((TextView) convertView
						.findViewById(R.id.txtADSmallTitleStyle2));
				adViewHolder4.setImgADSmallStyle2((ImageView) convertView
						.findViewById(R.id.imgADSmallStyle2));
				adViewHolder4
						.setTxtADSmallSubscriptStyle2((TextView) convertView
								.findViewById(R.id.txtADSmallSubscriptStyle2));
				convertView.setTag(adViewHolder4);
			} else {
				adViewHolder4 = (ADViewHolder4) convertView.getTag();
			}

			if (list.get(position).getBannerPicUrl().length() > 5) {
				ImageLoader.getInstance().displayImage(
						list.get(position).getBannerPicUrl(),
						adViewHolder4.getImgADSmallStyle2(),
						mImageLoadingListenerImpl);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(
						adViewHolder4.getImgADSmallStyle2());
				adViewHolder4.getImgADSmallStyle2().setImageDrawable(null);
			}
			adViewHolder4.getTxtADSmallTitleStyle2().setText(
					list.get(position).getAppIndexTitle());

			CommonSubscriptMethod.getNewsSubscript(adViewHolder4, list.get(
					position).getResourceFlag(), context);

		}
			break;
		case 18: {
			final GoodsViewHolder2 goodsViewHolder2;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_goods_style2, null);
				goodsViewHolder2 = new GoodsViewHolder2();
				goodsViewHolder2
						.setTxtGoodsTitleStyle2((TextView) convertView
								.findViewById(R.id.txtGoodsTitleStyle2));
				goodsViewHolder2
						.setImgGoodsPictureStyle2((ImageView) convertView
								.findViewById(R.id.imgGoodsPictureStyle2));
				goodsViewHolder2
						.setTxtGoodsPriceStyle2((TextView) convertView
								.findViewById(R.id.txtGoodsPriceStyle2));
				goodsViewHolder2
						.setTxtGoodsNowPriceStyle2((TextView) convertView
								.findViewById(R.id.txtGoodsNowPriceStyle2));
				goodsViewHolder2
						.setTxtGoodsSubscriptStyle2((TextView) convertView
								.findViewById(R.id.txtGoodsSubscriptStyle2));
				convertView.setTag(goodsViewHolder2);
			} else {
				goodsViewHolder2 = (GoodsViewHolder2) convertView.getTag();
			}

			// Goods row without a summary. The small picture, both prices and the struck-through
			// list price follow the type 5 pattern.
			ImageLoader.getInstance().displayImage(
					list.get(position).getSmallPicUrl(),
					goodsViewHolder2.getImgGoodsPictureStyle2(),
					mImageLoadingListenerImpl);

			goodsViewHolder2.getTxtGoodsTitleStyle2().setText(
					list.get(position).getAppIndexTitle());

			goodsViewHolder2.getTxtGoodsPriceStyle2().setText(
					"￥" + list.get(position).getGoodsFakePrice());
			goodsViewHolder2.getTxtGoodsNowPriceStyle2().setText(
					"￥" + list.get(position).getSellPrice());

			// Same strike-through flag as in type 5, added to the existing paint flags.
			goodsViewHolder2.getTxtGoodsPriceStyle2().getPaint().setFlags(
					goodsViewHolder2.getTxtGoodsPriceStyle2().getPaintFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);

			goodsViewHolder2.getTxtGoodsSubscriptStyle2().setText("电商");
			goodsViewHolder2.getTxtGoodsSubscriptStyle2().setTextColor(
					Color.parseColor("#FFCC33"));
			goodsViewHolder2.getTxtGoodsSubscriptStyle2().setBackgroundResource(
					R.drawable.news_zhuangti);
		}
			break;
		case 19: {
			final GoodsViewHolder3 goodsViewHolder3;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_goods_style3, null);
				goodsViewHolder3 = new GoodsViewHolder3();
				goodsViewHolder3
						.setTxtGoodsTitleStyle3((TextView) convertView
								.findViewById(R.id.txtGoodsTitleStyle3));
				goodsViewHolder3
						.setTxtGoodsPriceStyle3((TextView) convertView
								.findViewById(R.id.txtGoodsPriceStyle3));
				goodsViewHolder3
						.setTxtGoodsNowPriceStyle3((TextView) convertView
								.findViewById(R.id.txtGoodsNowPriceStyle3));
				goodsViewHolder3
						.setTxtGoodsSubscriptStyle3((TextView) convertView
								.findViewById(R.id.txtGoodsSubscriptStyle3));
				convertView.setTag(goodsViewHolder3);
			} else {
				goodsViewHolder3 = (GoodsViewHolder3) convertView.getTag();
			}

			// Text-only goods row. It starts no image load, only the title and the two prices.
			goodsViewHolder3.getTxtGoodsTitleStyle3().setText(
					list.get(position).getAppIndexTitle());

			goodsViewHolder3.getTxtGoodsPriceStyle3().setText(
					"￥" + list.get(position).getGoodsFakePrice());
			goodsViewHolder3.getTxtGoodsNowPriceStyle3().setText(
					"￥" + list.get(position).getSellPrice());

			// Same strike-through handling as types 5 and 18. The flag is ORed in and never
			// cleared on this view.
			goodsViewHolder3.getTxtGoodsPriceStyle3().getPaint().setFlags(
					goodsViewHolder3.getTxtGoodsPriceStyle3().getPaintFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);

			goodsViewHolder3.getTxtGoodsSubscriptStyle3().setText("电商");
			goodsViewHolder3.getTxtGoodsSubscriptStyle3().setTextColor(
					Color.parseColor("#FFCC33"));
			goodsViewHolder3.getTxtGoodsSubscriptStyle3().setBackgroundResource(
					R.drawable.news_zhuangti);
		}
			break;
		case 20: {
			final GoodsViewHolder4 goodsViewHolder4;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_goods_style4, null);
				goodsViewHolder4 = new GoodsViewHolder4();
				goodsViewHolder4
						.setTxtGoodsTitleStyle4((TextView) convertView
								.findViewById(R.id.txtGoodsTitleStyle4));
				goodsViewHolder4
						.setTxtGoodsSummaryStyle4((TextView) convertView
								.findViewById(R.id.txtGoodsSummaryStyle4));
				goodsViewHolder4
						.setTxtGoodsPriceStyle4((TextView) convertView
								.findViewById(R.id.txtGoodsPriceStyle4));
				goodsViewHolder4
						.setTxtGoodsNowPriceStyle4((TextView) convertView
								.findViewById(R.id.txtGoodsNowPriceStyle4));
				goodsViewHolder4
						.setTxtGoodsSubscriptStyle4((TextView) convertView
								.findViewById(R.id.txtGoodsSubscriptStyle4));
				convertView.setTag(goodsViewHolder4);
			} else {
				goodsViewHolder4 = (GoodsViewHolder4) convertView.getTag();
			}

			// The summary view is looked up in the holder but not filled here, so it keeps
			// whatever text the layout or an earlier bind left.
			goodsViewHolder4.getTxtGoodsTitleStyle4().setText(
					list.get(position).getAppIndexTitle());

			goodsViewHolder4.getTxtGoodsPriceStyle4().setText(
					"￥" + list.get(position).getGoodsFakePrice());
			goodsViewHolder4.getTxtGoodsNowPriceStyle4().setText(
					"￥" + list.get(position).getSellPrice());

			goodsViewHolder4.getTxtGoodsPriceStyle4().getPaint().setFlags(
					goodsViewHolder4.getTxtGoodsPriceStyle4().getPaintFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);

			goodsViewHolder4.getTxtGoodsSubscriptStyle4().setText("电商");
			goodsViewHolder4.getTxtGoodsSubscriptStyle4().setTextColor(
					Color.parseColor("#FFCC33"));
			goodsViewHolder4.getTxtGoodsSubscriptStyle4().setBackgroundResource(
					R.drawable.news_zhuangti);
		}

			break;

		case 21: {
			final GoodsViewHolder6 goodsViewHolder6;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_goods_style6, null);
				goodsViewHolder6 = new GoodsViewHolder6();
				goodsViewHolder6
						.setImgGoodsPictureStyle6((ImageView) convertView
								.findViewById(R.id.imgGoodsPictureStyle6));
				goodsViewHolder6
						.setTxtGoodsSubscriptStyle6((TextView) convertView
								.findViewById(R.id.txtGoodsSubscriptStyle6));
				convertView.setTag(goodsViewHolder6);
			} else {
				goodsViewHolder6 = (GoodsViewHolder6) convertView.getTag();
			}
			// Image-only goods row: the banner is loaded without a length check and the subscript
			// is fixed. No title or price is set.
			ImageLoader.getInstance().displayImage(
					list.get(position).getBannerPicUrl(),
					goodsViewHolder6.getImgGoodsPictureStyle6(),
					mImageLoadingListenerImpl);

			goodsViewHolder6.getTxtGoodsSubscriptStyle6().setText("电商");
			goodsViewHolder6.getTxtGoodsSubscriptStyle6().setTextColor(
					Color.parseColor("#FFCC33"));
			goodsViewHolder6.getTxtGoodsSubscriptStyle6().setBackgroundResource(
					R.drawable.news_zhuangti);

		}
			break;

		case 22: {
			final GoodsViewHolder7 goodsViewHolder7;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_goods_style7, null);
				goodsViewHolder7 = new GoodsViewHolder7();
				goodsViewHolder7
						.setTxtGoodsTitleStyle7((TextView) convertView
								.findViewById(R.id.txtGoodsTitleStyle7));
				goodsViewHolder7
						.setTxtGoodsSummaryStyle7((TextView) convertView
								.findViewById(R.id.txtGoodsSummaryStyle7));
				goodsViewHolder7
						.setImgGoodsList1Style7((ImageView) convertView
								.findViewById(R.id.imgGoodsList1Style7));
				goodsViewHolder7
						.setImgGoodsList2Style7((ImageView) convertView
								.findViewById(R.id.imgGoodsList2Style7));
				goodsViewHolder7
						.setImgGoodsList3Style7((ImageView) convertView
								.findViewById(R.id.imgGoodsList3Style7));
				goodsViewHolder7
						.setTxtGoodsSubscriptStyle7((TextView) convertView
								.findViewById(R.id.txtGoodsSubscriptStyle7));
				convertView.setTag(goodsViewHolder7);
			} else {
				goodsViewHolder7 = (GoodsViewHolder7) convertView.getTag();
			}
			// Three goods images from Pictures, which needs at least three comma-separated
			// entries. Their sizes come from the layout, not from screen maths as in the picture
			// rows.
			String[] imgURL3 = list.get(position).getPictures().split(",");
			ImageLoader.getInstance().displayImage(imgURL3[0],
					goodsViewHolder7.getImgGoodsList1Style7(),
					mImageLoadingListenerImpl);
			ImageLoader.getInstance().displayImage(imgURL3[1],
					goodsViewHolder7.getImgGoodsList2Style7(),
					mImageLoadingListenerImpl);
			ImageLoader.getInstance().displayImage(imgURL3[2],
					goodsViewHolder7.getImgGoodsList3Style7(),
					mImageLoadingListenerImpl);

			goodsViewHolder7.getTxtGoodsTitleStyle7().setText(
					list.get(position).getAppIndexTitle());
			otherWidth = DisplayMetricsTool.dip2px(context, 42);
			width = DisplayMetricsTool.getWidth(context);
			textSize = DisplayMetricsTool.sp2px(context, 7f);
			maxEms = (width - otherWidth) / textSize;
			goodsViewHolder7.getTxtGoodsSummaryStyle7().setText(
					StringOper.CutStringWithDot(maxEms, list.get(position)
							.getAppIndexSummary()));

			goodsViewHolder7.getTxtGoodsSubscriptStyle7().setText("电商");
			goodsViewHolder7.getTxtGoodsSubscriptStyle7().setTextColor(
					Color.parseColor("#FFCC33"));
			goodsViewHolder7.getTxtGoodsSubscriptStyle7().setBackgroundResource(
					R.drawable.news_zhuangti);

		}
			break;

		case 23: {
			final GoodsViewHolder8 goodsViewHolder8;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_goods_style8, null);
				goodsViewHolder8 = new GoodsViewHolder8();
				goodsViewHolder8
						.setTxtGoodsTitleStyle8((TextView) convertView
								.findViewById(R.id.txtGoodsTitleStyle8));

				goodsViewHolder8
						.setImgGoodsList1Style8((ImageView) convertView
								.findViewById(R.id.imgGoodsList1Style8));
				goodsViewHolder8
						.setImgGoodsList2Style8((ImageView) convertView
								.findViewById(R.id.imgGoodsList2Style8));
				goodsViewHolder8
						.setImgGoodsList3Style8((ImageView) convertView
								.findViewById(R.id.imgGoodsList3Style8));
				goodsViewHolder8
						.setTxtGoodsSubscriptStyle8((TextView) convertView
								.findViewById(R.id.txtGoodsSubscriptStyle8));
				convertView.setTag(goodsViewHolder8);
			} else {
				goodsViewHolder8 = (GoodsViewHolder8) convertView.getTag();
			}
			// Same three-image requirement as type 22. This row has a title but no summary.
			String[] imgURL4 = list.get(position).getPictures().split(",");
			ImageLoader.getInstance().displayImage(imgURL4[0],
					goodsViewHolder8.getImgGoodsList1Style8(),
					mImageLoadingListenerImpl);
			ImageLoader.getInstance().displayImage(imgURL4[1],
					goodsViewHolder8.getImgGoodsList2Style8(),
					mImageLoadingListenerImpl);
			ImageLoader.getInstance().displayImage(imgURL4[2],
					goodsViewHolder8.getImgGoodsList3Style8(),
					mImageLoadingListenerImpl);

			goodsViewHolder8.getTxtGoodsTitleStyle8().setText(
					list.get(position).getAppIndexTitle());

			goodsViewHolder8.getTxtGoodsSubscriptStyle8().setText("电商");
			goodsViewHolder8.getTxtGoodsSubscriptStyle8().setTextColor(
					Color.parseColor("#FFCC33"));
			goodsViewHolder8.getTxtGoodsSubscriptStyle8().setBackgroundResource(
					R.drawable.news_zhuangti);
		}
			break;
		case 24: {

			final GoodsViewHolder9 goodsViewHolder9;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_goods_style9, null);
				goodsViewHolder9 = new GoodsViewHolder9();
				goodsViewHolder9
						.setTxtGoodsTitleStyle9((TextView) convertView
								.findViewById(R.id.txtGoodsTitleStyle9));
				goodsViewHolder9
						.setTxtGoodsSummaryStyle9((TextView) convertView
								.findViewById(R.id.txtGoodsSummaryStyle9));
				goodsViewHolder9.setImgGoodsStyle9((ImageView) convertView
						.findViewById(R.id.imgGoodsStyle9));
				goodsViewHolder9
						.setTxtGoodsSubscriptStyle9((TextView) convertView
								.findViewById(R.id.txtGoodsSubscriptStyle9));
				convertView.setTag(goodsViewHolder9);
			} else {
				goodsViewHolder9 = (GoodsViewHolder9) convertView.getTag();
			}
			// Banner image, title and budgeted summary, with the common 42 dp and 7 sp budget.
			ImageLoader.getInstance().displayImage(
					list.get(position).getBannerPicUrl(),
					goodsViewHolder9.getImgGoodsStyle9(),
					mImageLoadingListenerImpl);

			goodsViewHolder9.getTxtGoodsTitleStyle9().setText(
					list.get(position).getAppIndexTitle());

			otherWidth = DisplayMetricsTool.dip2px(context, 42);
			width = DisplayMetricsTool.getWidth(context);
			textSize = DisplayMetricsTool.sp2px(context, 7f);
			maxEms = (width - otherWidth) / textSize;
			goodsViewHolder9.getTxtGoodsSummaryStyle9().setText(
					StringOper.CutStringWithDot(maxEms, list.get(position)
							.getAppIndexSummary()));

			goodsViewHolder9.getTxtGoodsSubscriptStyle9().setText("电商");
			goodsViewHolder9.getTxtGoodsSubscriptStyle9().setTextColor(
					Color.parseColor("#FFCC33"));
			goodsViewHolder9.getTxtGoodsSubscriptStyle9().setBackgroundResource(
					R.drawable.news_zhuangti);
		}
			break;

		case 25: {

			final GoodsViewHolder10 goodsViewHolder10;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_goods_style10, null);
				goodsViewHolder10 = new GoodsViewHolder10();
				goodsViewHolder10
						.setTxtGoodsTitleStyle10((TextView) convertView
								.findViewById(R.id.txtGoodsTitleStyle10));
				goodsViewHolder10.setImgGoodsStyle10((ImageView) convertView
						.findViewById(R.id.imgGoodsStyle10));
				goodsViewHolder10
						.setTxtGoodsSubscriptStyle10((TextView) convertView
								.findViewById(R.id.txtGoodsSubscriptStyle10));
				convertView.setTag(goodsViewHolder10);
			} else {
				goodsViewHolder10 = (GoodsViewHolder10) convertView.getTag();
			}

			// Banner image and title only, with no summary or prices.
			ImageLoader.getInstance().displayImage(
					list.get(position).getBannerPicUrl(),
					goodsViewHolder10.getImgGoodsStyle10(),
					mImageLoadingListenerImpl);
			goodsViewHolder10.getTxtGoodsTitleStyle10().setText(
					list.get(position).getAppIndexTitle());

			goodsViewHolder10.getTxtGoodsSubscriptStyle10().setText("电商");
			goodsViewHolder10.getTxtGoodsSubscriptStyle10().setTextColor(
					Color.parseColor("#FFCC33"));
			goodsViewHolder10.getTxtGoodsSubscriptStyle10()
					.setBackgroundResource(R.drawable.news_zhuangti);

		}
			break;
		case 26: {
			final VideoViewHolder2 videoViewHolder2;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_video_style2, null);
				videoViewHolder2 = new VideoViewHolder2();
				videoViewHolder2
						.setTxtVideoTitleStyle2((TextView) convertView
								.findViewById(R.id.txtVideoTitleStyle2));

				videoViewHolder2
						.setImgVideoPictureStyle2((ImageView) convertView
								.findViewById(R.id.imgVideoPictureStyle2));
				videoViewHolder2
						.setImgVideoPictureSubscriptStyle2((ImageView) convertView
								.findViewById(R.id.imgVideoPictureSubscriptStyle2));
				videoViewHolder2
						.setTxtVideoSubscriptStyle2((TextView) convertView
								.findViewById(R.id.txtVideoSubscriptStyle2));
				convertView.setTag(videoViewHolder2);
			} else {
				videoViewHolder2 = (VideoViewHolder2) convertView.getTag();
			}

			// Small picture and title. No summary is set for this video layout.
			ImageLoader.getInstance().displayImage(
					list.get(position).getSmallPicUrl(),
					videoViewHolder2.getImgVideoPictureStyle2(),
					mImageLoadingListenerImpl);

			videoViewHolder2.getTxtVideoTitleStyle2().setText(
					list.get(position).getAppIndexTitle());

			videoViewHolder2.getTxtVideoSubscriptStyle2().setText("视频");
			videoViewHolder2.getTxtVideoSubscriptStyle2().setTextColor(
					Color.parseColor("#007d0f"));
			videoViewHolder2.getTxtVideoSubscriptStyle2()
					.setBackgroundResource(R.drawable.news_shiping);

		}
			break;
		case 27: {

			final VideoViewHolder4 videoViewHolder4;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_video_style4, null);
				videoViewHolder4 = new VideoViewHolder4();
				videoViewHolder4
						.setTxtVideoTitleStyle4((TextView) convertView
								.findViewById(R.id.txtVideoTitleStyle4));
				videoViewHolder4
						.setImgVideoPictureStyle4((ImageView) convertView
								.findViewById(R.id.imgVideoPictureStyle4));
				videoViewHolder4
						.setImgVideoPictureSubscriptStyle4((ImageView) convertView
								.findViewById(R.id.imgVideoPictureSubscriptStyle4));
				videoViewHolder4
						.setTxtVideoSubscriptStyle4((TextView) convertView
								.findViewById(R.id.txtVideoSubscriptStyle4));
				convertView.setTag(videoViewHolder4);
			} else {
				videoViewHolder4 = (VideoViewHolder4) convertView.getTag();
			}

			// Banner image and title for the large video layout, loaded without a length check.
			ImageLoader.getInstance().displayImage(
					list.get(position).getBannerPicUrl(),
					videoViewHolder4.getImgVideoPictureStyle4(),
					mImageLoadingListenerImpl);
			videoViewHolder4.getTxtVideoTitleStyle4().setText(
					list.get(position).getAppIndexTitle());

			videoViewHolder4.getTxtVideoSubscriptStyle4().setText("视频");
			videoViewHolder4.getTxtVideoSubscriptStyle4().setTextColor(
					Color.parseColor("#007d0f"));
			videoViewHolder4.getTxtVideoSubscriptStyle4()
					.setBackgroundResource(R.drawable.news_shiping);
		}
			break;
		case 28: {
			final ActiveViewHolder1 activeViewHolder1;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_active_style1, null);
				activeViewHolder1 = new ActiveViewHolder1();
				activeViewHolder1
						.setTxtActiveTitleStyle1((TextView) convertView
								.findViewById(R.id.txtActiveTitleStyle1));
				activeViewHolder1
						.setTxtActiveSummaryStyle1((TextView) convertView
								.findViewById(R.id.txtActiveSummaryStyle1));
				activeViewHolder1
						.setImgActiveStyle1((ImageView) convertView
								.findViewById(R.id.imgActiveStyle1));
				activeViewHolder1
						.setTxtActiveSubscriptStyle1((TextView) convertView
								.findViewById(R.id.txtActiveSubscriptStyle1));
				convertView.setTag(activeViewHolder1);
			} else {
				activeViewHolder1 = (ActiveViewHolder1) convertView.getTag();
			}
			// Activity rows load the banner directly and use the same fixed subscript colour and
			// background as the video rows, with their own label text.
			ImageLoader.getInstance().displayImage(
					list.get(position).getBannerPicUrl(),
					activeViewHolder1.getImgActiveStyle1(),
					mImageLoadingListenerImpl);
			activeViewHolder1.getTxtActiveTitleStyle1().setText(
					list.get(position).getAppIndexTitle());

			// Common 42 dp and 7 sp summary budget.
			otherWidth = DisplayMetricsTool.dip2px(context, 42);
			width = DisplayMetricsTool.getWidth(context);
			textSize = DisplayMetricsTool.sp2px(context, 7f);
			maxEms = (width - otherWidth) / textSize;
			activeViewHolder1.getTxtActiveSummaryStyle1().setText(
					StringOper.CutStringWithDot(maxEms, list.get(position)
							.getAppIndexSummary()));

			activeViewHolder1.getTxtActiveSubscriptStyle1().setText("活动");
			activeViewHolder1.getTxtActiveSubscriptStyle1().setTextColor(
					Color.parseColor("#007d0f"));
			activeViewHolder1.getTxtActiveSubscriptStyle1()
					.setBackgroundResource(R.drawable.news_shiping);

		}
			break;
		case 29: {
			final ActiveViewHolder2 activeViewHolder2;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_active_style2, null);
				activeViewHolder2 = new ActiveViewHolder2();
				activeViewHolder2
						.setTxtActiveTitleStyle2((TextView) convertView
								.findViewById(R.id.txtActiveTitleStyle2));

				activeViewHolder2
						.setImgActiveStyle2((ImageView) convertView
								.findViewById(R.id.imgActiveStyle2));
				activeViewHolder2
						.setTxtActiveSubscriptStyle2((TextView) convertView
								.findViewById(R.id.txtActiveSubscriptStyle2));
				convertView.setTag(activeViewHolder2);
			} else {
				activeViewHolder2 = (ActiveViewHolder2) convertView.getTag();
			}

			// Banner and title only. The summary variant above is type 28.
			ImageLoader.getInstance().displayImage(
					list.get(position).getBannerPicUrl(),
					activeViewHolder2.getImgActiveStyle2(),
					mImageLoadingListenerImpl);
			activeViewHolder2.getTxtActiveTitleStyle2().setText(
					list.get(position).getAppIndexTitle());

			activeViewHolder2.getTxtActiveSubscriptStyle2().setText("活动");
			activeViewHolder2.getTxtActiveSubscriptStyle2().setTextColor(
					Color.parseColor("#007d0f"));
			activeViewHolder2.getTxtActiveSubscriptStyle2()
					.setBackgroundResource(R.drawable.news_shiping);
		}
			break;

		case 30: {
			final BaoLiaoViewHolder2 baoLiaoViewHolder2;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index_baoliao_style2, null);
				baoLiaoViewHolder2 = new BaoLiaoViewHolder2();
				baoLiaoViewHolder2
						.setImgBaoliaoLogoStyle2((ImageView) convertView
								.findViewById(R.id.imgBaoliaoLogoStyle2));
				baoLiaoViewHolder2
						.setTxtBaoliaoNameStyle2((TextView) convertView
								.findViewById(R.id.txtBaoliaoNameStyle2));
				baoLiaoViewHolder2
						.setTxtBaoliaoTimeStyle2((TextView) convertView
								.findViewById(R.id.txtBaoliaoTimeStyle2));
				baoLiaoViewHolder2
						.setTxtBaoliaoContentStyle2((TextView) convertView
								.findViewById(R.id.txtBaoliaoContentStyle2));
				baoLiaoViewHolder2
						.setTxtBaoLiaoReviewStyle2((TextView) convertView
								.findViewById(R.id.txtBaoLiaoReviewStyle2));
				baoLiaoViewHolder2
						.setTxtBaoLiaoPictureNum2((TextView) convertView
								.findViewById(R.id.txtBaoLiaoPictureNum2));
				baoLiaoViewHolder2
						.setTxtBaoLiaoVideoNum2((TextView) convertView
								.findViewById(R.id.txtBaoLiaoVideoNum2));
				baoLiaoViewHolder2
						.setTxtBaoliaoSubscriptStyle2((TextView) convertView
								.findViewById(R.id.txtBaoliaoSubscriptStyle2));
				convertView.setTag(baoLiaoViewHolder2);
			} else {
				baoLiaoViewHolder2 = (BaoLiaoViewHolder2) convertView.getTag();
			}

			// Text report row with icon. Unlike type 9 it shows getUserName, not the nickname, and
			// builds no gallery.
			ImageLoader.getInstance().displayImage(
					list.get(position).getUserIcon(),
					baoLiaoViewHolder2.getImgBaoliaoLogoStyle2(),
					mImageLoadingListenerImpl);

			baoLiaoViewHolder2.getTxtBaoliaoNameStyle2().setText(
					list.get(position).getUserName());
			baoLiaoViewHolder2.getTxtBaoliaoContentStyle2().setText(
					list.get(position).getRevelationContent());
			baoLiaoViewHolder2.getTxtBaoliaoTimeStyle2().setText(
					list.get(position).getCreateTime());
			// Both count labels are hidden on every bind, since this layout shows no media counts.
			baoLiaoViewHolder2.getTxtBaoLiaoPictureNum2().setVisibility(
					View.GONE);
			baoLiaoViewHolder2.getTxtBaoLiaoVideoNum2().setVisibility(
					View.GONE);
			// Same reply-count rule as type 9: positive shows the count with its suffix, zero
			// hides it, and non-numeric input throws.
			if (Integer.parseInt(list.get(position)
					.getRevelationCommentCount()) > 0) {
				baoLiaoViewHolder2.getTxtBaoLiaoReviewStyle2().setVisibility(
						View.VISIBLE);
				baoLiaoViewHolder2.getTxtBaoLiaoReviewStyle2().setText(
						list.get(position).getRevelationCommentCount()
								+ "条回复");
			} else {
				baoLiaoViewHolder2.getTxtBaoLiaoReviewStyle2().setVisibility(
						View.GONE);
			}

			baoLiaoViewHolder2.getTxtBaoliaoSubscriptStyle2().setText("爆料");
			baoLiaoViewHolder2.getTxtBaoliaoSubscriptStyle2().setTextColor(
					Color.parseColor("#6481C7"));
			baoLiaoViewHolder2.getTxtBaoliaoSubscriptStyle2()
					.setBackgroundResource(R.drawable.news_dujia);

		}
			break;
		}
		// For a type with no case, such as 0, the switch binds nothing and convertView is returned
		// exactly as passed in, which may be null.
		return convertView;
	}

	/**
	 * Fades an image in on its first successful load. Later loads of the same URI, including cache
	 * hits for recycled rows, show at once with no animation.
	 */
	public static class ImageLoadingListenerImpl extends
			SimpleImageLoadingListener {

		/**
		 * Static, so the record is shared by every adapter and listener in the process. Each list
		 * call is synchronized by the wrapper. This class never removes entries, so a URI fades in
		 * only once while the process lives.
		 */
		public static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			// A failed or empty load gives a null bitmap and skips both the animation and the
			// record, so a later successful load of that URI can still fade.
			if (bitmap != null) {
				// The cast holds for this file because every displayImage call here that passes
				// this listener targets an ImageView.
				ImageView imgNewsPictureStyle1 = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Animates the view over 500 milliseconds before the URI is recorded. A second
					// completion racing in before the add could also animate.
					FadeInBitmapDisplayer.animate(imgNewsPictureStyle1, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Holder for one gallery cell: the picture view and a second image view from the same item
	 * layout.
	 */
	class BaoLiaoGalleryHolder {

		ImageView baoliao_gallery_item_img, baoliao_gallery_item_flag;

	}

	/**
	 * Gallery adapter for the type 9 report row. It renders each URL in the list it was given as
	 * one cell, with every cell sized from the width passed in.
	 */
	class ImageAdapter extends BaseAdapter {

		/**
		 * The list is shared with getView's imgList, not copied, so entries added after
		 * construction become visible cells.
		 */
		private List<String> list;

		private Context context;
		/**
		 * Screen width in pixels, as passed by getView, used only to size each cell.
		 */
		private int width = 0;

		/**
		 * The raw List parameter is stored in a List of String field, so the caller must pass
		 * String elements, or getView fails on the cast when it reads one.
		 */
		public ImageAdapter(Context c, List list, int width) {
			this.context = c;
			this.list = list;
			this.width = width;
		}

		@Override
		public int getCount() {
			// Null counts as zero cells.
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// No bounds check: an out-of-range position throws IndexOutOfBoundsException from
			// List.get.
			return list != null ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			BaoLiaoGalleryHolder baoLiaoGalleryHolder;
			// A reused view with no tag is treated like a new one and replaced by a fresh
			// inflation, so the cast in the else branch only sees views this method tagged.
			if (converView == null || converView.getTag() == null) {
				baoLiaoGalleryHolder = new BaoLiaoGalleryHolder();
				converView = LayoutInflater.from(context).inflate(
						R.layout.baoliao_gallery_item, null);
				baoLiaoGalleryHolder.baoliao_gallery_item_img = (ImageView) converView
						.findViewById(R.id.baoliao_gallery_item_img);
				baoLiaoGalleryHolder.baoliao_gallery_item_flag = (ImageView) converView
						.findViewById(R.id.baoliao_gallery_item_flag);

				// Cell size is set once, at inflation. For width 1080: (1080 - 44) / 3 - 1 = 344
				// px wide, and ((1080 - 60) / 3 - 1) * 0.8 = 339 * 0.8 = 271.2, truncated to 271
				// px high.
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
						(width - 2 * 22) / 3 - 1, (int) (((width - 2 * 30) / 3 - 1) * 0.8));

				baoLiaoGalleryHolder.baoliao_gallery_item_img
						.setLayoutParams(para);

				converView.setTag(baoLiaoGalleryHolder);

			} else {
				baoLiaoGalleryHolder = (BaoLiaoGalleryHolder) converView
						.getTag();
			}

			// Loaded without the shared listener, so gallery cells never fade in and are not added
			// to displayedImages.
			ImageLoader.getInstance().displayImage(list.get(position),
					baoLiaoGalleryHolder.baoliao_gallery_item_img);

			// The same view is handed back whether it was inflated or reused, now showing this
			// position's URL.
			return converView;
		}

	}

}
