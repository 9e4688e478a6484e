package com.evnedor.mlsx.activity.news;

/**
 * 新闻详情中的网页链接: the web page at "PageUrl" (titled "Title", shared with "LogoUrl"),
 * shown as NewsWebView shows its pages.
 */
public class NewsDetailWebView extends NewsWebView {
}
