/*
 * Shows each attachment's local thumbnail in a grid cell. The isDel flag switches every cell
 * between a normal look and a delete look. In delete mode, a tap removes that entry from the
 * hosting activity's file list and hands the removed index back to the activity. In normal mode
 * the cell does not take clicks.
 */
package com.evnedor.mlsx.adapter.baoliao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.baoliao.BaoLiaoReleaseActivity;
import com.evnedor.mlsx.db.biaoliao.BaoliaoFileModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 发布爆料的附件网格：每格显示图片或视频截图（FileImagUrl）。setIsDel(1) 为删除模式：点一格就把它从
 * BaoLiaoReleaseActivity 的附件里删掉；平时格子不接点击，长按交给网格。
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BaoliaoFileModel> list;
	/**
	 * 1 means delete mode; any other value means normal mode. setIsDel does not refresh the grid,
	 * so cells change only when they are rebound.
	 */
	private int isDel = 0;

	public ImageAdapter(Context context, ArrayList<BaoliaoFileModel> list) {
		this.context = context;
		this.list = list;
	}

	public void setIsDel(int isDel) {
		this.isDel = isDel;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BaoLiaoPicHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			holder = new BaoLiaoPicHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.baoliao_gridview_item, null);
			holder.baoliao_gridview_pic = (ImageButton) convertView
					.findViewById(R.id.baoliao_gridview_pic);
			convertView.setTag(holder);
		} else {
			holder = (BaoLiaoPicHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(
				"file://" + list.get(position).getFileImagUrl(),
				holder.baoliao_gridview_pic);
		if (isDel == 1) {
			holder.baoliao_gridview_pic.setBackgroundResource(R.drawable.baoliao_release_del_bg);
			holder.baoliao_gridview_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The context must be a BaoLiaoReleaseActivity. position is the index captured
					// when this cell was bound.
					BaoLiaoReleaseActivity activity = (BaoLiaoReleaseActivity) context;
					activity.getFileList().remove(position);
					activity.setFileList(position);
				}
			});
		} else {
			holder.baoliao_gridview_pic.setBackgroundResource(R.drawable.baoliao_release_pic_bg);
			// Clearing the listener still marks the view clickable. So setClickable(false) must
			// come after it for taps and long presses to reach the grid.
			holder.baoliao_gridview_pic.setOnClickListener(null);
			holder.baoliao_gridview_pic.setClickable(false);
		}
		return convertView;
	}
}
