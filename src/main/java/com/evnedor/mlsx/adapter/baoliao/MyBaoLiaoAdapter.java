/*
 * Lists a user's own BaoliaoModel reports; each row shows avatar, nickname, times, text, picture
 * and video counts, audit status and a MyGallery of media thumbnails. On each bind, getView builds
 * a BaoLiaoMedia list from the model's URL fields, with pictures first as type "1" and then videos
 * as type "2", and hands it to a new inner ImageAdapter. Tapping a thumbnail opens TuJiActivity
 * with every picture, or NewsVideoPlay with the video URL. Delete asks for confirmation, then
 * starts BaoLiaoHttpService with a Messenger wrapping mHandler, and a reply whose what is 1 makes
 * the host reload through getData.
 */
package com.evnedor.mlsx.adapter.baoliao;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.baoliao.MyBaoLiaoFragment;
import com.evnedor.mlsx.activity.news.NewsVideoPlay;
import com.evnedor.mlsx.activity.news.TuJiActivity;
import com.evnedor.mlsx.db.biaoliao.BaoLiaoMedia;
import com.evnedor.mlsx.db.biaoliao.BaoliaoModel;
import com.evnedor.mlsx.db.news.Photos;
import com.evnedor.mlsx.view.MyGallery;
import com.evnedor.service.BaoLiaoHttpService;
import com.evnedor.util.StringOper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MyBaoLiaoAdapter extends BaseAdapter {
	private Context context;
	private List<BaoliaoModel> list;
	private ImageAdapter picAdapter;
	private String ID = "";
	private MyBaoLiaoFragment activity;
	private DisplayImageOptions options;
	/**
	 * Width in pixels, passed on to each ImageAdapter to size the thumbnails.
	 */
	private int screenwidth = 0;
	public MyBaoLiaoAdapter(Context context, List<BaoliaoModel> list,int screenwidth) {
		this.context = context;
		this.list = list;
		this.screenwidth = screenwidth;
		// The context passed in must be a MyBaoLiaoFragment, or this cast throws
		// ClassCastException while the adapter is being constructed.
		activity = (MyBaoLiaoFragment) context;
		// Avatar options shared by every row: cached in memory and on disc, downsampled by a power
		// of two, showing user_headimg while loading, for empty URIs and on failure, and drawn
		// with a 1-pixel rounded corner.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.user_headimg)
				.showImageForEmptyUri(R.drawable.user_headimg)
				.showImageOnFail(R.drawable.user_headimg)
				.displayer(new RoundedBitmapDisplayer(1))
				.build();
	}

	@Override
	public int getCount() {
		return (list.isEmpty()) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {

		return (list.isEmpty()) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings({ "deprecation" })
	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		final MyBaoLiaoHolder holder;
		if (converView == null || converView.getTag() == null) {
			holder = new MyBaoLiaoHolder();
			converView = LayoutInflater.from(context).inflate(
					R.layout.fragment_my_baoliao_item, null);
			holder.my_baoliao_head = (ImageView) converView
					.findViewById(R.id.my_baoliao_head);
			holder.release_status = (ImageView) converView
					.findViewById(R.id.release_status);
			holder.my_baoliao_name = (TextView) converView
					.findViewById(R.id.my_baoliao_name);
			holder.my_baoliao_time = (TextView) converView
					.findViewById(R.id.my_baoliao_time);
			holder.my_baoliao_content = (TextView) converView
					.findViewById(R.id.my_baoliao_content);
			holder.my_baoliao_release_time = (TextView) converView
					.findViewById(R.id.my_baoliao_release_time);
			holder.my_baoliao_delete = (TextView) converView
					.findViewById(R.id.my_baoliao_delete);
			holder.my_baoliao_videonum = (TextView) converView
					.findViewById(R.id.my_baoliao_videonum);
			holder.my_baoliao_imgnum=(TextView)converView.
					findViewById(R.id.my_baoliao_imgnum);
			holder.baoliao_gallery=(MyGallery)converView.findViewById(R.id.baoliao_gallery);
			converView.setTag(holder);
		} else {
			holder = (MyBaoLiaoHolder) converView.getTag();
		}

		final BaoliaoModel model = list.get(position);

		ImageLoader.getInstance().displayImage(model.getUserIcon(),
				holder.my_baoliao_head, options);
		holder.my_baoliao_name.setText(model.getUserNickName());
		holder.my_baoliao_time.setText(model.getCreateTime());
		// The creation time fills both the time field and the release-time field.
		holder.my_baoliao_release_time.setText(model.getCreateTime());
		holder.my_baoliao_content.setText(model.getRevelationContent());
		
		
		// Counts arrive as strings; any value other than "0" makes the view visible and shows the
		// count followed by a fixed suffix.
		if(!model.getPicCount().equalsIgnoreCase("0")){
			holder.my_baoliao_imgnum.setVisibility(View.VISIBLE);
			holder.my_baoliao_imgnum.setText(model.getPicCount()+"\u56fe");
		}else{
			// For "0" only the text is emptied and the visibility is not touched.
			holder.my_baoliao_imgnum.setText("");
		}
		
		Log.i("tag", "\u89c6\u9891\u6570\u91cf\uff1a"+model.getVideoCount());
		if(!model.getVideoCount().equalsIgnoreCase("0")){
			holder.my_baoliao_videonum.setVisibility(View.VISIBLE);
			holder.my_baoliao_videonum.setText(model.getVideoCount()+"\u89c6\u9891");
		}else{
			holder.my_baoliao_videonum.setText("");
		}
		
		// Built anew for each bind and captured by the click listener, so the index passed to
		// onItemClick refers to this row's media in this order: pictures, then videos.
		final List<BaoLiaoMedia> list_url = new ArrayList<BaoLiaoMedia>();
		list_url.clear();
		if(!model.getPicCount().equalsIgnoreCase("0")){// has pictures
			// A count of exactly "1" uses getPicUrl whole; otherwise StringOper.CutStringWithURL
			// splits it, and each piece becomes a picture entry whose url and imageurl are the
			// same.
			if(model.getPicCount().equalsIgnoreCase("1")){
				BaoLiaoMedia media = new BaoLiaoMedia();
				media.setType("1");
				media.setUrl(model.getPicUrl());
				media.setImageurl(model.getPicUrl());
				list_url.add(media);
				
			}else{
				for(String s:StringOper.CutStringWithURL(model.getPicUrl())){
					BaoLiaoMedia media = new BaoLiaoMedia();
					media.setType("1");
					media.setUrl(s);
					media.setImageurl(s);
					list_url.add(media);
				}
			}
		}
		
		if(!model.getVideoCount().equalsIgnoreCase("0")){// has videos
			if(model.getVideoCount().equalsIgnoreCase("1")){
				
				BaoLiaoMedia media = new BaoLiaoMedia();
				media.setType("2");
				media.setUrl(model.getVideoUrl());
				media.setImageurl(model.getVideoImageUrl());
				list_url.add(media);
				
			}else{
				// Video URLs and thumbnail URLs are split on commas and paired by index, so "a,b"
				// with "a.jpg,b.jpg" gives two entries; the loop runs over url1's length, so url2
				// needs at least as many items.
				String[] url1 = model.getVideoUrl().split(",");
				String[] url2 = model.getVideoImageUrl().split(",");
				
				for(int i=0;i<url1.length;i++){
					BaoLiaoMedia media = new BaoLiaoMedia();
					media.setType("2");
					media.setUrl(url1[i]);
					media.setImageurl(url2[i]);
					list_url.add(media);
				}
			}
		}
		
		
		
		// The field only keeps the adapter of the most recently bound row.
		picAdapter=new ImageAdapter(context, list_url, screenwidth);
		holder.baoliao_gallery.setAdapter(picAdapter);
		holder.baoliao_gallery.setOnItemClickListener(new MyGallery.IOnItemClickListener() {
			
			@Override
			public void onItemClick(int index) {
				// Any type other than "2" is treated as a picture.
				if(!list_url.get(index).getType().equalsIgnoreCase("2")){
					ArrayList<Photos> arrs = new ArrayList<Photos>();
					// Only type "1" entries are collected; because pictures come first in
					// list_url, a picture's index there equals its index in arrs. For example,
					// with two pictures and one video, tapping the second picture passes index 1
					// as "current" into a list of two.
					for(int i=0;i<list_url.size();i++){
						if(list_url.get(i).getType().equalsIgnoreCase("1")){
							Photos p = new Photos();
							p.setPicturePath(list_url.get(i).getImageurl());
							p.setPhotoTitle("");
							p.setPhotoDescription("");
							arrs.add(p);
						}
					}
					Intent i = new Intent(MyBaoLiaoAdapter.this.context, TuJiActivity.class);
					i.putParcelableArrayListExtra("tuji", arrs);
					i.putExtra("current",index);
					MyBaoLiaoAdapter.this.context.startActivity(i);
				}else{
					Intent intent = new Intent(MyBaoLiaoAdapter.this.context,NewsVideoPlay.class);
					intent.putExtra("video_url",list_url.get(index).getUrl());
					MyBaoLiaoAdapter.this.context.startActivity(intent);
				}
			}
		});
		
		Log.i("pic", ""+position+"-"+model.getPicCount());
		// The model is captured for each bind, so the dialog targets the report this row currently
		// shows.
		holder.my_baoliao_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog(model);
			}
		});
		// An audit status of "0" shows the unpassed image, and every other value shows the passed
		// one.
		if (model.getAuditStatus().equalsIgnoreCase("0")) {
			holder.release_status
					.setImageResource(R.drawable.dt_standard_baoliao_mybaoliaolist_unpassedimg);
		} else {
			holder.release_status
					.setImageResource(R.drawable.dt_standard_baoliao_mybaoliaolist_passedimg);
		}

		return converView;
	}

	/**
	 * Confirming dismisses the dialog and starts BaoLiaoHttpService with api 203, the delete URL,
	 * the model's ID, Sign "1" and a Messenger the service can use to reply to mHandler;
	 * cancelling only dismisses it.
	 */
	protected void dialog(final BaoliaoModel model) {
		Dialog alertDialog = new AlertDialog.Builder(context)
				.setTitle("\u63d0\u793a")
				.setMessage("\u60a8\u786e\u5b9a\u5220\u9664\u8be5\u6761\u7206\u6599\u5417\uff1f")
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent localIntent = new Intent(context,
								BaoLiaoHttpService.class);
						localIntent.putExtra("api", 203);
						localIntent.putExtra("com.evnedor.mlsx.baoliao.del_baoliao.message",
								new Messenger(mHandler));
						localIntent
								.putExtra("url",
										"http://api.mediahub.example/interface/RevelationManagementAPI.ashx?action=DelRevelation");
						localIntent.putExtra("ID", model.getID());
						localIntent.putExtra("Sign","1");
						context.startService(localIntent);
					}
				})
				.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		alertDialog.show();
	}

	/**
	 * The no-argument Handler uses the Looper of the thread that constructs the adapter; a message
	 * whose what is 1 reloads data through the host's getData, and other codes are ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				activity.getData();
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * Supplies the thumbnail cells of one row's gallery from that row's media list.
	 */
	class ImageAdapter extends BaseAdapter {
		private Context context;
		private List<BaoLiaoMedia> list;
		private int width;
		
		public ImageAdapter(Context c,List list,int width) {
			this.width = 0;
			this.context = c;
			this.list = list;
			this.width = width;
		}

		@Override
		public int getCount() {
			return (list != null) ? list.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			return list != null ? list.get(position) : null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View converView, ViewGroup parent) {
			final MyBaoLiaoHolder holder;
			if (converView == null || converView.getTag() == null) {
				holder = new MyBaoLiaoHolder();
				converView = LayoutInflater.from(context).inflate(
						R.layout.baoliao_gallery_item, null);
				holder.baoliao_gallery_item_img = (ImageView) converView
						.findViewById(R.id.baoliao_gallery_item_img);
				holder.baoliao_gallery_item_flag=(ImageView)converView.findViewById(R.id.baoliao_gallery_item_flag);
				// Each cell is a third of width minus 60, less 1, at a 4:3 ratio; for example,
				// width 1080 gives 1020/3 - 1 = 339 wide and (int)(339 * 0.75) = 254 tall. The
				// size is set only when a cell is inflated.
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams((width - 60)/3 - 1,(int) (((width - 60)/3 - 1) * 0.75));
				holder.baoliao_gallery_item_img.setLayoutParams(para);
				converView.setTag(holder);
			} else {
				holder = (MyBaoLiaoHolder) converView.getTag();
			}
			// Uses ImageLoader's default display options, not the avatar options of the outer
			// adapter.
			ImageLoader.getInstance().displayImage(list.get(position).getImageurl(),holder.baoliao_gallery_item_img);
			// Type "2" entries show the video flag, and all others hide it.
			if(list.get(position).getType().equalsIgnoreCase("2")){
				holder.baoliao_gallery_item_flag.setVisibility(View.VISIBLE);
			}else{
				holder.baoliao_gallery_item_flag.setVisibility(View.GONE);
			}
			return converView;
		}
	}
}
