/*
 * Stand-in for the Baidu location client: start() reports, once, on the main looper, the place set
 * through setPlace to the registered listener (null reports no fix). By default the place is in
 * 长沙, the app's own fallback city, which the stand-in server's data covers.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private static BDLocation sPlace = new BDLocation(28.2, 112.9, "长沙", "长沙芙蓉区中山路1号");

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

	public void unRegisterLocationListener(BDLocationListener listener) {
		if (mListener == listener) {
			mListener = null;
		}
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
