/*
 * Shows one video's details and comments, all driven by the detail reply. onCreate wires the views
 * and asks for the details. detailHandler stores info, fills the text, starts playback, records
 * the view in the history, awards the watch score to a logged-in user and loads the first comment
 * page. Voting, posting and paging comments all use info's ID and do nothing until info is set.
 * Each server reply comes back through a Handler wrapped in a Messenger, and 10000 is treated as
 * success throughout.
 */
package com.evnedor.mlsx.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.evnedor.base.API;
import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.userscore.ShowJiFen;
import com.evnedor.mlsx.activity.userscore.UserScoreConstant;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.db.video.MediaInfo;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.util.Assistant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 视频详情：plays the video named by the "ID" extra (a MediaList ID or the media GUID), with its
 * details, 顶/踩, its comments (pull down / pull up) and posting one. Each video seen goes into the
 * watch history.
 */
public class VideoMainActivity extends BaseActivity {
	/**
	 * The intent's ID is used only for the detail request; later requests use info.getID().
	 */
	private String ID;
	private MediaInfo info;
	private VideoView videoView;
	private TextView video_date, video_detail, video_ding, video_cai;
	/** The count that the 顶/踩 reply updates. */
	private TextView vote;
	private EditText video_comment_et;
	private PullToRefreshListView video_comments;
	private ArrayList<HashMap<String, String>> comments = new ArrayList<HashMap<String, String>>();
	private SimpleAdapter commentAdapter;
	/**
	 * Records whether the latest comment request was a pull up; commentHandler reads it to decide
	 * whether to append or replace.
	 */
	private boolean commentUp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_main);
		ID = getIntent().getStringExtra("ID");
		((TextView) findViewById(R.id.video_title)).setText(getIntent().getStringExtra("Title"));
		videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		video_date = (TextView) findViewById(R.id.video_date);
		video_detail = (TextView) findViewById(R.id.video_detail);
		video_ding = (TextView) findViewById(R.id.video_ding);
		video_cai = (TextView) findViewById(R.id.video_cai);
		video_comment_et = (EditText) findViewById(R.id.video_comment_et);
		video_comments = (PullToRefreshListView) findViewById(R.id.video_comments);
		commentAdapter = new SimpleAdapter(this, comments, R.layout.video_comment_item, new String[] {
				"UserNickName", "CommentContent", "CommentTime" }, new int[] { R.id.comment_name,
				R.id.comment_content, R.id.comment_time });
		video_comments.getRefreshableView().setAdapter(commentAdapter);
		video_comments.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getComments(false);
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getComments(true);
			}
		});
		findViewById(R.id.video_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		video_ding.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (info != null) {
					// vote is set here and again when the reply arrives (see voteReply), so each
					// reply updates the button that sent it.
					vote = video_ding;
					video_ding(VideoMainActivity.this, API.VIDEO_DING_URL, info.getID(), new Messenger(voteReply(video_ding)));
				}
			}
		});
		video_cai.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (info != null) {
					vote = video_cai;
					video_cai(VideoMainActivity.this, API.VIDEO_CAI_URL, info.getID(), new Messenger(voteReply(video_cai)));
				}
			}
		});
		findViewById(R.id.video_comment_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Login is checked at send time, so a user who logs in from here can post on the
				// next tap without reopening the screen.
				UserInfoModel user = Assistant.getUserInfoByOrm(VideoMainActivity.this);
				String text = video_comment_et.getText().toString().trim();
				if (user == null) {
					Toast.makeText(VideoMainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(VideoMainActivity.this, LoginActivity.class));
				} else if (text.length() == 0) {
					Toast.makeText(VideoMainActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
				} else if (info != null) {
					insert_video_comments(VideoMainActivity.this, API.VIDEO_COMMENTS_INSERT_URL, text,
							user.getUserGUID(), info.getID(), new Messenger(insertHandler));
				}
			}
		});
		get_video_detail(this, API.VIDEO_DETAIL_URL, ID, new Messenger(detailHandler));
	}

	private void getComments(boolean up) {
		// Before the details arrive there is no ID to ask with, so the pull is just ended.
		if (info == null) {
			video_comments.onRefreshComplete();
			return;
		}
		commentUp = up;
		if (up) {
			// The offset is the number of comments already shown, e.g. 10 after the first page.
			get_video_comments_shangla(this, API.VIDEO_COMMENTS_SHANGLA_URL, "10", comments.size() + "",
					info.getID(), API.sign, new Messenger(commentHandler));
		} else {
			get_video_comments_xiala(this, API.VIDEO_COMMENTS_XIALA_URL, "10", info.getID(), API.sign,
					new Messenger(commentHandler));
		}
	}

	/**
	 * Each vote request gets its own Handler that points vote at its button before delegating. If
	 * both buttons are tapped, each reply still updates the count it belongs to.
	 */
	private Handler voteReply(final TextView target) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				vote = target;
				voteHandler.handleMessage(msg);
			}
		};
	}

	private Handler detailHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The list is read before the code check because a failed request may still carry
			// cached details, which are shown after the toast.
			List<MediaInfo> list = (List<MediaInfo>) msg.getData().getParcelableArrayList("list").get(0);
			if (msg.what == 0) {
				// 失败时显示缓存的详情（如有）
				Toast.makeText(VideoMainActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
			// An empty list leaves info null, so votes, comments and posting do nothing.
			if (list.isEmpty()) {
				return;
			}
			info = list.get(0);
			video_date.setText(DateUtil.formatDate(info.getUploadDate()));
			video_detail.setText(info.getDetail());
			video_ding.setText(info.getDingNum());
			video_cai.setText(info.getCaiNum());
			videoView.setVideoURI(Uri.parse(info.getVideoUrl()));
			videoView.start();
			// 观看记录
			HistoryDetailBeen been = new HistoryDetailBeen();
			been.setPackID(info.getID());
			been.setImgUrl(info.getImageUrl());
			been.setTitle(info.getName());
			// The history entry records the current local time as text.
			been.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			new HistoryDetailDao(VideoMainActivity.this).add(been);
			UserInfoModel user = Assistant.getUserInfoByOrm(VideoMainActivity.this);
			if (user != null) {
				// The watch score is attempted only for a logged-in user.
				new ShowJiFen(VideoMainActivity.this, UserScoreConstant.SCORE_LOOK_VIDEO, "1", "1", user);
			}
			getComments(false);
		}
	};

	private Handler commentHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			video_comments.onRefreshComplete();
			switch (msg.what) {
			case 10000:
				// A pull down, or a reload after posting, replaces the comments; a pull up
				// appends.
				if (!commentUp) {
					comments.clear();
				}
				comments.addAll((List<HashMap<String, String>>) msg.getData().getParcelableArrayList("list").get(0));
				commentAdapter.notifyDataSetChanged();
				break;
			case 100:
			case 0:
				Toast.makeText(VideoMainActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private Handler insertHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(VideoMainActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
			if (msg.what == 10000) {
				// After a successful post the box is cleared and the first page is fetched again.
				video_comment_et.setText("");
				getComments(false);
			}
		}
	};

	private Handler voteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 10000) {
				// On success the reply text becomes the new count on the button that voted.
				vote.setText((String) msg.obj);
			} else {
				Toast.makeText(VideoMainActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
		}
	};
}
