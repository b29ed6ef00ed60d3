/*
 * Process-wide startup for the app: onCreate adjusts the view configuration, sets up the image
 * loader and push notifications, initializes the app's singleton managers with the application
 * context, creates a blank current user and runs a version-code check. Everything here runs before
 * any screen starts. SharedPrefs must be initialized before the version check at the end reads and
 * writes it. The currentUser field holds the same User object that is handed to AccountManager.
 */
package com.veltadex.zhixing;

import android.app.Application;
import android.app.Notification;
import android.view.ViewConfiguration;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.veltadex.zhixing.config.DeviceInfo;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.achievement.FavoritesManager;
import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.core.achievement.ForumCache;
import com.veltadex.zhixing.core.achievement.ImageManager;
import com.veltadex.zhixing.core.achievement.TagManager;
import com.veltadex.zhixing.core.achievement.UserManager;
import com.veltadex.zhixing.core.cache.CacheManager;
import com.veltadex.zhixing.core.location.LocationManager;
import com.veltadex.zhixing.core.record.RecordManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.database.DatabaseManager;
import com.veltadex.zhixing.model.User;
import com.veltadex.zhixing.util.CrashHandler;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.util.SharedPrefs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Field;

public class ZhiXingApplication extends Application {

	public static final String TAG = ZhiXingApplication.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();

		// Forces ViewConfiguration's private permanent-menu-key flag to false, so the framework
		// treats the device as having no hardware menu key; any reflection failure, such as the
		// field being absent on some Android build, is swallowed so startup continues.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
		    Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
		    if(menuKeyField != null)
		    {
		        menuKeyField.setAccessible(true);
		        menuKeyField.setBoolean(config, false);
		    }
		} catch (Exception ex) {
		}

		// Any ImageLoader display that passes no options of its own falls back to these, caching
		// both in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheOnDisk(true)
			.cacheInMemory(true)
			.build();

		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
			.defaultDisplayImageOptions(options)
			.build();

		ImageLoader.getInstance().init(configuration);

		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);

		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
		builder.statusBarDrawable = R.drawable.notification_icon; // 设置状态栏图标
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; // 设置为自动消失
		builder.notificationDefaults = Notification.DEFAULT_ALL; // 设置为铃声、振动
		JPushInterface.setDefaultPushNotificationBuilder(builder); // 给jpush注册默认通知栏样式
		// Keeps at most the two most recent push notifications in the status bar.
		JPushInterface.setLatestNotificationNumber(this, 2);

		DatabaseManager.getInstance().init(getApplicationContext());
		SharedPrefs.getInstance().init(getApplicationContext());
		CrashHandler.getInstance().init(getApplicationContext());
		RequestManager.getInstance().init(getApplicationContext());
		ForumApi.getInstance().resetPaging();
		StoragePaths.createDirs();
		TagManager.getInstance().resetState();
		UserManager.getInstance().setContext(getApplicationContext());
		FavoritesManager.getInstance().resetPager();
		RecordManager.getInstance().init(this);
		ForumCache.getInstance().initPaths();
		ImageManager.getInstance().init();
		AccountManager.getInstance().setContext(this);
		CacheManager.getInstance().init(this);
		LocationManager.getInstance().start(this);

		currentUser = new User();
		AccountManager.getInstance().setUser(currentUser);
		Logger.info(TAG, currentUser.toString());
		
		// A stored -1 means no version code was saved before, so only a real upgrade enters the
		// branch: stored 30 with current 32 gets the default tags if none exist, while a fresh
		// install (-1) or a restart on the same version (30 vs 30) does not.
		int lastVersion = SharedPrefs.getInstance().getInt("vcode", -1);
		int currentVersion = DeviceInfo.getVersionCode(this);
		if(lastVersion != -1 && lastVersion < currentVersion)
		{
			// existing users upgrading from an older version get default follow tags
			String followTags = SharedPrefs.getInstance().getString("follow_tags", null);
			if(followTags == null)
				SharedPrefs.getInstance().putString("follow_tags", "55,25,46,10");
		}
		// Written on every launch, so the upgrade branch fires only on the first start after a
		// version change.
		SharedPrefs.getInstance().putInt("vcode", currentVersion);
	}

	/**
	 * Public, and null until onCreate assigns it.
	 */
	public User currentUser = null;
}
