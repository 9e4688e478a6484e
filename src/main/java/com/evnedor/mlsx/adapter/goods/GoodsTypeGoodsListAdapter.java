/*
 * Shows either supplier rows or goods rows, chosen for the whole list by setType: 0 means
 * suppliers and 1, the default, means goods. For suppliers, each item is cast to
 * GoodsProductersModel and gets its distance from the location stored on MyApplication, plus a
 * nested list of up to four of its goods. The nested list can be expanded in place or opens a
 * goods detail screen. Its goods come from listMap, which must line up with list by position and
 * map each supplier name to that supplier's goods. For goods, each item is cast to GoodsListModel
 * and shown with name, trimmed summary, prices, buyer count and thumbnail.
 */
package com.evnedor.mlsx.adapter.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.goods.GoodsDetailActivity;
import com.evnedor.mlsx.application.MyApplication;
import com.evnedor.mlsx.db.goods.GoodsListModel;
import com.evnedor.mlsx.db.goods.GoodsProductersModel;
import com.evnedor.mlsx.view.NoScrollListView;
import com.evnedor.util.DisplayMetricsTool;
import com.evnedor.util.StringOper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 第一次进来的时候为 供应商的列表视图和商品的的列表视图
 */
//供应商 type0   商品 type1
public class GoodsTypeGoodsListAdapter extends BaseAdapter {
	/**
	 * Applies to every row; 0 is suppliers, 1 is goods.
	 */
	private int type=1;
	private Context ctx;
	//数据源
	private List list=new ArrayList();
    private int maxEms;
    /**
     * Parallel to list: entry i holds a map from the supplier name of item i to that supplier's
     * goods.
     */
    private List<HashMap> listMap=new ArrayList<HashMap>();
    /**
     * The location is read once in the constructor, so later changes to the application's
     * coordinates do not affect distances.
     */
    private double Latitude=0.0;
    private double Longitude=0.0;
    private MyApplication app;
	/**
	 * 构造方法
	 * @param ctx  事件源
	 * @param list  数据源
	 */
	public GoodsTypeGoodsListAdapter(Context ctx,List list,List<HashMap> listmap) {
		this.ctx=ctx;
		this.list=list;
		this.listMap=listmap;
		// The context must be the MyApplication instance itself, or the cast throws
		// ClassCastException.
		app=(MyApplication)ctx;
		Latitude=app.latitude;
		Longitude=app.lontitude;
		
		
	}
    /**
     * 设置适配器类型
     * @param type
     */
	public void setType(int type) {
		// Changes the layout used for every row the next time getView runs.
		this.type = type;
	}
	/** (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}
	/** (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Out-of-range positions and a null list yield null rather than an exception.
		return list!=null && position<list.size()?list.get(position):null;
	}
	/** (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public int getItemViewType(int position) {
		// Every position gets the same type, so the list never mixes supplier and goods rows.
		return type;
	}


	@Override
	public int getViewTypeCount() {
		// Two view types keep recycled supplier views and goods views apart; getItemViewType must
		// only return 0 or 1.
		return 2;
	}

	/** (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		int type=getItemViewType(position);
		switch (type) {
		//供应商
		case 0: {
			ProducterViewHolder holder2=null;
			if(view==null){
				view=LayoutInflater.from(ctx).inflate(R.layout.goodstype_list_item,null);
				holder2=new ProducterViewHolder();
				//供应商名称
				holder2.goodstype_list_item_shopnameid=(TextView) view.findViewById(R.id.goodstype_list_item_shopnameid);
				//供应商当前位置距离
                holder2.goodstype_list_item_distanceid=(TextView) view.findViewById(R.id.goodstype_list_item_distanceid);
                //供应商地址详情
                holder2.goodstype_list_item_shopaddressid=(TextView) view.findViewById(R.id.goodstype_list_item_shopaddressid);
                holder2.goodstype_list_item_loadmore=(TextView) view.findViewById(R.id.goodstype_list_item_loadmore);
                holder2.goodstype_list_item_listid=(NoScrollListView) view.findViewById(R.id.goodstype_list_item_listid);
                holder2.goodstype_list_item_relative=(RelativeLayout) view.findViewById(R.id.goodstype_list_item_relative);
                view.setTag(holder2);
			}else{
				holder2=(ProducterViewHolder) view.getTag();
			}
            Log.i("tag", list.size()+"fdsfs");
            GoodsProductersModel producters=null;
            try {
				producters=(GoodsProductersModel) list.get(position);
			} catch (Exception e) {
				 e.getMessage();
			}
           
   	        holder2.goodstype_list_item_shopnameid.setText(producters.getProducterName());
   	        holder2.goodstype_list_item_shopaddressid.setText("");
   	        // Location.distanceBetween writes the distance in meters into results[0]; the
   	        // supplier's coordinates are parsed from strings, so a non-numeric value throws
   	        // NumberFormatException.
   	        float[] results=new float[1];
   	        Location.distanceBetween(Latitude,
   				    Longitude,Double.parseDouble(producters.getLatitude()), 
   				    Double.parseDouble(producters.getLongitude()),results);
   	        if(results!=null){
   	        	// The meter value is handed to StringOper.getDistance for its display text.
   	        	holder2.goodstype_list_item_distanceid.setText(StringOper.getDistance(results[0]));
   	        }
   	    //填充商品
   	        HashMap<String , List<GoodsListModel>> map=new HashMap<String, List<GoodsListModel>>();
   	        // goodsList is what the nested list shows; goodsTempList holds all of the supplier's
   	        // goods. Both are final so the click listeners below can use them.
   	        final List<GoodsListModel> goodsList=new ArrayList<GoodsListModel>();
   	        final List<GoodsListModel> goodsTempList=new ArrayList<GoodsListModel>();
   	        List<GoodsListModel> goodsReturnList=new ArrayList<GoodsListModel>();
   	        map=listMap.get(position);
    	    // The supplier's goods are found by its name in the map at the same position.
    	    goodsReturnList=map.get(producters.getProducterName());
            for (GoodsListModel goods : goodsReturnList) {
				goodsTempList.add(goods);
			}
            // Made visible on every bind because a recycled row may have had it hidden after an
            // earlier expansion.
            holder2.goodstype_list_item_relative.setVisibility(View.VISIBLE);
            GoodsSonItemAdapter adapter=null;
            // Only the first four goods are shown at first: with 7 goods the text offers the other
            // 3.
            if(goodsTempList.size()>4){
            	for(int i=0;i<4;i++){
                   goodsList.add(goodsTempList.get(i));
            	}
         	   adapter=new GoodsSonItemAdapter(ctx, goodsList);
         	   holder2.goodstype_list_item_loadmore.setText("查看该商家的其他"+(goodsTempList.size()-4)+"个团购");
            }else{
            	goodsList.addAll(goodsTempList);
         	   adapter=new GoodsSonItemAdapter(ctx, goodsList);
         	   holder2.goodstype_list_item_loadmore.setText("该商家没有更多团购");
            }
     	    // A new nested adapter is set on each bind, so a recycled row drops the goods of its
     	    // previous supplier.
     	    holder2.goodstype_list_item_listid.setAdapter(adapter);
     	    
     	    holder2.goodstype_list_item_listid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View itemView,
						int itemPosition, long id) {
					Intent i=new Intent();
					// The id comes from goodsList, which after an expansion holds every good, so
					// positions match what is shown.
					i.putExtra("goodsId", goodsList.get(itemPosition).getID());
					// The context here is the application, not an Activity, and starting an
					// activity from such a context needs FLAG_ACTIVITY_NEW_TASK.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setClass(ctx, GoodsDetailActivity.class);
					ctx.startActivity(i);
				}
			});
     	   // A final copy is needed for the anonymous listener to capture the adapter.
     	   final GoodsSonItemAdapter adapter2=adapter;
     	    holder2.goodstype_list_item_relative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.i("tag","查看剩余团购");
					// Expanding refills the list the nested adapter already holds, then notifies
					// it, instead of creating a new adapter.
					goodsList.clear();
					goodsList.addAll(goodsTempList);
					adapter2.notifyDataSetChanged();
					// The expand control is hidden only when there were more than four goods; with
					// four or fewer it stays and a click refills the same items.
					if(goodsTempList.size()>4){
					   v.setVisibility(View.GONE);
					}
				}
			});
			break;
		}
		//商品
		case 1: {
			GoodsViewHolder holder=null;
			if(view==null){
				view=LayoutInflater.from(ctx).inflate(R.layout.goodstype_list_item2,null);
				holder=new GoodsViewHolder();
				//名称
				holder.goodstype_list_item_goodsname=(TextView) view.findViewById(R.id.goodstype_list_item_goodsname);
				//详情
                holder.goodstype_list_item_goodsdetail=(TextView) view.findViewById(R.id.goodstype_list_item_goodsdetail);
                //商品价格
                holder.goodstype_list_item_goodsprice=(TextView) view.findViewById(R.id.goodstype_list_item_goodsprice);
                holder.goodstype_list_item_goodsoldprice=(TextView) view.findViewById(R.id.goodstype_list_item_goodsoldprice);
                holder.goodstype_list_item_buynum=(TextView) view.findViewById(R.id.goodstype_list_item_buynum);
                
                holder.goodstype_list_item_img=(ImageView) view.findViewById(R.id.goodstype_list_item_img);
                holder.goodstype_list_item_imgflag=(ImageView) view.findViewById(R.id.goodstype_list_item_imgflag);
                view.setTag(holder);
                // 130 dp is reserved for the image and margins; maxEms is computed once per
                // inflated goods row.
                int otherWidth=DisplayMetricsTool.dip2px(ctx, 130);
      			int width=DisplayMetricsTool.getWidth(ctx);
      			int textSize=DisplayMetricsTool.sp2px(ctx, 14);
      			// With a 1080 px screen, 130 dp at 390 px and 14 sp at 42 px, maxEms is 690/42 =
      			// 16 characters.
      			maxEms=(width-otherWidth)/textSize;
			}else{
				holder=(GoodsViewHolder) view.getTag();
			}
			GoodsListModel goodsList=null;
			try {
				goodsList=(GoodsListModel) list.get(position);
			} catch (Exception e) {
				 e.getMessage();
			}
			holder.goodstype_list_item_goodsname.setText(goodsList.getGoodsName());
			holder.goodstype_list_item_goodsdetail.setText(StringOper.CutStringWithDot(maxEms, goodsList.getSummary()));
			ImageLoader.getInstance().displayImage(goodsList.getSmallPicUrl(), holder.goodstype_list_item_img);
			holder.goodstype_list_item_goodsprice.setText("￥"+goodsList.getSellPrice());
			//设置过期元素加线
			holder.goodstype_list_item_goodsoldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
			holder.goodstype_list_item_goodsoldprice.setText("￥"+goodsList.getGoodsFakePrice());
			
			// A buyer count is shown only when it is neither empty nor "0"; otherwise the text is
			// cleared for recycled rows.
			if((!goodsList.getPayOrders().isEmpty())&&(!goodsList.getPayOrders().equalsIgnoreCase("0"))){
				holder.goodstype_list_item_buynum.setText(goodsList.getPayOrders()+"人");
			}else{
				holder.goodstype_list_item_buynum.setText("");
			}
			break;
		}
		default:
			break;
		}
		return view;
	}
	
	 
	    /**
	     * Caches the child views of one goods row; stored in the view tag when the row is
	     * inflated.
	     */
	    static class GoodsViewHolder {
        public   TextView goodstype_list_item_goodsname=null;
        public   TextView goodstype_list_item_goodsdetail=null;
        public   TextView goodstype_list_item_goodsprice=null;
        public   TextView goodstype_list_item_goodsoldprice=null;
         //购买人数
        public   TextView goodstype_list_item_buynum=null;
        public	 ImageView goodstype_list_item_img=null;
        public	 ImageView goodstype_list_item_imgflag=null;
    }
    //供应商的ViewHolder
	static class ProducterViewHolder {
	    /**
	     * Caches the child views of one supplier row, including the nested goods list and the
	     * expand control.
	     */
	    public   TextView goodstype_list_item_shopnameid=null;
	    public   TextView goodstype_list_item_distanceid=null;
	    public   TextView goodstype_list_item_shopaddressid=null;
	    public	 TextView goodstype_list_item_loadmore=null;
	    public   RelativeLayout goodstype_list_item_relative=null;
	    public	 NoScrollListView goodstype_list_item_listid=null;
	}
}
