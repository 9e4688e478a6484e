/*
 * Stand-in for the XG push service's clicked-notification result: the custom content (JSON) the
 * notification carried.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

	private String customContent;

	XGPushClickedResult(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}

	@Override
	public String toString() {
		return "XGPushClickedResult [customContent=" + customContent + "]";
	}
}
