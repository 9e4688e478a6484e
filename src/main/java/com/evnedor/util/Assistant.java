/*
 * Static helpers for the rest of the app: two connectivity checks on the active network, login
 * checks and user-info reads from SharedPreferences, and a lookup of the stored user through the
 * OrmLite helper. The preference-based methods take the file name and mode from the caller, except
 * userIsLogin, which reads the "UserInfo" file. getUserInfoByOrm gets the database helper through
 * getHelper and releases it itself.
 */
package com.evnedor.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;

/**
 * 助手类
 *
 */
public class Assistant {
	public static String NEWS_PARENTER = "";

	@Override
	public void finalize() throws Throwable {}
	
	  /**
     * 判断当前网络连接状态
     * @param activity
     * @param drawable
     * @return
     */
	public static boolean IsContectInterNet(Activity activity, boolean drawable)
	{
		ConnectivityManager conMan = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean bln = false;
		// The result is true only when an active network exists and reports connected. With no
		// active network the info is null and the result is false.
		NetworkInfo netInfo = conMan.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected())
			bln = true;
		return bln;
	}

	  /**
     * 判断当前网络连接状态
     * @param activity
     * @return
     */
	public static boolean IsContectInterNet2(Context activity)
	{
		// This is the same check as above, but it accepts any Context, so code outside an Activity
		// can call it.
		ConnectivityManager conMan = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean bln = false;
		NetworkInfo netInfo = conMan.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected())
			bln = true;
		return bln;
	}
	
	
    /**
     * 判断当前登录用户是否和上次保存的一致
     * @param userID
     * @param context
     * @param share
     * @param share_mode
     * @return
     */
    public static boolean IsUserLogin(int userID,Context context,String share,int share_mode) {
        boolean login;
        SharedPreferences share_def = context.getSharedPreferences(share, share_mode);
        // A missing "userid" reads as 0, so a userID of 0 matches when nothing was saved.
        int id = share_def.getInt("userid", 0);

        if (id == userID)
        {
            login = true;
        }
        else
        {
            login = false;
        }
        return login;
    }
    
    /**
     * 获取用户登录后的信息
     * @param userID
     * @param context
     * @param share
     * @param share_mode
     * @return
     */
    public static UserInfoModel GetUserInfo(int userID, Context context,String share,int share_mode) 
    {
        UserInfoModel userInfo = null;
        SharedPreferences share_def = context.getSharedPreferences(share, share_mode);
        int id = share_def.getInt("userid", 0);

        // Returns null unless the saved id matches. When it matches, any field missing from the
        // preferences becomes an empty string.
        if (id == userID)
        {
        	userInfo = new UserInfoModel(
        			share_def.getString("ID", ""),
        			share_def.getString("UserGUID", ""),
        			share_def.getString("UserName", ""),
        			share_def.getString("UserRealName", ""),
        			share_def.getString("UserIcon", ""),
        			share_def.getString("UserEmail", ""),
        			share_def.getString("UserPhone", ""),
        			share_def.getString("UserAddress", ""),
        			share_def.getString("UserZipPost", ""),
        			share_def.getString("UserScore", "")
        			);
        }        
        return userInfo;
    }
    

	
	/**
	 * 判断用户是否已登录。
	 * 
	 * @param context
	 * @return
	 */
	public boolean userIsLogin(Context context){
		boolean userIsLogin = true;

		SharedPreferences sp = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
		String uname = sp.getString("username", "");
		// A missing "username" and an empty one both count as not logged in.
		if("".equals(uname)){
			userIsLogin = false;
		}

		return userIsLogin;
	}
	
	/**
	 * 返回登录用户信息。
	 * 
	 * @param context
	 * @return
	 */
	public static UserInfoModel getUserInfoByOrm(Context context){
		UserInfoModel user = null;		
		try {
			RuntimeExceptionDao<UserInfoModel, String> user_mode=getHelper(context).get_user_mode();
			ArrayList<UserInfoModel> arrs =new ArrayList<UserInfoModel>();
			// If the DAO is null or the table does not exist, no query runs and the empty list
			// leads to a null result.
			if (user_mode!= null&&user_mode.isTableExists())
			{
				arrs=(ArrayList<UserInfoModel>)user_mode.queryForAll();
			}
			if (arrs.size()>0)
			{
				// Only the first row is returned; any further rows are ignored.
				user=arrs.get(0);
			}
			return user;
		} finally {
			// This runs even when the query throws, balancing the getHelper call above so
			// OpenHelperManager's count of helper users stays even.
			OpenHelperManager.releaseHelper();
		}
	}
	
	/**
	 * 获取数据库Helper
	 * 
	 * @param paramContext
	 * @return
	 */
	public static DataHelper getHelper(Context paramContext)
	{
		// OpenHelperManager hands out one shared helper and counts its users. Each call must be
		// paired with OpenHelperManager.releaseHelper, as getUserInfoByOrm does.
		DataHelper databaseHelper = OpenHelperManager.getHelper(paramContext, DataHelper.class);
		return databaseHelper;
	}
}
