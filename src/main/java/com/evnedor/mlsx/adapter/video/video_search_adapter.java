/*
 * Binds a list of MediaList items to grid rows, each showing a title, a picture that loads in the
 * background, and a collect star. The constructor copies the caller's items into the adapter's own
 * ArrayList, so later changes to the caller's list do not reach the grid. getView reuses a
 * HandView holder stored in each row's tag. It then looks up the user's UserCollects records to
 * choose a filled or empty star. Tapping the star posts a message carrying the item's ID2 to the
 * supplied Handler, which is expected to act on it.
 */
package com.evnedor.mlsx.adapter.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.news.UserCollects;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.db.video.MediaList;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class video_search_adapter extends BaseAdapter {
	private Context context;
	private List<MediaList> list = new ArrayList<MediaList>();
	/**
	 * getView queries this DAO on every bind, so star state always reflects the rows stored at
	 * that moment.
	 */
	private RuntimeExceptionDao<UserCollects, String> collects;
	private UserInfoModel user;
	/**
	 * Receives the star-tap messages; the adapter itself never changes the collects table.
	 */
	private Handler handler;
	WindowManager windowManager;
	/**
	 * Filled in the constructor; both stay 0 if the window lookup throws, because the catch is
	 * empty.
	 */
	private int screen_heigth;
	private int screen_width;

	public video_search_adapter(Context context, List<MediaList> listdata,
			RuntimeExceptionDao<UserCollects, String> collects,
			UserInfoModel user, Handler handler) {
		super();
		this.context = context;
		list.addAll(listdata);
		this.collects = collects;
		this.user = user;
		this.handler = handler;
		try {
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			screen_heigth = display.getHeight();
			screen_width = display.getWidth();
		} catch (Exception e) {
		}
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row IDs are plain positions, so an ID names a different item once the list order
		// changes.
		return position;
	}

	@Override
	public View getView(int position, final View contentView, ViewGroup arg2) {
		final HandView view;
		View view1 = contentView;
		// A new row is inflated only when there is no recycled view. A recycled view must carry a
		// HandView tag from this same layout, or the cast below fails.
		if (contentView == null) {
			LayoutInflater flater = LayoutInflater.from(context);
			view1 = flater.inflate(R.layout.vedio_gridview_item, null);
			view = new HandView();
			view.setVideo_collec((ImageView) view1
					.findViewById(R.id.video_collec));
			view.setVideo_image((ImageView) view1
					.findViewById(R.id.video_image));
			view.setVideo_main_title((TextView) view1
					.findViewById(R.id.video_main_title));
			view1.setTag(view);
		} else {
			view = (HandView) view1.getTag();
		}
		view.getVideo_main_title().setText(list.get(position).getName());
		// Options are rebuilt on every bind; RoundedBitmapDisplayer(1) rounds corners by a 1-pixel
		// radius.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.dt_standard_index_news_bg)
				.showImageForEmptyUri(R.drawable.dt_standard_index_news_bg)
				.showImageOnFail(R.drawable.dt_standard_index_news_bg)
				.displayer(new RoundedBitmapDisplayer(1)).build();

		// A final copy is needed so the anonymous listener can capture it; it is the same holder
		// as view.
		final HandView holder = view;
		// The picture goes into this row's image view (its displayer needs one). On failure the
		// placeholder is shown with FIT_CENTER.
		ImageLoader.getInstance().displayImage(list.get(position).getImageUrl(), holder.getVideo_image(),
				options, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						holder.getVideo_image().setScaleType(ImageView.ScaleType.FIT_CENTER);
						holder.getVideo_image().setImageResource(R.drawable.dt_standard_index_news_bg);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						holder.getVideo_image().setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						super.onLoadingCancelled(imageUri, view);
					}
				});
		// The star icon is set on every path, so a recycled row never keeps the previous item's
		// star. For example, if the user has three collects and one CollectID equals this row's
		// ID2, the loop sets the filled icon and stops; otherwise the empty icon is set.
		boolean f = false;
		// A missing table or a null user always shows the empty star, with no query.
		if (collects.isTableExists() && user != null) {
			List<UserCollects> forEq = collects.queryForEq("UserGUID",
					user.getUserGUID());
			for (UserCollects u : forEq) {
				if (u.getCollectID().equals(list.get(position).getID2())) {
					view.getVideo_collec().setImageResource(
							R.drawable.dt_standard_goods_goodsorderlist_rating1);
					f = true;
					break;
				}
			}
			if (!f) {
				view.getVideo_collec().setImageResource(
						R.drawable.dt_standard_goods_goodsorderlist_rating2);
			}
		}else{
			view.getVideo_collec().setImageResource(
					R.drawable.dt_standard_goods_goodsorderlist_rating2);
		}
		// The position is captured at bind time. Each bind replaces the listener, so a recycled
		// star always reports the item it now shows.
		final int i = position;
		view.getVideo_collec().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Message message = handler.obtainMessage();
				message.obj = list.get(i).getID2();
				// The Handler must switch on this same what value to tell star taps apart from its
				// other messages.
				message.what = 195;
				handler.sendMessage(message);
			}
		});
		return view1;
	}

	/**
	 * Holder cached as the row view's tag. setVideo_two_title is never called in getView, so
	 * getVideo_two_title returns null for rows built here.
	 */
	private class HandView {
		private ImageView video_image;
		private TextView video_two_title;
		private ImageView video_collec;
		private TextView video_main_title;

		public ImageView getVideo_image() {
			return video_image;
		}

		public void setVideo_image(ImageView video_image) {
			this.video_image = video_image;
		}

		public ImageView getVideo_collec() {
			return video_collec;
		}

		public void setVideo_collec(ImageView video_collec) {
			this.video_collec = video_collec;
		}

		public TextView getVideo_main_title() {
			return video_main_title;
		}

		public void setVideo_main_title(TextView video_main_title) {
			this.video_main_title = video_main_title;
		}

		public TextView getVideo_two_title() {
			return video_two_title;
		}

		public void setVideo_two_title(TextView video_two_title) {
			this.video_two_title = video_two_title;
		}
	}
}
