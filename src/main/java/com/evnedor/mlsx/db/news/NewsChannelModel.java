package com.evnedor.mlsx.db.news;

import com.j256.ormlite.table.DatabaseTable;

/**
 * News channel from the server (新闻频道), keyed by ID. The columns are those of UserChannelModel, in a table of its own.
 */
@DatabaseTable(tableName = "NewsChannelModel")
public class NewsChannelModel extends UserChannelModel {
}
