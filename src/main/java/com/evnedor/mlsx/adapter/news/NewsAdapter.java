/*
 * Supplies news rows to an adapter view from one inflated layout, and has helpers that remove
 * fragments tracked by position. getView reuses a tagged view holder and picks one of two
 * sub-layouts by the item's resource flag. Flag "1" shows a title row with up to three photo
 * thumbnails sized from the screen width. Every other flag shows a text row with an optional
 * thumbnail, a colored type badge and a comment count. In the text row, which of the badge,
 * comment label and thumbnail frame are visible sets how much width is reserved, and that sets how
 * many summary characters are kept. All images go through the shared ImageLoader with one listener
 * that fades an image in the first time its URI finishes loading.
 */
package com.evnedor.mlsx.adapter.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.news.NewsListModel;
import com.evnedor.mlsx.db.news.NewsPhotoModel;
import com.evnedor.util.DisplayMetricsTool;
import com.evnedor.util.StringOper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

    /**
     * Backing items, stored as passed in rather than copied; getCount, getItem and getView all
     * index straight into it.
     */
    private List<NewsListModel> list;
    private Context context;
    WindowManager windowManager;
    /**
     * Screen width in pixels, read from the default display at construction; only the photo-set
     * thumbnail sizing uses it.
     */
    private int screen_width;
    private int screen_heigth;
    /**
     * A single listener instance passed to every displayImage call in this adapter.
     */
    private ImageLoadingListenerImpl mImageLoadingListenerImpl;

    /**
     * Summary character budget, recomputed for each text row in getView before it is used, so it
     * carries nothing between rows.
     */
    private int maxEms = 0;

    /**
     * FragmentPgerAdapter的变量初始化
     */
    private FragmentManager fm;
    /**
     * Position-to-fragment map read by destroyItem and setFragments, keyed by integer position.
     */
    private HashMap<Integer, Fragment> mPageReferenceMap;

    public NewsAdapter(Context context, List<NewsListModel> list,
                       FragmentManager fm) {
        this.context = context;
        this.list = list;
        mImageLoadingListenerImpl = new ImageLoadingListenerImpl();
        /**
         * FragmentPgerAdapter的变量初始化
         */
        this.fm = fm;
        this.mPageReferenceMap = new HashMap<Integer, Fragment>();
        /**
         * 初始化获取屏幕宽高
         */
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The size is read once here, so a later rotation is not reflected in screen_width.
        Display d = windowManager.getDefaultDisplay();
        screen_heigth = d.getHeight();
        screen_width = d.getWidth();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items move.
        return position;
    }

    // 移除Item
    public void destroyItem(View container, int position, Object object) {
        // Removes the fragment through its own FragmentManager and commits with state loss
        // allowed, so the commit does not throw after the host has saved its state. The map entry
        // for that position is dropped afterwards. The object must be a Fragment or the cast
        // throws.
        FragmentTransaction trans = ((Fragment) object).getFragmentManager()
                .beginTransaction();
        if (trans != null) {
            trans.remove((Fragment) object);
            trans.commitAllowingStateLoss();
        }
        if (mPageReferenceMap != null
                && mPageReferenceMap.containsKey(position)) {
            mPageReferenceMap.remove(position);
        }
    }

    // 移除所有Item
    public void setFragments() {
        // Removes the fragments stored under keys 0 to size-1 in one transaction, then
        // executePendingTransactions applies the removals before the method returns. A transaction
        // is only opened when the map has entries; on an empty map the loop does not run, so a
        // null trans is never dereferenced. The map itself is left as is.
        FragmentTransaction trans = null;
        if (mPageReferenceMap != null && mPageReferenceMap.size() > 0) {
            trans = fm.beginTransaction();
        }
        for (int i = 0; i < mPageReferenceMap.size(); i++) {
            Fragment localFragment = mPageReferenceMap.get(i);
            if (localFragment != null)
                trans.remove(localFragment);
        }
        if (trans != null) {
            trans.commitAllowingStateLoss();
        }
        fm.executePendingTransactions();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder viewholder;
        // Only a fresh view is inflated and has its sub-views cached in a holder kept as its tag.
        // Recycled views reuse that holder, so every field below must be set on each call or it
        // keeps the previous row's state.
        if (convertView == null) {
            viewholder = new viewholder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.news_item_selected, null);
            viewholder.imageview = (ImageView) convertView
                    .findViewById(R.id.lv_Item_Img);
            viewholder.news_type = (TextView) convertView
                    .findViewById(R.id.img_newtype);
            viewholder.text_titlt = (TextView) convertView
                    .findViewById(R.id.lv_Item_Title);
            viewholder.play = (ImageView) convertView
                    .findViewById(R.id.img_play);
            viewholder.layout = (FrameLayout) convertView
                    .findViewById(R.id.fra);
            viewholder.text_content = (TextView) convertView
                    .findViewById(R.id.lv_Item_Summary);
            viewholder.tx_pinlun = (TextView) convertView
                    .findViewById(R.id.tx_pinlun);

            viewholder.lvItem_layout2 = (LinearLayout) convertView
                    .findViewById(R.id.lvItem_layout2);

            viewholder.lvItem_layout = (RelativeLayout) convertView
                    .findViewById(R.id.lvItem_layout);
            viewholder.lv_Item_Title2 = (TextView) convertView
                    .findViewById(R.id.lv_Item_Title2);
            viewholder.image_count = (TextView) convertView
                    .findViewById(R.id.image_count);

            viewholder.new_list_image1 = (ImageView) convertView
                    .findViewById(R.id.new_list_image1);
            viewholder.new_list_image2 = (ImageView) convertView
                    .findViewById(R.id.new_list_image2);
            viewholder.new_list_image3 = (ImageView) convertView
                    .findViewById(R.id.new_list_image3);
            viewholder.tuji_comment = (TextView) convertView
                    .findViewById(R.id.img_newtype1);
            viewholder.frame_id = (FrameLayout) convertView
                    .findViewById(R.id.frame_id);
            viewholder.news_tuji_rela = (RelativeLayout) convertView
                    .findViewById(R.id.news_tuji_rela);
            viewholder.frameLayoutid = (FrameLayout) convertView
                    .findViewById(R.id.frameLayoutid);
            convertView.setTag(viewholder);
        } else {
            viewholder = (viewholder) convertView.getTag();
        }

        // Model fields for this row; type is the resource flag string that picks the layout and
        // badge below.
        String imageurl = list.get(position).getSmallPicUrl();
        String content = list.get(position).getSummary();
        String title = list.get(position).getTitle();
        String type = list.get(position).getResourceFlag();
        list.get(position).getResourceType();

        /**
         * 设置文字显示适配计算
         */
        if ("1".equals(type)) {// 图集数据
            // Each branch sets both sub-layouts' visibility, because a recycled row may come from
            // the other kind.
            viewholder.lvItem_layout2.setVisibility(View.VISIBLE);
            viewholder.lvItem_layout.setVisibility(View.GONE);
            viewholder.lv_Item_Title2.setText(title);

            NewsPhotoModel[] photoModels = list.get(position).getPhotos();

            int WidthToal = screen_width;
            // Three equal thumbnails span the screen width minus 58 pixels, and height is width /
            // 1.357142. For example, a 1080-pixel screen gives (1080 - 58) / 3 = 340.67, so each
            // thumbnail is 340 x 251 after truncation.
            double lvItemWidthTemp = (WidthToal - 29 * 2) / 3d;
            double lvItemHeightTemp = lvItemWidthTemp / 1.357142;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (int) lvItemWidthTemp, (int) lvItemHeightTemp);
            // Left margins of 13, width + 27 and width * 2 + 40 place the three side by side; the
            // width is truncated before doubling. For the 340-pixel example the margins are 13,
            // 367 and 720.
            params.leftMargin = 13;
            // 设置下3个图片 的宽高
            params.width = (int) lvItemWidthTemp;
            params.height = (int) lvItemHeightTemp;
            viewholder.new_list_image1.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    (int) lvItemWidthTemp, (int) lvItemHeightTemp);
            params2.leftMargin = (int) lvItemWidthTemp + 27;
            // 设置下3个图片 的宽高
            params2.width = (int) lvItemWidthTemp;
            params2.height = (int) lvItemHeightTemp;

            viewholder.new_list_image2.setLayoutParams(params2);

            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                    (int) lvItemWidthTemp, (int) lvItemHeightTemp);
            params3.leftMargin = (int) lvItemWidthTemp * 2 + 40;
            // 设置下3个图片 的宽高
            params3.width = (int) lvItemWidthTemp;
            params3.height = (int) lvItemHeightTemp;
            viewholder.new_list_image3.setLayoutParams(params3);

            // Photos load, and visibilities and the count label update, only when the photo array
            // is non-null. Each of the first three slots loads only if it exists and is non-null,
            // and any further photos are ignored.
            if (photoModels != null) {
                if (photoModels.length > 0) {
                    if (photoModels[0] != null) {
                        String url = photoModels[0].getPhotoUrl();
                        ImageLoader.getInstance().displayImage(url,
                                viewholder.new_list_image1,
                                mImageLoadingListenerImpl);
                    }
                }
                if (photoModels.length > 1) {
                    if (photoModels[1] != null) {
                        String url = photoModels[1].getPhotoUrl();
                        ImageLoader.getInstance().displayImage(url,
                                viewholder.new_list_image2,
                                mImageLoadingListenerImpl);
                    }
                }
                if (photoModels.length > 2) {
                    if (photoModels[2] != null) {
                        String url = photoModels[2].getPhotoUrl();
                        ImageLoader.getInstance().displayImage(url,
                                viewholder.new_list_image3,
                                mImageLoadingListenerImpl);
                    }

                }

                // 显示
                if (photoModels.length < 3) {
                    // Views beyond the photo count are hidden: one photo shows only the first
                    // view, two show the first two, and three or more show all three.
                    if (photoModels.length == 1) {
                        viewholder.new_list_image1.setVisibility(View.VISIBLE);
                        viewholder.new_list_image2.setVisibility(View.GONE);
                        viewholder.new_list_image3.setVisibility(View.GONE);
                    }
                    if (photoModels.length == 2) {
                        viewholder.new_list_image1.setVisibility(View.VISIBLE);
                        viewholder.new_list_image2.setVisibility(View.VISIBLE);
                        viewholder.new_list_image3.setVisibility(View.GONE);
                    }
                } else {
                    viewholder.new_list_image1.setVisibility(View.VISIBLE);
                    viewholder.new_list_image2.setVisibility(View.VISIBLE);
                    viewholder.new_list_image3.setVisibility(View.VISIBLE);
                }
                // The count text is set only when the string is non-empty, and "0" hides the
                // label. A value such as "12" shows "12图" followed by spaces.
                String numsum = list.get(position).getRPNum();
                if (!"".equals(numsum))
                    viewholder.image_count.setText(numsum + "图     ");
                if ("0".equals(numsum)) {
                    viewholder.image_count.setVisibility(View.GONE);

                } else {
                    viewholder.image_count.setVisibility(View.VISIBLE);

                }
            }

            // In the photo-set row the comment count is shown raw with "评" appended and is not
            // scaled; "0" clears the text instead of hiding the view.
            if ("0".equals(list.get(position).getCommentNum())) {
                viewholder.tuji_comment.setText("");

            } else {
                viewholder.tuji_comment.setText(list.get(position)
                        .getCommentNum() + "评");

            }

        } else {

            viewholder.lvItem_layout2.setVisibility(View.GONE);
            viewholder.lvItem_layout.setVisibility(View.VISIBLE);

            // Flag "0" hides the type badge and any other flag shows it. Only flags "2" to "9" set
            // its background, text and color, and only flag "3" shows the play icon.
            if ("0".equals(type)) {
                viewholder.news_type.setVisibility(View.GONE);
            } else {
                viewholder.news_type.setVisibility(View.VISIBLE);
            }
            viewholder.news_type.setTextSize(12);
            if ("2".equals(type)) {
                viewholder.news_type.setBackgroundResource(R.drawable.news_zhuangti);
                viewholder.news_type.setText("专题");
                viewholder.news_type.setTextColor(Color.parseColor("#f7781a"));
                viewholder.play.setVisibility(View.GONE);
            } else if ("3".equals(type)) {
                viewholder.news_type.setBackgroundResource(R.drawable.news_shiping);
                viewholder.news_type.setText("视频");
                viewholder.news_type.setTextColor(Color.parseColor("#007d0f"));
                viewholder.play.setVisibility(View.VISIBLE);

            } else if ("4".equals(type)) {
                viewholder.news_type.setBackgroundResource(R.drawable.news_tuiguang);
                viewholder.news_type.setText("推广");
                viewholder.news_type.setTextColor(Color.parseColor("#5771f2"));
                viewholder.play.setVisibility(View.GONE);
            } else if ("5".equals(type)) {
                viewholder.news_type.setBackgroundResource(R.drawable.news_zhibo);
                viewholder.news_type.setText("直播");
                viewholder.news_type.setTextColor(Color.parseColor("#fd595a"));
                viewholder.play.setVisibility(View.GONE);

            } else if ("6".equals(type)) {

                viewholder.news_type.setBackgroundResource(R.drawable.news_bendi);
                viewholder.news_type.setText("本地");
                viewholder.news_type.setTextColor(Color.parseColor("#20aacc"));
                viewholder.play.setVisibility(View.GONE);

            } else if ("7".equals(type)) {

                viewholder.news_type.setBackgroundResource(R.drawable.news_redian);
                viewholder.news_type.setText("热点");
                viewholder.news_type.setTextColor(Color.parseColor("#bd0413"));
                viewholder.play.setVisibility(View.GONE);

            } else if ("8".equals(type)) {

                viewholder.news_type.setBackgroundResource(R.drawable.news_dujia);
                viewholder.news_type.setText("独家");
                viewholder.news_type.setTextColor(Color.parseColor("#2b61c0"));
                viewholder.play.setVisibility(View.GONE);

            } else if ("9".equals(type)) {

                viewholder.news_type.setBackgroundResource(R.drawable.news_wenjuan);
                viewholder.news_type.setText("问卷");
                viewholder.news_type.setTextColor(Color.parseColor("#b09a08"));
                viewholder.play.setVisibility(View.GONE);

            } else {
                viewholder.play.setVisibility(View.GONE);
            }
            // Counts above 10000 show whole ten-thousands, above 1000 whole thousands, e.g. 25000
            // gives "2万评", 2500 gives "2千评", exactly 10000 gives "10千评". A non-numeric count
            // throws, and the label text is cleared.
            try {
                int pnum = Integer
                        .parseInt(list.get(position).getCommentNum());
                if (pnum > (10 * 1000)) {
                    viewholder.tx_pinlun.setText((pnum / (10 * 1000)) + "万评");
                } else if (pnum > 1000) {
                    viewholder.tx_pinlun.setText((pnum / 1000) + "千评");
                } else {
                    viewholder.tx_pinlun.setText(list.get(position)
                            .getCommentNum() + "评");
                }

            } catch (Exception e) {
                viewholder.tx_pinlun.setText("");
            }
            // Visibility is decided by the raw string and the cleared text, so "0" hides the label
            // even though the text above was set.
            if ("0".equals(list.get(position).getCommentNum())
                    || viewholder.tx_pinlun.getText().length() == 0) {
                viewholder.tx_pinlun.setVisibility(View.GONE);
            } else {
                viewholder.tx_pinlun.setVisibility(View.VISIBLE);
            }
            // Spaces are stripped from the summary before the blank check and truncation below.
            content = content.replaceAll(" ", "");

            Log.i("+++++++++++", imageurl + "-------" + title + "----" + type + "\n");
            int width = 0;
            int count = 0;
            // Any non-blank URL is requested, but the frame's visibility is then decided by the
            // extension check alone. Only URLs ending in .jpg, .png or .gif keep the frame, so one
            // ending in .webp loads into a hidden frame.
            if (imageurl != null && imageurl.trim().length() > 0) {
                viewholder.layout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imageurl,
                        viewholder.imageview, mImageLoadingListenerImpl);
            }
            if (imageurl != null && (imageurl.endsWith(".jpg") || imageurl.endsWith(".png")
                    || imageurl.endsWith(".gif"))) {
                viewholder.layout.setVisibility(View.VISIBLE);
            } else {
                viewholder.layout.setVisibility(View.GONE);
            }
            // The reserved width in dp depends on which of the frame, badge and comment label are
            // visible. With the frame hidden it is 1, 56 or 76 dp for no label, one label or both
            // labels; with the frame shown it is 1, 156 or 180 dp. Both labels are set only to
            // VISIBLE or GONE above, so one of the three cases always matches.
            boolean isLayoutGone = viewholder.layout.getVisibility() == View.GONE;
            if (isLayoutGone) {
                if (viewholder.news_type.getVisibility() == View.GONE
                        && viewholder.tx_pinlun.getVisibility() == View.GONE) {
                    count = 1;
                    width = DisplayMetricsTool.dip2px(context, count);
                } else if (viewholder.news_type.getVisibility() == View.VISIBLE
                        && viewholder.tx_pinlun.getVisibility() == View.VISIBLE) {
                    count = 76;
                    width = DisplayMetricsTool.dip2px(context, count);
                } else if ((viewholder.news_type.getVisibility() == View.VISIBLE && viewholder.tx_pinlun
                        .getVisibility() == View.GONE)
                        || (viewholder.news_type.getVisibility() == View.GONE && viewholder.tx_pinlun
                        .getVisibility() == View.VISIBLE)) {
                    count = 56;
                    width = DisplayMetricsTool.dip2px(context, count);
                }
            } else {

                if (viewholder.news_type.getVisibility() == View.GONE
                        && viewholder.tx_pinlun.getVisibility() == View.GONE) {
                    count = 1;
                    width = DisplayMetricsTool.dip2px(context, count);
                } else if (viewholder.news_type.getVisibility() == View.VISIBLE
                        && viewholder.tx_pinlun.getVisibility() == View.VISIBLE) {
                    count = 180;
                    width = DisplayMetricsTool.dip2px(context, count);
                } else if ((viewholder.news_type.getVisibility() == View.VISIBLE && viewholder.tx_pinlun
                        .getVisibility() == View.GONE)
                        || (viewholder.news_type.getVisibility() == View.GONE && viewholder.tx_pinlun
                        .getVisibility() == View.VISIBLE)) {
                    count = 156;
                    width = DisplayMetricsTool.dip2px(context, count);
                }
            }


            // 获取屏幕宽度
            int WidthToal = DisplayMetricsTool.getWidth(context);
            // 获取sp转像素尺寸
            int sp2px = DisplayMetricsTool.sp2px(context, 7);
            // The summary gets the screen width left after the reserved part, divided by the pixel
            // size of 7sp. For example, if getWidth returned 1080, the reserved part 228 pixels
            // and 7sp 21 pixels, maxEms would be (1080 - 228) / 21 = 40 by integer division.
            maxEms = (WidthToal - width) / sp2px;

            /**
             * 设置摘要文字
             */
            // 截取字符串
            viewholder.text_content.setText(StringOper.CutStringWithDot(
                    maxEms, content));
            // A blank summary lets the title wrap to two lines; otherwise the title is held to
            // one.
            if ("".equals(content.trim())) {
                viewholder.text_titlt.setMaxLines(2);
            } else {
                viewholder.text_titlt.setMaxLines(1);
            }
            viewholder.text_titlt.setText(title);
        }

        return convertView;
    }

    /**
     * Sub-views of a row, looked up once at inflation and kept as the row's tag so recycled rows
     * can read them back.
     */
    class viewholder {
        private RelativeLayout news_tuji_rela;
        private ImageView imageview;
        private TextView news_type, text_titlt, text_content;
        private ImageView play;
        private FrameLayout layout, frame_id, frameLayoutid;
        private TextView tx_pinlun;
        private RelativeLayout lvItem_layout;
        private LinearLayout lvItem_layout2;
        private TextView lv_Item_Title2;
        private TextView image_count;
        private ImageView new_list_image1;
        private ImageView new_list_image2;
        private ImageView new_list_image3;
        private TextView tuji_comment;

    }

    /**
     * Image-loader callback that fades a loaded bitmap in over 500 ms only the first time its URI
     * completes. Later completions of the same URI, such as on a recycled row, show without the
     * animation.
     */
    public static class ImageLoadingListenerImpl extends
            SimpleImageLoadingListener {

        /**
         * Because the list is static, the record of already-faded URIs is shared by every listener
         * and adapter in the process. synchronizedList makes each add and contains call
         * synchronized, and nothing here removes entries.
         */
        public static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // A null bitmap is ignored. The view is cast to ImageView, which holds for every
            // displayImage call in this adapter.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                    System.out.println("===> loading " + imageUri);
                }
            }
        }
    }
}
