/*
 * Builds the intents that start photo selection. Gallery pick and camera capture are static calls,
 * while an instance collects crop options in one intent that start sends to CropActivity. Each
 * launch goes through a Fragment's startActivityForResult with its own request code, so the
 * fragment's onActivityResult must tell them apart; getOutput and getError then read the crop
 * result intent. captureFromCamera keeps its file Uri in the static captureUri so the caller can
 * find the captured file afterwards.
 */
package com.veltadex.zhixing.core.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.view.activity.CropActivity;

import java.io.File;

/**
 * 图片处理类，包括相册选取图片、拍摄图片
 *
 */
public final class PhotoPicker {

	private Intent intent = new Intent();

	public static Uri captureUri;
	
	/**
	 * @param sourceUri 原始图片Uri
	 */
	public PhotoPicker(Uri sourceUri) {
		intent.setData(sourceUri);
		// The crop output goes to a new timestamp-named .tmp file in the temp directory, so each
		// picker writes a separate file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StoragePaths.TEMP_DIR, System.currentTimeMillis() + ".tmp")));
	}

	/**
	 * 1:1 aspect.
	 */
	public final PhotoPicker setSquareAspect() {
		intent.putExtra("aspect_x", 1);
		intent.putExtra("aspect_y", 1);
		return this;
	}

	/**
	 * 设置输出图片最大大小（固定为320）
	 */
	public final PhotoPicker setMaxSize(int max_x, int max_y) {
		intent.putExtra("max_x", 320);
		intent.putExtra("max_y", 320);
		return this;
	}
	/**
	 * 标记开启的来源
	 */
	public final PhotoPicker setSource(int source){
		intent.putExtra("from", source);
		return this;
	}

	public final void start(Context context, Fragment fragment) {
		intent.setClass(context, CropActivity.class);
		// 裁剪请求码
		fragment.startActivityForResult(intent, 8539);
	}

	/**
	 * 获取待输出图片的Uri
	 */
	public static Uri getOutput(Intent data) {
		return data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	/**
	 * 获取截图过程中发生的错误异常
	 */
	public static Throwable getError(Intent data) {
		return (Throwable) data.getSerializableExtra("error");
	}

	public static void pickFromGallery(Fragment fragment) {
		// 相册选取请求码
		fragment.startActivityForResult(
				new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
				8527);

	}

	public static void captureFromCamera(Fragment fragment) {
		String path = StoragePaths.TEMP_DIR + System.currentTimeMillis() + ".tmp";
		captureUri = Uri.fromFile(new File(path));
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
		// 拍照请求码
		fragment.startActivityForResult(captureIntent, 8537);
	}
}
