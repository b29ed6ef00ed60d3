/*
 * Relays each location fix from the Baidu location client to the listener currently stored on the
 * given LocationManager, wrapped in a one-element list.
 */
package com.veltadex.zhixing.core.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.Arrays;

final class LocationCallback implements BDLocationListener {

	private final LocationManager outer;

	LocationCallback(LocationManager outer) {
		this.outer = outer;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (outer.listener != null) {
			outer.listener.onResult(Arrays.asList(location));
		}
	}

}
