/*
 * Static helpers that decode image files, resize bitmaps, cut them into circles or rounded
 * rectangles, apply color filters, encode them to JPEG or PNG bytes and files, and fetch avatars
 * through Universal Image Loader. scaleBitmap is the shared resize step: decodeScaled, scaleToFit,
 * loadThumbnail and the mask-based circle methods all pass through it. Most transforms draw the
 * source through a configured Paint onto a new ARGB_8888 bitmap and return that bitmap. The only
 * shared state is fileIndex, which uniquifyFileName advances on every call.
 */
package com.veltadex.zhixing.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.DimenRes;

import com.veltadex.zhixing.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * BitmapUtil
 *
 */
public final class BitmapUtil {
    /**
     * Counter put in front of file names by uniquifyFileName. It starts at 1, goes up by one per
     * call and lives for the whole process; it is not synchronized.
     */
    private static int fileIndex = 1;

    //圆形化bitmap
    public static Bitmap toCircle(Bitmap bitmap) {
        // The result keeps the source size. The circle is centered, its radius is half the shorter
        // side, and it is filled through a clamped shader, so everything outside it stays
        // transparent. For example, 200x100 gives a radius-50 circle centered at (100,50).
        Bitmap circleBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(circleBitmap);

        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2, paint);
        return circleBitmap;
    }

    /**
     * If either side of the source is shorter than the corner diameter, the source is first drawn
     * into a width x height canvas, scaled by the diameter divided by its longer side. For
     * example, with radius 20 and a 30x10 source, the diameter is 40 and the scale is 40/30 ≈
     * 1.33.
     */
    public static Bitmap roundCorners(Bitmap src, float radius, int width, int height) {
        int w = src.getWidth();
        int h = src.getHeight();
        float rx = radius * 2;
        float ry = rx;
        if (w < rx || h < ry) {
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            float newWidth = (w > h) ? w : h;
            float sa = rx / newWidth;
            Matrix matrix = new Matrix();
            matrix.setScale(sa, sa);
            Canvas canvas = new Canvas(out);
            canvas.drawBitmap(src, matrix, new Paint());
            src = out;
        }
        //重新绘制出圆角矩形，然后将原图填充到圆角矩形中
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // An opaque rounded rectangle is drawn first. SRC_IN then keeps source pixels only where
        // that shape already has alpha, and the paint color matters only for that alpha.
        Canvas canvas = new Canvas(output);
        final Rect rect = new Rect(0, 0, width, height); //绘制图片的宽度
        final RectF rectF = new RectF(rect);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // With the same src and dst rect, the top-left width x height area of src is copied
        // unscaled. Any part beyond a smaller source stays transparent.
        canvas.drawBitmap(src, rect, rect, paint);
        return output;
    }

    //解码相关方法
    public static Bitmap decodeScaled(String uri) {
        // The bounds are read in a separate pass, and the file is then decoded at full size. Only
        // images wider than 720 px are shrunk, keeping the aspect ratio: 1440x900 gives rate 2 and
        // becomes 720x450.
        Options bounds = getBounds(uri);
        Bitmap bitmap = BitmapFactory.decodeFile(uri); //对图片进行解码
        int h = bounds.outHeight;
        int w = bounds.outWidth;
        float mw = 720.0f;
        if (w > mw) {
            float rate = w / mw;
            bitmap = scaleBitmap(bitmap, (int)mw, (int)(h / rate));
        }
        return bitmap;
    }

    public static Bitmap scaleTo720(Bitmap bitmap) {
        return scaleToFit(bitmap, 720, 720);
    }

    /**
     * Each side is clamped on its own, so the aspect ratio changes when only one side is too
     * large. With 720x720 limits, 1440x500 gives wRate 2 and hRate 1, so the result is 720x500. A
     * bitmap already within both limits is returned as is.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        float wRate, hRate;
        if (h > maxHeight || w > maxWidth) {
            wRate = 1;
            hRate = 1;
            if (w > maxWidth) wRate = w / (float) maxWidth;
            if (h > maxHeight) hRate = h / (float) maxHeight;
            bitmap = BitmapUtil.scaleBitmap(bitmap, (int) (w / wRate), (int) (h / hRate));
        }
        return bitmap;
    }

    public static byte[] fileToJpegBytes(String filePath) {
        // An unreadable file decodes to null, which makes toJpegBytes return null.
        return toJpegBytes(BitmapFactory.decodeFile(filePath));
    }

    public static byte[] toJpegBytes(Bitmap bitmap) {
        byte[] data = null;
        if (bitmap != null) {
            // The image is limited to 720x720 before being encoded as JPEG at quality 80.
            Bitmap b = scaleTo720(bitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            data = baos.toByteArray();
        }
        return data;
    }

    //按屏幕宽度生成缩略图
    public static Bitmap loadThumbnail(String filePath, Context context) {
        // The longer side of the thumbnail becomes a quarter of (screen width - 25), and the other
        // side follows the aspect ratio. For example, on a 1080 px screen mw is 1055 and mw/4 is
        // 263, so a 2000x1000 image (rate 2) becomes 263x131.
        Options bounds = getBounds(filePath);
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        //计算大小
        int mw = context.getResources().getDisplayMetrics().widthPixels - 25;
        int w = bounds.outWidth;
        int h = bounds.outHeight;
        int nh, nw;
        float rate = w / (float) h;
        if (w > h) {
            nh = (int)((mw / 4) / rate);
            nw = mw / 4;
        } else {
            nh = mw / 4;
            nw = (int) (nh * rate);
        }
        bitmap = scaleBitmap(bitmap, nw, nh);
        return bitmap;
    }

    /**
     * The input is returned unchanged when it already has the target size, when its own size is
     * not positive, or when either scale factor is zero. Otherwise one filtered copy is made, with
     * x and y scaled separately: going from 400x200 to 100x100 uses factors 0.25 and 0.5. A null
     * input gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        if (bitmap != null) {
            Bitmap newBitmap = null;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width == w && height == h) return bitmap;
            if (width <=0 ||  height <= 0) return bitmap;
            Double sw = w / (double) width;
            Double sh = h / (double) height;
            // The Double values unbox for this comparison. They are zero only when the requested w
            // or h is 0.
            if (sw == 0 || sh == 0)  return bitmap;
            Matrix matrix = new Matrix();
            matrix.postScale(sw.floatValue(), sh.floatValue());
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            return newBitmap;
        } else {
            return null;
        }
    }

    /**
     * Any existing file is deleted first, and the bitmap is written as PNG. The method returns
     * true after flush and close succeed, and false when the file cannot be opened or an
     * IOException occurs.
     */
    public static boolean saveAsPng(String url, Bitmap bmp) {
        File file = new File(url);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    //滤镜
    public static Bitmap toGrayscale(Bitmap bitmap) {
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(gray);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 turns each pixel into gray and leaves alpha as it is.
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(
                colorMatrix);
        paint.setColorFilter(colorMatrixColorFilter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }

    public static Bitmap tint(Bitmap bitmap, int tint) {
        Paint paint = new Paint();
        // SRC_ATOP paints the tint color only where the source has alpha, so transparent areas
        // stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP));
        Bitmap bitmapResult = Bitmap.createBitmap(
                bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bitmapResult);
        canvasResult.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }

    //获取bounds
    public static Options getBounds(String uri) {
        final Options options = new Options();
        // Only outWidth and outHeight are filled and no pixels are decoded. Callers read those
        // fields from the returned Options.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, options);
        return options;
    }

    //计算缩放比例
    public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        // Finds the largest power of two that keeps both halved sides above the request. For
        // 4000x3000 with a 1000x1000 request, the halves are 2000x1500: the factor doubles to 2,
        // then stops because 1500/2 = 750 is not above 1000.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static String uniquifyFileName(String uri) {
        // Adds "index_" in front of the last path segment: "/a/b.jpg" splits into "", "a" and
        // "b.jpg", which gives "/a/1_b.jpg". split drops trailing empty segments, so "a/b/" gives
        // "a/1_b".
        String[] segments = uri.split("/");
        StringBuffer sb = new StringBuffer(0);
        int len = segments.length;
        for (int i = 0; i< len; i++) {
            if (i != 0) {
                sb.append("/");
            }
            if (i == len - 1) {
                sb.append(fileIndex + "_" + segments[i]);
                fileIndex++;
            } else {
                sb.append(segments[i]);
            }
        }
        return sb.toString();
    }

    public static Bitmap toCircleFromDimen(Bitmap bitmap, @DimenRes int dimenRes, Context context) {
        Resources res = context.getResources();
        // The dimension resource is converted to whole pixels, and the work is passed to
        // toMaskedCircle.
        int size = res.getDimensionPixelSize(dimenRes);
        return toMaskedCircle(bitmap, size, context);
    }

    public static Bitmap toMaskedCircle(Bitmap bitmap, int size, Context context) {
        Resources r = context.getResources();
        // The mask and the bitmap are both stretched to size x size without keeping the aspect
        // ratio. The bitmap is drawn first, then DST_IN keeps it only where the mask drawable is
        // opaque.
        Bitmap mask = BitmapFactory.decodeResource(r, R.drawable.mask_circle);
        mask = BitmapUtil.scaleBitmap(mask, size, size);
        bitmap = BitmapUtil.scaleBitmap(bitmap, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        paint.setAntiAlias(true);
        paint.setDither(true);
        canvas.drawBitmap(mask, 0, 0, paint); //在其中添加曲线边角
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        return result;
    }

    public static Bitmap toFramedCircleFromDimen(Bitmap bitmap, @DimenRes int dimenRes, Context context) {
        Resources res = context.getResources();
        int size = res.getDimensionPixelSize(dimenRes);
        return toFramedCircle(bitmap, size, context);
    }

    public static Bitmap toFramedCircle(Bitmap bitmap, int size, Context context) {
        Resources r = context.getResources();
        Bitmap mask = BitmapFactory.decodeResource(r, R.drawable.mask_circle);
        // This works like toMaskedCircle, but the frame is drawn after masking with SRC_OVER.
        // Because of that order, the frame sits on top and the mask does not cut it.
        Bitmap frame = BitmapFactory.decodeResource(r, R.drawable.frame_circle);
        mask = BitmapUtil.scaleBitmap(mask, size, size);
        frame = BitmapUtil.scaleBitmap(frame, size, size);
        bitmap = BitmapUtil.scaleBitmap(bitmap, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        paint.setAntiAlias(true);
        paint.setDither(true);
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(frame, 0, 0, paint);
        return result;
    }

    public static void loadAvatar(String uri, ImageLoadingListener loadingListener) {
        // Asks the loader for an image sized for a 70x70 crop with no view attached, cached in
        // memory and on disk. The result or failure arrives only through loadingListener.
        ImageSize targetSize = new ImageSize(70, 70); //头像大小
        NonViewAware imageAware = new NonViewAware(targetSize, ViewScaleType.CROP);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
        ImageLoader.getInstance().displayImage(uri, imageAware, options, loadingListener);
    }
}
