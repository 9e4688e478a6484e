/*
 * Binds a list of BaoLiaoMedia entries to rows that each show one image at the full display width,
 * with a flag icon for entries whose type is "video". getView takes the row's holder from its tag,
 * sizes the image view to the display width, then requests the bitmap through
 * ImageLoader.loadImage and sets it from the listener callback. A per-bind token stored in the
 * image view's tag keeps a late callback from painting into a row that has since been rebound. The
 * shared loadedUrls set limits the list refresh after a load to the first arrival of each URL.
 */
package com.evnedor.mlsx.adapter.baoliao;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.biaoliao.BaoLiaoMedia;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaoLiaoDetailPicAdapter extends BaseAdapter {
	private Context context;
	private List<BaoLiaoMedia> list;
	/**
	 * URLs whose bitmap has arrived at least once; the result of add decides whether a load
	 * triggers notifyDataSetChanged, so later binds of an already loaded URL do not keep
	 * refreshing the list.
	 */
	private final Set<String> loadedUrls = new HashSet<String>();
	
	public BaoLiaoDetailPicAdapter(Context context,List<BaoLiaoMedia> list) {
		this.context = context;
		this.list = list;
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

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		final BaoLiaoDetailPicHolder holder ;
		// A recycled view with no tag is handled like a missing view and inflated afresh, so the
		// holder cast below only runs on views this adapter tagged.
		if(converView == null || converView.getTag() == null){
			holder = new BaoLiaoDetailPicHolder();
			converView = LayoutInflater.from(context).inflate(R.layout.baoliao_detail_img_item, null);
			holder.baoliao_detail_item_img=(ImageView)converView.findViewById(R.id.baoliao_detail_item_img);
			holder.baoliao_detail_item_img_flag=(ImageView)converView.findViewById(R.id.baoliao_detail_item_img_flag);
			converView.setTag(holder);
		}else{
			holder = (BaoLiaoDetailPicHolder)converView.getTag();
		}
		// Built anew on each bind; RGB_565 uses two bytes per pixel, half of ARGB_8888, and one
		// placeholder drawable serves loading, empty URI and failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.dt_standard_index_news_bg)
		.showImageForEmptyUri(R.drawable.dt_standard_index_news_bg)
		.showImageOnFail(R.drawable.dt_standard_index_news_bg)
		.build();
		
		
		 WindowManager wm = (WindowManager) context
		            .getSystemService(Context.WINDOW_SERVICE);
		  
		      // Width of the default display in pixels; for example, on a 1080-pixel-wide screen
		      // the image view is set 1080 wide and capped at 5400 tall, with its height left to
		      // wrap the content.
		      int screenWidth=wm.getDefaultDisplay().getWidth(); 
		      
		      ViewGroup.LayoutParams lp=holder.baoliao_detail_item_img.getLayoutParams();

		      lp.width=screenWidth;
		      lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		      holder.baoliao_detail_item_img.setLayoutParams(lp);
		      holder.baoliao_detail_item_img.setMaxWidth(screenWidth);
		      holder.baoliao_detail_item_img.setMaxHeight(screenWidth*5);
		      
		      
		      // Matched case-insensitively, so "VIDEO" also shows the flag; every other type hides
		      // it with GONE so it takes no space.
		      if(list.get(position).getType().equalsIgnoreCase("video")){
		    	  holder.baoliao_detail_item_img_flag.setVisibility(View.VISIBLE);
		      }else{
		    	  holder.baoliao_detail_item_img_flag.setVisibility(View.GONE);
		      }
		      
			// loadImage does not bind to a view, so the bitmap is set on the holder captured for
			// this bind, only while the row still belongs to this bind.
			final Object bindToken = new Object();
			final String imageUrl = list.get(position).getImageurl();
			holder.baoliao_detail_item_img.setTag(bindToken);
			ImageLoader.getInstance().loadImage(imageUrl, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String arg0, View arg1) {
				}

				@Override
				public void onLoadingFailed(String arg0, View arg1,
						FailReason arg2) {
				}

				@Override
				public void onLoadingComplete(String arg0, View arg1,
						Bitmap arg2) {
					// A newer bind of this row has replaced the tag with its own token, so this
					// result is dropped instead of showing another entry's image.
					if (holder.baoliao_detail_item_img.getTag() != bindToken) {
						return;
					}
					holder.baoliao_detail_item_img.setImageBitmap(arg2);
					// After an image first arrives, every visible row is bound again so the list
					// lays out the new image height.
					if (loadedUrls.add(imageUrl)) {
						BaoLiaoDetailPicAdapter.this.notifyDataSetChanged();
					}
				}

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}
			});
		return converView;
	}

}
