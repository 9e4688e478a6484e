/*
 * Shows the signed-in user's score tasks in a list. onCreate binds the views and loads the stored
 * user, then get_user_score_data requests the task list only when a user exists, passing a
 * Messenger that wraps handler. handler copies the received list into score_data and only then
 * attaches MyAdapter. MyAdapter renders each task's score rule and today's completion count,
 * reusing rows through the Hodler cache.
 */
package com.evnedor.mlsx.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.db.userscore.UserScoreList;
import com.evnedor.util.Assistant;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册用户任务积分
 */
public class RegisterUserScoreTask extends BaseActivity {
	private ListView user_score_list;
	/**
	 * Rows behind MyAdapter; null until a message with what 10000 delivers data, so the adapter
	 * guards its reads against null.
	 */
	private List<UserScoreList> score_data;
	private ImageButton setting_return;
	private MyAdapter adapter;
	private UserInfoModel user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_score);
		super.onCreate(savedInstanceState);
		initView();
		// Must run before get_user_score_data, which skips the request entirely when no user is
		// stored, leaving the list empty.
		user = Assistant.getUserInfoByOrm(this);
		get_user_score_data();
	}

	/**
	 * 初始化组建
	 */
	private void initView() {
		user_score_list = (ListView) findViewById(R.id.user_score_list);
		setting_return = (ImageButton) findViewById(R.id.setting_return);
		setting_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RegisterUserScoreTask.this.finish();
			}
		});
	}

	/**
	 * 获取用户积分任务内容
	 */
	private void get_user_score_data() {

		if (user != null) {
			// Replies come back to handler through the Messenger, so score_data and the ListView
			// are only touched on the thread that owns handler.
			get_userscore_list(this, "http://portal.example/Interface/RegisterUserScoreAPI.ashx?action=GetScoreTaskList", "58", user.getUserGUID(),
					new Messenger(handler));
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 10000: {
				// The bundle's "list" entry is itself a list whose first element is the task list,
				// hence the get(0) and the cast.
				ArrayList<UserScoreList> temp_list = (ArrayList<UserScoreList>) msg.getData().getParcelableArrayList("list").get(0);
				if (temp_list != null) {
					RegisterUserScoreTask.this.score_data = new ArrayList<UserScoreList>();
					RegisterUserScoreTask.this.score_data.addAll(temp_list);
				}

				// An adapter is created only for a non-empty result; an empty or missing list
				// leaves the ListView without one.
				if (score_data != null && score_data.size() > 0) {
					adapter = new MyAdapter();
					user_score_list.setAdapter(adapter);
				}
			}
				break;
			}
		};
	};

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return score_data == null ? 0 : score_data.size();
		}

		@Override
		public Object getItem(int position) {
			return score_data == null ? null : score_data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Hodler hodler;
			if (convertView == null) {
				hodler = new Hodler();
				convertView = LayoutInflater.from(RegisterUserScoreTask.this).inflate(R.layout.user_score_list_item, null);
				hodler.user_score_task1 = (TextView) convertView.findViewById(R.id.user_score_task1);
				hodler.user_score_task2 = (TextView) convertView.findViewById(R.id.user_score_task2);
				convertView.setTag(hodler);
			} else {
				hodler = (Hodler) convertView.getTag();
			}

			// Example: a task named A with score 5 and work count 3 reads "A每次加5分能完成3次".
			hodler.user_score_task1.setText(score_data.get(position).getTaskName() + "每次加" + score_data.get(position).getTaskScore() + "分能完成"
					+ score_data.get(position).getTaskWorkCount() + "次");

			// The done count is parsed only to choose the colour, while the text shows the raw
			// string; any positive count gets the highlight colour, zero or less stays black.
			int num = Integer.parseInt(score_data.get(position).getUserTaskDoneNum());

			if (num > 0) {
				hodler.user_score_task2.setTextColor(Color.parseColor("#67BEDA"));
				hodler.user_score_task2.setText("当天已完成" + score_data.get(position).getUserTaskDoneNum() + "次");
			} else {
				hodler.user_score_task2.setTextColor(Color.parseColor("#000000"));
				hodler.user_score_task2.setText("当天已完成" + score_data.get(position).getUserTaskDoneNum() + "次");
			}
			return convertView;
		}

	}

	/**
	 * Keeps the two row TextViews in the row's tag so recycled rows skip findViewById.
	 */
	private class Hodler {
		private TextView user_score_task1, user_score_task2;
	}
}
