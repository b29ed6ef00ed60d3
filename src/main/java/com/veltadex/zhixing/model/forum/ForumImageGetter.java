/*
 * Supplies images to an Html.ImageGetter-driven TextView and caches each image on internal
 * storage. getDrawable derives a cache file from the MD5 of the image URL plus its extension. A
 * cached file is decoded and scaled at once; otherwise a sized placeholder URLDrawable is returned
 * and an ImageAsync task downloads the image to that same path. When the download decodes,
 * onPostExecute swaps the bitmap into the placeholder and re-sets the TextView's text so it lays
 * out again. The screen-width-based inSampleSize chosen in the constructor feeds both decoding and
 * resize, which caps the displayed width at 60% of the screen.
 */
package com.veltadex.zhixing.model.forum;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ForumImageGetter implements Html.ImageGetter {
    /**
     * Its text is re-set in onPostExecute so that finished downloads get drawn.
     */
    TextView tv;
    private Context context;
    /**
     * Decode downsampling factor, which resize also multiplies back in to estimate the image's
     * full size.
     */
    int inSampleSize = 1;


    public ForumImageGetter(Context context, TextView textView) {
        super();
        this.context = context;
        tv = textView;
        // Wider screens downsample less: 720 px and up gives 2, 480 to 719 gives 3, and below 480
        // gives 4.
        int screenWidth = StoragePaths.getInstance().getDeviceInfo().screenWidth;
        if (screenWidth >= 720) {
            inSampleSize = 2;
        } else if (screenWidth >= 480) {
            inSampleSize = 3;
        } else {
            inSampleSize = 4;
        }
    }

    @Override
    public Drawable getDrawable(String source) {
        BitmapDrawable drawable = null;
        // The MD5 of the full URL names the cache file, so a given URL always maps to the same
        // file.
        String md5 = Md5Util.md5OfString(source);

        String sdCardPath = Environment.getExternalStorageDirectory().toString();
        String[] splited = source.split("\\.");
        String suffix = splited[splited.length - 1];
        // Cache folder under the app's internal files directory; ImageAsync creates it on first
        // download.
        String fileName = context.getFilesDir() + "/cache/";
        String filePath = fileName + md5 + "." + suffix;
        File exist = new File(filePath);
        // On a cache hit, the file is decoded synchronously with the same sample size that the
        // download path uses.
        if (exist.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
            drawable = new BitmapDrawable(Resources.getSystem(), bitmap);

            // Bounds come from resize, width first and then height, so the drawn size is capped at
            // 60% of screen width.
            drawable.setBounds(0, 0, resize(drawable, false, inSampleSize), resize(drawable, true, inSampleSize));
        } else {
            // On a cache miss, the placeholder is sized now and filled later by ImageAsync, which
            // writes to filePath, so the next request for this URL takes the cached branch if the
            // write succeeds.
            Resources res = context.getResources();
            URLDrawable transparentDrawable = new URLDrawable(res.getDrawable(R.drawable.bg_image_101));
            new ImageAsync(transparentDrawable).execute(filePath, source);
            drawable = transparentDrawable;
        }

        // 若已经下载完成 直接使用 否则等待AsyncTask下载完成
        return drawable;
    }

    /**
     * Measures a drawable by rendering it into a new bitmap of its intrinsic size.
     */
    private int getDrawableWidth(Drawable image) {
        Bitmap bitmap = drawableToBitmap(image);
        return bitmap.getWidth();
    }

    private int getDrewableHeight(Drawable image) {
        Bitmap bitmap = drawableToBitmap(image);
        return bitmap.getHeight();
    }

    /**
     * Uses RGB_565 only for opaque drawables and ARGB_8888 otherwise. As a side effect it resets
     * the drawable's bounds to its intrinsic size.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Multiplies the intrinsic size by inSample to undo downsampling, then scales the result to
     * fit 60% of screen width while keeping the aspect ratio. With a 720 px screen (max 432) and
     * sample 2, an intrinsic 300×200 becomes 600×400, giving a ratio of 0.72 and a result of
     * 432×288. An intrinsic 200×100 becomes 400×200, which is under 432 and is returned as is.
     */
    final int resize(Drawable img, boolean isHight, int inSample) {

        // 最大宽度为屏幕宽度的0.6
        double maxWidth = (StoragePaths.getInstance().getDeviceInfo().screenWidth -
                0) * 0.6;

        double sizeWidth = img.getIntrinsicWidth() * inSample;
        double sizeHeight = img.getIntrinsicHeight() * inSample;
        double res = 0;
        // A width strictly below the cap returns the unscaled size, while an equal or wider one is
        // scaled by the ratio.
        if (sizeWidth < maxWidth){
            return isHight ? (int) (sizeHeight * 1) : (int) (sizeWidth);
        } else {
            res = (maxWidth) / (sizeWidth);
        }
        return isHight ? (int) (sizeHeight * res) : (int) (sizeWidth * res);
    }

    /**
     * Decodes a file with a sample size that BitmapUtil picks for a target of 60% of screen width
     * at the image's aspect ratio, instead of the fixed screen-width rule. The returned drawable
     * has no bounds set.
     */
    private Drawable getFitableDrawable (String filePath) {
        double maxWidth = (StoragePaths.getInstance().getDeviceInfo().screenWidth ) * 0.6;
        BitmapFactory.Options options = BitmapUtil.getBounds(filePath);
        int width = options.outWidth;
        int height = options.outHeight;
        double scale = (double)height / (double)width;
        int outWidth = (int) maxWidth;
        int outHeight = (int) (maxWidth * scale);
        int inSampleSize = BitmapUtil.calculateInSampleSize(options, outWidth, outHeight);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opt);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        return drawable;
    }

    /**
     * Downloads off the UI thread; it takes the cache path and then the URL, and hands the decoded
     * drawable to onPostExecute.
     */
    class ImageAsync extends AsyncTask<String, Integer, Drawable> {

        private URLDrawable drawable;
        public ImageAsync(URLDrawable d) {
            super();
            drawable = d;
        }

        /**
         * A failed request leaves the stream null and returns null, so the placeholder stays. A
         * failure after the stream opens also returns null.
         */
        @Override
        protected Drawable doInBackground(String... param) {
            BitmapDrawable res = null;
            String filePath = param[0];
            InputStream is = null;
            String url = param[1];
            try {
                HttpGet httpRequest = new HttpGet(url);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpRequest);
                HttpEntity entity = response.getEntity();
                // Buffers the whole response body in memory before it is copied to disk.
                BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
                is = bufHttpEntity.getContent();
            } catch (Exception e) {
            }

            if (is != null) {
                try {
                    File file = new File(filePath);
                    String fileDir = file.getParent();
                    File dir = new File(fileDir);
                    // Creates the cache folder on first use so that the file can be written.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    int len;
                    byte[] tmp = new byte[4096];
                    // Copies the body in 4096-byte chunks until read returns -1 at the end of the
                    // stream.
                    while ((len = is.read(tmp)) != -1) {
                        fos.write(tmp, 0, len);
                    }
                    fos.flush();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Uses the same screen-width rule as the constructor, so fresh and cached
                    // images decode at the same scale.
                    int screenWidth = StoragePaths.getInstance().getDeviceInfo().screenWidth;
                    if (screenWidth >= 720) {
                        options.inSampleSize = 2;
                    } else if (screenWidth >= 480) {
                        options.inSampleSize = 3;
                    } else {
                        options.inSampleSize = 4;
                    }

                    Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                    res = bitmapDrawable;
                } catch (Exception e) {
                    res = null;
                }
            }
            return res;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);
            // Runs on the UI thread, and a null result leaves the placeholder unchanged.
            if (result != null) {
                drawable.setDrawable(result);
                // Setting the same text makes the TextView lay out again and pick up the
                // placeholder's new bounds and image.
                tv.setText(tv.getText());
            }
        }
    }

    /**
     * Wrapper whose inner drawable can be replaced after the TextView already holds it; drawing is
     * delegated to that inner drawable.
     */
    public class URLDrawable extends BitmapDrawable {

        public URLDrawable(Drawable d) {
            super();
            setDrawable(d);
        }

        /**
         * Sizes both the inner drawable and the wrapper with resize, so the TextView reserves the
         * same space that the inner drawable draws into.
         */
        final void setDrawable(Drawable d) {
            drawable = d;
            drawable.setBounds(0, 0, resize(drawable, false, inSampleSize),
                    resize(drawable, true, inSampleSize));
            setBounds(0, 0, resize(drawable, false, inSampleSize),
                    resize(drawable, true, inSampleSize));
        }

        @Override
        public void draw(Canvas canvas) {
            drawable.draw(canvas);
        }

        /**
         * Holds the placeholder at first and the downloaded bitmap after onPostExecute.
         */
        private Drawable drawable;
    }
}
