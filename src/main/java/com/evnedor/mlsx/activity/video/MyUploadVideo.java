/*
 * Shows the current user's uploaded videos and lets the user open or delete them. initData passes
 * a Messenger wrapping handler to the list request, and a reply with what 10000 fills myUpLoadData
 * and rebuilds the adapter. A long press asks for confirmation, then deletes on a worker thread;
 * deleteVideo posts 100 on success or 0 on failure, and the handler removes the stored position
 * from the list. A tap opens VideoMainActivity with the row's ID and Title, and the title-bar
 * button opens UploadVideoFile and closes this screen.
 */
package com.evnedor.mlsx.activity.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.video.video_myupload_adapter;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.db.video.MediaList;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;

import java.util.ArrayList;

public class MyUploadVideo extends BaseActivity {

	private ListView myVideoListView;
	private UserInfoModel user;
	ArrayList<MediaList> myUpLoadData;
	private video_myupload_adapter upload_adapter;
	/**
	 * Written on the delete worker thread and read by the handler when the success message
	 * arrives; a second delete started before the first reply replaces it.
	 */
	private int position;
	private RelativeLayout titlebar_title3,
			        rl_titlebar_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_myupload);
		initView();
		// Runs after initView, so the listeners exist before any data arrives; with no stored user
		// no request is sent and the list stays empty.
		user = Assistant.getUserInfoByOrm(this);
		initData();
	}

	private void initData() {
		myUpLoadData = new ArrayList<MediaList>();
		if (user != null)
		{
			get_myupload_video(
					this,
					"http://news-api.example/interface/MediaAPI.ashx?action=GetVideoListbyUserGUID",
					user.getUserGUID(), "1", new Messenger(handler));
		}
			

	}

	private void initView() {
		myVideoListView = (ListView) findViewById(R.id.video_myupload_list);
		myVideoListView .setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				  Intent intent=new Intent(MyUploadVideo.this,VideoMainActivity.class);
				  intent.putExtra("ID", myUpLoadData.get(arg2).getID().toString());
				  intent.putExtra("Title", myUpLoadData.get(arg2).getName().toString());
				  startActivity(intent);
			}
		});
		myVideoListView .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,final int position,
					long arg3) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MyUploadVideo.this,R.style.dialog2).setTitle("删除").setMessage("是否删除该视频");
				builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								// 先记下位置，删除成功的消息会用到它
								MyUploadVideo.this.position=position;
								// Deletion is keyed by getID2, while opening a video uses getID.
								deleteVideo(myUpLoadData.get(position).getID2());
							}
						}).start();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				Dialog noticeDialog = builder.create();
				noticeDialog.show();
				
				return true;
			}
		});
		titlebar_title3 = (RelativeLayout) findViewById(R.id.titlebar_title3);
		titlebar_title3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(MyUploadVideo.this,UploadVideoFile.class);
				startActivity(intent);
				finish();
			}
		});
		//back按钮
		rl_titlebar_back = (RelativeLayout) findViewById(R.id.rl_titlebar_back);
		rl_titlebar_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}
	
	private Handler handler = new Handler(){
		

		@Override
		public void handleMessage(Message msg) {
			ArrayList<MediaList> arrs = null;
			switch (msg.what) {
			case 10000:
				// The list arrives in the Bundle under "list", and its first element is itself the
				// ArrayList of MediaList; this cast is unchecked.
				arrs = (ArrayList<MediaList>) msg.getData().getParcelableArrayList("list").get(0);
				// Clearing and refilling keeps the same list object that the click listeners index
				// into.
				myUpLoadData.clear();
				myUpLoadData.addAll(arrs);
				upload_adapter=new video_myupload_adapter(MyUploadVideo.this, myUpLoadData);
				myVideoListView.setAdapter(upload_adapter);
				break;
			case 100:
				    // position is an int, so this removes by index, which is the row the user
				    // long-pressed.
				    myUpLoadData.remove(position);
				    upload_adapter=new video_myupload_adapter(MyUploadVideo.this, myUpLoadData);
				    myVideoListView.setAdapter(upload_adapter);
				    Toast.makeText(MyUploadVideo.this, "删除成功！", 1000).show();
				break;
			case 0:
				Toast.makeText(MyUploadVideo.this, "删除失败！", 1000).show();
				break;
				
			default:
				break;
			}
			
		}
		
	};
	public void deleteVideo(String guid){
		
		try {
			String url="http://news-api.example/interface/MediaAPI.ashx?action=DelMedia&MediaGUID="+guid+"&sign=1";
			String strByURL = HttpUtils_2.GetJsonStrByURL(url);
        	// A non-JSON reply posts nothing, so neither toast appears. Success means the text
        	// "Success" appears anywhere in the reply.
        	if (HttpUtils_2.isJson(strByURL)) {
        		if (strByURL == null || strByURL.indexOf("Success") == -1) {
        			handler.sendEmptyMessage(0);
        			
        		}else {
        			handler.sendEmptyMessage(100);
        			
				}
				
			}
        }catch (IndexOutOfBoundsException e){
        	handler.sendEmptyMessage(0);
        }catch (Exception e) {
        	handler.sendEmptyMessage(0);
		}
        
		
		
	}
	
	
	
	
	
}
