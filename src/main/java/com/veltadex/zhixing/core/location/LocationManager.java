/*
 * Wraps a Baidu LocationClient as a singleton. start builds the client in battery-saving mode,
 * registers a LocationCallback, starts it and asks for a first fix. requestLocation stores a
 * listener that the callback then feeds each later fix. Call start first, because client stays
 * null until then.
 */
package com.veltadex.zhixing.core.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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

	private LocationClient client;

	/**
	 * Package-visible so that LocationCallback can read it; each call to requestLocation replaces
	 * it.
	 */
	ResultListener<BDLocation> listener;

	public final void start(Context context) {
		client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		client.setLocOption(option);

		LocationCallback callback = new LocationCallback(this);
		client.registerLocationListener(callback);

		client.start();

		client.requestLocation();
	}

	public final void requestLocation(ResultListener<BDLocation> listener) {
		this.listener = listener;
		Logger.info(this, "requestLocation returns " + client.requestLocation());
	}

}
