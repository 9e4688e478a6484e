/*
 * Keeps the app's local SQLite data in one ORMLite-managed file. onCreate builds a table for each
 * of the 36 entity classes. onUpgrade drops every one of them and calls onCreate again, so a
 * version change discards stored rows instead of migrating them. Callers reach each table through
 * a get_ method that builds a RuntimeExceptionDao on first use and keeps it in a private field,
 * and close clears all those fields after shutting the helper. Adding an entity therefore means
 * five edits: a field, a getter, a line in close, a line in the create list and a line in the drop
 * list.
 */
package com.evnedor.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evnedor.mlsx.ad.ADModel;
import com.evnedor.mlsx.db.GoodPointModel;
import com.evnedor.mlsx.db.UpdateVersionModel;
import com.evnedor.mlsx.db.active.ActiveModel;
import com.evnedor.mlsx.db.biaoliao.BaoliaoModel;
import com.evnedor.mlsx.db.convenience.ConvenienceModel;
import com.evnedor.mlsx.db.goods.GoodsAreaListModel;
import com.evnedor.mlsx.db.goods.GoodsIndexListModel;
import com.evnedor.mlsx.db.goods.GoodsListModel;
import com.evnedor.mlsx.db.goods.GoodsSearchHostoryModel;
import com.evnedor.mlsx.db.goods.GoodsTypeModel;
import com.evnedor.mlsx.db.goods.RegisterUserContacts;
import com.evnedor.mlsx.db.news.Collects;
import com.evnedor.mlsx.db.news.MoreChannelModel;
import com.evnedor.mlsx.db.news.NewsADModel;
import com.evnedor.mlsx.db.news.NewsChannelModel;
import com.evnedor.mlsx.db.news.NewsCommentModel;
import com.evnedor.mlsx.db.news.NewsDetailModel;
import com.evnedor.mlsx.db.news.NewsListModel;
import com.evnedor.mlsx.db.news.NewsPhotoModel;
import com.evnedor.mlsx.db.news.NewsPinglun;
import com.evnedor.mlsx.db.news.UserCenterModel;
import com.evnedor.mlsx.db.news.UserChannelModel;
import com.evnedor.mlsx.db.news.UserCollects;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.db.startpage.OpenPicModel;
import com.evnedor.mlsx.db.video.DigPai;
import com.evnedor.mlsx.db.video.MediaChanne;
import com.evnedor.mlsx.db.video.MediaInfo;
import com.evnedor.mlsx.db.video.MediaList;
import com.evnedor.mlsx.db.video.VideoMoreChannelModel;
import com.evnedor.mlsx.db.video.VideoSearchHostoryModel;
import com.evnedor.mlsx.db.video.VideoUserChannelModel;
import com.evnedor.mlsx.index.IndexListModel;
import com.evnedor.upload.UpLoadDown;
import com.evnedor.upload.UploadDetilDb;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite open helper for the local "evnedor.db" file. It keeps one lazily built
 * RuntimeExceptionDao per entity class. Those DAOs throw unchecked exceptions instead of
 * SQLException, so callers need no try/catch.
 */
public class DataHelper extends OrmLiteSqliteOpenHelper {

	// 数据库的版本
	public static final int DATABASE_VERSION = 92;

	// 数据库的名字
	private static final String DATABASE_NAME = "evnedor.db";

	/**
	 * Each DAO field stays null until its getter first runs, and close sets it back to null. The
	 * second type argument is the entity's id type and has to match the id field declared in that
	 * entity class, which is why four of these use Integer and the rest use String.
	 */
	private RuntimeExceptionDao<NewsCommentModel, Integer> new_comment = null;// 评论表
	private RuntimeExceptionDao<NewsChannelModel, String> new_channe = null;// 频道
	private RuntimeExceptionDao<NewsADModel, Integer> new_ad = null;// 广场
	private RuntimeExceptionDao<NewsDetailModel, String> new_detail = null;// 详细首页
	private RuntimeExceptionDao<NewsListModel, String> new_list_mode = null;// 列表
	private RuntimeExceptionDao<NewsPhotoModel, String> new_photo = null;// 图片资讯列表
	private RuntimeExceptionDao<NewsPinglun, Integer> new_pinglun = null;// 评论列表
	private RuntimeExceptionDao<UserInfoModel, String> user_mode = null;// 用户信息
	private RuntimeExceptionDao<Collects, Integer> user_collects = null;// 收藏
	private RuntimeExceptionDao<UserChannelModel, String> user_channe = null;// 我的频道
	private RuntimeExceptionDao<MoreChannelModel, String> more_channe = null;// 更多频道
	private RuntimeExceptionDao<UserCenterModel, String> user_center = null;// 用户中心
	private RuntimeExceptionDao<MediaChanne, String> video_channe = null;// 视频模块的频道
	private RuntimeExceptionDao<MediaList, String> video_list = null;// 视频模块的列表
	private RuntimeExceptionDao<MediaInfo, String> video_info = null;// 视频详情
	private RuntimeExceptionDao<GoodsListModel, String> goodsList = null;// 商品详情
	private RuntimeExceptionDao<UserCollects, String> collects = null;// 电商模块的收藏
	private RuntimeExceptionDao<GoodsSearchHostoryModel, String> searchHostory = null;// 搜索历史
	private RuntimeExceptionDao<VideoUserChannelModel, String> video_user_channe = null;// 视频我的频道
	private RuntimeExceptionDao<VideoMoreChannelModel, String> video_more_channe = null;// 视频更多频道
	private RuntimeExceptionDao<GoodsAreaListModel, String> goods_area_list = null;// 商圈数据
	private RuntimeExceptionDao<GoodsTypeModel, String> goods_type = null;// 电商类型
	private RuntimeExceptionDao<IndexListModel, String> index_list_mode = null;// 首页数据
	private RuntimeExceptionDao<DigPai, String> digPai = null;// 视频相关——详情
	private RuntimeExceptionDao<GoodsIndexListModel, String> goods_index_list = null;// 电商——详情
	private RuntimeExceptionDao<RegisterUserContacts, String> goods_user_add = null;// 电商个人信息
	private RuntimeExceptionDao<BaoliaoModel, String> baoliao_info = null;// 爆料模块的内容
	private RuntimeExceptionDao<ADModel, String> ad_list = null;// 广告
	private RuntimeExceptionDao<OpenPicModel, String> openpic_list = null;// 开屏广告
	private RuntimeExceptionDao<VideoSearchHostoryModel, String> videosearchHostory = null;// 视频搜索历史
	private RuntimeExceptionDao<ActiveModel, String> active_list = null;// 活动
	private RuntimeExceptionDao<ConvenienceModel, String> convenience_list = null;// 便民
	private RuntimeExceptionDao<UpLoadDown, String> upload_list = null;// 断点——列表
	private RuntimeExceptionDao<UploadDetilDb, String> uploaddetai_list = null;// 断点——单个文件具体数据//里面包含断点——列表
	private RuntimeExceptionDao<UpdateVersionModel, String> UpdateVersion = null;// 版本更新数据
	/**
	 * This field shares its name with the entity class. Inside this class a plain GoodPointModel
	 * expression means the field, while GoodPointModel.class and the generic argument still mean
	 * the type, because a class literal and a type argument accept only type names.
	 */
	private RuntimeExceptionDao<GoodPointModel, String> GoodPointModel = null;// 心
	


	/**
	 * Only a Context is taken and the file name is fixed, so every instance opens the same
	 * evnedor.db.
	 */
	public DataHelper(Context context) {
		// Passes no cursor factory and the literal schema version 105. On open, Android compares
		// this number with the one stored in the file: a file with no stored version gets
		// onCreate, and a lower stored version gets onUpgrade.
		super(context, DATABASE_NAME, null, 105);
	}

	@Override
	public void close() {
		// The superclass closes the connection first. The fields are cleared afterwards, so a
		// getter called after close builds its DAO again instead of handing back the one cached
		// before.
		super.close();

		// One line per cached DAO, 36 in all, matching the field list; a field added above without
		// a line here would keep its old DAO across close.
		new_comment = null;
		new_channe = null;
		new_ad = null;
		new_detail = null;
		new_list_mode = null;
		new_photo = null;
		new_pinglun = null;
		user_mode = null;
		user_collects = null;
		user_channe = null;
		more_channe = null;
		user_center = null;
		video_channe = null;
		video_list = null;
		video_info = null;
		goodsList = null;
		collects = null;
		searchHostory = null;
		video_user_channe = null;
		video_more_channe = null;
		goods_area_list = null;
		goods_type = null;
		index_list_mode = null;
		digPai = null;
		goods_index_list = null;
		goods_user_add = null;
		baoliao_info = null;
		ad_list = null;
		openpic_list = null;
		videosearchHostory = null;
		active_list = null;
		convenience_list = null;
		upload_list=null;
		uploaddetai_list=null;
		UpdateVersion=null;
		GoodPointModel=null;
	}

	/**
	 * Lazy getter: the first call asks OrmLiteSqliteOpenHelper.getRuntimeExceptionDao for the
	 * entity's DAO and stores it, and later calls return the stored one until close clears it.
	 * Every get_ method in this class has this same shape and differs only in field and entity
	 * class.
	 */
	public RuntimeExceptionDao<GoodPointModel, String> get_GoodPointModel() {
		if (GoodPointModel == null) {
			// Resolves to the entity type, because a class literal takes only a type name, even
			// though the field beside it is also called GoodPointModel.
			GoodPointModel = getRuntimeExceptionDao(GoodPointModel.class);
		}
		return GoodPointModel;
	}
	
	
	/**
	 * String-keyed DAO for UpdateVersionModel, cached in the field UpdateVersion, whose name
	 * differs from the entity's.
	 */
	public RuntimeExceptionDao<UpdateVersionModel, String> get_UpdateVersion() {
		if (UpdateVersion == null) {
			UpdateVersion = getRuntimeExceptionDao(UpdateVersionModel.class);
		}
		return UpdateVersion;
	}
	
	
	/**
	 * UploadDetilDb and UpLoadDown each get their own table and DAO, and the two getters share no
	 * state, so fetching one does not build the other.
	 */
	public RuntimeExceptionDao<UploadDetilDb, String> get_uploaddetai_list() {
		if (uploaddetai_list == null) {
			uploaddetai_list = getRuntimeExceptionDao(UploadDetilDb.class);
		}
		return uploaddetai_list;
	}

	/**
	 * The UpLoadDown rows live in the table that onCreate makes right before the UploadDetilDb
	 * table.
	 */
	public RuntimeExceptionDao<UpLoadDown, String> get_upload_list() {
		if (upload_list == null) {
			upload_list = getRuntimeExceptionDao(UpLoadDown.class);
		}
		return upload_list;
	}

	/**
	 * The getter name does not match its field videosearchHostory; search by
	 * VideoSearchHostoryModel to find all uses of this table.
	 */
	public RuntimeExceptionDao<VideoSearchHostoryModel, String> get_videoSearchHistory() {
		if (videosearchHostory == null) {
			videosearchHostory = getRuntimeExceptionDao(VideoSearchHostoryModel.class);
		}
		return videosearchHostory;
	}

	/**
	 * Returns the BaoliaoModel DAO held in baoliao_info; the getter, field and entity names all
	 * differ.
	 */
	public RuntimeExceptionDao<BaoliaoModel, String> get_baoliao_model() {
		if (baoliao_info == null) {
			baoliao_info = getRuntimeExceptionDao(BaoliaoModel.class);
		}
		return baoliao_info;
	}

	/**
	 * Despite the getter name, this returns the DAO for RegisterUserContacts, stored in
	 * goods_user_add.
	 */
	public RuntimeExceptionDao<RegisterUserContacts, String> get_goods_useraddress() {
		if (goods_user_add == null) {
			goods_user_add = getRuntimeExceptionDao(RegisterUserContacts.class);
		}
		return goods_user_add;
	}

	/**
	 * GoodsIndexListModel is a separate table from IndexListModel, which has its own getter near
	 * the end of the class.
	 */
	public RuntimeExceptionDao<GoodsIndexListModel, String> get_goods_indexlist() {
		if (goods_index_list == null) {
			goods_index_list = getRuntimeExceptionDao(GoodsIndexListModel.class);
		}
		return goods_index_list;
	}

	/**
	 * DigPai rows are keyed by String, like every video-side entity here.
	 */
	public RuntimeExceptionDao<DigPai, String> get_digPai() {
		if (digPai == null) {
			digPai = getRuntimeExceptionDao(DigPai.class);
		}
		return digPai;
	}

	/**
	 * GoodsTypeModel DAO cached in goods_type; it is built once and reused until close.
	 */
	public RuntimeExceptionDao<GoodsTypeModel, String> get_goods_type() {
		if (goods_type == null) {
			goods_type = getRuntimeExceptionDao(GoodsTypeModel.class);
		}
		return goods_type;
	}

	/**
	 * GoodsAreaListModel DAO, keyed by String and cached in goods_area_list.
	 */
	public RuntimeExceptionDao<GoodsAreaListModel, String> get_goods_area_list() {
		if (goods_area_list == null) {
			goods_area_list = getRuntimeExceptionDao(GoodsAreaListModel.class);
		}
		return goods_area_list;
	}

	/**
	 * The cached field here is named searchHostory, not after the goods prefix, so the getter name
	 * is the easier handle.
	 */
	public RuntimeExceptionDao<GoodsSearchHostoryModel, String> get_goodsSearchHos() {
		if (searchHostory == null) {
			searchHostory = getRuntimeExceptionDao(GoodsSearchHostoryModel.class);
		}
		return searchHostory;
	}

	/**
	 * GoodsListModel DAO cached in goodsList.
	 */
	public RuntimeExceptionDao<GoodsListModel, String> get_goodslist() {
		if (goodsList == null) {
			goodsList = getRuntimeExceptionDao(GoodsListModel.class);
		}
		return goodsList;
	}

	/**
	 * UserCollects is keyed by String. It is a different table from Collects, which
	 * get_user_collects returns with Integer keys.
	 */
	public RuntimeExceptionDao<UserCollects, String> get_collects() {
		if (collects == null) {
			collects = getRuntimeExceptionDao(UserCollects.class);
		}
		return collects;
	}

	/**
	 * The three video getters that follow map MediaInfo, MediaList and MediaChanne to separate
	 * tables.
	 */
	public RuntimeExceptionDao<MediaInfo, String> get_video_info() {
		if (video_info == null) {
			video_info = getRuntimeExceptionDao(MediaInfo.class);
		}
		return video_info;
	}

	public RuntimeExceptionDao<MediaList, String> get_video_list() {
		if (video_list == null) {
			video_list = getRuntimeExceptionDao(MediaList.class);
		}
		return video_list;
	}

	public RuntimeExceptionDao<MediaChanne, String> get_video_channe() {
		if (video_channe == null) {
			video_channe = getRuntimeExceptionDao(MediaChanne.class);
		}
		return video_channe;
	}

	/**
	 * VideoUserChannelModel and VideoMoreChannelModel below are two distinct tables, each with its
	 * own DAO.
	 */
	public RuntimeExceptionDao<VideoUserChannelModel, String> get_video_user_channe() {
		if (video_user_channe == null) {
			video_user_channe = getRuntimeExceptionDao(VideoUserChannelModel.class);
		}
		return video_user_channe;
	}

	public RuntimeExceptionDao<VideoMoreChannelModel, String> get_video_more_channe() {
		if (video_more_channe == null) {
			video_more_channe = getRuntimeExceptionDao(VideoMoreChannelModel.class);
		}
		return video_more_channe;
	}

	/**
	 * UserCenterModel DAO cached in user_center.
	 */
	public RuntimeExceptionDao<UserCenterModel, String> get_user_center() {
		if (user_center == null) {
			user_center = getRuntimeExceptionDao(UserCenterModel.class);
		}
		return user_center;
	}

	/**
	 * UserChannelModel and MoreChannelModel are separate tables from the video-side channel tables
	 * above.
	 */
	public RuntimeExceptionDao<UserChannelModel, String> get_user_channe() {
		if (user_channe == null) {
			user_channe = getRuntimeExceptionDao(UserChannelModel.class);
		}
		return user_channe;
	}

	public RuntimeExceptionDao<MoreChannelModel, String> get_more_channe() {
		if (more_channe == null) {
			more_channe = getRuntimeExceptionDao(MoreChannelModel.class);
		}
		return more_channe;
	}

	/**
	 * Collects uses Integer ids, so lookups such as queryForId on this DAO take an Integer, not a
	 * String.
	 */
	public RuntimeExceptionDao<Collects, Integer> get_user_collects() {
		if (user_collects == null) {
			user_collects = getRuntimeExceptionDao(Collects.class);
		}
		return user_collects;
	}

	/**
	 * UserInfoModel DAO cached in user_mode.
	 */
	public RuntimeExceptionDao<UserInfoModel, String> get_user_mode() {
		if (user_mode == null) {
			user_mode = getRuntimeExceptionDao(UserInfoModel.class);
		}
		return user_mode;
	}

	public RuntimeExceptionDao<NewsPhotoModel, String> get_new_photo() {
		if (new_photo == null) {
			new_photo = getRuntimeExceptionDao(NewsPhotoModel.class);
		}
		return new_photo;
	}

	/**
	 * Returns the NewsListModel DAO; the field is new_list_mode while the getter drops the new_
	 * prefix.
	 */
	public RuntimeExceptionDao<NewsListModel, String> get_list_mode() {
		if (new_list_mode == null) {
			new_list_mode = getRuntimeExceptionDao(NewsListModel.class);
		}
		return new_list_mode;
	}

	public RuntimeExceptionDao<NewsDetailModel, String> get_new_detail() {
		if (new_detail == null) {
			new_detail = getRuntimeExceptionDao(NewsDetailModel.class);
		}
		return new_detail;
	}

	/**
	 * NewsADModel is one of the four Integer-keyed entities, so ids passed to this DAO must be
	 * Integer.
	 */
	public RuntimeExceptionDao<NewsADModel, Integer> get_new_ad() {
		if (new_ad == null) {
			new_ad = getRuntimeExceptionDao(NewsADModel.class);
		}
		return new_ad;
	}

	public RuntimeExceptionDao<NewsChannelModel, String> get_new_channe() {
		if (new_channe == null) {
			new_channe = getRuntimeExceptionDao(NewsChannelModel.class);
		}
		return new_channe;
	}

	/**
	 * The only getter whose name ends in _dao. It behaves like the rest and returns the
	 * Integer-keyed NewsCommentModel DAO.
	 */
	public RuntimeExceptionDao<NewsCommentModel, Integer> get_new_comment_dao() {
		if (new_comment == null) {
			new_comment = getRuntimeExceptionDao(NewsCommentModel.class);
		}
		return new_comment;
	}

	/**
	 * NewsPinglun shares the Integer id type with NewsCommentModel but is stored in its own table
	 * through its own DAO.
	 */
	public RuntimeExceptionDao<NewsPinglun, Integer> get_new_pinglun() {

		if (new_pinglun == null) {
			new_pinglun = getRuntimeExceptionDao(NewsPinglun.class);
		}

		return new_pinglun;

	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// Tables are created in the order listed. The first SQLException ends the sequence, so
		// tables after the failing one are never attempted.
		try {
			// createTable issues a plain CREATE TABLE built from the class's annotations and fails
			// if the table already exists. This list must therefore only run against a file
			// without these tables, as on first open or right after the drops in onUpgrade.
			TableUtils.createTable(connectionSource, NewsADModel.class);// 新闻广场
			TableUtils.createTable(connectionSource, NewsCommentModel.class);// 新闻评论
			TableUtils.createTable(connectionSource, NewsChannelModel.class);// 新闻频道
			TableUtils.createTable(connectionSource, NewsDetailModel.class);// 新闻首页
			TableUtils.createTable(connectionSource, NewsListModel.class);// 资讯列表
			TableUtils.createTable(connectionSource, NewsPhotoModel.class);// 图片资讯列表
			TableUtils.createTable(connectionSource, NewsPinglun.class);// 新闻评论列表
			TableUtils.createTable(connectionSource, UserInfoModel.class);// 用户信息
			TableUtils.createTable(connectionSource, Collects.class);// 收藏
			TableUtils.createTable(connectionSource, UserChannelModel.class);// 我的频道
			TableUtils.createTable(connectionSource, MoreChannelModel.class);// 更多频道
			TableUtils.createTable(connectionSource, UserCenterModel.class);// 用户中心
			TableUtils.createTable(connectionSource, MediaChanne.class);// 视频模块的频道
			TableUtils.createTable(connectionSource, MediaList.class);// 视频模块的列表
			TableUtils.createTable(connectionSource, MediaInfo.class);// 视频详情
			TableUtils.createTable(connectionSource, GoodsListModel.class);// 商品表
			TableUtils.createTable(connectionSource, UserCollects.class);// 收藏
			TableUtils.createTable(connectionSource, GoodsSearchHostoryModel.class);// 搜索历史
			TableUtils.createTable(connectionSource, VideoUserChannelModel.class);// 视频的我的频道
			TableUtils.createTable(connectionSource, VideoMoreChannelModel.class);// 视频的更多频道
			TableUtils.createTable(connectionSource, GoodsAreaListModel.class);// 商圈
			TableUtils.createTable(connectionSource, GoodsTypeModel.class);// 电商类型
			TableUtils.createTable(connectionSource, DigPai.class);// 视频相关
			TableUtils.createTable(connectionSource, IndexListModel.class);// 首页数据
			TableUtils.createTable(connectionSource, GoodsIndexListModel.class);// 电商
			TableUtils.createTable(connectionSource, RegisterUserContacts.class);// 电商个人信息
			TableUtils.createTable(connectionSource, BaoliaoModel.class);// 爆料
			TableUtils.createTable(connectionSource, ADModel.class);// 广告
			TableUtils.createTable(connectionSource, OpenPicModel.class);// 开屏广告
			TableUtils.createTable(connectionSource, VideoSearchHostoryModel.class);// 视频的搜索历史
			TableUtils.createTable(connectionSource, ActiveModel.class);// 活动
			TableUtils.createTable(connectionSource, ConvenienceModel.class);// 便民
			TableUtils.createTable(connectionSource, UpLoadDown.class);// 上传下载——列表
			TableUtils.createTable(connectionSource, UploadDetilDb.class);// 上传下载——数据
			TableUtils.createTable(connectionSource, UpdateVersionModel.class);// 版本更新
			// A new entity needs a line here and in onUpgrade's drop list. If it were created here
			// but not dropped there, the recreate step of an upgrade would fail because the table
			// already exists.
			TableUtils.createTable(connectionSource, GoodPointModel.class);// 爱心
			
			
		} catch (SQLException e) {
			// Logged and rethrown unchecked because the overridden method cannot throw
			// SQLException. Android runs onCreate inside a transaction, so the throw rolls back
			// the tables made so far and leaves the version unset, and the next open tries
			// onCreate again.
			Log.e(DataHelper.class.getName(), "数据库创建失败", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// oldVersion and newVersion are not read: any upgrade drops every table and rebuilds it,
		// so all stored rows are lost. Example: a file stored at version 104 opened with 105 runs
		// the whole drop list, then onCreate, and ends with 36 empty tables.
		try {
			// The true argument makes dropTable ignore errors, so a table that an older file never
			// had does not abort the upgrade.
			TableUtils.dropTable(connectionSource, NewsADModel.class, true); // 新闻广场
			TableUtils.dropTable(connectionSource, NewsCommentModel.class, true);// 新闻评论
			TableUtils.dropTable(connectionSource, NewsChannelModel.class, true);// 新闻频道
			TableUtils.dropTable(connectionSource, MediaChanne.class, true);// 视频模块的频道
			TableUtils.dropTable(connectionSource, NewsDetailModel.class, true);// 新闻首页
			TableUtils.dropTable(connectionSource, NewsListModel.class, true);// 资讯列表
			TableUtils.dropTable(connectionSource, NewsPhotoModel.class, true);// 图片资讯列表
			TableUtils.dropTable(connectionSource, NewsPinglun.class, true);// 新闻评论列表
			TableUtils.dropTable(connectionSource, UserInfoModel.class, true);// 用户信息
			TableUtils.dropTable(connectionSource, Collects.class, true);// 收藏
			TableUtils.dropTable(connectionSource, UserChannelModel.class, true);// 我的频道
			TableUtils.dropTable(connectionSource, MoreChannelModel.class, true);// 更多频道
			TableUtils.dropTable(connectionSource, UserCenterModel.class, true);// 用户中心
			TableUtils.dropTable(connectionSource, MediaChanne.class, true);// 视频模块的频道
			TableUtils.dropTable(connectionSource, MediaList.class, true);// 视频模块的列表
			TableUtils.dropTable(connectionSource, MediaInfo.class, true);// 视频详情
			TableUtils.dropTable(connectionSource, GoodsListModel.class, true);// 商品详情
			TableUtils.dropTable(connectionSource, UserCollects.class, true);// 收藏
			TableUtils.dropTable(connectionSource, GoodsSearchHostoryModel.class, true);// 搜索历史
			TableUtils.dropTable(connectionSource, VideoUserChannelModel.class, true);// 视频的我的频道
			TableUtils.dropTable(connectionSource, VideoMoreChannelModel.class, true);// 视频的更多频道
			TableUtils.dropTable(connectionSource, GoodsAreaListModel.class, true);// 商圈
			TableUtils.dropTable(connectionSource, GoodsTypeModel.class, true);// 电商类型
			TableUtils.dropTable(connectionSource, DigPai.class, true);// 视频相关——详情
			TableUtils.dropTable(connectionSource, IndexListModel.class, true);// 首页
			TableUtils.dropTable(connectionSource, GoodsIndexListModel.class, true);// 电商——详情
			TableUtils.dropTable(connectionSource, RegisterUserContacts.class, true);// 电商个人信息
			TableUtils.dropTable(connectionSource, BaoliaoModel.class, true);// 爆料
			TableUtils.dropTable(connectionSource, ADModel.class, true);// 广告
			TableUtils.dropTable(connectionSource, OpenPicModel.class, true);// 开屏广告
			TableUtils.dropTable(connectionSource, VideoSearchHostoryModel.class, true);// 视频的搜索历史
			TableUtils.dropTable(connectionSource, ActiveModel.class, true);// 活动
			TableUtils.dropTable(connectionSource, ConvenienceModel.class, true);// 便民
			TableUtils.dropTable(connectionSource, UpLoadDown.class, true);// 上传下载——列表
			TableUtils.dropTable(connectionSource, UploadDetilDb.class, true);// 上传下载——数据
			TableUtils.dropTable(connectionSource, UpdateVersionModel.class, true);// 版本更新
			TableUtils.dropTable(connectionSource, GoodPointModel.class, true);// 爱心
			
			
			// Reusing onCreate keeps one create list for fresh installs and upgrades. A
			// SQLException inside it is already wrapped in a RuntimeException there, which passes
			// through the catch below because that catch only takes SQLException.
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			// Same log-and-rethrow as onCreate. The exception leaves the upgrade transaction
			// uncommitted, so the old version number stays in the file and the upgrade runs again
			// on the next open.
			Log.e(DataHelper.class.getName(), "数据库更新失败", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * IndexListModel DAO, String-keyed, cached in index_list_mode; it follows the same lazy
	 * pattern even though it sits after the schema methods.
	 */
	public RuntimeExceptionDao<IndexListModel, String> get_index_list_mode() {
		if (index_list_mode == null) {
			index_list_mode = getRuntimeExceptionDao(IndexListModel.class);
		}
		return index_list_mode;
	}

	/**
	 * ADModel DAO cached in ad_list.
	 */
	public RuntimeExceptionDao<ADModel, String> get_ad_list() {
		if (ad_list == null) {
			ad_list = getRuntimeExceptionDao(ADModel.class);
		}
		return ad_list;
	}

	/**
	 * OpenPicModel DAO cached in openpic_list.
	 */
	public RuntimeExceptionDao<OpenPicModel, String> get_openpic_list() {
		if (openpic_list == null) {
			openpic_list = getRuntimeExceptionDao(OpenPicModel.class);
		}
		return openpic_list;
	}

	/**
	 * ConvenienceModel DAO cached in convenience_list.
	 */
	public RuntimeExceptionDao<ConvenienceModel, String> get_convenience_list() {
		if (convenience_list == null) {
			convenience_list = getRuntimeExceptionDao(ConvenienceModel.class);
		}
		return convenience_list;
	}

	/**
	 * ActiveModel DAO cached in active_list; like every getter here it returns null-free results
	 * only while the helper is open, since close resets the field and the next call rebuilds it.
	 */
	public RuntimeExceptionDao<ActiveModel, String> get_active_list() {
		if (active_list == null) {
			active_list = getRuntimeExceptionDao(ActiveModel.class);
		}
		return active_list;
	}

}
