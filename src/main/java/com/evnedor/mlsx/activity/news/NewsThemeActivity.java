package com.evnedor.mlsx.activity.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evnedor.mlsx.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 专题: the news of a topic channel (argument "lanmuid"), under the topic's picture (argument
 * "ChannelLogo").
 */
public class NewsThemeActivity extends NewsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String logo = getArguments() == null ? null : getArguments().getString("ChannelLogo");
		if (logo != null && logo.trim().length() > 0) {
			ImageView img = (ImageView) mMainView.findViewById(R.id.img_channel_logo);
			img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(logo, img);
		}
	}
}
