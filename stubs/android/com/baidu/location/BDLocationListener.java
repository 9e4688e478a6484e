/*
 * Stand-in for the Baidu location callback.
 */
package com.baidu.location;

public interface BDLocationListener {
	public void onReceiveLocation(BDLocation location);
}
