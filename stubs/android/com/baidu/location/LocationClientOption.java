/*
 * Stand-in for the Baidu location request options; the stand-in client needs none of them.
 */
package com.baidu.location;

public class LocationClientOption {

	public static enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setTimeOut(int timeOut) {
	}
}
