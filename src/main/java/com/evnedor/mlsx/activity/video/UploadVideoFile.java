/*
 * Uploads a chosen video in resumable pieces and then registers it with the server. The select and
 * go buttons run on the UI thread. send runs on a worker thread and reports to handler through
 * PROGRESS, DONE and FAILED messages, since only the UI thread may touch views. DONE starts the
 * insert_video request, whose reply arrives at insertHandler. path is set by onActivityResult and
 * checked before send starts, and down is written by send and read by handler on DONE.
 */
package com.evnedor.mlsx.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.API;
import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.userscore.ShowJiFen;
import com.evnedor.mlsx.activity.userscore.UserScoreConstant;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.upload.UpLoadDown;
import com.evnedor.upload.UploadDetilDb;
import com.evnedor.util.Assistant;
import com.evnedor.util.DateTool;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * 上传视频: picks a video, sends it to the upload host (API.UPLOAD_FILE_IP_ADDRESS, or the Java
 * property "mlsx.upload.host", port API.UPLOAD_FILE_PORT) piece by piece, then registers it
 * (HttpService 26). Each piece is POST /?FileName=..&SourceID=..&Position=.. with the bytes from
 * Position on; the host answers "SourceID=…;Position=<bytes it holds>". The UpLoadDown row keeps
 * the progress and UploadDetilDb the host's SourceID, so a stopped upload of the same file goes on
 * from where the host stopped. Started with "video_activity" from the video home, which it goes
 * back to; without it (from MyUploadVideo, which closes itself) it opens MyUploadVideo when done.
 */
public class UploadVideoFile extends BaseActivity {
	/**
	 * The largest piece posted per request; the last piece is whatever remains, e.g. 150000 bytes
	 * go as 65536, 65536 and 18928.
	 */
	private static final int PIECE = 64 * 1024;
	private static final int PROGRESS = 1, DONE = 2, FAILED = 3;
	private EditText upload_name, upload_detail;
	private TextView upload_file;
	private ProgressBar upload_progress;
	private String path;
	private UpLoadDown down;
	private UserInfoModel user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.upload_video_file);
		user = Assistant.getUserInfoByOrm(this);
		upload_name = (EditText) findViewById(R.id.upload_name);
		upload_detail = (EditText) findViewById(R.id.upload_detail);
		upload_file = (TextView) findViewById(R.id.upload_file);
		upload_progress = (ProgressBar) findViewById(R.id.upload_progress);
		findViewById(R.id.upload_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		upload_file.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("video/*");
				startActivityForResult(intent, 1);
			}
		});
		findViewById(R.id.upload_go).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (path == null) {
					Toast.makeText(UploadVideoFile.this, "请选择视频", Toast.LENGTH_SHORT).show();
				} else if (upload_name.getText().toString().trim().length() == 0) {
					Toast.makeText(UploadVideoFile.this, "请输入标题", Toast.LENGTH_SHORT).show();
				} else {
					// The button stays disabled during the upload so a second tap can't start a
					// parallel send. FAILED or an insert failure enables it again.
					v.setEnabled(false);
					new Thread(new Runnable() {
						public void run() {
							send();
						}
					}).start();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			// FileUtils turns the content URI into a file path, which send opens directly and also
			// uses as the resume key.
			path = FileUtils.getPath(this, data.getData());
			upload_file.setText(path);
		}
	}

	/** Sends the file from the host's position on, keeping the resume records; on the worker. */
	private void send() {
		RuntimeExceptionDao<UpLoadDown, String> downs = getHelper().get_upload_list();
		RuntimeExceptionDao<UploadDetilDb, String> details = getHelper().get_uploaddetai_list();
		UploadDetilDb detail = null;
		down = null;
		// Every earlier detail row for this path is checked. The last one whose UpLoadDown still
		// exists and is not "完成" is resumed; otherwise a new pair of rows is created below.
		for (UploadDetilDb d : details.queryForEq("FilePath", path)) {
			UpLoadDown u = downs.queryForId(d.getID());
			if (u != null && !"完成".equals(u.getStatus())) {
				detail = d;
				down = u;
			}
		}
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(path, "r");
			if (down == null) {
				down = new UpLoadDown();
				// The ID from DateTool.getDate() also names the file on the host, followed by the
				// extension taken from the last '.' in the path.
				down.setID(DateTool.getDate());
				down.setFileName(down.getID() + path.substring(path.lastIndexOf('.')));
				down.setFilePath(path);
				down.setFileSize(file.length());
				downs.create(down);
				detail = new UploadDetilDb();
				detail.setID(down.getID());
				detail.setFilePath(path);
				// The first request carries an empty SourceID, and each reply supplies the one to
				// send next.
				detail.setSourceID("");
				details.create(detail);
			}
			down.setStatus("上传中");
			downs.update(down);
			String host = System.getProperty("mlsx.upload.host", API.UPLOAD_FILE_IP_ADDRESS);
			do {
				// The piece length is the smaller of PIECE and the bytes left. For an empty file
				// it is 0, so exactly one empty POST is sent, because the loop tests its condition
				// only after a request.
				byte[] piece = new byte[(int) Math.min(PIECE, down.getFileSize() - down.getUpLoadSize())];
				// Seeking to the stored position, rather than keeping a running offset, makes each
				// piece start where the host says it stands, even if the host holds fewer bytes
				// than were sent.
				file.seek(down.getUpLoadSize());
				file.readFully(piece);
				HttpURLConnection conn = (HttpURLConnection) new URL("http://" + host + ":" + API.UPLOAD_FILE_PORT
						+ "/?FileName=" + URLEncoder.encode(down.getFileName(), "utf-8") + "&SourceID="
						+ detail.getSourceID() + "&Position=" + down.getUpLoadSize()).openConnection();
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/octet-stream");
				conn.setFixedLengthStreamingMode(piece.length);
				String text;
				try {
					OutputStream out = conn.getOutputStream();
					out.write(piece);
					out.close();
					// The "\\A" delimiter makes next() return the whole reply body at once.
					Scanner reply = new Scanner(conn.getInputStream(), "utf-8").useDelimiter("\\A");
					text = reply.hasNext() ? reply.next().trim() : "";
					reply.close();
				} finally {
					conn.disconnect();
				}
				// Any other reply, including an empty body, goes to the catch, which marks the row
				// "暂停".
				if (!text.matches("SourceID=.*;Position=\\d+")) {
					throw new IOException(text);
				}
				// "SourceID=" is 9 characters long, so a reply like "SourceID=ab12;Position=65536"
				// gives the SourceID "ab12" and a new position of 65536.
				detail.setSourceID(text.substring(9, text.indexOf(';')));
				details.update(detail);
				// Both records are saved after each piece, so a later attempt resumes from the
				// last position the host confirmed.
				down.setUpLoadSize(Long.parseLong(text.substring(text.lastIndexOf('=') + 1)));
				downs.update(down);
				// The percentage is taken from confirmed bytes, e.g. 65536 of 150000 gives 43.
				// Math.max avoids dividing by zero for an empty file.
				handler.obtainMessage(PROGRESS, (int) (down.getUpLoadSize() * 100 / Math.max(1, down.getFileSize())), 0)
						.sendToTarget();
			} while (down.getUpLoadSize() < down.getFileSize());
			file.close();
			down.setStatus("完成");
			downs.update(down);
			handler.sendEmptyMessage(DONE);
		} catch (Exception e) {
			e.printStackTrace();
			if (file != null) {
				try {
					file.close();
				} catch (IOException ignored) {
				}
			}
			// down is null when the failure came before any row was found or created, e.g. the
			// file could not be opened. Otherwise the row is kept as "暂停" so the next tap on go
			// resumes it.
			if (down != null) {
				down.setStatus("暂停");
				downs.update(down);
			}
			handler.sendEmptyMessage(FAILED);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS:
				upload_progress.setProgress(msg.arg1);
				break;
			case DONE:
				// The video is registered by the name it has on the host and that name's
				// extension.
				String name = down.getFileName();
				insert_video(UploadVideoFile.this, API.VIDEO_INSERT_URL, VideoTabActivity.lanmuID, user.getUserName(),
						upload_name.getText().toString().trim(), "", upload_detail.getText().toString().trim(), "1",
						DateTool.getNowDate(), user.getUserGUID(), API.STID, API.sign, name,
						name.substring(name.lastIndexOf('.')), new Messenger(insertHandler));
				break;
			case FAILED:
				findViewById(R.id.upload_go).setEnabled(true);
				Toast.makeText(UploadVideoFile.this, "上传中断，再次上传将从断点继续", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private Handler insertHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(UploadVideoFile.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
			// 10000 is the success code. Success awards the upload score and then either returns
			// to the video home (extra "video_activity") or opens MyUploadVideo.
			if (msg.what == 10000) {
				new ShowJiFen(UploadVideoFile.this, UserScoreConstant.SCORE_UPLOAD_VIDEO, "1", "1", user);
				if (!getIntent().hasExtra("video_activity")) {
					startActivity(new Intent(UploadVideoFile.this, MyUploadVideo.class));
				}
				finish();
			} else {
				findViewById(R.id.upload_go).setEnabled(true);
			}
		}
	};
}
