/*
 * Binds a list of MediaList items to list rows. Each row uses either a multi-image layout or a
 * standard layout with a thumbnail, type badge, comment count and a summary trimmed to fit the
 * screen width. getView reads each item's image URL, detail, name and IsBest value, and reuses row
 * views through a holder stored in the row's tag. Image loading goes to the Universal Image Loader
 * singleton with one shared listener that fades an image in the first time its URI finishes
 * loading. The adapter also keeps a position-to-Fragment map and a FragmentManager, and
 * destroyItem and setFragments remove fragments through transactions; getView calls neither.
 */
package com.evnedor.mlsx.adapter.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.news.NewsPhotoModel;
import com.evnedor.mlsx.db.video.MediaList;
import com.evnedor.util.DisplayMetricsTool;
import com.evnedor.util.StringOper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class video_Adapter extends BaseAdapter
{
    private Context context;
    private List<MediaList> list;
    private AQuery aQuery;
    private ImageLoadingListenerImpl mImageLoadingListenerImpl;
    /**
     * Fragments keyed by position. destroyItem drops a single entry, and setFragments removes the
     * fragments found under keys 0 to size()-1 from the FragmentManager.
     */
    private HashMap<Integer, Fragment> mPageReferenceMap;
    private FragmentManager fm;
    /**
     * Character budget for the summary, recomputed for each standard row in getView. It is a
     * field, so between binds it holds the value from the last standard row bound.
     */
    private int maxEms = 0;
    
    public video_Adapter(Context context, List<MediaList> list,
            FragmentManager fragmentManager)
    {
        super();
        this.context = context;
        this.list = list;
        this.aQuery = new AQuery(context);
        // One listener instance serves every image request from this adapter, and its record of
        // shown URIs is static, so that record is shared with every other adapter too.
        mImageLoadingListenerImpl = new ImageLoadingListenerImpl();
        this.fm = fragmentManager;
        mPageReferenceMap = new HashMap<Integer, Fragment>();
    }
    
    @Override
    public int getCount()
    {
        return list.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    /**
     * Removes fragment o through its own FragmentManager, then forgets its position.
     * commitAllowingStateLoss lets the removal go through without throwing even after the host's
     * state has been saved, at the cost of losing it if that state is later restored. A position
     * with no entry is ignored.
     */
    public void destroyItem(View collection, int position, Object o)
    {
        FragmentTransaction trans = ((Fragment)o).getFragmentManager()
                .beginTransaction();
        if (trans != null)
        {
            trans.remove((Fragment)o);
            trans.commitAllowingStateLoss();
        }
        if (mPageReferenceMap != null
                && mPageReferenceMap.containsKey(position))
        {
            mPageReferenceMap.remove(position);
        }
    }
    
    /**
     * Removes all mapped fragments in a single transaction. executePendingTransactions then runs
     * it at once instead of on a later main-thread pass. Lookups go by keys 0 to size()-1,
     * positions with no fragment are skipped, and the map itself is not cleared.
     */
    public void setFragments()
    {
        FragmentTransaction mCurTransaction = null;
        if (mPageReferenceMap != null && mPageReferenceMap.size() > 0)
        {
            // A transaction is opened only when the map has entries, so an empty map commits
            // nothing but still flushes any pending transactions below.
            mCurTransaction = fm.beginTransaction();
        }
        for (int i = 0; i < mPageReferenceMap.size(); i++)
        {
            Fragment fragment = mPageReferenceMap.get(i);
            if (fragment != null)
            {
                mCurTransaction.remove(fragment);
            }
        }
        if (mCurTransaction != null)
        {
            mCurTransaction.commitAllowingStateLoss();
        }
        fm.executePendingTransactions();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        viewholder viewholder;
        // A new row inflates the layout once and caches every child view in the holder. Recycled
        // rows reuse the holder from the tag, so the code below must reset every view it may have
        // changed for a previous item.
        if (convertView == null)
        {
            viewholder = new viewholder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.video_item_selected, null);
            viewholder.imageview = (ImageView)convertView
                    .findViewById(R.id.lv_Item_Img);
            viewholder.news_type = (TextView)convertView.findViewById(R.id.img_newtype);
            viewholder.text_titlt = (TextView)convertView
                    .findViewById(R.id.lv_Item_Title);
            viewholder.play=(ImageView)convertView.findViewById(R.id.img_play);
            viewholder.layout=(FrameLayout)convertView.findViewById(R.id.fra);
           
            viewholder.text_content = (TextView)convertView
                    .findViewById(R.id.lv_Item_Summary);
            viewholder.tx_pinlun=(TextView) convertView.findViewById(R.id.tx_pinlun);
            convertView.setTag(viewholder);
            viewholder.lvItem_layout2=(LinearLayout) convertView.findViewById(R.id.lvItem_layout2);
            viewholder.lvItem_layout=(RelativeLayout) convertView.findViewById(R.id.lvItem_layout);
            viewholder.lv_Item_Title2=(TextView) convertView.findViewById(R.id.lv_Item_Title2);
            viewholder.image_count=(TextView) convertView.findViewById(R.id.image_count);
            viewholder.new_list_image1=(ImageView) convertView.findViewById(R.id.new_list_image1);
            viewholder.new_list_image2=(ImageView) convertView.findViewById(R.id.new_list_image2);
            viewholder.new_list_image3=(ImageView) convertView.findViewById(R.id.new_list_image3);
            viewholder.img_newtype1=(ImageView) convertView.findViewById(R.id.img_newtype1);
        }
        else
        {
            viewholder = (viewholder)convertView.getTag();
        }
        
        String imageurl = list.get(position).getImageUrl();
        String content = list.get(position).getDetail();
        String title = list.get(position).getName();
        String type= list.get(position).getIsBest();
        // The badge is reset to its default background, text, padding and color on every bind, so
        // a recycled row never keeps another item's badge. The type-specific branches below
        // override only the background.
        viewholder.news_type.setVisibility(View.VISIBLE);
        viewholder.news_type.setBackgroundResource(R.drawable.news_shiping);
        viewholder.news_type.setText("推荐");
        viewholder.news_type.setPadding(2, 1, 2, 1);
        viewholder.news_type.setTextColor(Color.parseColor("#007d0f"));
        
        // An IsBest value of exactly "1" selects the multi-image layout and hides the standard
        // one. Any other value, including null, takes the standard layout.
        if ("1".equals(type))
        {
            viewholder.lvItem_layout2.setVisibility(View.VISIBLE);
            viewholder.lvItem_layout.setVisibility(View.GONE);
            viewholder.lv_Item_Title2.setText(title);
            NewsPhotoModel[] photos = null;
            if (photos != null)
            {
                if (photos[0] != null)
                {
                    String imageurl0 = photos[0].getPhotoUrl();
                    ImageLoader.getInstance().displayImage(imageurl0,
                            viewholder.new_list_image1,
                            mImageLoadingListenerImpl);
                }
                if (photos[1] != null)
                {
                    String imageurl1 = photos[1].getPhotoUrl();
                    ImageLoader.getInstance().displayImage(imageurl1,
                            viewholder.new_list_image2,
                            mImageLoadingListenerImpl);
                }
                if (photos[2] != null)
                {
                    String imageurl2 = photos[2].getPhotoUrl();
                    ImageLoader.getInstance().displayImage(imageurl2,
                            viewholder.new_list_image3,
                            mImageLoadingListenerImpl);
                }
                // The count label shows the array length followed by a suffix and spacing, and a
                // length of zero hides it.
                viewholder.image_count.setText(photos.length + "图     ");
                if ("0".equals(photos.length + ""))
                {
                    viewholder.image_count.setVisibility(View.GONE);
                }
                else
                {
                    viewholder.image_count.setVisibility(View.VISIBLE);
                }
            }
           
            // The multi-image row always gets this flag image as its type marker.
            viewholder.img_newtype1.setBackgroundResource(R.drawable.dt_standard_news_newlist_cellflagtopiimg);
        }
        else
        {
            // Standard layout: the play icon is hidden first and shown again only for type "2", so
            // a recycled video row does not carry its icon onto another item.
            viewholder.lvItem_layout2.setVisibility(View.GONE);
            viewholder.lvItem_layout.setVisibility(View.VISIBLE);
            viewholder.play.setVisibility(View.GONE);
            // Each recognised type code swaps in its own badge background. Codes not listed keep
            // the default background set above.
            if ("1".equals(type))
            {
                viewholder.news_type.setBackgroundResource(R.drawable.dt_standard_news_newlist_cellflagtopiimg);
            }
            else if ("2".equals(type))
            {
                viewholder.news_type.setBackgroundResource(R.drawable.dt_standard_news_newslist_cellflag_videoimg);
                viewholder.play.setVisibility(View.VISIBLE);
            }
            else if ("0".equals(type))
            {
                viewholder.news_type.setBackgroundResource(R.drawable.dt_standard_news_newslist_cellflag_nativeimg);
            }
            else if ("4".equals(type))
            {
                viewholder.news_type.setBackgroundResource(R.drawable.dt_standard_news_newslist_cellflag_liveimg);
            }
            else if ("6".equals(type))
            {
                viewholder.news_type.setBackgroundResource(R.drawable.dt_standard_news_newslist_cellflag_hotimg);
            }
            else if ("7".equals(type))
            {
                viewholder.news_type.setBackgroundResource(R.drawable.dt_standard_news_newslist_cellflag_exclusiveimg);
            }
            else if ("3".equals(type))
            {
                viewholder.news_type.setBackgroundResource(R.drawable.dt_standard_news_newslist_cellflag_extendimg);
            }
            // A comment count of exactly "0" hides the label. Any other value is shown as that
            // string with a suffix appended.
            if ("0".equals(list.get(position).getCommentNum()))
            {
                viewholder.tx_pinlun.setVisibility(View.GONE);
            }
            else
            {
                viewholder.tx_pinlun.setVisibility(View.VISIBLE);
            viewholder.tx_pinlun.setText(list.get(position).getCommentNum()+"评");
            }
            viewholder.text_titlt.setText(title);
            // A null or blank URL hides the thumbnail, which also changes how much width the
            // summary may use below.
            if (imageurl != null && imageurl.trim().length() > 0)
            {
                viewholder.imageview.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imageurl,
                        viewholder.imageview, mImageLoadingListenerImpl);
            }
            else
            {
                viewholder.imageview.setVisibility(View.GONE);
            }
            // width is the horizontal space, converted to pixels by dip2px, reserved for
            // everything except the summary text. Without a thumbnail it is 1, 36 or 76 dp, and
            // with one it is 135, 156 or 210 dp, growing with how many of the badge and the
            // comment label are visible. If no case matches, it stays 0.
            int width = 0;
            boolean isNoImage = false;
            if (viewholder.imageview.getVisibility() == View.GONE)
            {
                isNoImage = true;
            }
            if (isNoImage)
            {
                if (viewholder.news_type.getVisibility() == View.GONE
                        && viewholder.tx_pinlun.getVisibility() == View.GONE)
                {
                    width = DisplayMetricsTool.dip2px(context, 1);
                }
                else if (viewholder.news_type.getVisibility() == View.VISIBLE
                        && viewholder.tx_pinlun.getVisibility() == View.VISIBLE)
                {
                    width = DisplayMetricsTool.dip2px(context, 76);
                }
                else if ((viewholder.news_type.getVisibility() == View.VISIBLE
                        && viewholder.tx_pinlun.getVisibility() == View.GONE)
                        || (viewholder.news_type.getVisibility() == View.GONE && viewholder.tx_pinlun
                                .getVisibility() == View.VISIBLE))
                {
                    width = DisplayMetricsTool.dip2px(context, 36);
                }
                
            }
            else
            {
                if (viewholder.news_type.getVisibility() == View.GONE
                        && viewholder.tx_pinlun.getVisibility() == View.GONE)
                {
                    width = DisplayMetricsTool.dip2px(context, 135);
                }
                else if (viewholder.news_type.getVisibility() == View.VISIBLE
                        && viewholder.tx_pinlun.getVisibility() == View.VISIBLE)
                {
                    width = DisplayMetricsTool.dip2px(context, 210);
                }
                else if ((viewholder.news_type.getVisibility() == View.VISIBLE
                        && viewholder.tx_pinlun.getVisibility() == View.GONE)
                        || (viewholder.news_type.getVisibility() == View.GONE && viewholder.tx_pinlun
                                .getVisibility() == View.VISIBLE))
                {
                    width = DisplayMetricsTool.dip2px(context, 156);
                }
            }
            
            // The summary budget is the leftover width divided by a 7sp character width, using
            // integer division. For example, with a screen width of 1080, a reserve of 420 and a
            // character width of 14: (1080 - 420) / 14 = 47.14, so maxEms is 47 and is passed to
            // CutStringWithDot as its limit.
            int maxWidth = DisplayMetricsTool.getWidth(context);
            int sp = DisplayMetricsTool.sp2px(context, 7);
            maxEms = (maxWidth - width) / sp;
            viewholder.text_content.setText(StringOper.CutStringWithDot(maxEms,
                    content));
            
        }
        
        return convertView;
    }
    
    /**
     * Cached child views for one row, filled once when the row is inflated and read directly by
     * getView on every bind.
     */
    class viewholder
    {
        private ImageView imageview;
        private TextView news_type;
        private TextView text_titlt;
        private TextView text_content;
        private FrameLayout layout;
        private ImageView play;
        private TextView tx_pinlun;
        private LinearLayout lvItem_layout2;
        private RelativeLayout lvItem_layout ;
        private TextView   lv_Item_Title2;
        /**
         * img_newtype1帖子类型图片 new_list_image1图片1
         * new_list_image2图片2
         *new_list_image3图片3
         */
        private ImageView img_newtype1;
        private ImageView new_list_image1;
        private ImageView new_list_image2;
        private ImageView new_list_image3;
        /**
         * image_count 图片数量
         */
        private TextView image_count;
    }
    /**
     * Listener shared by all image requests that plays a 500 ms fade-in only the first time each
     * URI finishes loading in this process. Later loads of the same URI, such as after a row is
     * recycled, appear without animation.
     */
    public static class ImageLoadingListenerImpl extends
            SimpleImageLoadingListener
    {
        /**
         * Static, so every listener instance and adapter shares one record of the URIs already
         * faded in. contains does a linear scan of the linked list.
         */
        public static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());
        
        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage)
        {
            // A null bitmap skips everything, so the URI is not recorded and can still fade in on
            // a later successful load.
            if (loadedImage != null)
            {
                // The cast holds because every displayImage call in this adapter passes an
                // ImageView.
                ImageView imageView = (ImageView)view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay)
                {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                    System.out.println("===> loading " + imageUri);
                }
            }
        }
    }
}
