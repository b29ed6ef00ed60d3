/*
 * Bounded in-memory bitmap cache keyed by URL, plugged into Volley's ImageLoader through getBitmap
 * and putBitmap, and reached as one lazily created shared instance through getInstance.
 */
package com.veltadex.zhixing.model.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {

    private static final String TAG = BitmapCache.class.getSimpleName();
    private static LruCache<String, Bitmap> mMemoryCache;
    private static String mSDCardPath = "";

    // 缓存大小
    private final static int Memory_maxSize = 1024 * 1024 * 10; // 10M

    BitmapCache() {
        // The limit is counted in bytes because sizeOf returns row bytes times height: a 100×100
        // ARGB_8888 bitmap has 400 row bytes, so it costs 40,000 of the 10,485,760 allowed, and
        // least recently used entries are evicted past that total.
        mMemoryCache = new LruCache<String, Bitmap>(Memory_maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    /**
     * 单利模式
     *
     * @return
     */
    public static BitmapCache getInstance() {
        return InstanceHolder.holder;
    }

    /**
     * 获取图片
     *
     * @param url
     * @return
     */
    @Override
    public Bitmap getBitmap(String url) {

        Bitmap bitmap = mMemoryCache.get(url);
        if (null == bitmap) {
            Log.e(TAG, " bitmap is null");
        }
        return bitmap;
    }

    /**
     * 保存到内存缓存
     *
     * @param url
     * @param bitmap
     */
    @Override
    public void putBitmap(String url, Bitmap bitmap) {

        mMemoryCache.put(url, bitmap);

    }

    /**
     * The holder class loads on the first getInstance call, so the cache is built then, and only
     * once.
     */
    static class InstanceHolder {
        public static BitmapCache holder = new BitmapCache();

        private InstanceHolder() {

        }
    }
}
