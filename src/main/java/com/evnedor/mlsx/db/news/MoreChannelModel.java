package com.evnedor.mlsx.db.news;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Channel offered under "more channels" (更多频道) in the channel editor, keyed by ID. The columns are those of UserChannelModel, in a table of its own.
 */
@DatabaseTable(tableName = "MoreChannelModel")
public class MoreChannelModel extends UserChannelModel {
}
