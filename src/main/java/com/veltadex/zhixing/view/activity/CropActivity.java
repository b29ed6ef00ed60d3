/*
 * The source is decoded once in onCreate and shown, then the activity waits: the reselect button
 * goes to CropConfirmListener and next to CropActionListener, both given this activity. loadImage
 * works out the centred crop and the scale on the calling thread, then passes the bitmap to
 * CropSaveTask on a new thread under a modal progress dialog. returnError and deliverResult set
 * the result, and once an error was returned a later success does not replace it.
 */
package com.veltadex.zhixing.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;

import com.veltadex.zhixing.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image at the intent's data Uri to the centre region of aspect "aspect_x":"aspect_y",
 * scaled down to fit "max_x" x "max_y", and saves it as JPEG to the MediaStore.EXTRA_OUTPUT Uri.
 * Results: RESULT_OK with EXTRA_OUTPUT, 8888 with "error" (a Throwable), or 8945 with "from" when
 * the user asks for another picture.
 */
public class CropActivity extends ActionBarActivity {
  /** The longest side the source image is decoded at. */
  private static final int MAX_DECODE_SIZE = 2048;

  int fromSource;
  Uri outputUri;
  private Bitmap source;
  private int aspectX, aspectY, maxX, maxY;
  /**
   * Set by returnError and never cleared, so the first error stays the result.
   */
  private boolean errorReturned;

  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_crop);
    Intent intent = getIntent();
    fromSource = intent.getIntExtra("from", -1);
    outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    // 0, the default, for either aspect value turns off aspect cropping in loadImage; 0 for either
    // maximum turns off scaling.
    aspectX = intent.getIntExtra("aspect_x", 0);
    aspectY = intent.getIntExtra("aspect_y", 0);
    maxX = intent.getIntExtra("max_x", 0);
    maxY = intent.getIntExtra("max_y", 0);
    try {
      source = decode(intent.getData());
    } catch (IOException e) {
      // On a decode failure the error result is set and the activity finishes before any button
      // gets a listener.
      returnError(e);
      finish();
      return;
    }
    ((ImageView) findViewById(R.id.crop_image_view)).setImageBitmap(source);
    findViewById(R.id.reselect).setOnClickListener(new CropConfirmListener(this));
    findViewById(R.id.next).setOnClickListener(new CropActionListener(this));
  }

  /** Decodes the source, sampled down so its longest side is at most MAX_DECODE_SIZE. */
  private Bitmap decode( Uri uri ) throws IOException {
    if (uri == null)
      throw new IOException(getString(R.string.crop_load_failed));
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass reads only the image size, without allocating pixels.
    options.inJustDecodeBounds = true;
    InputStream in = getContentResolver().openInputStream(uri);
    try {
      BitmapFactory.decodeStream(in, null, options);
    } finally {
      if (in != null) in.close();
    }
    options.inJustDecodeBounds = false;
    options.inSampleSize = 1;
    // Doubles the sample size until the longest side fits: 5000 x 3000 gives 5000/2 = 2500, still
    // over 2048, then 5000/4 = 1250, so inSampleSize ends at 4. If the bounds pass failed, the
    // sizes are -1, the loop is skipped, and the null bitmap below raises the IOException.
    while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE)
      options.inSampleSize *= 2;
    in = getContentResolver().openInputStream(uri);
    Bitmap bitmap;
    try {
      // The stream is opened a second time because the bounds pass already read the first one.
      bitmap = BitmapFactory.decodeStream(in, null, options);
    } finally {
      if (in != null) in.close();
    }
    if (bitmap == null)
      throw new IOException(getString(R.string.crop_load_failed));
    return bitmap;
  }

  /** Crops the centre region, scales it to the maximum size and saves it on a background thread. */
  final void loadImage() {
    int width = source.getWidth();
    int height = source.getHeight();
    int cropWidth = width;
    int cropHeight = height;
    if (aspectX > 0 && aspectY > 0) {
      // The height that the width gives at the aspect: 1200 x 900 at 1:1 gives 1200, which is more
      // than 900, so the crop becomes 900 x 900.
      cropHeight = width * aspectY / aspectX;
      if (cropHeight > height) {
        cropHeight = height;
        cropWidth = height * aspectX / aspectY;
      }
    }
    Matrix matrix = new Matrix();
    if (maxX > 0 && maxY > 0 && (cropWidth > maxX || cropHeight > maxY)) {
      // The smaller ratio keeps both sides within bounds: a 900 x 900 crop with maximum 600 x 400
      // scales by 400/900, to 400 x 400.
      float scale = Math.min((float) maxX / cropWidth, (float) maxY / cropHeight);
      matrix.setScale(scale, scale);
    }
    // The offsets centre the crop: for 1200 x 900 cropped to 900 x 900, the left edge is (1200 -
    // 900) / 2 = 150 and the top is 0. The final true turns on filtering for the scaling.
    Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
        cropWidth, cropHeight, matrix, true);
    // Not cancelable, so the user cannot dismiss the dialog while the save runs; CropSaveTask
    // receives it.
    ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.crop_saving), true, false);
    new Thread(new CropSaveTask(this, cropped, dialog)).start();
  }

  final void returnError( Throwable throwable ) {
    errorReturned = true;
    // The Throwable travels as a Serializable extra under "error".
    setResult(8888, new Intent().putExtra("error", throwable));
  }

  final void closeQuietly( OutputStream outputStream ) {
    if (outputStream == null)
      return;
    try {
      outputStream.close();
    } catch (IOException e) {
      // ignored
    }
  }

  final void deliverResult( Uri uri ) {
    // An error already returned for this save is kept.
    if (errorReturned)
      return;
    setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, uri));
  }
}
