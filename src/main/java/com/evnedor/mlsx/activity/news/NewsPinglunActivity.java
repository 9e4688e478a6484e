/*
 * Shows the comment list for one news item and keeps its comment count current. onCreate fills the
 * header from the intent extras, binds the shared comments list to the ListView through a
 * SimpleAdapter and starts PinglunTask. The task fetches the JSON on a background thread and, back
 * on the UI thread, rebuilds comments and replaces gentie with the number of comments received.
 * finish hands gentie back as result 30, so the caller gets the fetched count if the task
 * completed, else the count it passed in.
 */
package com.evnedor.mlsx.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.mlsx.R;
import com.evnedor.util.HttpUtils_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 跟帖列表: the comments of the news "DID" ("Title", "source", "newDate", "gentie" = the count
 * known so far). It returns result 30 with "gentie", the count it found.
 */
public class NewsPinglunActivity extends Activity {
	private static final String[] KEYS = { "UserNickName", "CreateTime", "CommentContent" };
	private String gentie;
	private TextView titlebar_gentie;
	private List<Map<String, String>> comments = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_pinglun);

		Intent intent = getIntent();
		// gentie starts as the caller's count and is shown until the fetch replaces it.
		gentie = intent.getStringExtra("gentie");
		titlebar_gentie = (TextView) findViewById(R.id.titlebar_gentie);
		titlebar_gentie.setText(gentie + " 跟帖");
		((TextView) findViewById(R.id.txt_title)).setText(intent.getStringExtra("Title"));
		((TextView) findViewById(R.id.txt_source)).setText(intent.getStringExtra("source") + "  "
				+ intent.getStringExtra("newDate"));

		adapter = new SimpleAdapter(this, comments, R.layout.news_pinglun_item, KEYS, new int[] {
				R.id.txt_pinglun_name, R.id.txt_pinglun_time, R.id.txt_pinglun_content });
		((ListView) findViewById(R.id.list_pinglun)).setAdapter(adapter);

		findViewById(R.id.rl_titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		new PinglunTask().execute("http://news.example/interface/CommentAPI.ashx?action=GetCommentList&rid="
				+ intent.getStringExtra("DID") + "&sign=1");
	}

	// 返回跟帖数
	@Override
	public void finish() {
		// Every close that goes through finish, including the title bar back and the default back
		// key, returns the current gentie.
		Intent data = new Intent();
		data.putExtra("gentie", gentie);
		setResult(30, data);
		super.finish();
	}

	class PinglunTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return HttpUtils_2.GetJsonStrByURL(params[0]);
		}

		@Override
		protected void onPostExecute(String json) {
			try {
				// A missing "comments" array or an unparsable reply throws into the catch below,
				// which leaves gentie and the title at their previous count.
				JSONArray arr = new JSONObject(json).getJSONArray("comments");
				comments.clear();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject o = arr.getJSONObject(i);
					Map<String, String> m = new HashMap<String, String>();
					for (String k : KEYS) {
						// optString gives an empty string for a missing field, so an incomplete
						// comment still gets a row.
						m.put(k, o.optString(k));
					}
					comments.add(m);
				}
				// The count is the number of comments in this reply, not a server total.
				gentie = String.valueOf(arr.length());
				titlebar_gentie.setText(gentie + " 跟帖");
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				Toast.makeText(NewsPinglunActivity.this, "评论获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
