/*
 * Shows a two-page collection screen: a ViewPager holds two CollectionManagerFragment instances
 * created with "1" and "2", and two text tabs or a swipe switch between them. Tab clicks move the
 * pager, and onPageSelected both records the page in currentPage and recolors the tabs, so the
 * tabs follow swipes as well as clicks. The more button reads currentPage to decide which
 * fragment's delete control to toggle.
 */
package com.evnedor.mlsx.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnedor.base.BaseFragmentActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.goods.OrderManager_PagerAdapter;

import java.util.ArrayList;

public class MyClollection extends BaseFragmentActivity implements
	View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager mPager;// 页卡内容 
    private ImageButton ordermanager_return;// 返回
    private ImageButton imageButton;//删除
    private TextView ordermanager_tv1, ordermanager_tv2;
    private OrderManager_PagerAdapter adapter;
    private ArrayList<Fragment> fragmentList;
    private CollectionManagerFragment firstFragment, secondFragment;
    /**
     * Index of the page last reported by onPageSelected; starts at 0 to match the initial
     * setCurrentItem(0), which runs before the listener is attached and so reports nothing.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_collection);
        // InitView runs first so the tab text views exist before the pager listener can reach
        // onPageSelected.
        InitView();
        InitViewPager();
    }

    
    private void InitViewPager() {
    	mPager = (ViewPager) findViewById(R.id.ordermanager_viewpager);
    	fragmentList = new ArrayList<Fragment>();
    	imageButton =(ImageButton) findViewById(R.id.btn_collects_more);
    	firstFragment = CollectionManagerFragment.newInstance("1");
    	secondFragment = CollectionManagerFragment.newInstance("2");
    	fragmentList.add(firstFragment);
    	fragmentList.add(secondFragment);
    	adapter = new OrderManager_PagerAdapter(getSupportFragmentManager(),
    		fragmentList);
    	mPager.setAdapter(adapter);
    	// Called before setOnPageChangeListener, so showing page 0 here does not go through
    	// onPageSelected.
    	mPager.setCurrentItem(0);
    	mPager.setOnPageChangeListener(this);
    	imageButton.setOnClickListener(this);
    }

    private void InitView() {
	ordermanager_tv1 = (TextView) findViewById(R.id.ordermanager_tv1);
	ordermanager_tv2 = (TextView) findViewById(R.id.ordermanager_tv2);
	ordermanager_return = (ImageButton) findViewById(R.id.collects_return);
	ordermanager_tv1.setOnClickListener(this);
	ordermanager_tv2.setOnClickListener(this);
	ordermanager_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.collects_return:
	    finish();
	    break;
	case R.id.btn_collects_more:
		// Toggles the current page's delete control: a flag of 0 becomes 8 with the view hidden,
		// and any other value becomes 0 with the view shown, so the stored flag always tracks the
		// visibility just applied.
		if (currentPage==0) {
			if (firstFragment.getIsDel()==0) {
				firstFragment.setIsDel(8);
				firstFragment.getDelcollects().setVisibility(View.GONE);
				
			}else {
				firstFragment.setIsDel(0);
				firstFragment.getDelcollects().setVisibility(View.VISIBLE);
			}
		}else {
			if (secondFragment.getIsDel()==0) {
				secondFragment.setIsDel(8);
				secondFragment.getDelcollects().setVisibility(View.GONE);
				
			}else {
				secondFragment.setIsDel(0);
				secondFragment.getDelcollects().setVisibility(View.VISIBLE);
			}
		}
		break;
	case R.id.ordermanager_tv1:
	    // Tab clicks only recolor the tabs and move the pager; currentPage is updated afterwards
	    // by onPageSelected.
	    ordermanager_tv1.setTextColor(0xff0099cc);
	    ordermanager_tv2.setTextColor(0xff7a7a7a);
	    mPager.setCurrentItem(0);
	    break;
	case R.id.ordermanager_tv2:
	    ordermanager_tv1.setTextColor(0xff7a7a7a);
	    ordermanager_tv2.setTextColor(0xff0099cc);
	    mPager.setCurrentItem(1);
	    break;
	}
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    	currentPage=arg0;
    	// Page 0 gives the first tab 0xff0099cc and the second 0xff7a7a7a; any other index swaps
    	// them, which covers the only other page, 1.
    	if (arg0 == 0) {
    		ordermanager_tv1.setTextColor(0xff0099cc);
    		ordermanager_tv2.setTextColor(0xff7a7a7a);
    	} else {
    		ordermanager_tv1.setTextColor(0xff7a7a7a);
    		ordermanager_tv2.setTextColor(0xff0099cc);
    	}
    }
}
