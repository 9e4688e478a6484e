/*
 * newInstance stores the picture number in the fragment's arguments, and onCreate reads it back.
 * onCreateView supplies a bare ImageView, and onActivityCreated asks the host's image worker to
 * load the picture into it and makes the host its click listener. The host must be
 * ImageDetailActivity or the cast fails; cancelWork stops a pending load and clears the image.
 */
package com.evnedor.mlsx.view.tuji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One picture of the photo set: item "num" of ImageDetailActivity's image worker; a tap goes to
 * the activity.
 */
public class ImageDetailFragment extends Fragment {
	private static final String IMAGE_DATA_EXTRA = "num";
	private int mImageNum;
	private ImageView mImageView;

	public static ImageDetailFragment newInstance(int imageNum) {
		ImageDetailFragment f = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putInt(IMAGE_DATA_EXTRA, imageNum);
		// Arguments are kept when the fragment is recreated, so the number survives.
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImageNum = getArguments().getInt(IMAGE_DATA_EXTRA);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mImageView = new ImageView(getActivity());
		return mImageView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ImageDetailActivity activity = (ImageDetailActivity) getActivity();
		activity.getImageWorker().loadImage(mImageNum, mImageView);
		mImageView.setOnClickListener(activity);
	}

	/** Stops this picture's pending load. */
	public void cancelWork() {
		// The view is null before onCreateView has run.
		if (mImageView != null) {
			ImageWorker.cancelWork(mImageView);
			mImageView.setImageDrawable(null);
		}
	}
}
