/*
 * Holds the single LocationManager, created when this class first loads.
 */
package com.veltadex.zhixing.core.location;

final class LocationManagerHolder {

	public static LocationManager instance = new LocationManager();
	
}
