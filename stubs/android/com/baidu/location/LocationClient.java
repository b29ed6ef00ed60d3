/*
 * Stand-in for the Baidu location SDK's client, a device service that no registry serves. It
 * reports the position set in the system property "baidu.location" ("latitude,longitude"),
 * on the main thread, to the registered listeners, as the SDK does after a request.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	public static final String LOCATION_PROPERTY = "baidu.location";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	/**
	 * The option is kept but nothing here reads it, and start() only sets a flag, unlike the SDK,
	 * which starts its location service and locates by the option's mode.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
	}

	/** 0 when a location will be delivered, 1 before start(), 6 without a position setting. */
	public int requestLocation() {
		if (!started)
			return 1;
		String value = System.getProperty(LOCATION_PROPERTY);
		if (value == null || value.indexOf(',') < 0)
			return 6;
		String[] parts = value.split(",");
		final BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()),
				Double.parseDouble(parts[1].trim()));
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
					listener.onReceiveLocation(location);
			}
		});
		return 0;
	}
}
