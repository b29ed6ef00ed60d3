package com.veltadex.zhixing.core.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.k;
import com.baidu.location.p;
import com.baidu.location.r;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.Logger;

/**
 * 定位管理模块
 *
 */
public final class LocationManager {

	LocationManager() {
	}

	public static LocationManager getInstance() {
		return LocationManagerHolder.instance;
	}

	private k client;

	ResultListener<BDLocation> listener;

	/**
	 * Must run before requestLocation, which uses the client set here. Calling it again replaces
	 * the client.
	 */
	public final void start(Context context) {
		client = new k(context);
		p option = new p();
		option.a(r.Battery_Saving);
		client.a(option);

		LocationCallback callback = new LocationCallback(this);
		client.b(callback);

		client.c();

		client.b();
	}

	/**
	 * Replaces any earlier listener, so only the latest one receives later locations.
	 */
	public final void requestLocation(ResultListener<BDLocation> listener) {
		this.listener = listener;
		Logger.info(this, "requestLocation returns " + client.b());
	}

}
