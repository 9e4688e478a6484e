/*
 * Binds MediaList items to grid cells showing a title, a thumbnail and a collect icon. getView
 * loads each thumbnail asynchronously at a target size of 200 by 120 and picks the filled or empty
 * icon by checking the current user's UserCollects rows through the ORMLite DAO. A click on the
 * icon posts a message carrying the item's ID2 to the caller's Handler, which performs the actual
 * collect action. The adapter works on its own copy of the item list, taken at construction.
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
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class video_grid_adapter extends BaseAdapter {

	/**
	 * Private copy filled by addAll in the constructor, so later additions or removals in the
	 * caller's list are not seen by this adapter.
	 */
	private List<MediaList> list = new ArrayList<>();
	private Context context;
	private Handler handler;
	// 高坐标y
	private int screen_heigth;

	WindowManager windowManager;
	// 宽坐标x
	private int screen_width;

	private RuntimeExceptionDao<UserCollects, String> collects;
	private UserInfoModel user;

	public video_grid_adapter(Context context, List<MediaList> listdata,
			RuntimeExceptionDao<UserCollects, String> collects,
			UserInfoModel user, Handler handler) {
		this.context = context;
		this.list.addAll(listdata);
		this.collects = collects;
		this.user = user;
		this.handler = handler;
		// Any failure while reading the display is swallowed, leaving both screen fields at 0.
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
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		final HandView view;
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.vedio_gridview_item, null);
			view = new HandView();
			view.setVideo_collec((ImageView) contentView
					.findViewById(R.id.video_collec));
			view.setVideo_image((ImageView) contentView
					.findViewById(R.id.video_image));
			view.setVideo_main_title((TextView) contentView
					.findViewById(R.id.video_main_title));
			contentView.setTag(view);

		} else {
			view = (HandView) contentView.getTag();
		}

		view.getVideo_main_title().setText(list.get(position).getName());
		// One placeholder drawable covers loading, empty URI and failure. Images are cached in
		// memory and on disk and decoded as RGB_565, two bytes per pixel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.dt_standard_index_news_bg)
				.showImageForEmptyUri(R.drawable.dt_standard_index_news_bg)
				.showImageOnFail(R.drawable.dt_standard_index_news_bg).build();
		ImageSize mImageSize = new ImageSize(200, 120);
		final HandView view1 = view;
		final String imageUrl = list.get(position).getImageUrl();
		// Tagging the image view with this URL and resetting it to the placeholder before loading
		// lets the callbacks detect that a recycled cell has since been rebound. They compare the
		// tag by reference with this exact String object and drop the result if it differs.
		view1.getVideo_image().setTag(imageUrl);
		view1.getVideo_image().setImageResource(
				R.drawable.dt_standard_index_news_bg);
		// Unlike displayImage, loadImage does not set the bitmap itself, so the listener sets it
		// after the tag check.
		ImageLoader.getInstance().loadImage(
				imageUrl, mImageSize,
				options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						if (view1.getVideo_image().getTag() != imageUrl) {
							return;
						}
						view1.getVideo_image().setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						if (view1.getVideo_image().getTag() != imageUrl) {
							return;
						}
						// On failure the placeholder is restored with FIT_CENTER scaling. The
						// success path does not reset the scale type, so it stays on this view for
						// later binds.
						view1.getVideo_image().setScaleType(
								ImageView.ScaleType.FIT_CENTER);
						view1.getVideo_image().setImageResource(
								R.drawable.dt_standard_index_news_bg);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						super.onLoadingCancelled(imageUri, view);
					}

				});

		if (list.get(position).getName().indexOf("中国史上") != -1) {
			list.get(position).getImageUrl();

		}

		// On each bind, all collect rows of the current user are queried and their CollectID
		// matched against the item's ID2. With no table or no user, the uncollected icon is shown.
		// Every path sets the icon, so a recycled cell never keeps a stale state.
		if (collects.isTableExists() && user != null) {
			List<UserCollects> forEq = collects.queryForEq("UserGUID",
					user.getUserGUID());
			boolean f = false;
			for (UserCollects u : forEq) {
				if (u.getCollectID().equals(list.get(position).getID2())) {
					view.getVideo_collec().setImageResource(
							R.drawable.dt_standard_goods_goodsorderlist_rating1);
					f = true;
					break;
				}
			}
			if (!f) {
				view.getVideo_collec()
						.setImageResource(
								R.drawable.dt_standard_goods_goodsorderlist_rating2);
			}
		} else {
			view.getVideo_collec()
					.setImageResource(
							R.drawable.dt_standard_goods_goodsorderlist_rating2);
		}

		// The position is copied into a final local for the listener. A new listener replaces the
		// old one on every bind, so a click always refers to the cell's current item.
		final int i = position;
		view.getVideo_collec().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Message message = handler.obtainMessage();
				message.obj = list.get(i).getID2();
				// The handler receives message code 195, with the item's ID2 as obj.
				message.what = 195;
				handler.sendMessage(message);
			}
		});
		return contentView;
	}

	/**
	 * Holder for one cell's views, stored in the cell's tag and read through getters on each bind.
	 */
	private class HandView {

		private ImageView video_collec;
		private ImageView video_image;
		private TextView video_main_title;
		private TextView video_two_title;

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
