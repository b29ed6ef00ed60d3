/*
 * Takes a snapshot of device and app facts from an Activity in the constructor: screen metrics, OS
 * level, model and brand from Build, the app version name, a channel read from the UMENG_CHANNEL
 * manifest meta-data, and a device id. The static helpers read versionName and versionCode for
 * this package from PackageManager. getVersionCode needs no instance and is called at application
 * startup.
 */
package com.veltadex.zhixing.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.DisplayMetrics;
import android.util.Log;

import com.veltadex.zhixing.util.DeviceIdHelper;
import com.veltadex.zhixing.util.TextHelper;

public final class DeviceInfo {
	
	public int screenWidth		= 0;
	public int screenHeight		= 0;
	public float screenDensity 	= 0;
	public int screenDensityDpi = 0;
	
	public String sdkVersionName		= "";
	public int sdkVersionCode			= 0;
	public String model			= "";
	public String brand			= "";
	
	public String versionName	= "";
	
	public String channel		= "";
	
	public String deviceId		= "";

	public DeviceInfo(Activity activity) {
		
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.density;
		screenDensityDpi = dm.densityDpi;
		
		sdkVersionName = android.os.Build.VERSION.SDK;
		sdkVersionCode = android.os.Build.VERSION.SDK_INT;
		model = android.os.Build.MODEL;
		brand = android.os.Build.BRAND;
		
		versionName = getVersionName(activity);
		
		// When the meta-data is absent the channel falls back to "dev"; this field is separate
		// from ApiUrls.channel.
		String umengChannel = TextHelper.getManifestMetaData(activity, "UMENG_CHANNEL");
		if (umengChannel != null) {
			channel = umengChannel;
		}
		else {
			channel = "dev";
		}
		
		deviceId = DeviceIdHelper.deviceId(activity);
	}

	@Override
	public final String toString() {
		// Only screen and OS fields are printed; version, channel and device id are left out.
		return "Device [SCREENWIDTH="
				+ screenWidth + ", SCREENHEIGHT=" + screenHeight
				+ ", SCREENDENSITY=" + screenDensity + ", SCREENDENSITYDPI="
				+ screenDensityDpi + ", SYSVERSION=" + sdkVersionName
				+ ", MODEL=" + model + ", BRAND=" + brand
				+ "]";
	}

    /**
     * 返回当前程序版本名
     */
    private static String getVersionName(Context context) {
         String name = "";  
         try {  
                 PackageManager pm = context.getPackageManager();  
                 PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);   
                                   
                 name = pi.versionName;
                 // A null or empty versionName, or any exception during lookup, yields an empty
                 // string rather than null.
                 if( (name == null) || (name.length()<=0) )  {  
                         return "";  
                 }  
         }  
         catch (Exception e) {  
         	Log.e("VersionInfo", "Exception", e);
         }  
            return name;
    }
    
    public static int getVersionCode(Context context){
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        // Stays -1 when the package lookup fails.
        int versionCode=-1;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
