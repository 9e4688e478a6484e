package com.evnedor.mlsx.db.news;

/**
 * A news collect of the user (api 14, GetCollectByUserGUID). CollectsActivity reads the same reply as
 * NewsListModel, so it is one: a list of NewsCollects serves both readers.
 */
public class NewsCollects extends NewsListModel {
}
