/*
 * Builds and shows the app's bottom-anchored dialogs: share panels, wheel pickers for a birth
 * date, a numeric range and a date-time, image viewers, report-reason choosers, and confirm and
 * action sheets. Two static helpers publish a post or a text through the Umeng social SDK,
 * choosing the platform by a clicked view id. Most show methods inflate a layout, create an
 * AlertDialog and attach one listener object to several views. They then call show() before
 * resizing the window and installing the layout as its content. The instance fields hold picker
 * wheel indices, and the instance is handed to the picker and share listeners.
 */
package com.veltadex.zhixing.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.widget.ArrayWheelAdapter;
import com.veltadex.zhixing.util.widget.WheelView;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.calendar.NumericWheelAdapter;
import com.veltadex.zhixing.view.community.CommunityJoinController;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.Calendar;

/**
 * Both showBirthDatePicker and showRangePicker write yearIndex, so pickers opened from the same
 * instance share that value; the static methods need no instance at all.
 */
public final class DialogUtils {

	/**
	 * Month wheel position, 0-based into the "1".."12" labels; showBirthDatePicker seeds it from
	 * the "current_mmonth_index" preference, or 0 when none is stored.
	 */
	int monthIndex;

	/**
	 * Day wheel position, 0-based into the "1".."31" labels; seeded from "current_mday_index", or
	 * 0 when none is stored.
	 */
	int dayIndex;

	/**
	 * In showBirthDatePicker, an index into the 1949..2014 labels seeded from
	 * "current_myear_index", falling back to 31 (the slot of 1980); showRangePicker reuses it for
	 * the index of its default value.
	 */
	int yearIndex;

	// Shares a post on the platform that matches the clicked share view.
	static void sharePost(DialogUtils utils, Activity activity, Post post,
			int viewId, Dialog dialog, boolean withPrefix) {
		// Both share helpers fetch the service under the same descriptor, and each branch below
		// sets content on it immediately before directShare, so content from an earlier share is
		// replaced.
		UMSocialService socialService = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);
		// The body is the title and URL on two lines; with withPrefix set, the resource string
		// becomes a third line on top, giving "prefix\ntitle\nurl".
		String text = post.getTitle() + "\n" + post.getUrl();
		// Created per call and bound to utils; every directShare below reports to this callback.
		ShareCallbackFirst callback = new ShareCallbackFirst(utils);
		// Fetched even when withPrefix is false; it is used only as the prefix line.
		String prefix = activity.getResources().getString(2131165370);
		if (withPrefix) {
			text = prefix + "\n" + text;
		}
		// The read throws RuntimeException when WEIXIN_APPKEY is absent from the manifest
		// meta-data, so in that case the call fails here, before any platform handler is
		// registered.
		String appKey = utils.getManifestMetaDataOrDefault(activity,
				"WEIXIN_APPKEY", "");
		// Turns off the SDK's own toasts for this service; the Sina branch shows its own toast
		// instead.
		socialService.getConfig().closeToast();
		// Registers a WeiXin handler for chat sharing and a second one with setToCircle(true),
		// both with the same app key. SMS and email handlers follow, so all five platforms are
		// registered on every call, whichever one is chosen.
		new UMWXHandler(activity, appKey).addToSocialSDK();
		UMWXHandler circleHandler = new UMWXHandler(activity, appKey);
		circleHandler.setToCircle(true);
		circleHandler.addToSocialSDK();
		new SmsHandler().addToSocialSDK();
		new EmailHandler().addToSocialSDK();
		// viewId is the clicked view's id. The case ids match the ids that showSharePanel and
		// showPostSharePanel give to their wechat, weibo, circle, sms and email image views, so
		// each image maps to one SHARE_MEDIA target.
		switch (viewId) {
		// WeiXin chat sharing uses WeiXinShareContent, so the title, target URL and image travel
		// with the text; Sina, SMS and email take only setShareContent plus an image.
		case 2131558586: {
			UMImage image = new UMImage(activity, 2130837903);
			WeiXinShareContent content = new WeiXinShareContent();
			content.setShareContent(text);
			content.setTitle("知性");
			content.setTargetUrl(post.getUrl());
			content.setShareImage(image);
			socialService.setShareMedia(content);
			socialService.directShare(activity, SHARE_MEDIA.WEIXIN, callback);
			break;
		}
		case 2131558587: {
			socialService.setShareContent(text);
			socialService.setShareMedia(new UMImage(activity, 2130837903));
			socialService.directShare(activity, SHARE_MEDIA.SINA, callback);
			// The toast appears only when OauthHelper reports Sina as authenticated for this
			// activity at the moment of the check, right after directShare returns.
			if (OauthHelper.isAuthenticated(activity, SHARE_MEDIA.SINA)) {
				Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Mirrors the WeiXin branch, using CircleShareContent and the WEIXIN_CIRCLE target.
		case 2131558590: {
			CircleShareContent content = new CircleShareContent();
			content.setShareContent(text);
			content.setTitle("知性");
			content.setTargetUrl(post.getUrl());
			content.setShareImage(new UMImage(activity, 2130837903));
			socialService.setShareMedia(content);
			socialService.directShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE,
					callback);
			break;
		}
		// SMS and email get the plain text plus the image through setShareContent and
		// setShareMedia.
		case 2131558620: {
			socialService.setShareContent(text);
			socialService.setShareMedia(new UMImage(activity, 2130837903));
			socialService.directShare(activity, SHARE_MEDIA.SMS, callback);
			break;
		}
		case 2131558622: {
			socialService.setShareContent(text);
			socialService.setShareMedia(new UMImage(activity, 2130837903));
			socialService.directShare(activity, SHARE_MEDIA.EMAIL, callback);
			break;
		}
		// Any other id, such as the panel's cancel button, starts no share and goes straight to
		// the dismiss below.
		default:
			break;
		}
		// Dismissed for every id, whether or not a share was started.
		dialog.dismiss();
	}

	// Shares a text on the platform that matches the clicked share view.
	static void shareText(DialogUtils utils, Activity activity, String text,
			int viewId, Dialog dialog, boolean withPrefix) {
		// Differs from sharePost in the callback type and in the content. The caller's text is
		// used as-is, plus the optional prefix, and both WeiXin branches take a fixed target URL
		// instead of a post's title and URL.
		UMSocialService socialService = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);
		ShareCallbackSecond callback = new ShareCallbackSecond(utils);
		String prefix = activity.getResources().getString(2131165370);
		if (withPrefix) {
			text = prefix + "\n" + text;
		}
		String appKey = utils.getManifestMetaDataOrDefault(activity,
				"WEIXIN_APPKEY", "");
		socialService.getConfig().closeToast();
		new UMWXHandler(activity, appKey).addToSocialSDK();
		UMWXHandler circleHandler = new UMWXHandler(activity, appKey);
		circleHandler.setToCircle(true);
		circleHandler.addToSocialSDK();
		new SmsHandler().addToSocialSDK();
		new EmailHandler().addToSocialSDK();
		// Uses the same view-id to platform mapping as sharePost.
		switch (viewId) {
		case 2131558586: {
			UMImage image = new UMImage(activity, 2130837903);
			WeiXinShareContent content = new WeiXinShareContent();
			content.setShareContent(text);
			content.setTitle("知性");
			content.setTargetUrl("http://share.example/");
			content.setShareImage(image);
			socialService.setShareMedia(content);
			socialService.directShare(activity, SHARE_MEDIA.WEIXIN, callback);
			break;
		}
		case 2131558587: {
			socialService.setShareContent(text);
			socialService.setShareMedia(new UMImage(activity, 2130837903));
			socialService.directShare(activity, SHARE_MEDIA.SINA, callback);
			if (OauthHelper.isAuthenticated(activity, SHARE_MEDIA.SINA)) {
				Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case 2131558590: {
			CircleShareContent content = new CircleShareContent();
			content.setShareContent(text);
			content.setTitle("知性");
			content.setTargetUrl("http://share.example/");
			content.setShareImage(new UMImage(activity, 2130837903));
			socialService.setShareMedia(content);
			socialService.directShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE,
					callback);
			break;
		}
		case 2131558620: {
			socialService.setShareContent(text);
			socialService.setShareMedia(new UMImage(activity, 2130837903));
			socialService.directShare(activity, SHARE_MEDIA.SMS, callback);
			break;
		}
		case 2131558622: {
			socialService.setShareContent(text);
			socialService.setShareMedia(new UMImage(activity, 2130837903));
			socialService.directShare(activity, SHARE_MEDIA.EMAIL, callback);
			break;
		}
		default:
			break;
		}
		dialog.dismiss();
	}
	
	/**
	 * Shows a bottom sheet with year, month and day wheels. Wheel positions are restored from
	 * SharedPrefs indices, and the confirm listener is handed the label arrays, textViewToUpdate,
	 * the activity and the dialog.
	 */
	public final void showBirthDatePicker(final FragmentActivity activity,
			final int year, final int month, final int day,
			final TextView textViewToUpdate) {
		LayoutInflater inflater = activity.getLayoutInflater();
		
		// Inflated with a null parent, so the XML root's layout params are dropped; the window
		// size is set explicitly after show().
		View dialogView = inflater.inflate(R.layout.view_my_info_wheel_picker,
				null);
		AlertDialog dialog = new AlertDialog.Builder(activity).create();

		TextView title = (TextView) dialogView.findViewById(R.id.title);
		title.setText("出生时间");

		final WheelView year_picker = (WheelView) dialogView
				.findViewById(R.id.year_picker);
		// 2015 - 1949 = 66 entries, from "1949" at index 0 to "2014" at index 65; the upper bound
		// is fixed and not taken from the clock.
		String years[] = new String[2015 - 1949];
		for (int i = 1949; i < 2015; i++)
			years[i - 1949] = String.valueOf(i);
		
		year_picker.setVisibleItems(5);
		ArrayWheelAdapter yearAdapter = new ArrayWheelAdapter(years);
		year_picker.setAdapter(yearAdapter);
	
		// Finds the slot of 1980 (1980 - 1949 = 31), which becomes the fallback year index when no
		// preference is stored.
		for (int i = 0; i < years.length; ++i)
			if (new StringBuilder("" + 1980).toString().equals(years[i])) {
				yearIndex = i;
				break;
			}
		
		// The stored index is read twice, once to position the wheel and once to set yearIndex, so
		// the two start out equal.
		year_picker.setCurrentItemSmooth(SharedPrefs.getInstance().getInt(
				"current_myear_index", yearIndex));
		yearIndex = SharedPrefs.getInstance().getInt(
				"current_myear_index", yearIndex);

		final WheelView month_picker = (WheelView) dialogView
				.findViewById(R.id.month_picker);

		// Labels are 1-based strings but the wheel index is 0-based, so index 4 shows "5".
		String months[] = new String[] { "1", "2", "3", "4", "5", "6",
				"7", "8", "9", "10", "11", "12" };
		month_picker.setVisibleItems(5);
		ArrayWheelAdapter monthAdapter = new ArrayWheelAdapter(months);
		month_picker.setAdapter(monthAdapter);
		for (int i = 0; i < months.length; ++i)
			if (new StringBuilder("" + 0).toString().equals(months[i])) {
				monthIndex = 0;
				break;
			}

		// With no stored preference, the month wheel starts at index 0, showing "1".
		month_picker.setCurrentItemSmooth(SharedPrefs.getInstance().getInt(
				"current_mmonth_index", 0));
		monthIndex = SharedPrefs.getInstance().getInt(
				"current_mmonth_index", 0);

		final WheelView day_picker = (WheelView) dialogView
				.findViewById(R.id.day_picker);
		// A fixed list of 31 day labels.
		String days[] = new String[] { "1", "2", "3", "4", "5", "6",
				"7", "8", "9", "10", "11", "12",
				"13", "14", "15", "16", "17",
				"18", "19", "20", "21", "22",
				"23", "24", "25", "26", "27",
				"28", "29", "30", "31" };
		day_picker.setVisibleItems(5);
		ArrayWheelAdapter dayAdapter = new ArrayWheelAdapter(days);
		day_picker.setAdapter(dayAdapter);
	
		for (int i = 0; i < days.length; ++i)
			if (new StringBuilder("" + 1).toString().equals(days[i])) {
				dayIndex = i;
				break;
			}

		day_picker.setCurrentItemSmooth(SharedPrefs.getInstance().getInt(
				"current_mday_index", 0));
		dayIndex = SharedPrefs.getInstance().getInt(
				"current_mday_index", 0);

		RelativeLayout cancel = (RelativeLayout) dialogView
				.findViewById(R.id.cancel);
		RelativeLayout ok = (RelativeLayout) dialogView.findViewById(R.id.ok);

		// Cancel gets this instance and the dialog. Confirm gets the three label arrays, the
		// target text view, the activity and the dialog.
		cancel.setOnClickListener(new PickerCancelListener(this, dialog));
		ok.setOnClickListener(new DatePickerConfirmListener(this, years,
				months, days, textViewToUpdate, activity, dialog));

		// Outside taps do not close this picker; it closes only through its own buttons or the
		// back key.
		dialog.setCanceledOnTouchOutside(false);
		// show() comes before the window setup because AlertDialog installs its default content
		// when shown; setting dialogView on the window afterwards is what makes it the visible
		// content.
		dialog.show();
		// Full width and content height; the BOTTOM gravity below pins the sheet to the screen
		// edge.
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = ViewGroup.LayoutParams.MATCH_PARENT;
		p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(p);
		dialog.getWindow().setContentView(dialogView);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(
				R.style.IOSAnimStyle_Dialog_vertical_animation);
		// One listener instance, holding all three wheels and this instance, is attached to every
		// wheel after the dialog is shown.
		WheelDateChangeListener dateChangeListener = new WheelDateChangeListener(
				this, year_picker, month_picker, day_picker);
		year_picker.addChangeListener(dateChangeListener);
		month_picker.addChangeListener(dateChangeListener);
		day_picker.addChangeListener(dateChangeListener);

	}
	
	/**
	 * Shows a single-wheel picker over the integers startIndex..endIndex inclusive; for example,
	 * 150..200 yields 51 labels.
	 */
	public final void showRangePicker(final FragmentActivity activity,
			final String title, final int startIndex, final int endIndex,
			final int defaultValue, final String sharePrefsKey, final String postfix,
			final TextView textViewToUpdate) {
		LayoutInflater inflater = activity.getLayoutInflater();
		
		View dialogView = inflater.inflate(
				R.layout.view_my_info_wheel_single_line_picker, null);
		final Dialog dialog = new AlertDialog.Builder(activity).create();

		TextView titleTextView = (TextView) dialogView.findViewById(R.id.title);
		titleTextView.setText(title);

		final WheelView wheelPicker = (WheelView) dialogView
				.findViewById(R.id.time_picker);
		// The length is endIndex - startIndex + 1. An endIndex one below startIndex gives an empty
		// array, and anything lower throws NegativeArraySizeException.
		String wheelIndexs[] = new String[endIndex - startIndex + 1];
		for (int i = startIndex; i < endIndex + 1; i++)
			wheelIndexs[i - startIndex] = String.valueOf(i);
		wheelPicker.setVisibleItems(5);
		ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(wheelIndexs);
		wheelPicker.setAdapter(arrayWheelAdapter);
		// Locates defaultValue's label and stores its index in yearIndex; start 150 with default
		// 170 gives index 20. If defaultValue is outside the range, yearIndex keeps whatever an
		// earlier picker left there.
		for (int i = 0; i < wheelIndexs.length; i++) {

			if ((defaultValue + "").equals(wheelIndexs[i])) {
				yearIndex = i;
				break;
			}
		}

		// An index saved under sharePrefsKey takes precedence over the default value's index.
		wheelPicker.setCurrentItemSmooth(SharedPrefs.getInstance().getInt(
				sharePrefsKey, yearIndex));

		RelativeLayout cancel = (RelativeLayout) dialogView
				.findViewById(R.id.cancel);
		RelativeLayout ok = (RelativeLayout) dialogView.findViewById(R.id.ok);
		// Confirm receives the labels, the target text view, the postfix and the dialog.
		cancel.setOnClickListener(new PickerCancelListener(this, dialog));
		ok
				.setOnClickListener(new PickerConfirmListener(this, wheelIndexs,
						textViewToUpdate, postfix, dialog));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = ViewGroup.LayoutParams.MATCH_PARENT;
		p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(p);
		dialog.getWindow().setContentView(dialogView);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(
				R.style.IOSAnimStyle_Dialog_vertical_animation);
		// The change listener receives only this instance, not the wheel or the preference key.
		wheelPicker.addChangeListener(new WheelIndexListener(this));

	}
	
	/**
	 * Opens the share panel for a titled text. The title goes to PickerActionListener together
	 * with this instance, the dialog, the activity and a true flag.
	 */
	public final void showSharePanel(final FragmentActivity activity,
			final String title, final boolean isShowDelete) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.view_share_operation_panel, null);

		// These ids are the ones sharePost and shareText switch on; the button found under
		// 2131558597 matches no case there.
		Button cancelButton = (Button) view.findViewById(2131558597);
		ImageView smsImage = (ImageView) view.findViewById(2131558620);
		ImageView wechatImage = (ImageView) view.findViewById(2131558586);
		ImageView circleImage = (ImageView) view.findViewById(2131558590);
		ImageView weiboImage = (ImageView) view.findViewById(2131558587);
		ImageView emailImage = (ImageView) view.findViewById(2131558622);

		final Dialog dialog = new AlertDialog.Builder(activity).create();

		// A single listener object receives clicks from all six views.
		PickerActionListener pal = new PickerActionListener(this, dialog,
				activity, title, true);

		cancelButton.setOnClickListener(pal);
		smsImage.setOnClickListener(pal);
		wechatImage.setOnClickListener(pal);
		circleImage.setOnClickListener(pal);
		emailImage.setOnClickListener(pal);
		weiboImage.setOnClickListener(pal);
		// Unlike the pickers, this panel closes on an outside tap.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// The height comes from a dimension resource rather than wrap_content.
		int height = activity.getResources().getDimensionPixelSize(
				R.dimen.view_share_operation_panel_widget_height);
		p.height = height;
		dialog.getWindow().setAttributes(p);
		dialog.getWindow().setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(
				R.style.IOSAnimStyle_Dialog_vertical_animation);
	}

	/**
	 * Builds the same panel as showSharePanel, but themed with Theme_Dialog and backed by a
	 * PostActionListener that carries the Post and a false flag.
	 */
	public final void showPostSharePanel(final FragmentActivity activity,
			final Post post, final boolean isShowDelete) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.view_share_operation_panel, null);

		Button cancelButton = (Button) view.findViewById(2131558597);
		ImageView smsImage = (ImageView) view.findViewById(2131558620);
		ImageView wechatImage = (ImageView) view.findViewById(2131558586);
		ImageView circleImage = (ImageView) view.findViewById(2131558590);
		ImageView weiboImage = (ImageView) view.findViewById(2131558587);
		ImageView emailImage = (ImageView) view.findViewById(2131558622);

		// ContextThemeWrapper makes the AlertDialog use the platform Theme_Dialog instead of the
		// activity's theme.
		final Dialog dialog = new AlertDialog.Builder(
				new ContextThemeWrapper(activity, android.R.style.Theme_Dialog))
				.create();

		PostActionListener pal = new PostActionListener(this, dialog, activity,
				post, false);

		cancelButton.setOnClickListener(pal);
		smsImage.setOnClickListener(pal);
		wechatImage.setOnClickListener(pal);
		circleImage.setOnClickListener(pal);
		emailImage.setOnClickListener(pal);
		weiboImage.setOnClickListener(pal);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = activity.getResources().getDimensionPixelSize(
				R.dimen.view_share_operation_panel_widget_height);
		p.height = height;
		dialog.getWindow().setAttributes(p);
		dialog.getWindow().setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(
				R.style.IOSAnimStyle_Dialog_vertical_animation);
	}
	
	/**
	 * Returns the manifest meta-data value for name, or default_value when the read gives null.
	 * readManifestMetaData throws RuntimeException for an absent key or unreadable package info,
	 * and that exception propagates from here.
	 */
	final String getManifestMetaDataOrDefault(Context context, String name,
			String default_value) {
		String value = readManifestMetaData(context, name);
		return (value != null) ? value : default_value;
	}

	/**
	 * Reads name from the application's meta-data bundle via GET_META_DATA and returns it through
	 * toString, so an integer value 12345 comes back as "12345".
	 */
	private static String readManifestMetaData(final Context context,
			final String name) {
		PackageManager pm = context.getPackageManager();
		Object value = null;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai != null && ai.metaData != null)
				value = ai.metaData.get(name);

		} catch (PackageManager.NameNotFoundException e) {
			// A NameNotFoundException for the app's own package becomes an unchecked exception
			// that keeps the original as its cause.
			throw new RuntimeException(
					"Could not read the name in the manifest file.", e);
		}

		// A missing key, or no meta-data bundle at all, raises an error here instead of returning
		// null.
		if (value == null)
			throw new RuntimeException("The name '" + name
					+ "' is not defined in the manifest file's meta data.");
		return value.toString();
	}
	
	/**
	 * Shows the locally cached copy of the image for url without downloading anything; tapping the
	 * image closes the dialog.
	 */
	public static void showCachedImageDialog(Activity activity, String url) {
		final ImageView imageView = new ImageView(activity);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(lp);

		// The cache file name is the MD5 of the whole URL plus the URL's last dot-separated piece,
		// so "photo.png" gives "<filesDir>/cache/<md5>.png". A query string stays in the suffix:
		// "a.jpg?s=1" gives "jpg?s=1".
		String md5code = Md5Util.md5OfString(url);
		// split takes a regex, hence the escaped dot; a URL with no dot yields the whole URL as
		// its suffix.
		String[] splitUrl = url.split("\\.");
		String suffix = splitUrl[splitUrl.length - 1];
		String fname = activity.getFilesDir() + "/cache/" + md5code + "."
				+ suffix;
		// decodeFile returns null for a missing or undecodable file, and that null selects the
		// placeholder icon.
		Bitmap bitmap = BitmapFactory.decodeFile(fname);
		if (bitmap == null)
			imageView.setImageResource(R.drawable.image_not_found_icon);
		else
			imageView.setImageBitmap(bitmap);
		final Dialog imageDialog = new AlertDialog.Builder(activity).create();
		imageView.setOnClickListener(new DialogDismissListenerC(imageDialog));

		imageDialog.setCanceledOnTouchOutside(true);
		imageDialog.show();
		// The content is set after show() so the bare ImageView replaces the AlertDialog's default
		// layout; size and gravity stay at their defaults.
		imageDialog.getWindow().setContentView(imageView);
	}

	/**
	 * The same viewer as showCachedImageDialog, but reading an explicit file path with no
	 * cache-name derivation.
	 */
	public static void showImageFileDialog(Activity activity, String fname) {
		final ImageView imageView = new ImageView(activity);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(lp);
		Bitmap bitmap = BitmapFactory.decodeFile(fname);
		if (bitmap == null)
			imageView.setImageResource(R.drawable.image_not_found_icon);
		else
			imageView.setImageBitmap(bitmap);
		final Dialog imageDialog = new AlertDialog.Builder(activity).create();
		imageView.setOnClickListener(new DismissDialogListenerD(imageDialog));

		imageDialog.setCanceledOnTouchOutside(true);
		imageDialog.show();
		imageDialog.getWindow().setContentView(imageView);
	}
	
	/**
	 * Shows a five-wheel year, month, day, hour and minute picker preset from currentCal; changing
	 * currentCal afterwards does not move the wheels.
	 */
	public static void showDateTimePicker(Context context,
			final CalendarCallback callback, Calendar currentCal) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_my_info_wheel_multi_line_picker, null);

		final Dialog dialog = new AlertDialog.Builder(
				new ContextThemeWrapper(context, android.R.style.Theme_Dialog))
				.create();
		// 2131558597 is the cancel button and 2131558603 the confirm button; the listener tells
		// them apart by id, so the swapped variable names do not matter.
		Button commitBtn = (Button) view.findViewById(2131558597);
		Button cancelBtn = (Button) view.findViewById(2131558603);

		AbstractWheel yearWheel = (AbstractWheel) view
				.findViewById(R.id.wheel_year);
		AbstractWheel monthWheel = (AbstractWheel) view
				.findViewById(R.id.wheel_month);
		final AbstractWheel dayWheel = (AbstractWheel) view
				.findViewById(R.id.wheel_day);
		AbstractWheel hoursWheel = (AbstractWheel) view
				.findViewById(R.id.wheel_hours);
		AbstractWheel minutesWheel = (AbstractWheel) view
				.findViewById(R.id.wheel_minutes);

		// Adapters are created with modes 0..4 in year, month, day, hour, minute order. Each
		// wheel's item index is the calendar field minus that adapter's getMinValue().
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				context, 0);
		numericWheelAdapter1.setTextColor(Color.parseColor("#333333"));
		numericWheelAdapter1.setTextSize(20);
		// A year equal to the adapter's minimum lands on item 0, and each later year on the next
		// item.
		int deltaYear = currentCal.get(Calendar.YEAR)
				- numericWheelAdapter1.getMinValue();

		yearWheel.setViewAdapter(numericWheelAdapter1);
		// Cyclic, so scrolling past the last value wraps to the first.
		yearWheel.setCyclic(true);
		yearWheel.setCurrentItem(deltaYear);

		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
				context, 1);
		numericWheelAdapter2.setTextColor(Color.parseColor("#333333"));
		numericWheelAdapter2.setTextSize(20);
		// Calendar.MONTH is 0-based, so adding 1 turns it into the 1-based month before the
		// minimum is subtracted. March (MONTH 2) with a minimum of 1 gives item 2.
		int deltaMonth = currentCal.get(Calendar.MONTH)
				- numericWheelAdapter2.getMinValue() + 1;

		monthWheel.setViewAdapter(numericWheelAdapter2);
		monthWheel.setCyclic(true);
		monthWheel.setCurrentItem(deltaMonth);

		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
				context, 2);
		numericWheelAdapter3.setTextColor(Color.parseColor("#333333"));
		numericWheelAdapter3.setTextSize(20);
		// Day, hour and minute use the raw Calendar values minus their minimum; HOUR_OF_DAY is the
		// 0..23 clock.
		int deltaDay = currentCal.get(Calendar.DAY_OF_MONTH)
				- numericWheelAdapter3.getMinValue();
		dayWheel.setViewAdapter(numericWheelAdapter3);
		dayWheel.setCyclic(true);
		dayWheel.setCurrentItem(deltaDay);

		NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(
				context, 3);
		numericWheelAdapter4.setTextColor(Color.parseColor("#333333"));
		numericWheelAdapter4.setTextSize(20);
		int deltaHour = currentCal.get(Calendar.HOUR_OF_DAY)
				- numericWheelAdapter4.getMinValue();
		hoursWheel.setViewAdapter(numericWheelAdapter4);
		hoursWheel.setCyclic(true);
		hoursWheel.setCurrentItem(deltaHour);
		NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(
				context, 4);
		numericWheelAdapter5.setTextColor(Color.parseColor("#333333"));
		numericWheelAdapter5.setTextSize(20);
		int deltaMinute = currentCal.get(Calendar.MINUTE)
				- numericWheelAdapter5.getMinValue();
		minutesWheel.setViewAdapter(numericWheelAdapter5);
		minutesWheel.setCyclic(true);
		minutesWheel.setCurrentItem(deltaMinute);

		// One listener is set on both buttons. It holds the dialog, all five wheels with their
		// adapters, the callback and the context.
		DateTimePickerConfirmListener li = new DateTimePickerConfirmListener(
				dialog, numericWheelAdapter1, yearWheel, numericWheelAdapter2,
				monthWheel, numericWheelAdapter3, dayWheel,
				numericWheelAdapter4, hoursWheel, numericWheelAdapter5,
				minutesWheel, callback, context);
		commitBtn.setOnClickListener(li);
		cancelBtn.setOnClickListener(li);

		// Unlike the birth-date picker, this one closes on an outside tap.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// The height comes from a dimension resource, and this picker sets no window animation.
		p.height = context.getResources().getDimensionPixelSize(
				R.dimen.date_time_picker_height);
		dialog.getWindow().setAttributes(p);
		dialog.getWindow().setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);

	}

	/**
	 * Shows a confirm dialog with s as the subtitle. Confirm goes to MainActivityLogoutListener
	 * and cancel to BackPressListener, each holding the dialog and the activity.
	 */
	public static void showConfirmDialog(final MainActivity context,
			final String s) {
		View view = context.getLayoutInflater().inflate(
				R.layout.view_suicide_tactics_dialog, null);

		final Dialog butt_dialog = new AlertDialog.Builder(
				context).create();

		TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);

		TextView dialog_subtitle = (TextView) view
				.findViewById(R.id.dialog_subtitle);

		dialog_title.setText(R.string.str_confirm_dialog_title);

		dialog_subtitle.setText(s);

		Button dialog_confirm = (Button) view
				.findViewById(R.id.dialog_confirm);

		Button dialog_cancel = (Button) view.findViewById(R.id.dialog_cancel);

		dialog_confirm.setText(R.string.btn_confirm_dialog_ok);
		dialog_cancel.setText(R.string.btn_stop_to_suicide);

		dialog_confirm.setOnClickListener(new MainActivityLogoutListener(context, butt_dialog));
		dialog_cancel.setOnClickListener(new BackPressListener(butt_dialog, context));
		// With both flags false, the back key and outside taps are ignored, so only the two
		// buttons can close the dialog.
		butt_dialog.setCancelable(false);
		butt_dialog.setCanceledOnTouchOutside(false);
		butt_dialog.show();
		// The window keeps its default size and gravity; only the content is swapped in after
		// show().
		butt_dialog.getWindow().setContentView(view);
	}
	
	/**
	 * Shows the report-reason chooser for a numeric id. The submit listener gets the radio group,
	 * the reason strings, the id, the context and the dialog; cancel gets only the dialog.
	 */
	public static void showOptionsDialog(final Context context, final long id) {
		// Reasons come from the report_choice array, and their order fixes the order of the radio
		// buttons.
		final String[] reportStr = context.getResources().getStringArray(R.array.report_choice);
		View view = View.inflate(context, R.layout.view_report_event_options_dialog, null);
		AlertDialog alertDialog = new AlertDialog.Builder(
				new ContextThemeWrapper(context, android.R.style.Theme_Dialog))
				.create();

		final RadioGroup rg = (RadioGroup) view.findViewById(R.id.radiogroup);
		View okBtn = view.findViewById(2131558603);
		okBtn.setOnClickListener(new ReportSubmitListener(rg, context, id, reportStr, alertDialog));
		View cancelBtn = view.findViewById(2131558597);
		cancelBtn.setOnClickListener(new DialogDismissListenerB(alertDialog));

		// The layout's own children are cleared first, so the group ends up with exactly one
		// button per array entry.
		rg.removeAllViews();
		// Buttons are added in array order, so child i carries reportStr[i]. Each is inflated with
		// no parent and given full width explicitly.
		for (String choice:reportStr) {
			RadioButton radioButton = (RadioButton)View.inflate(context, R.layout.radio_choice_layout, null);
			radioButton.setText(choice);
			rg.addView(radioButton, new RadioGroup.LayoutParams(LinearLayout.LayoutParams. MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		// The radio buttons are all built before show(); the window then becomes a full-width
		// sheet at the bottom.
		alertDialog.show();
		WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
		p.width = ViewGroup.LayoutParams.MATCH_PARENT;
		p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		alertDialog.getWindow().setAttributes(p);
		alertDialog.getWindow().setContentView(view);
		alertDialog.getWindow().setGravity(Gravity.BOTTOM);
		alertDialog.getWindow().setWindowAnimations(R.style.IOSAnimStyle_Dialog_vertical_animation);

	}

	/**
	 * The same chooser as showOptionsDialog, but the reported item is identified by the reported
	 * and reportType strings, and submission goes through ReportReasonListener.
	 */
	public static void showStringOptionsDialog(final Context context, final String reported, final String reportType) {
		final String[] reportStr = context.getResources().getStringArray(R.array.report_choice);
		View view = View.inflate(context, R.layout.view_report_event_options_dialog, null);
		AlertDialog alertDialog = new AlertDialog.Builder(
				new ContextThemeWrapper(context, android.R.style.Theme_Dialog))
				.create();

		final RadioGroup rg = (RadioGroup) view.findViewById(R.id.radiogroup);
		View okBtn = view.findViewById(2131558603);
		okBtn.setOnClickListener(new ReportReasonListener(rg, context, reportType, reported, reportStr, alertDialog));
		View cancelBtn = view.findViewById(2131558597);
		cancelBtn.setOnClickListener(new DismissDialogListener(alertDialog));

		rg.removeAllViews();
		for (String choice:reportStr) {
			RadioButton radioButton = (RadioButton)View.inflate(context, R.layout.radio_choice_layout, null);
			radioButton.setText(choice);
			rg.addView(radioButton, new RadioGroup.LayoutParams(LinearLayout.LayoutParams. MATCH_PARENT,
														LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		alertDialog.show();
		WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
		p.width = ViewGroup.LayoutParams.MATCH_PARENT;
		p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		alertDialog.getWindow().setAttributes(p);
		alertDialog.getWindow().setContentView(view);
		alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setWindowAnimations(R.style.IOSAnimStyle_Dialog_vertical_animation);

    }

	/**
	 * The same chooser again, with the ResultListener forwarded to ReportClickListener along with
	 * the group and reasons.
	 */
	public static void showStringOptionsDialogWithListener(final Context context,
			final String reported, final String reportType, final ResultListener listener) {
		final String[] reportStr = context.getResources().getStringArray(R.array.report_choice);
		View view = View.inflate(context, R.layout.view_report_event_options_dialog, null);
		AlertDialog alertDialog = new AlertDialog.Builder(
				new ContextThemeWrapper(context, android.R.style.Theme_Dialog))
				.create();

		final RadioGroup rg = (RadioGroup) view.findViewById(R.id.radiogroup);
		View okBtn = view.findViewById(2131558603);
		okBtn.setOnClickListener(new ReportClickListener(rg, context, reportType, reported, reportStr,
				listener, alertDialog));
		View cancelBtn = view.findViewById(2131558597);
		cancelBtn.setOnClickListener(new CloseDialogListener(alertDialog));

		rg.removeAllViews();
		for (String choice:reportStr) {
			RadioButton radioButton = (RadioButton)View.inflate(context, R.layout.radio_choice_layout, null);
			radioButton.setText(choice);
			rg.addView(radioButton, new RadioGroup.LayoutParams(LinearLayout.LayoutParams. MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		alertDialog.show();
		WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
		p.width = ViewGroup.LayoutParams.MATCH_PARENT;
		p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		alertDialog.getWindow().setAttributes(p);
		alertDialog.getWindow().setContentView(view);
		alertDialog.getWindow().setGravity(Gravity.BOTTOM);
		alertDialog.getWindow().setWindowAnimations(R.style.IOSAnimStyle_Dialog_vertical_animation);

	}
	
	/**
	 * Shows a bottom sheet with two buttons that share one AddCalendarClickListener. The listeners
	 * are attached after show(), and this still takes effect because the inflated view is the one
	 * installed as content.
	 */
	public static void showSimpleDialog(Context context) {
		AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context,
				android.R.style.Theme_Dialog)).create();
		View view = View.inflate(context, R.layout.dialog_for_buy, null);
		dialog.show();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width= ViewGroup.LayoutParams.MATCH_PARENT;
		p.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
		dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.IOSAnimStyle_Dialog_vertical_animation);
		AddCalendarClickListener cl = new AddCalendarClickListener(dialog, context);
		
		view.findViewById(R.id.btn_one_person).
				setOnClickListener(cl);
		view.findViewById(R.id.btn_two_person).
				setOnClickListener(cl);
	}

    /**
     * Shows a community action sheet whose four items share one listener, which holds the
     * position, dialog, context and orgId.
     */
    public static void showActionDialog(int position, String orgId,
                                        Context context, boolean isAdmin) {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context,
                android.R.style.Theme_Dialog)).create();
        View view = View.inflate(context, R.layout.dialog_for_community, null);
		// For non-admins the remove item is set to GONE, which drops it from the layout so it
		// cannot be clicked, even though it still receives the listener below.
		if (!isAdmin) {
			view.findViewById(R.id.community_remove).setVisibility(View.GONE);
		}
		CommunityPostClickListener cl = new CommunityPostClickListener(position, dialog,
                context, orgId);
		view.findViewById(R.id.community_report).setOnClickListener(cl);
        view.findViewById(R.id.community_copy).setOnClickListener(cl);
        view.findViewById(R.id.community_quote).setOnClickListener(cl);
		view.findViewById(R.id.community_remove).setOnClickListener(cl);


		dialog.show();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width= ViewGroup.LayoutParams.MATCH_PARENT;
		p.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
		dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.IOSAnimStyle_Dialog_vertical_animation);
    }

	/**
	 * Constructs a CommunityJoinController with the listener, community, context and memberId,
	 * then calls join(); no dialog is created in this method.
	 */
	public static void showCommunityMembers(Context context,  Community community, ResultListener<CommunityMember> listener, String memberId){
		new CommunityJoinController(listener, community, context, memberId).join();

	}

	/**
	 * Shows a three-button sheet for a fragment; one listener holding the dialog and the fragment
	 * handles all three buttons.
	 */
	public static void showThreeButtonDialog(final Fragment fragment) {
		// getActivity() returns null while the fragment is detached, so this method must run while
		// it is attached.
		FragmentActivity activity = fragment.getActivity();
		final LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_for_birth_date_options, null);

		Button cameraBtn = (Button) view.findViewById(2131558597);
		Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
		Button localBtn = (Button) view.findViewById(R.id.btn_local_pick);



		final Dialog dialog = new AlertDialog.Builder(
				new ContextThemeWrapper(activity, android.R.style.Theme_Dialog)).create();

		FragmentActionListener pal = new FragmentActionListener(dialog, fragment);
		cameraBtn.setOnClickListener(pal);
		cancelBtn.setOnClickListener(pal);
		localBtn.setOnClickListener(pal);


		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width= ViewGroup.LayoutParams.MATCH_PARENT;
		// The height is fixed by a dimension resource rather than wrap_content.
		int height = activity.getResources().getDimensionPixelSize(R.dimen.three_buttons_panel_widget_height);
		p.height= height;
		dialog.getWindow().setAttributes(p);
		dialog.getWindow().setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.IOSAnimStyle_Dialog_vertical_animation);
	}
}
