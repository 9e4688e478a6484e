/*
 * Broadcast receiver that toggles a warning view by network connectivity: on each broadcast it
 * queries the mobile and Wi-Fi network info, hides the view when either is connected, and shows it
 * when neither is.
 */
package com.evnedor.mlsx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * 判断网络是否连接
 */

public class NetstateReceiver extends BroadcastReceiver {
	TextView net_net;
	Context context;
    Handler handler;
	public NetstateReceiver(Context context, TextView net_net) {
		super();
		this.context = context;
		this.net_net = net_net;
	}
	
	public NetstateReceiver(Context context, TextView net_net,Handler handler) {
		super();
		this.context = context;
		this.net_net = net_net;
		this.handler=handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connManager =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// When the system reports neither network type, or no view was supplied, the view is left
		// as it was.
		if (gprs != null || wifi != null) {
			if (net_net != null){
				if ((gprs != null && gprs.isConnected()) || (wifi != null && wifi.isConnected())) {
					net_net.setVisibility(View.GONE);
				} else {
					net_net.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
