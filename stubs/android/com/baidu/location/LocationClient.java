/*
 * Stand-in for the Baidu location client: start() reports, once, on the main looper, the place set
 * through setPlace (a made-up place by default; null reports no fix) to the registered listener.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private static BDLocation sPlace = new BDLocation(30.0, 120.0, "示例市", "示例市中山路1号");

	private BDLocationListener mListener;
	private boolean mStarted;

	public LocationClient(Context context) {
	}

	public static void setPlace(BDLocation place) {
		sPlace = place;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListener = listener;
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		if (mStarted) {
			return;
		}
		mStarted = true;
		final BDLocation place = sPlace;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mStarted && mListener != null) {
					mListener.onReceiveLocation(place);
				}
			}
		});
	}

	public void stop() {
		mStarted = false;
	}
}
