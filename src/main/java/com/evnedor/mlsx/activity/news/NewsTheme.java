/*
 * Shows a single channel in a ViewPager. The channel ID and logo come from the intent extras
 * "LanMuId" and "ChannelLogo". initviewpage builds a one-page list holding a NewsThemeActivity for
 * that ID, plus a name map with an empty name. It then attaches these lists through
 * News_Lanmu_Adapter.
 */
package com.evnedor.mlsx.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.news.News_Lanmu_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsTheme extends FragmentActivity {
	private ViewPager viewpager;
	private ArrayList<Fragment> fragmentList;
	private List<Map<String, String>> fragmentnames;
	private News_Lanmu_Adapter myViewPagerAdapter;
	private NewsThemeActivity news_activity;
	private RelativeLayout rel_back;
	private String lanmuID;
	private String lanmuname;
	private Intent intent;
	private String ChannelLogo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_theme);
		// The order matters: the extras and the lists and adapter from initView must exist before
		// initviewpage reads them.
		getIntentDate();
		initView();
		initviewpage();
		super.onCreate(savedInstanceState);
	}
	
	//接收
	private void getIntentDate() {
		intent = getIntent();
		lanmuID=	intent.getStringExtra("LanMuId");
		ChannelLogo = intent.getStringExtra("ChannelLogo");
	}

	private void initView() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		fragmentnames = new ArrayList<Map<String, String>>();
		myViewPagerAdapter=new News_Lanmu_Adapter(getSupportFragmentManager(), fragmentList, fragmentnames);
		rel_back = (RelativeLayout) findViewById(R.id.rel_back);
		rel_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsTheme.this.finish();
			}
		});

	}

	public void initviewpage() {
		
		
		fragmentList.clear();
		lanmuname = "";
		news_activity = new NewsThemeActivity();
		news_activity.setLanmuID(lanmuID);
		fragmentList.add(news_activity);
		Map<String, String> map = new HashMap<String, String>();
		map.put("name",lanmuname);
		map.put("id",lanmuID);
		// Adds the logo to the entry beside the name and ID keys.
		map.put("ChannelLogo",ChannelLogo);
		fragmentnames.add(map);

		viewpager.setAdapter(myViewPagerAdapter);
		myViewPagerAdapter.notifyDataSetChanged();
	}

}
