/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api), which no registry serves. It keeps the
 * settings the app makes and shows nothing: a push service is not rebuilt here. The action and
 * extra names are the ones a push broadcast carries to the app's receivers.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	static boolean debugMode;
	static Context context;
	static BasicPushNotificationBuilder defaultBuilder;
	static int latestNotificationNumber = 5;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
		defaultBuilder = builder;
	}

	/**
	 * The number is only stored and nothing enforces it, unlike the SDK, which keeps at most that
	 * many of its notifications in the status bar.
	 */
	public static void setLatestNotificationNumber(Context ctx, int number) {
		latestNotificationNumber = number;
	}

	public static void clearNotificationById(Context ctx, int notificationId) {
		android.app.NotificationManager manager = (android.app.NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(notificationId);
	}
}
