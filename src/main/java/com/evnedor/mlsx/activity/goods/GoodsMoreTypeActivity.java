/*
 * Shows goods categories in two levels: each list row is a parent category with a grid of its
 * child categories beneath it. onCreate fires get_GoodsAllType with a Messenger around mHandler.
 * When a message with what 1 arrives, the handler pulls the parent-to-children map out of the
 * bundle and installs a fresh GoodsMoreType_DataAdapter; what -1 shows an error toast. Each row's
 * getView builds a GridViewAdapter over that parent's child list, and tapping a child cell opens
 * GoodsListActivity for that child's ID.
 */
package com.evnedor.mlsx.activity.goods;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.goods.GoodsTypeModel;
import com.evnedor.mlsx.view.NoScrollGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsMoreTypeActivity extends BaseActivity {

	private ListView mLsitview;
	/**
	 * Ten slots, of which onCreate fills only the first two; the rest are still null when the
	 * array is passed to the request.
	 */
	private String typeArgs[] = new String[10];

	/**
	 * Created with the no-argument constructor on the UI thread, so it is bound to the main
	 * looper. Its messages are dispatched only after onCreate returns, and by then mLsitview has
	 * been assigned.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				Bundle bundle_resp = msg.getData();

				// The payload is nested twice: the bundle's "list" holds a list whose first
				// element is another list, and that list's first element is the parent-to-children
				// category map. An empty outer or inner list throws here.
				List list_resp = bundle_resp.getParcelableArrayList("list");
				List list_info = (List) list_resp.get(0);
				HashMap<GoodsTypeModel, List<GoodsTypeModel>> hashMap = new HashMap<GoodsTypeModel, List<GoodsTypeModel>>();
				hashMap = (HashMap<GoodsTypeModel, List<GoodsTypeModel>>) list_info.get(0);
				// Each successful response replaces any previous adapter with a new one.
				GoodsMoreType_DataAdapter mAdapter = new GoodsMoreType_DataAdapter(GoodsMoreTypeActivity.this, hashMap);
				mLsitview.setAdapter(mAdapter);

				break;
			case -1:
				Toast.makeText(GoodsMoreTypeActivity.this, "访问数据出错", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_more_type);
		typeArgs[0] = "0";
		typeArgs[1] = "1";
		// The request reports back through this Messenger. mHandler treats what 1 as category data
		// and what -1 as an error.
		get_GoodsAllType(this, "http://shop.example/interface/GoodsTypeAPI.ashx?action=GetGoodsTypeList", typeArgs, "1", new Messenger(
				mHandler));

		mLsitview = (ListView) findViewById(R.id.goodstype_more_xlistview);

	}

	static class GoodsMoreTypeViewHolder {
		public NoScrollGridView goodsGridView;
		public TextView goodsTypeName;
	}

	/**
	 * Shows one row per parent category, found by indexing the map's key set by row position.
	 */
	private class GoodsMoreType_DataAdapter extends BaseAdapter {
		private Map<GoodsTypeModel, List<GoodsTypeModel>> map;

		private LayoutInflater inflater;
		private Context ctx;

		public GoodsMoreType_DataAdapter(Context ctx, Map<GoodsTypeModel, List<GoodsTypeModel>> map) {
			this.ctx = ctx;
			this.map = map;
			inflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return (map == null) ? 0 : map.size();
		}

		@Override
		public Object getItem(int position) {
			// The position picks the key at the same index of keySet().toArray(), and getView uses
			// the same ordering. Both stay consistent only while the map is unchanged. The result
			// is the child list, not the key.
			return map.get(map.keySet().toArray()[position]);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsMoreTypeViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.goodstype_more_item, null);
				holder = new GoodsMoreTypeViewHolder();
				holder.goodsTypeName = (TextView) convertView.findViewById(R.id.goodsmoretype_item_type1);
				holder.goodsGridView = (NoScrollGridView) convertView.findViewById(R.id.goodsmoretype_item_gridview);
				convertView.setTag(holder);
			} else {
				holder = (GoodsMoreTypeViewHolder) convertView.getTag();

			}
			Object key = map.keySet().toArray()[position];
			GoodsTypeModel typeModel = (GoodsTypeModel) key;
			holder.goodsTypeName.setText(typeModel.getGoodsTypeName());
			// A fresh GridViewAdapter is built on every bind, so a recycled row always shows the
			// children of the key at its current position.
			GridViewAdapter adapter = new GridViewAdapter(ctx, map.get(key));
			holder.goodsGridView.setAdapter(adapter);

			return convertView;
		}
	}

	class GridViewAdapter extends BaseAdapter {
		private Context context;
		private List list;
		private LayoutInflater inflater;

		public GridViewAdapter(Context context, List list) {
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);		
			Log.i("tag", "list_size:"+list.size());
		}

		@Override
		public int getCount() {
			return (list == null) ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsMoreTypeGirdViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.goodstype_more_gridview_item, null);
				holder = new GoodsMoreTypeGirdViewHolder();
				holder.goodsTypeName_gridView = (TextView) convertView.findViewById(R.id.goodsmoretype_gridview_item_type);
				convertView.setTag(holder);
			} else {
				holder = (GoodsMoreTypeGirdViewHolder) convertView.getTag();
			}
			
			final GoodsTypeModel  type = (GoodsTypeModel) list.get(position);
			final String typeName = type.getGoodsTypeName();
			final String typeNo = type.getID();
			holder.goodsTypeName_gridView.setText(typeName);

			// The listener is reassigned on every bind, so a recycled cell opens the category it
			// now shows. typeNo is final so the anonymous class can capture it.
			holder.goodsTypeName_gridView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					Intent intent = new Intent(GoodsMoreTypeActivity.this,GoodsListActivity.class);
					// GoodsListActivity receives the literal "producters" under "type" and the
					// child category's ID under "GoodsType".
					intent.putExtra("type", "producters");
					intent.putExtra("GoodsType", typeNo);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	static class GoodsMoreTypeGirdViewHolder {
		public TextView goodsTypeName_gridView;
	}

}
