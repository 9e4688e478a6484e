/*
 * Binds the user's uploaded videos to list rows showing a thumbnail, name, upload date, an
 * approval label and a conversion-state label. getView reuses row views through a holder kept in
 * the view tag and maps the IsApproved string and the IsConverted code to label text, background
 * and color. The thumbnail goes to the Universal Image Loader singleton. Items are copied into the
 * adapter's own list when it is built.
 */
package com.evnedor.mlsx.adapter.video;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.video.MediaList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class video_myupload_adapter extends BaseAdapter
{
    /**
     * Own copy of the items, so additions or removals in the caller's list after construction do
     * not reach the adapter.
     */
    private ArrayList<MediaList> listData = new ArrayList<MediaList>();;
    
    private Context context;
    
    public video_myupload_adapter(Context context,List<MediaList> list)
    {
    	this.context=context;
    	listData.addAll(list);
    }
    
    @Override
    public int getCount()
    {
        return listData.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return listData.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup arg2)
    {
        ViewHodle hodle;
        // Each new row is inflated once and its five child views are stored in the holder, so
        // recycled rows skip findViewById.
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.video_myupload_item, null);
            hodle = new ViewHodle();
            hodle.setMyvideo_item_photo((ImageView)view.findViewById(R.id.myvideo_item_photo));
            hodle.setMyvideo_item_title((TextView)view.findViewById(R.id.myvideo_item_title));
            hodle.setMyvideo_item_playtime((TextView)view.findViewById(R.id.myvideo_item_playtime));
            hodle.setMyvideo_item_state((TextView)view.findViewById(R.id.myvideo_item_state));
            hodle.setMyvideo_zhuanghua_state((TextView)view.findViewById(R.id.myvideo_zhuanghua_state));
            view.setTag(hodle);
        }
        else
        {
            hodle = (ViewHodle)view.getTag();
        }
        
        // IsApproved is matched case-sensitively against "False" and "True". The first uses the
        // news_redian background with #bd0413 text, the second news_dujia with #2b61c0.
        if ("False".equals(listData.get(position).getIsApproved()))
        {
            hodle.getMyvideo_item_state().setBackgroundResource(R.drawable.news_redian);
            hodle.getMyvideo_item_state().setText("未审核");
            hodle.getMyvideo_item_state().setTextColor(Color.parseColor("#bd0413"));
        }
        else if ("True".equals(listData.get(position).getIsApproved()))
        {
            hodle.getMyvideo_item_state().setBackgroundResource(R.drawable.news_dujia);
            hodle.getMyvideo_item_state().setText("已审核");
            hodle.getMyvideo_item_state().setTextColor(Color.parseColor("#2b61c0"));
        }
        // IsConverted codes "0", "2" and "4" get the same red styling as an unapproved item, and
        // "3" gets the blue styling of an approved one. Each code sets its own label text.
        String state=listData.get(position).getIsConverted();
        if ("0".equals(state))
        {
        	hodle.getMyvideo_zhuanghua_state().setBackgroundResource(R.drawable.news_redian);
        	hodle.getMyvideo_zhuanghua_state().setText("未转换");
        	hodle.getMyvideo_zhuanghua_state().setTextColor(Color.parseColor("#bd0413"));
		}
        else if ("2".equals(state)) 
        {
        	hodle.getMyvideo_zhuanghua_state().setBackgroundResource(R.drawable.news_redian);
        	hodle.getMyvideo_zhuanghua_state().setText("转换中");
        	hodle.getMyvideo_zhuanghua_state().setTextColor(Color.parseColor("#bd0413"));
		}
        else if ("3".equals(state)) 
        {
        	hodle.getMyvideo_zhuanghua_state().setBackgroundResource(R.drawable.news_dujia);
        	hodle.getMyvideo_zhuanghua_state().setText("转成功");
        	hodle.getMyvideo_zhuanghua_state().setTextColor(Color.parseColor("#2b61c0"));
		}
        else if ("4".equals(state)) 
        {
        	hodle.getMyvideo_zhuanghua_state().setBackgroundResource(R.drawable.news_redian);
        	hodle.getMyvideo_zhuanghua_state().setText("转失败 ");
        	hodle.getMyvideo_zhuanghua_state().setTextColor(Color.parseColor("#bd0413"));
		}
        hodle.getMyvideo_item_title().setText(listData.get(position).getName());
        // The time field shows getUploadDate exactly as returned, with no formatting.
        hodle.getMyvideo_item_playtime().setText(listData.get(position).getUploadDate());
        // Loaded with the loader's default options and no listener. The loader tracks the latest
        // request per ImageView, so a recycled row ends up showing only its current item's image.
        ImageLoader.getInstance().displayImage(listData.get(position).getImageUrl(), hodle.getMyvideo_item_photo());
        return view;
    }
    
    /**
     * Holder for one row's five child views, set once at inflation and read through getters on
     * every bind.
     */
    private class ViewHodle
    {
        ImageView myvideo_item_photo;
        
        TextView myvideo_item_title;
        
        TextView myvideo_item_playtime;
        
        TextView myvideo_item_state;
        
        TextView myvideo_zhuanghua_state;
        
        public TextView getMyvideo_zhuanghua_state()
        {
            return myvideo_zhuanghua_state;
        }
        
        public void setMyvideo_zhuanghua_state(TextView myvideo_zhuanghua_state)
        {
            this.myvideo_zhuanghua_state = myvideo_zhuanghua_state;
        }
        
        public TextView getMyvideo_item_state()
        {
            return myvideo_item_state;
        }
        
        public void setMyvideo_item_state(TextView myvideo_item_state)
        {
            this.myvideo_item_state = myvideo_item_state;
        }
        
        public ImageView getMyvideo_item_photo()
        {
            return myvideo_item_photo;
        }
        
        public void setMyvideo_item_photo(ImageView myvideo_item_photo)
        {
            this.myvideo_item_photo = myvideo_item_photo;
        }
        
        public TextView getMyvideo_item_title()
        {
            return myvideo_item_title;
        }
        
        public void setMyvideo_item_title(TextView myvideo_item_title)
        {
            this.myvideo_item_title = myvideo_item_title;
        }
        
        public TextView getMyvideo_item_playtime()
        {
            return myvideo_item_playtime;
        }
        
        public void setMyvideo_item_playtime(TextView myvideo_item_playtime)
        {
            this.myvideo_item_playtime = myvideo_item_playtime;
        }
        
    }
    
}
