package com.evnedor.mlsx.db.video;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Video channel the user keeps (视频我的频道), keyed by ID. The columns are those of MediaChanne, in a table of its own.
 */
@DatabaseTable(tableName = "VideoUserChannelModel")
public class VideoUserChannelModel extends MediaChanne {
}
