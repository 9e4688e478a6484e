/*
 * Pages a fixed list of fragments, pairing each position with a map that supplies its title and
 * arguments. getItem puts the map's "id" value, plus "ChannelLogo" when that key is present, into
 * a new arguments Bundle on the fragment at that position and returns it. getPageTitle reads
 * "name". Both lists are indexed together, so the map list must be at least as long as the
 * fragment list.
 */
package com.evnedor.mlsx.adapter.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class News_Lanmu_Adapter  extends FragmentPagerAdapter{
	
	
	List<Fragment> fragmentList=new ArrayList<Fragment>();
	List<Map<String,String>> fragmentnames=new ArrayList<Map<String,String>>();
	public News_Lanmu_Adapter(FragmentManager fm,List<Fragment> fragmentList,List<Map<String,String>> fragmentnames) {
		super(fm);
		this.fragmentList=fragmentList;
		this.fragmentnames=fragmentnames;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = fragmentList.get(position);
		Bundle bundle=new Bundle();
		// Concatenating with "" turns a missing id into the string "null".
		bundle.putString("lanmuid", fragmentnames.get(position).get("id")+"");
		if (fragmentnames.get(position).containsKey("ChannelLogo")) {
			bundle.putString("ChannelLogo", fragmentnames.get(position).get("ChannelLogo")+"");
			}
		fragment.setArguments(bundle);
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
	//CharSequence getPageTitle(int position)方法改变页卡栏的名字
	@Override
	public CharSequence getPageTitle(int position) {
		
		return fragmentnames.get(position).get("name");
	}
}
