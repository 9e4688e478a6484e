package com.evnedor.mlsx.db.video;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Video channel under "more channels" (视频更多频道), keyed by ID. The columns are those of MediaChanne, in a table of its own.
 */
@DatabaseTable(tableName = "VideoMoreChannelModel")
public class VideoMoreChannelModel extends MediaChanne {
}
