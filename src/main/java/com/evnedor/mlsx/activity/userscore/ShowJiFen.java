/*
 * Awards points to a user for one task code and shows a "+N" toast when the server accepts them.
 * The constructor starts a background request for how many times the user has already done the
 * task. The handler receives that count on the thread that built the object, stores it in
 * CompletedCount and calls task. task compares the count with the task's limit in
 * UserScoreConstant.ScoreMap and, if any tries remain, starts a second request that inserts the
 * score. A success reply brings control back to the handler, which shows the toast. context, money
 * and NoCompletedCount are static, so every instance shares them, and the worker threads write the
 * url field.
 */
package com.evnedor.mlsx.activity.userscore;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShowJiFen {
	/**
	 * Set only by the handler from the server's reply, so it stays 0 until the first request
	 * answers.
	 */
	private int CompletedCount;
	private UserInfoModel user;
	private String TaskCode;
	private String ScoreType;
	private String ExchangeID;
	private String url;
	
	/**
	 * Static, so each new ShowJiFen replaces it for all instances, and the toast always uses the
	 * most recently passed Context.
	 */
	static Context context;
	/**
	 * Message codes shared by both worker threads and the handler; ERROR messages reach the
	 * handler but are ignored there.
	 */
	private static final int USER_SCORE_COUNT=10;
	private static final int USER_ADD_SCORE=11;
	private static final int ERROR = 0;
	/**
	 * Static and rewritten on every task call; nothing in this class reads it back.
	 */
	static int money;
	
	static int NoCompletedCount;
	/**
	 * @param Context 上下文
	 * @param TaskCode  任务code
	 * @param ScoreType 任务分类type
	 * @param ExchangeID 交换id
	 */
	public ShowJiFen(Context Context,String TaskCode, String ScoreType, String ExchangeID,UserInfoModel user) {
		//得到Context
		this.context=Context;
		//得到任务code
		this.TaskCode=TaskCode;
		this.ScoreType=ScoreType;
		this.ExchangeID=ExchangeID;
		this.user = user;
		//得到用户已经完成的任务条数
		GetUserNoCompletedCount("58", user.getUserGUID(), TaskCode);
	}
	/**
	 *根据任务最多次数和已经完成的次数判断这个任务还可以不可以再做
	 * @param TaskCode 任务code
	 */
	
	public void task(String TaskCode){

		// HashMap.get returns null for a code missing from ScoreMap, so an unknown TaskCode throws
		// NullPointerException here.
		money= UserScoreConstant.ScoreMap.get(TaskCode).getScore();
		// Example: with a limit of 5 and 3 completions reported, NoCompletedCount is 2 and the
		// insert request is sent; at 5 or more completions it is 0 or negative and nothing
		// happens.
		NoCompletedCount=UserScoreConstant.ScoreMap.get(TaskCode).getCount()-CompletedCount;
		if(NoCompletedCount>0){

			AddUserScore(user.getUserGUID(), user.getUserName(), ScoreType, TaskCode, ExchangeID, "58");
			
			if(UserScoreConstant.SCORE_CLICK_OTHERAD.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_CLICK_STARTAD.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_COMMENT_GOODS.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_COMMENT_SCORE.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_COMPLETE_ADDRESS.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_DIG_PAI.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_JOIN_ACTIVITY.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_LOGIN.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_LOOK_NEARBY.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_LOOK_NEWS.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_LOOK_PICTURE.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_LOOK_VIDEO.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_PAY_SUCCESS.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_RECOMMEND.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_REGIST.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_REPLY_NEWS.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_SHAR.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_SPEAK_BAOLIAO.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_SPEAK_BBS.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_STARTAPP.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_SUBMIT_ORDER.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_UPLOAD_PICTURE.equals(TaskCode)){
				
			}else if(UserScoreConstant.SCORE_UPLOAD_VIDEO.equals(TaskCode)){
				
			}
			
		}
		
	}
	/**
	 * 得用用户已经完成的任务条数
	 */
	public void GetUserNoCompletedCount(final String StID,final String UserGUID,final String TaskCode){
		// The network call runs off the calling thread; results reach the object only as messages
		// to handler.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				url ="http://news-api.example/Interface/RegisterUserScoreAPI.ashx?action=GetTaskNumByUserGUID&StID="+StID+"&UserGUID="+UserGUID+"&TaskCode="+TaskCode;
				String jsonstr = HttpUtils_2.GetJsonStrByURL(url);
				// If the reply is not JSON, nothing is posted, so task never runs and no points
				// are added.
				if (HttpUtils_2.isJson(jsonstr)) {
                   
					try {
						JSONObject object=new JSONObject(jsonstr);
						// getString throws JSONException if TaskNum is absent; that is only
						// printed, so again no message is sent. The value is Base64 text, decoded
						// to UTF-8, and an empty decoded value becomes an ERROR message.
						String rusult = object.getString("TaskNum");
						if(!"".equals(DecodeStringUtil.DecodeBase64ToUTF8(rusult))){
							  Message msg=handler.obtainMessage();
								msg.obj=DecodeStringUtil.DecodeBase64ToUTF8(rusult);
								msg.what=USER_SCORE_COUNT;
								handler.sendMessage(msg);
						}else{
							Message msg=handler.obtainMessage();
							msg.obj="查询失败";
							msg.what= ERROR;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();	
	}
	public void AddUserScore(final String UserGUID,final String UserName,final String ScoreType,final String TaskCode,final String ExchangeID,final String StID){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Only UserName goes through encodeParam; the other parameters are concatenated as
				// given.
				url ="http://news-api.example/Interface/RegisterUserScoreAPI.ashx?action=InsertUserScore&UserGUID="+UserGUID+"&UserName="+encodeParam(UserName)+"&ScoreType="+ScoreType+"&TaskCode="+TaskCode+"&ExchangeID="+ExchangeID+"&StID="+StID;
				String jsonstr = HttpUtils_2.GetJsonStrByURL(url);
				if (HttpUtils_2.isJson(jsonstr)) {
                   
					try {
						JSONObject object=new JSONObject(jsonstr);
						// Both keys must be present or getString throws and nothing is posted.
						// Only Result is decoded before the "Success" check; ErrorMessage is
						// forwarded as received.
						String rusult = object.getString("Result");
						String ErrorMessage = object.getString("ErrorMessage");
						if("Success".equals(DecodeStringUtil.DecodeBase64ToUTF8(rusult))){
							handler.sendEmptyMessage(USER_ADD_SCORE);
						}else{
							Message msg=handler.obtainMessage();
							msg.obj=ErrorMessage;
							msg.what=ERROR;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();	
	}
	
	
/**
 * The no-argument Handler binds to the Looper of the thread that creates the instance, so
 * ShowJiFen must be built on a thread that has one; task and show then run on that thread.
 */
private Handler handler=new Handler(){

		
	
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case USER_ADD_SCORE:
				// The toast amount is looked up again from the TaskCode field, not taken from the
				// static money.
				show(UserScoreConstant.ScoreMap.get(TaskCode).getScore(), context);
				break;
			case ERROR:
				break;
			case USER_SCORE_COUNT:
				String num =(String)msg.obj;
				// parseInt throws NumberFormatException for a non-numeric decoded count, and
				// nothing on the handler thread catches it.
				CompletedCount=Integer.parseInt(num);
				task(TaskCode);
				break;
			default:
				break;
			}
	
		}
	};
	
	
	
	/**
	 * Inflates toast_layout, writes "+" and the amount into tv_money (a score of 10 shows "+10"),
	 * and shows it as a long toast anchored at the bottom with a y offset of 180 pixels.
	 */
	public static void show(int money,Context context){
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.toast_layout, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_money);
			tv.setText("+"+money);
			Toast toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setGravity(Gravity.BOTTOM, 0, 180);
			toast.setView(view);
			toast.show();
	}

	/**
	 * A null input returns null, which string concatenation writes into the URL as "null". If
	 * UTF-8 is unsupported, the raw string is returned unencoded.
	 */
	private static String encodeParam(String s) {
		if (s == null) {
			return null;
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

}
