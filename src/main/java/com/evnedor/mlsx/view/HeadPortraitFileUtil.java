/*
 * Helpers for avatar images kept in the childPath folder on external storage. They supply the
 * temp.jpg capture file, look up and delete stored images, download an image and save it as JPEG,
 * and upload a file as a multipart POST that is judged by a JSON reply. When storage is not
 * mounted, each path or existence query returns null or false, and a toast is shown if a context
 * was given. The context is used only for those toasts.
 */
package com.evnedor.mlsx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.StringOper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 当前类注释:文件工具类
 * 功能描述:需要sd卡读写权限
 */
public class HeadPortraitFileUtil {


		private Context context;//上下文
		public static final String tempfilename = "temp.jpg";
		public static final String childPath = "/evnedor/standard/photo/";

		public HeadPortraitFileUtil(Context context) {
			this.context = context;
		}

		/**
		 * 获取照相后所要保存图片的文件路径
		 * 功能描述:从SD卡上获取照相后临时保存图片的地址
		 */
		public File getHeadPortraitPath() {
			File headimg = null;
			//判断SD卡是否插好
			if (!Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				if(context!=null){
				Toast.makeText(context, "SD卡不可用!", Toast.LENGTH_SHORT).show();
				}
			} else {
				File picture = new File(Environment.getExternalStorageDirectory()+childPath);
				// mkdirs creates every missing parent, and the result is not checked.
				picture.mkdirs();
				headimg = new File(picture, tempfilename);
				//判读temp.jpg是否存在，如果存在，先删除
				if(headimg.exists()){
					
					// The old capture is removed so the returned file starts empty for the next
					// photo.
					headimg.delete();
				}
			}
			return headimg;
		}
		//返回imgageview 缓存图片的地址 
		
		public String getPath(){
			String path = null;
			if (!Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				if(context!=null){
				Toast.makeText(context, "SD卡不可用!", Toast.LENGTH_SHORT).show();
				}
			} else {
				
				// Returns the path only if temp.jpg already exists; otherwise null.
				File file = new File(Environment.getExternalStorageDirectory()+childPath+tempfilename);
				if(file.exists()){
					path = file.getAbsolutePath();
				}
			}
			return path;
		}
		//返回文件的真实地址 ,name是文件名
		
		public String getRealPath(String name){
			String path = null;
			if (!Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				if(context!=null){
				Toast.makeText(context, "SD卡不可用!", Toast.LENGTH_SHORT).show();
				}
			} else {
				
				File file = new File(Environment.getExternalStorageDirectory()+childPath+name);
				if(file.exists()){
					path = file.getAbsolutePath();
				}
			}
			return path;
		}
	//	判断图片是否存在SD卡中
		public boolean isRealFileExist(String name){
			boolean flag = false;
			if (!Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				if(context!=null){
				Toast.makeText(context, "SD卡不可用!", Toast.LENGTH_SHORT).show();
				}
			} else {
				
				File file = new File(Environment.getExternalStorageDirectory()+childPath+name);
				if(file.exists()){
					flag = true;
				}
			}
			return flag;
		}
		
		/**
		 * 功能描述:从sd卡中删除照片图片
		 * 
		 */
		public void deletePicture(String path) {
			File file = new File(path);

			// 如果所删除的路径下的文件存在
			if (file != null && file.exists()) {
				file.delete();
			}
		}

		public void deletes() {

		
			// 删除照片目录下的所有图片
			File file = new File(Environment.getExternalStorageDirectory(),childPath);
			// deletePictures removes the childPath folder itself as well as its content.
			deletePictures(file);
		}

		/**
		 * 功能描述:从sd卡中删除照片图片
		 * 
		 */
		public void deletePictures(File file) {
            if(file.isFile()){  
                file.delete();  
                return ;  
            }  
            if(file.isDirectory()){  
                File[] childFiles = file.listFiles();  
                if(childFiles == null || childFiles.length == 0){  
                    file.delete();  
                    return;  
                }  
                for(int i = 0; i < childFiles.length; i++){  
                    deletePictures(childFiles[i]);  
                }  
                file.delete();  
            }  
		}

		/**
		 * 功能描述:读取输入流中的全部数据
		 * 
		 */
		public byte[] readStream(InputStream in) throws Exception {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			// Copies in 1024-byte chunks until read returns -1, then closes both streams; the
			// caller's stream is closed here too.
			while ((len = in.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.close();
			in.close();
			return outStream.toByteArray();

		}

		/**
		 * 功能描述:从网上下载图片
		 * 
		 */
		public void getImage(String path) throws Exception {
			// 将服务器传的图片网址转换成图片
			URL url = new URL(path);
			String filename = StringOper.getIconName(path);
			Log.i(filename + "::::::", filename);
			// 获取连接对象
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only the connect step is limited to 5 seconds; reads have no timeout set here.
			conn.setConnectTimeout(5000);
			// 设置请求方式
			conn.setRequestMethod("GET");
			// 建立链接
			InputStream inStream = null;
			try {
			inStream = conn.getInputStream();

			// 从输入流中获取到所有的数据
			if (conn.getResponseCode() == 200) {

				// Only a 200 response is decoded and saved. Exceptions go to the caller after the
				// finally block closes the stream and disconnects.
				byte[] bta = readStream(inStream);
				if (bta != null) {
					Bitmap Mybitmap = BitmapFactory.decodeByteArray(bta, 0,
							bta.length);
					// 用来保存从网络获取的图片
					
					if (Mybitmap != null) {
						// Saved under childPath with the name StringOper derives from the URL; a
						// file with that name is overwritten.
						savePicture(Mybitmap, filename);
					}
				}
			}
			} finally {
				if (inStream != null) {
					inStream.close();
				}
				conn.disconnect();
			}

		}

		/**
		 * 功能描述:保存图片
		 * 
		 */
		public void savePicture(Bitmap bitmap, String filename) throws Exception {
			Log.i(":::::::", filename);
			File file = new File(Environment.getExternalStorageDirectory(),childPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			File pictureFile = new File(file, filename);
			BufferedOutputStream os = new BufferedOutputStream(
					new FileOutputStream(pictureFile));
			try {
				// JPEG at quality 100 re-encodes the bitmap; any PNG transparency is lost.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
				os.flush();
			} finally {
				os.close();
			}

		}
		
		/**
		 * 功能描述:通过httpclient上传文件到服务器
		 * 
		 */
		public boolean uploadFile(String path,File file) throws Exception{
	    	
			boolean flag = false;
	    	
			HttpClient httpclient = new DefaultHttpClient();
	    	HttpPost httpPost = new HttpPost(path);
	    	
	    	MultipartEntity mulentity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
	    	FileBody filebody = new FileBody(file);
	    	// The server reads the file from the multipart field "userhead".
	    	mulentity.addPart("userhead", filebody);
	    	
	    	httpPost.setEntity(mulentity);
	    	try {
	    	HttpResponse response = httpclient.execute(httpPost);
	    	
			if (response.getStatusLine().getStatusCode() == 200) {
				
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity);
				
				Log.i("tag", result);
				
				// The body must be a JSON array whose first object holds "Result". A parse failure
				// throws to the caller.
				JSONArray array = new JSONArray(result);
				JSONObject obj = (JSONObject)array.get(0);
				String resultStr = obj.getString("Result");
				
				// Any case of "success" counts as success; otherwise the ErrorMessage field is run
				// through DecodeStringUtil and logged.
				if(resultStr.equalsIgnoreCase("Success")){
					flag = true ;
				}else{
					Log.i("tag", DecodeStringUtil.DecodeBase64ToUTF8(obj.getString("ErrorMessage")));
				}				
			}

			} finally {
				// Shutting down the connection manager releases the client after both success and
				// failure; a non-200 status just returns false.
				httpclient.getConnectionManager().shutdown();
			}
			return flag;
	    }
	}
