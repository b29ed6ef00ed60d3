/*
 * Writes any object to UTF-8 JSON with one shared Gson and reads it back by the Type the caller
 * passes, so generic lists keep their element type. init must run first, because every name
 * resolves against folder. Failures are only logged: save reports nothing to the caller, and load
 * gives null.
 */
package com.veltadex.zhixing.core.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.veltadex.zhixing.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;

/**
 * 离线缓存: each cache is one JSON file, named by its key, in the app's cache folder.
 */
public final class CacheManager {

	private static final CacheManager instance = new CacheManager();

	private final Gson gson = new Gson();

	private File folder;

	private CacheManager() {
	}

	public static CacheManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		folder = context.getCacheDir();
	}

	public boolean exists(String name) {
		return new File(folder, name).isFile();
	}

	public void save(String name, Object value) {
		Writer writer = null;
		try {
			// Opening the stream replaces the whole earlier file of that name.
			writer = new OutputStreamWriter(new FileOutputStream(new File(folder, name)), "UTF-8");
			gson.toJson(value, writer);
		} catch (IOException e) {
			Logger.error(this, "cache " + name + " not saved: " + e);
		} finally {
			close(writer);
		}
	}

	/**
	 * @return the cached value, or null when nothing was saved under that name or it can't be read
	 */
	@SuppressWarnings("unchecked")
	public <T> T load(String name, Type type) {
		File file = new File(folder, name);
		if (!file.isFile())
			return null;
		Reader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			// Catches every Exception, not only IOException, so a file whose JSON doesn't parse
			// also gives null.
			return (T) gson.fromJson(reader, type);
		} catch (Exception e) {
			Logger.error(this, "cache " + name + " not read: " + e);
			return null;
		} finally {
			close(reader);
		}
	}

	/**
	 * Errors on close are dropped, so they never replace what save or load returns.
	 */
	private static void close(java.io.Closeable closeable) {
		if (closeable == null)
			return;
		try {
			closeable.close();
		} catch (IOException e) {
		}
	}
}
