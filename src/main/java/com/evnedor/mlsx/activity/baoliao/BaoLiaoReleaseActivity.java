/*
 * Lets a user compose a report with text, a phone number, the current address and photo or video
 * attachments, then submits it. Each attachment arrives through onActivityResult under a request
 * code tied to its source (gallery, camera, file chooser, media picker, recorder, transcoder). It
 * becomes a BaoliaoFileModel appended to fileList, the list the grid adapter was built with. On
 * confirm, onClick validates the input, splits fileList into imgList and videoList and starts
 * UploadFileConn on a worker thread. mHandler's message 1000 then derives the report type and
 * calls insert_Baoliao, and its cases 1 and -1 finish or report failure. A Baidu LocationClient
 * started in onCreate fills the position label.
 */
package com.evnedor.mlsx.activity.baoliao;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evnedor.androidtranscoder.compat.MediaTranscoder;
import com.evnedor.androidtranscoder.format.MediaFormatStrategyPresets;
import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.userscore.ShowJiFen;
import com.evnedor.mlsx.adapter.baoliao.ImageAdapter;
import com.evnedor.mlsx.application.MyApplication;
import com.evnedor.mlsx.db.biaoliao.BaoliaoFileModel;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.view.CompressImage;
import com.evnedor.mlsx.view.baoliao.MyGridView;
import com.evnedor.mlsx.xcship.baoliao.ImageBucketActivity;
import com.evnedor.util.Assistant;
import com.evnedor.util.CommonTools;
import com.evnedor.util.DateTool;
import com.evnedor.util.StringOper;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.qd.recorder.FFmpegRecorderActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 爆料发布界面
 */
public class BaoLiaoReleaseActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Views bound once in initView; onClick dispatches on their ids.
	 */
	private Button baoliao_release_cancle;
	private Button baoliao_release_confirm;
	private EditText baoliao_release_content, baoliao_release_phone;
	private TextView baoliao_release_position;
	private ImageButton baoliao_release_picture, baoliao_release_video;
	private MyGridView baoliao_release_media;

	/**
	 * Used by every video branch to post-process the thumbnail bitmap and obtain the path stored
	 * as the model's preview image.
	 */
	private CompressImage CI;

	/**
	 * All picked attachments in selection order, each appended by an onActivityResult branch and
	 * refreshed via notifyDataSetChanged; confirm refuses more than 8 entries.
	 */
	private ArrayList<BaoliaoFileModel> fileList;
	/**
	 * Holds the single output path of the pending camera capture; cleared and refilled before each
	 * capture and read at index 0 when request 1000 returns.
	 */
	private ArrayList<String> listCphto;

	private ImageAdapter imageAdapter = null;
	/**
	 * Shared by the camera launch, every image branch and the video thumbnail branches, so it only
	 * holds the path of the most recent attachment.
	 */
	private String img_path; // 文件路径
	/**
	 * Set to 1 for the gallery picker and passed to ImageBucketActivity as the "DataType" extra.
	 */
	private int DataType = -1;
	private String img_name;

	private LocationClient mLocationClient; // 声明LocationClient类
	private MyLocationListener myListener;

	/**
	 * Fallback address from MyApplication, shown when the location callback delivers null.
	 */
	private String addresss = "";

	/**
	 * Report kind sent to the server: 1 text only, 2 images, 3 videos, 4 both; recomputed in
	 * mHandler case 1000.
	 */
	private int BaoliaoType = 1;
	private String RevelationContent;
	private String UserPhone;

	/**
	 * Joined remote file list built in mHandler from videoList; stays empty when no video was
	 * attached.
	 */
	private String video_url = ""; // 上传视频地址Url
	private String img_url = ""; // 上传图片地址

	/**
	 * Path of the last picked or recorded video; each video branch overwrites it.
	 */
	private String video_path; // 视频选择路径

	/**
	 * Copied from the logged-in user on confirm and passed to insert_Baoliao and to the next
	 * screen.
	 */
	private String UserGUID = "";

	/**
	 * Spinner shown for the whole upload and submit; dismissed in each mHandler case.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Built on confirm from the entries of fileList whose type is "image"; mHandler case 1000
	 * reads it after the upload, so confirm must fill it first.
	 */
	private ArrayList<BaoliaoFileModel> imgList;

	/**
	 * Every non-image entry of fileList, built alongside imgList; more than 3 blocks submission.
	 */
	private ArrayList<BaoliaoFileModel> videoList;

	/**
	 * The lists and CI are created before initView because the adapter is built around fileList
	 * there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_baoliao_release);

		listCphto = new ArrayList<String>();
		fileList = new ArrayList<BaoliaoFileModel>();
		CI = new CompressImage();

		initView();

		// Location starts only after initView, because the listener writes to
		// baoliao_release_position.
		Location();

	}

	/**
	 * findview方法
	 */
	private void initView() {
		baoliao_release_cancle = (Button) findViewById(R.id.baoliao_release_cancle);
		baoliao_release_confirm = (Button) findViewById(R.id.baoliao_release_confirm);
		baoliao_release_content = (EditText) findViewById(R.id.baoliao_release_content);
		baoliao_release_phone = (EditText) findViewById(R.id.baoliao_release_phone);
		baoliao_release_position = (TextView) findViewById(R.id.baoliao_release_position);

		baoliao_release_picture = (ImageButton) findViewById(R.id.baoliao_release_picture);
		baoliao_release_video = (ImageButton) findViewById(R.id.baoliao_release_video);
		baoliao_release_media = (MyGridView) findViewById(R.id.baoliao_release_media);

		// Read before location arrives so the callback has a fallback when the fix is null.
		addresss = ((MyApplication) getApplication()).address;

		UserInfoModel userInfo = Assistant.getUserInfoByOrm(this);
		if (userInfo != null) {
			baoliao_release_phone.setText(userInfo.getUserPhone());
		}

		baoliao_release_cancle.setOnClickListener(this);
		baoliao_release_confirm.setOnClickListener(this);
		baoliao_release_picture.setOnClickListener(this);
		baoliao_release_video.setOnClickListener(this);

		// The adapter gets the same fileList that the result branches append to, so
		// notifyDataSetChanged after each add refreshes the grid.
		imageAdapter = new ImageAdapter(this, fileList);
		imageAdapter.setIsDel(0);
		baoliao_release_media.setAdapter(imageAdapter);

		// A long press on any cell sets the adapter flag to 1; every newly added file resets it to
		// 0.
		baoliao_release_media
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						imageAdapter.setIsDel(1);
						imageAdapter.notifyDataSetChanged();
						// Returning false leaves the long press unconsumed.
						return false;
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baoliao_release_cancle:
			finish();
			break;
		case R.id.baoliao_release_confirm:
			// Counts all attachments together; for example 6 photos plus 3 videos (9) are refused
			// here before any other check.
			if (fileList.size() > 8) {
				Toast.makeText(BaoLiaoReleaseActivity.this,
						"单篇爆料内容最多允许上传8个附件，请删减附件，谢谢", 1).show();
				return;
			}
			// Without a stored user the report is not built; the else branch opens LoginActivity
			// instead.
			UserInfoModel userInfo = Assistant
					.getUserInfoByOrm(BaoLiaoReleaseActivity.this);
			if (userInfo != null) {
				try {
					UserGUID = userInfo.getUserGUID();

					// Content and phone are URL-encoded as UTF-8 before use; digits are unchanged
					// by encoding, so the phone regex below still sees the plain number.
					RevelationContent = URLEncoder.encode(baoliao_release_content
							.getText().toString().trim(), "utf-8");
					// 手机号

					UserPhone = URLEncoder.encode(baoliao_release_phone
							.getText().toString().trim(), "utf-8");
					// 正则
					Assistant.getUserInfoByOrm(BaoLiaoReleaseActivity.this);
					// Accepts exactly 11 digits starting with 1 and a second digit 3 to 8, so
					// "13812345678" passes and "12812345678" or a 10-digit number fails.
					String check2 = "^[1][3-8]\\d{9}$";
					Pattern regex2 = Pattern.compile(check2);
					Matcher matcher2 = regex2.matcher(UserPhone);
					boolean isMatched2 = matcher2.matches();

					// Checks run in order: empty phone, bad phone format, then empty content; the
					// first failure shows a toast and stops.
					if (UserPhone.equalsIgnoreCase("") || UserPhone == "") {
						Toast.makeText(BaoLiaoReleaseActivity.this, "请输入手机号", Toast.LENGTH_LONG)
								.show();
						return;
					} else if (isMatched2 == false) {
						Toast.makeText(BaoLiaoReleaseActivity.this, "手机号码不正确",
								Toast.LENGTH_LONG).show();
						return;
					} else if (RevelationContent.equalsIgnoreCase("")
							|| RevelationContent == "") {

						Toast.makeText(BaoLiaoReleaseActivity.this, "爆料内容为空",
								Toast.LENGTH_LONG).show();
						return;
					} else if (isMatched2 == true
							&& RevelationContent.equalsIgnoreCase("") == false) {

						// 获取视频图片集合
						imgList = new ArrayList<BaoliaoFileModel>();
						videoList = new ArrayList<BaoliaoFileModel>();
						// Any type other than "image" goes to videoList, so the video branches'
						// "video" entries land there.
						for (int i = 0; i < fileList.size(); i++) {
							if (fileList.get(i).getFileType()
									.equalsIgnoreCase("image")) {
								imgList.add(fileList.get(i));
							} else {
								videoList.add(fileList.get(i));
							}
						}

						// The video limit is checked only after the split; the 8-attachment limit
						// above has already passed.
						if (videoList.size() > 3) {
							Toast.makeText(BaoLiaoReleaseActivity.this,
									"爆料上传视频最多不能超过3个", Toast.LENGTH_LONG)
									.show();
							return;
						} else {

							// Shown before either path starts, so both the upload and the direct
							// insert end in an mHandler case that dismisses it.
							progressDialog = new ProgressDialog(
									BaoLiaoReleaseActivity.this);
							progressDialog.setMax(100);
							progressDialog
									.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progressDialog.setMessage("上传文件中...");
							progressDialog.show();

							// With attachments, the files are handed to UploadFileConn together
							// with mHandler on a new thread; mHandler case 1000 continues the
							// submission.
							if (fileList.size() > 0) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										new UploadFileConn(fileList, mHandler);
									}
								}).start();

							} else {

								// With no attachments the report goes straight out as type "1"
								// with empty image and video lists, using the longitude and
								// latitude held by MyApplication.
								insert_Baoliao(BaoLiaoReleaseActivity.this,
										"http://baoliao.example/interface/RevelationManagementAPI.ashx?action=InsertRevelation",
										"58", RevelationContent, UserPhone, "1",
										"", "",
										String.valueOf(((MyApplication) getApplication()).lontitude),
										String.valueOf(((MyApplication) getApplication()).latitude), "1", UserGUID,
										DateTool.getNowDate(),
										new Messenger(mHandler));
							}

						}

					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			} else {
				// Not logged in: the typed content is kept and the login screen is opened on top.
				Intent intent = new Intent(BaoLiaoReleaseActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.baoliao_release_picture:
			showPictureDailog();
			break;
		case R.id.baoliao_release_video:
			showVideoDailog();
			break;
		}

	}

	/*
	 * 定位
	 */
	private void Location() {
		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		// The listener is registered before start so the first fix reaches onReceiveLocation.
		myListener = new MyLocationListener();
		mLocationClient.registerLocationListener(myListener);

		// 配置baidu定位
		LocationClientOption option = new LocationClientOption();
		// High-accuracy mode with gcj02 coordinates; setIsNeedAddress(true) is what makes
		// getAddrStr in the listener return an address.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("gcj02"); // 设置返回值的坐标类型。
		option.setIsNeedAddress(true);
		option.setTimeOut(15);// 设置定位超时时间
		mLocationClient.setLocOption(option);
		// 开始定位
		mLocationClient.start();
	}

	/**
	 * Three-item chooser: index 0 opens the in-app gallery (request 100), index 1 the system
	 * camera (request 1000), index 2 does nothing.
	 */
	private void showPictureDailog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(
				new String[] { "选择照片", "拍摄照片", "取消" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int position) {
						switch (position) {
						case 0:// 从相册选择
							Intent intent = new Intent(
									BaoLiaoReleaseActivity.this,
									ImageBucketActivity.class);
							// The gallery returns its picks as the "selected_list" string list,
							// read in the request 100 branch.
							DataType = 1;
							intent.putExtra("DataType", DataType);
							startActivityForResult(intent, 100);
							break;
						case 1:// 拍照
							try {
								Intent openCameraIntent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);

								// The name combines a 12-hour timestamp with seconds and the .jpg
								// extension.
								String photoName = "IMG_"
										+ DateFormat.format("yyyyMMdd_hhmmss",
												Calendar.getInstance(Locale.CHINA))
										+ ".jpg";

								// The photo directory is created on demand so the camera can write
								// to the EXTRA_OUTPUT file.
								File cache = new File("/mnt/sdcard/DCIM/Camera");
								if (!cache.exists()) {
									cache.mkdirs();
								}
								// img_path and listCphto both record the target file before
								// launch, because the camera result carries no path when
								// EXTRA_OUTPUT is given.
								img_path = cache.getPath() + "/" + photoName;
								listCphto.clear();
								listCphto.add(img_path);
								File out = new File(img_path);
								Uri uri = Uri.fromFile(out);

								openCameraIntent.putExtra(
										MediaStore.EXTRA_OUTPUT, uri);
								startActivityForResult(openCameraIntent, 1000);
							} catch (Exception e) {
								e.printStackTrace();
								imageAdapter.notifyDataSetChanged();
								Toast.makeText(BaoLiaoReleaseActivity.this,
										"获取图片失败，请重新拍摄", 1).show();
							}
							break;
						default:
							break;
						}
					}
				});
		builder.create().show();
	}

	/**
	 * 影像回调接口
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			/*
			 * ============================== 爆料发表视频格式支持 -- 拍摄、选择、转码
			 * ======================================================
			 */

			if (requestCode == REQUEST_CODE) {
				// Request REQUEST_CODE comes from the file chooser; the picked URI is turned into
				// a file path before the extension check.
				if (data != null) {
					Uri i = data.getData();

					try {
						String strFileURL = FileUtils.getPath(this, i);
						video_path = strFileURL;

						// The extension is the text after the last dot, lowercased: "clip.MP4"
						// gives "mp4" and is accepted, while a path with no dot yields the whole
						// lowercased path and is rejected with the toast.
						String temp = strFileURL.substring(strFileURL
								.lastIndexOf(".") + 1);
						String hz = temp.toLowerCase();

						if (!(hz.equals("mp4") || hz.equals("mov")
								|| hz.equals("rm") || hz.equals("rmvb")
								|| hz.equals("wmx") || hz.equals("avi"))) {
							Toast.makeText(this,
									"请选择文件格式为: mp4,mov,avi,rm,rmvb,wmx的格式视频，谢谢。", 1)
									.show();
							return;
						}

						// The file name is the last path segment, stored unchanged as the model's
						// name.
						String[] videoPathArr = video_path.split("/");
						String video_name = videoPathArr[videoPathArr.length - 1];
						BitmapFactory.Options bOptions = new BitmapFactory.Options();
						bOptions.inJustDecodeBounds = true;
						Bitmap bmp = getVideoThumbnail(strFileURL, 190, 157,
								MediaStore.Images.Thumbnails.MICRO_KIND);
						bOptions.inJustDecodeBounds = false;
						bOptions.inPreferredConfig = Bitmap.Config.RGB_565;
						// The thumbnail is rebuilt at 190x157 and scaled to 174x144 for the grid
						// cell.
						Bitmap temp_bmp = Bitmap.createScaledBitmap(getVideoThumbnail(
								strFileURL, 190, 157,
								MediaStore.Images.Thumbnails.MICRO_KIND), 174,
								144, true);
						temp_bmp = CI.compressImage(temp_bmp);
						String img_path = CI.setnewPath(temp_bmp);
						BaoliaoFileModel model = new BaoliaoFileModel();
						// File IDs come from the current time in milliseconds, so entries added
						// within the same millisecond share an ID.
						model.setFileID(String.valueOf(System
								.currentTimeMillis()));
						model.setFileName(video_name);
						model.setFileUrl(video_path);
						model.setFileImagUrl(img_path);
						model.setFileType("video");
						fileList.add(model);
						imageAdapter.setIsDel(0);
						imageAdapter.notifyDataSetChanged();

					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(this, "获取视频失败，请重新选择", Toast.LENGTH_LONG).show();
						return;
					}
				}
			}

			/*============================== 选择照片、拍摄 ===============================*/

			if (requestCode == 1000) { // 拍摄
				// Any exception in the camera branch, including a missing or unreadable file,
				// falls to the catch, which shows a retake toast.
				try {
					// The photo is added only when external storage is mounted; otherwise the
					// result is silently dropped.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {

						BitmapFactory.Options options = null;
						options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						Bitmap bitmap = BitmapFactory.decodeFile(
								listCphto.get(0), options); // 此时返回的bitmap为null
						int oldHeight = options.outHeight;
						int oldwidth = options.outWidth;

						options.inJustDecodeBounds = false;
						options.inPreferredConfig = Bitmap.Config.RGB_565; //
						bitmap = BitmapFactory.decodeFile(listCphto.get(0),
								options);

						Log.i("压缩后的图片", "....。路径。。。。：" + img_path);
						// The display name keeps only the extension: "photo.jpg" splits into
						// "photo" and "jpg" and becomes DateTool.getDate() + ".jpg".
						String[] filenameArr = img_path.split("/");
						img_name = filenameArr[filenameArr.length - 1];
						String[] b = img_name.split("[.]");
						img_name = DateTool.getDate() + "." + b[1];
						// If the path contains mnt/sdcard but no file exists there, the
						// "/mnt/sdcard" prefix is rewritten to "/storage/sdcard0".
						if (img_path.indexOf("mnt/sdcard") != -1) {
							File file = new File(img_path);
							if (!file.exists()) {
								img_path = img_path.replaceFirst("/mnt/sdcard",
										"/storage/sdcard0");
							}
						}
						// Photos use the same path for the file and its preview, since the image
						// itself is shown in the grid.
						BaoliaoFileModel model = new BaoliaoFileModel();
						model.setFileID(String.valueOf(System
								.currentTimeMillis()));
						Log.i("压缩后的图片", "....。img_name。。。。：" + img_name);
						model.setFileName(img_name);
						model.setFileUrl(img_path);
						model.setFileImagUrl(img_path);
						model.setFileType("image");
						fileList.add(model);
						imageAdapter.setIsDel(0);
						imageAdapter.notifyDataSetChanged();

					}
				} catch (Exception e) {
					e.printStackTrace();
					imageAdapter.setIsDel(0);
					imageAdapter.notifyDataSetChanged();
					Toast.makeText(BaoLiaoReleaseActivity.this, "获取图片失败，请重新拍摄",
							Toast.LENGTH_LONG).show();
				}

			} else if (requestCode == 100) { // 相册
				ArrayList<String> list = new ArrayList<String>();
				// The gallery's picks arrive as the "selected_list" extra; each path is renamed
				// and rewritten like a camera photo.
				list = data.getStringArrayListExtra("selected_list");
				for (int i = 0; i < list.size(); i++) {
					img_path = list.get(i);
					String[] filenameArr = img_path.split("/");
					img_name = filenameArr[filenameArr.length - 1];
					String[] b = img_name.split("[.]");
					img_name = DateTool.getDate() + "." + b[1];
					if (img_path.indexOf("mnt/sdcard") != -1) {
						File file = new File(img_path);
						if (!file.exists()) {
							img_path = img_path.replaceFirst("/mnt/sdcard",
									"/storage/sdcard0");
						}
					}
					BaoliaoFileModel model = new BaoliaoFileModel();
					// All picks in one result are added in a tight loop, so several can get the
					// same millisecond ID.
					model.setFileID(String.valueOf(System.currentTimeMillis()));
					model.setFileName(img_name);
					model.setFileUrl(img_path);
					model.setFileImagUrl(img_path);
					model.setFileType("image");
					fileList.add(model);
				}
				imageAdapter.setIsDel(0);
				imageAdapter.notifyDataSetChanged();
			}

			/*============================== 选择视频 ===============================*/

			else if (requestCode == 200) {
				// Request 200 is the plain video pick used on older systems; the file path is read
				// from the media provider's DATA column.
				ContentResolver resolver = getContentResolver();
				Uri originalUri = data.getData(); // 获得视频的uri
				String[] proj = { MediaStore.Images.Media.DATA };
				// The DATA column name is shared by all media tables, so the Images constant also
				// works for a video URI.
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				// 获得数据列的索引值
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				cursor.moveToFirst();
				// 最后根据索引值获取视频路径
				String path = cursor.getString(column_index);
				video_path = path;
				String[] filenameArr = path.split("/");
				String video_name = filenameArr[filenameArr.length - 1];
				BitmapFactory.Options bOptions = new BitmapFactory.Options();
				bOptions.inJustDecodeBounds = true;
				Bitmap bmp = getVideoThumbnail(path, 190, 157,
						MediaStore.Images.Thumbnails.MICRO_KIND);
				bOptions.inJustDecodeBounds = false;
				bOptions.inPreferredConfig = Bitmap.Config.RGB_565;
				Bitmap temp_bmp = Bitmap.createScaledBitmap(getVideoThumbnail(path,
						190, 157, MediaStore.Images.Thumbnails.MICRO_KIND),
						174, 144, true);
				temp_bmp = CI.compressImage(temp_bmp);
				img_path = CI.setnewPath(temp_bmp);
				String[] imgNameArr = img_path.split("/");
				// The name is derived from the video file, not the thumbnail: "clip.mp4" becomes
				// DateTool.getDate() + ".mp4".
				img_name = filenameArr[filenameArr.length - 1];
				String[] b = img_name.split("[.]");
				img_name = DateTool.getDate() + "." + b[1];
				if (img_path.indexOf("mnt/sdcard") != -1) {
					File file = new File(img_path);
					if (!file.exists()) {
						img_path = img_path.replaceFirst("/mnt/sdcard",
								"/storage/sdcard0");
					}
				}
				// Unlike photos, video entries keep the video path as the file URL and the
				// thumbnail path as the preview.
				BaoliaoFileModel model = new BaoliaoFileModel();
				model.setFileID(String.valueOf(System.currentTimeMillis()));
				Log.i("tag", img_name);
				model.setFileName(img_name);
				model.setFileUrl(path);
				model.setFileImagUrl(img_path);
				model.setFileType("video");
				fileList.add(model);
				imageAdapter.setIsDel(0);
				imageAdapter.notifyDataSetChanged();
			} else if (requestCode == 2000) {
				// Request 2000 comes from FFmpegRecorderActivity, which returns the recorded
				// file's path in the "path" extra.
				Log.i("tag", "拍摄视频视频");
				video_path = data.getStringExtra("path");

				Log.i("video_path", video_path);

				// The unscaled 190x157 thumbnail is used here, unlike the chooser and picker
				// branches.
				Bitmap bmp = getVideoThumbnail(video_path, 190, 157,
						MediaStore.Images.Thumbnails.MICRO_KIND);
				String[] filenameArr = video_path.split("/");
				bmp = CI.compressImage(bmp);
				img_path = CI.setnewPath(bmp);
				String[] imgNameArr = img_path.split("/");
				img_name = filenameArr[filenameArr.length - 1];
				String[] b = img_name.split("[.]");
				img_name = DateTool.getDate() + "." + b[1];
				if (img_path.indexOf("mnt/sdcard") != -1) {
					File file = new File(img_path);
					if (!file.exists()) {
						img_path = img_path.replaceFirst("/mnt/sdcard",
								"/storage/sdcard0");
					}
				}
				BaoliaoFileModel model = new BaoliaoFileModel();
				model.setFileID(String.valueOf(System.currentTimeMillis()));
				Log.i("tag", video_path + "!");
				model.setFileName(img_name);
				model.setFileUrl(video_path);
				model.setFileImagUrl(img_path);
				model.setFileType("video");
				fileList.add(model);
				imageAdapter.setIsDel(0);
				imageAdapter.notifyDataSetChanged();

			} else if (requestCode == REQUEST_CODE_PICK) { // REQUEST_CODE_PICK
															// 选择视频，转码后添加
				Log.i("tag", "拍摄视频视频1231313");
				// Request REQUEST_CODE_PICK transcodes the picked video with a 720p preset into a
				// temp mp4 and adds that file only when transcoding completes.
				final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
				if (resultCode == RESULT_OK) {
					// The temp file is created in the app's external files directory; if creation
					// fails the pick is abandoned with a toast.
					final File outFile;
					try {
						outFile = File.createTempFile("video_temp_name", ".mp4",
								getExternalFilesDir(null));
					} catch (IOException e) {
						Toast.makeText(this, "不能创建临时文件.", Toast.LENGTH_LONG).show();
						return;
					}

					ContentResolver resolver = getContentResolver();
					final ParcelFileDescriptor parcelFileDescriptor;
					try {
						// The source is opened read-only by descriptor; the descriptor must stay
						// open until the listener's completed or failed callback closes it.
						parcelFileDescriptor = resolver.openFileDescriptor(
								data.getData(), "r");
					} catch (FileNotFoundException e) {
						Log.w("文件不能打开 '" + data.getDataString() + "'", e);
						Toast.makeText(this, "视频文件未找到.", Toast.LENGTH_LONG).show();
						return;
					}
					final FileDescriptor fileDescriptor = parcelFileDescriptor
							.getFileDescriptor();
					// Progress runs 0 to 1000: a reported fraction of 0.5 shows as 500, and a
					// negative value switches to an indeterminate bar.
					progressBar.setMax(1000);
					SystemClock.uptimeMillis();

					MediaTranscoder.Listener listener = new MediaTranscoder.Listener() {
						@Override
						public void onTranscodeProgress(double progress) {
							if (progress < 0) {
								progressBar.setIndeterminate(true);
							} else {
								progressBar.setIndeterminate(false);
								progressBar.setProgress((int) Math
										.round(progress * 1000));
							}
						}

						@Override
						public void onTranscodeCompleted() {
							// The static ResultFilePath is set first because the thumbnail and
							// model below read from it.
							ResultFilePath = outFile.toString();
							progressBar.setIndeterminate(false);
							progressBar.setProgress(1000);
							// The finished file is also opened in an external video viewer before
							// being added to the list.
							BaoLiaoReleaseActivity.this
									.startActivity(new Intent(
											Intent.ACTION_VIEW)
											.setDataAndType(
													Uri.fromFile(outFile),
													"video/mp4"));
							Log.i("ResultFilePath", ResultFilePath);

							Bitmap bmp = getVideoThumbnail(ResultFilePath,
									190, 157,
									MediaStore.Images.Thumbnails.MICRO_KIND);
							String[] filenameArr = ResultFilePath.split("/");
							bmp = CI.compressImage(bmp);
							img_path = CI.setnewPath(bmp);
							String[] imgNameArr = img_path.split("/");
							img_name = filenameArr[filenameArr.length - 1];
							String[] b = img_name.split("[.]");
							img_name = DateTool.getDate() + "." + b[1];
							if (img_path.indexOf("mnt/sdcard") != -1) {
								File file = new File(img_path);
								if (!file.exists()) {
									img_path = img_path.replaceFirst(
											"/mnt/sdcard", "/storage/sdcard0");
								}
							}
							BaoliaoFileModel model = new BaoliaoFileModel();
							model.setFileID(String.valueOf(System
									.currentTimeMillis()));
							// The stored name is the current milliseconds followed by the dated
							// name, e.g. the millis then DateTool.getDate() + ".mp4".
							model.setFileName(System.currentTimeMillis()
									+ img_name);
							model.setFileUrl(ResultFilePath);
							model.setFileImagUrl(img_path);
							model.setFileType("video");
							fileList.add(model);
							imageAdapter.setIsDel(0);
							imageAdapter.notifyDataSetChanged();

							// The descriptor is closed only after the model is added; a close
							// error is logged and otherwise ignored.
							try {
								parcelFileDescriptor.close();
							} catch (IOException e) {
								Log.w("Error ", e);
							}
						}

						@Override
						public void onTranscodeFailed(Exception exception) {
							// On failure the bar resets to 0, a toast names the supported formats
							// and the descriptor is closed; nothing is added.
							progressBar.setIndeterminate(false);
							progressBar.setProgress(0);
							Toast.makeText(BaoLiaoReleaseActivity.this,
									"只支持.3gp.mp4格式视频并且视频未进行过转码处理 .", 1)
									.show();
							try {
								parcelFileDescriptor.close();
							} catch (IOException e) {
								Log.w("文件关闭错误 ： ", e);
							}
						}
					};

					Log.d("tag", "转码成 " + outFile);
					// Transcoding runs asynchronously; this call returns at once and the listener
					// drives the result.
					MediaTranscoder.getInstance().transcodeVideo(
							fileDescriptor, outFile.getAbsolutePath(),
							MediaFormatStrategyPresets.createAndroid720pStrategy(),
							listener);

				}
			}

		}
	}

	/**
	 * 获取视频缩略图
	 * 
	 * @param videoPath
	 *            视频路径或者URL地址
	 * @param width
	 * @param height
	 * @param kind
	 *            MediaStore.Images.Thumbnails.MICRO_KIND
	 * @return
	 */
	private Bitmap getVideoThumbnail(String videoPath, int width, int height,
			int kind) {
		// createVideoThumbnail returns null when no frame can be read; a blank picture stands in.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		// Width and height serve both as the size of the blank fallback and as the crop target
		// below.
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		}
		System.out.println("w" + bitmap.getWidth());
		System.out.println("h" + bitmap.getHeight());
		// extractThumbnail centre-crops to exactly width x height; OPTIONS_RECYCLE_INPUT recycles
		// the source bitmap, so only the returned bitmap may be used afterwards.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	/**
	 * 定位回调接口
	 */
	private class MyLocationListener implements BDLocationListener {
		/**
		 * Each callback stops the client, so the label is set from one fix per start.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (location == null) {
				// With no fix and no stored address, the label shows a failure text and becomes
				// tappable to restart the client.
				if (addresss == null || addresss.isEmpty()) {
					baoliao_release_position.setText("定位失败");
					baoliao_release_position
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									mLocationClient.start();

								}
							});

				} else {
					baoliao_release_position.setText(addresss);
				}
				// Stopping here also ends any retry started from the label tap once its result
				// arrives.
				mLocationClient.stop();
				return;
			} else {
				// A successful fix shows the address string from the SDK instead of the stored
				// fallback.
				baoliao_release_position.setText(location.getAddrStr());
				mLocationClient.stop();
			}

		}
	}

	/**
	 * Only ACTION_DOWN is intercepted: it may hide the keyboard and then follows the normal super
	 * path; other actions go to the window first and fall back to onTouchEvent when unhandled.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// The focused view is read before dispatch, so a tap outside the current text field closes
		// the keyboard while the tap itself is still delivered.
		case MotionEvent.ACTION_DOWN:
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				// 收起键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Compares the touch point with the focused EditText's rectangle in window coordinates; a
	 * point exactly on an edge counts as outside because the comparisons are strict.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {

			// getLocationInWindow fills the array with the view's left and top; right and bottom
			// are derived from its width and height.
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	/**
	 * The listener is unregistered and the client stopped before the activity goes away, since the
	 * client was built on the application context.
	 */
	@Override
	protected void onDestroy() {
		mLocationClient.unRegisterLocationListener(myListener);
		mLocationClient.stop();
		super.onDestroy();
	}

	/**
	 * Index 0 picks a video by a route chosen from device brand and system version, index 1
	 * records one with FFmpegRecorderActivity (request 2000), index 2 does nothing.
	 */
	private void showVideoDailog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(
				new String[] { "选择视频", "拍摄视频", "取消" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int position) {
						switch (position) {
						case 0:// 从相册

							/*============ 视频选择交互逻辑判断 --- 版本适配 ============*/

							String banben = CommonTools.getPhoneBanben();
							String banben1 = null;
							String banben3 = null;
							String banben4 = null;
							int banben5 = 0;
							int banben6 = 0;
							// Major and first minor digit are parsed from the version string:
							// "4.4.2" gives 4 and 4, "10.0" gives 10 and 0; a string with no dot
							// leaves both at 0.
							if (banben.indexOf(".") != -1) {
								banben3 = banben.substring(0,
										banben.indexOf("."));
								banben4 = banben.substring(
										banben.indexOf(".") + 1,
										banben.indexOf(".") + 2);
							}
							if (banben4 != null && !"".equals(banben4)) {
								banben5 = Integer.parseInt(banben3);
								banben6 = Integer.parseInt(banben4);
							} else if (banben3 != null && !"".equals(banben3)) {
								banben5 = Integer.parseInt(banben3);
							}

							// One brand always uses the file chooser and the REQUEST_CODE branch;
							// a missing chooser activity is ignored.
							if (Build.BRAND.equals("samsung")) { // 三星

								Intent iVideo = Intent.createChooser(
										FileUtils.createGetContentIntent(),
										"选择视频文件");
								try {
									startActivityForResult(iVideo,
											REQUEST_CODE);
								} catch (ActivityNotFoundException ex) {
								}
							} else {

								// Version 5 and up, or 4.3 and up, go to the transcoding pick:
								// "4.4.2" (4,4) transcodes, "4.2.2" (4,2) and a dotless version
								// (0,0) take request 200 without transcoding.
								if (banben5 >= 5 || (banben5 >= 4 && banben6 >= 3)) {

									Intent videoIntent = new Intent(
											Intent.ACTION_GET_CONTENT);
									videoIntent.setType("video/*");
									startActivityForResult(videoIntent,
											REQUEST_CODE_PICK);
								} else {// 4.2.*版本以下--- 不转码
									Intent videoIntent = new Intent(
											Intent.ACTION_GET_CONTENT);
									videoIntent.setType("video/*");
									startActivityForResult(videoIntent, 200);
								}

							}

							break;
						case 1:// 拍摄
							Intent intent = new Intent(
									BaoLiaoReleaseActivity.this,
									FFmpegRecorderActivity.class);
							startActivityForResult(intent, 2000);
							break;

						default:
							break;
						}
					}
				});
		builder.create().show();
	}

	/**
	 * Request code for the transcoding video pick; differs from the other codes (10010, 1000, 100,
	 * 200, 2000) so onActivityResult can tell them apart.
	 */
	private static final int REQUEST_CODE_PICK = 1;
	private static final int REQUEST_CODE = 10010;

	/**
	 * Static, so it keeps the last transcoded output path across instances.
	 */
	public static String ResultFilePath = "";

	public static List<String> selected_list;

	/**
	 * Returns the live list itself, not a copy, so changes made through it show in the grid after
	 * a refresh.
	 */
	public ArrayList<BaoliaoFileModel> getFileList() {
		return fileList;
	}

	/**
	 * The position is ignored; this only refreshes the grid from fileList.
	 */
	public void setFileList(int position) {
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * Created on the main thread, so upload and submit results posted to it, including via the
	 * Messenger, run where the UI can be updated.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Case 1000 follows a finished upload: it builds the joined file lists and submits the
			// report with them through the same handler.
			case 1000:
				Toast.makeText(BaoLiaoReleaseActivity.this, "爆料文件上传成功", Toast.LENGTH_LONG)
						.show();
				progressDialog.dismiss();

				// Both lists are reset first so a repeated submit does not reuse values from an
				// earlier one.
				img_url = "";
				video_url = "";
				if (imgList.size() > 0 && imgList != null) {
					img_url = StringOper.addSplit(imgList);
				}
				if (videoList.size() > 0 && videoList != null) {
					video_url = StringOper.addSplit(videoList);

				}

				// Images alone give 2, videos alone 3, both 4, none 1; e.g. two photos and one
				// video yield 4.
				if (!img_url.equalsIgnoreCase("")) {
					BaoliaoType = 2;
					if (!video_url.equalsIgnoreCase("")) {
						BaoliaoType = 4;
					}
				} else if (!video_url.equalsIgnoreCase("")) {
					BaoliaoType = 3;
					if (!img_url.equalsIgnoreCase("")) {
						BaoliaoType = 4;
					}
				} else {
					BaoliaoType = 1;
				}

				// Same fields as the direct insert in onClick, but with the computed type and the
				// uploaded file lists.
				insert_Baoliao(
						BaoLiaoReleaseActivity.this,
						"http://baoliao.example/interface/RevelationManagementAPI.ashx?action=InsertRevelation",
						"58", RevelationContent, UserPhone,
						String.valueOf(BaoliaoType), img_url, video_url,
						String.valueOf(((MyApplication) getApplication()).lontitude),
						String.valueOf(((MyApplication) getApplication()).latitude), "1",
						UserGUID, DateTool.getNowDate(), new Messenger(
								mHandler));

				break;

			// Case 1 is handled as a successful submission: points are shown if a user is still
			// logged in, then the user's report list opens and this screen closes.
			case 1:

				// 爆料积分
				progressDialog.dismiss();
				// The user is re-read here rather than reused, so a logout during upload skips the
				// points step.
				if (Assistant.getUserInfoByOrm(BaoLiaoReleaseActivity.this) != null) {

					new ShowJiFen(BaoLiaoReleaseActivity.this, "100306", "1", "1", Assistant.getUserInfoByOrm(BaoLiaoReleaseActivity.this));
				}

				// UserGUID is forwarded so the next screen can show this user's reports.
				Intent i = new Intent(BaoLiaoReleaseActivity.this,
						MyBaoLiaoFragment.class);
				i.putExtra("UserGUID", UserGUID);
				startActivity(i);

				finish();
				break;

			// Case -1 only dismisses the dialog and shows a failure toast; the attachments and
			// text stay so the user can retry.
			case -1:
				progressDialog.dismiss();
				Toast.makeText(BaoLiaoReleaseActivity.this, "爆料提交失败", Toast.LENGTH_LONG)
						.show();
				break;
			default:
				break;
			}
		}
	};
}
