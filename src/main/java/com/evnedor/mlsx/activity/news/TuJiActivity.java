/*
 * Shows a swipeable photo gallery from the Photos list passed in the "tuji" extra, starting at the
 * "current" index. Picture paths are handed to a UrlPagerAdapter, and each page change updates the
 * counter, title, caption and description from the matching photo.
 */
package com.evnedor.mlsx.activity.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.news.Photos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class TuJiActivity extends BaseActivity {
	private GalleryViewPager mViewPager;
	private List<String> items;
	/**
	 * Start page from the "current" extra, 0 if absent.
	 */
	private int current;

	private TextView txt_count, txt_title;

	private ImageButton btn_back;
	private TextView text_content1, txt_count1;
	
	private List<Photos> tuji_list=new ArrayList<Photos>();
	private String type;
	/**
	 * Makes the jump to current happen only on the first page-change callback.
	 */
	private boolean isFirst=true;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tujitext);
		getIntentData();
		initView();
	}

	private void getIntentData() {
		// The caller must supply "tuji"; its size is read at once to size the URL array.
		tuji_list=this.getIntent().getParcelableArrayListExtra("tuji");
		current=this.getIntent().getIntExtra("current",0);
		if (this.getIntent().hasExtra("type")) {
			type=this.getIntent().getStringExtra("type");
			
		}
		// URLs keep the photo order, so a pager position indexes both items and tuji_list.
		String[] urls=new String[tuji_list.size()];
		for(int i=0;i<tuji_list.size();i++){
			urls[i]=tuji_list.get(i).getPicturePath();
		}
		
		items = new ArrayList<String>();
		Collections.addAll(items, urls);
	}

	private void initView() {

		txt_title = (TextView) findViewById(R.id.txt_title);
		text_content1 = (TextView) findViewById(R.id.text_content1);
		txt_count1 = (TextView) findViewById(R.id.txt_count1);
		txt_count = (TextView) findViewById(R.id.txt_count);

		btn_back = (ImageButton) findViewById(R.id.btn_back);

		final UrlPagerAdapter pagerAdapter = 
				new UrlPagerAdapter(this, items);
		mViewPager = 
				(GalleryViewPager)findViewById(R.id.viewer);
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(pagerAdapter);
		pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener(){

			@Override
			public void onItemChange(int currentPosition) {
				if (isFirst) {
					mViewPager.setCurrentItem(current);
					isFirst=false;
				}
				// For five photos on the third page the counter reads "3/5".
				txt_count.setText((mViewPager.getCurrentItem() + 1) + "/"
						+ items.size());
				// Appending "" turns a null title into the text "null" rather than throwing.
				txt_title.setText(tuji_list.get(mViewPager.getCurrentItem()).getPhotoTitle() + "");
				// A non-empty "type" extra replaces the photo title as the caption.
				if (type!=null&&!type.equals("")) {
					txt_count1.setText(type);
				}else {
					txt_count1.setText(tuji_list.get(mViewPager.getCurrentItem()).getPhotoTitle() + "");
				}
				text_content1.setText(tuji_list.get(mViewPager.getCurrentItem()).getPhotoDescription() + "");
				
			}
			
		});
		
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TuJiActivity.this.finish();

			}
		});

	}

}
