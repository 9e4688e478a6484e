/*
 * Binds comment threads to rows: each inner list holds a comment at index 0 followed by its
 * replies, which are rebuilt as plain TextViews under it on every bind. Clicks are not handled
 * here; the reply and like buttons post Messages through the given Messenger, so the screen that
 * owns that Messenger acts on them. A like is first recorded in the local GoodPointModel table
 * under the comment ID, so a second tap on the same comment only shows a toast. The server request
 * runs on its own thread, and its response is discarded.
 */
package com.evnedor.mlsx.adapter.baoliao;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaoLiaoAPI;
import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.baoliao.BaoliaoDetailActivity;
import com.evnedor.mlsx.db.GoodPointModel;
import com.evnedor.mlsx.db.biaoliao.BaoLiaoCommModel;
import com.evnedor.util.HttpUtils_2;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 爆料评论：每项是一条评论（第 0 个）和它的回复。点"回复"让界面进入回复模式（what
 * BaoliaoDetailActivity.Reply，Bundle "pid"）；点赞记入 GoodPointModel、告诉服务器，并让界面把赞数加一
 * （what 0，obj 为赞数的 TextView）。
 */
public class BaoliaoCommAdapter extends BaseAdapter {
	/**
	 * Must be a BaseActivity, because the like handler casts it to reach the database helper.
	 */
	private Context context;
	/**
	 * Holds one entry per row. Each inner list must be non-empty, since getView reads index 0
	 * unconditionally.
	 */
	private List<List<BaoLiaoCommModel>> list;
	/**
	 * Receives every reply and like message. send only prints a RemoteException, so the user sees
	 * nothing when delivery fails.
	 */
	private Messenger messenger;
	private DisplayImageOptions options;

	public BaoliaoCommAdapter(Context context, List<List<BaoLiaoCommModel>> list,
			Messenger messenger) {
		this.context = context;
		this.list = list;
		this.messenger = messenger;
		// Avatar options: the user_headimg drawable is shown while loading, for an empty URI and
		// on failure. RGB_565 decodes each pixel into two bytes instead of four.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.user_headimg)
				.showImageForEmptyUri(R.drawable.user_headimg)
				.showImageOnFail(R.drawable.user_headimg)
				.displayer(new RoundedBitmapDisplayer(1)).build();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view that has no holder tag is inflated afresh rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.baoliao_comm_item, null);
			holder.head = (ImageView) convertView.findViewById(R.id.baoliao_comm_head);
			holder.name = (TextView) convertView.findViewById(R.id.baoliao_comm_name);
			holder.time = (TextView) convertView.findViewById(R.id.baoliao_comm_time);
			holder.content = (TextView) convertView.findViewById(R.id.baoliao_comm_content);
			holder.ding = (TextView) convertView.findViewById(R.id.baoliao_comm_ding);
			holder.reply = (TextView) convertView.findViewById(R.id.baoliao_comm_reply);
			holder.replies = (LinearLayout) convertView.findViewById(R.id.baoliao_comm_replies);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		List<BaoLiaoCommModel> comm = list.get(position);
		// Index 0 is the comment itself; an empty inner list throws IndexOutOfBoundsException
		// here.
		final BaoLiaoCommModel model = comm.get(0);
		ImageLoader.getInstance().displayImage(model.getUserIcon(), holder.head, options);
		holder.name.setText(model.getUserNickName());
		holder.time.setText(model.getCommentTime());
		holder.content.setText(model.getCommentContent());
		holder.ding.setText(model.getGetGoodPoint());
		// 回复列在评论下面
		holder.replies.removeAllViews();
		// Starts at 1 to skip the comment. The container is cleared just above because recycled
		// rows still hold the previous row's replies. A thread of 3 entries yields 2 lines of the
		// form nickname：content.
		for (int i = 1; i < comm.size(); i++) {
			TextView tv = new TextView(context);
			tv.setText(comm.get(i).getUserNickName() + "：" + comm.get(i).getCommentContent());
			holder.replies.addView(tv);
		}
		// Listeners are set on every bind so that a recycled row acts on the model it now shows,
		// which is captured as final above.
		holder.reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain(null, BaoliaoDetailActivity.Reply);
				Bundle data = new Bundle();
				data.putString("pid", model.getID());
				msg.setData(data);
				send(msg);
			}
		});
		holder.ding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RuntimeExceptionDao<GoodPointModel, String> dao = ((BaseActivity) context)
						.getHelper().get_GoodPointModel();
				// This local record is the only duplicate guard. It is keyed by the comment ID,
				// which is the table's primary key.
				if (dao.idExists(model.getID())) {
					Toast.makeText(context, "您已经赞过了", Toast.LENGTH_SHORT).show();
					return;
				}
				GoodPointModel point = new GoodPointModel();
				point.setID(model.getID());
				// Stored before the request is sent, so the comment counts as liked locally even
				// if the request fails.
				dao.create(point);
				new Thread(new Runnable() {
					@Override
					public void run() {
						HttpUtils_2.GetJsonStrByURL(BaoLiaoAPI.API_BAOLIAO_GOODTOP_BAOLIAO_URL
								+ "&ID=" + model.getID() + "&Sign=1");
					}
				}).start();
				// Sent at once, without waiting for the server thread to finish.
				send(Message.obtain(null, 0, v));
			}
		});
		return convertView;
	}

	private void send(Message msg) {
		try {
			messenger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cached child views, kept in the row's tag so that rebinding skips findViewById.
	 */
	static class ViewHolder {
		ImageView head;
		TextView name, time, content, ding, reply;
		LinearLayout replies;
	}
}
