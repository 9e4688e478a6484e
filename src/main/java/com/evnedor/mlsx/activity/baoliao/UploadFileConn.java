/*
 * The constructor does the whole job. It walks the file list in order, calls upload for each file
 * and, for a video, its screenshot, then reports to the handler. upload streams one local file as
 * the body of a single POST. It accepts the file only when the reply's position equals the file's
 * length.
 */
package com.evnedor.mlsx.activity.baoliao;

import android.os.Handler;
import android.util.Log;

import com.evnedor.base.API;
import com.evnedor.mlsx.db.biaoliao.BaoliaoFileModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * 把发布爆料的附件传到上传主机 API.UPLOAD_FILE_IP_ADDRESS:API.UPLOAD_FILE_PORT（主机可由系统属性
 * "mlsx.upload.host" 指定），每个文件以它的 FileName 存放，视频还带上截图（同名 .jpg）。在调用它的线程上
 * 跑完：全部传完发 1000，有一个失败就发 -1。
 * 协议：POST http://主机:端口/?FileName=文件名&SourceID=&Position=0，请求体为文件内容；应答
 * "SourceID=…;Position=主机收到的字节数"。
 */
public class UploadFileConn {

	public UploadFileConn(ArrayList<BaoliaoFileModel> fileList, Handler handler) {
		try {
			for (BaoliaoFileModel model : fileList) {
				upload(model.getFileName(), model.getFileUrl());
				if (model.getFileType().equalsIgnoreCase("video")) {
					// Drops only the last extension before adding .jpg: "a.b.mp4" becomes
					// "a.b.jpg", and "clip" becomes "clip.jpg".
					upload(model.getFileName().replaceAll("\\.[^.]*$", "") + ".jpg",
							model.getFileImagUrl());
				}
			}
			handler.sendEmptyMessage(1000);
		} catch (Exception e) {
			Log.w("UploadFileConn", e);
			// The first exception ends the loop, so later files are not sent while files already
			// sent stay on the host.
			handler.sendEmptyMessage(-1);
		}
	}

	private void upload(String name, String path) throws IOException {
		File file = new File(path);
		String host = System.getProperty("mlsx.upload.host", API.UPLOAD_FILE_IP_ADDRESS);
		HttpURLConnection conn = (HttpURLConnection) new URL("http://" + host + ":"
				+ API.UPLOAD_FILE_PORT + "/?FileName=" + URLEncoder.encode(name, "utf-8")
				+ "&SourceID=&Position=0").openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/octet-stream");
		// The exact file length is declared up front, so the bytes written must match it.
		conn.setFixedLengthStreamingMode(file.length());
		InputStream in = new FileInputStream(file);
		try {
			OutputStream out = conn.getOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			// The \A delimiter makes the whole reply a single token; an empty reply gives an empty
			// text.
			Scanner reply = new Scanner(conn.getInputStream(), "utf-8").useDelimiter("\\A");
			String text = reply.hasNext() ? reply.next() : "";
			reply.close();
			// A 5000-byte file passes only if the trimmed reply ends with "Position=5000".
			// Anything else throws, and the constructor reports -1.
			if (!text.trim().endsWith("Position=" + file.length())) {
				throw new IOException(name + ": " + text);
			}
		} finally {
			in.close();
			conn.disconnect();
		}
	}
}
