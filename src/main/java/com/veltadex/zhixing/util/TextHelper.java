package com.veltadex.zhixing.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextHelper {

	/**
	 * Null input gives an empty list. Otherwise String.split rules apply: regex is a pattern, not
	 * a literal, and trailing empty pieces are dropped, so "a,b,," with "," gives [a, b].
	 */
	public static ArrayList<String> split(String str, String regex) {
		if (str == null)
			return new ArrayList<String>();
		String[] parts = str.split(regex);
		ArrayList<String> result = new ArrayList<String>();
		Collections.addAll(result, parts);
		return result;
	}

	/**
	 * Each element is followed by mark, then the last character is cut off: [a, b] with "," gives
	 * "a,b," and then "a,b".
	 */
	public static String join(List<String> list, String mark)
	{
		String ret = "";
		for(String str : list)
		{
			ret = ret + str + mark;
		}
		if (ret.length() > 0)
			ret = ret.substring(0, ret.length()-1);
		return ret;
	}
	
	/**
	 * Returns null when the key is absent (DeviceInfo falls back to its default then); throws
	 * RuntimeException only when the package cannot be resolved. Non-string values come back
	 * through toString, so an integer 5 gives "5".
	 */
	public static String getManifestMetaData(Context ctx, String name) {
		ApplicationInfo ai = null;
		PackageManager pm = ctx.getPackageManager();
		try {
			ai = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not read the name in the manifest file.", e);
		}
		Object value = null;
		if (ai != null && ai.metaData != null)
			value = ai.metaData.get(name);
		if (value == null)
			return null;
		return value.toString();
	}

	/**
	 * Reads an input stream line by line, without line separators.
	 * 
	 * @param inputStream the input stream
	 * @return the lines read from the input stream
	 * @throws IOException if an exception occurs while reading the stream
	 */
	public static StringBuilder readStream(InputStream inputStream) throws IOException {
		StringBuilder content = new StringBuilder();
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = null;
		// Lines are appended with no separator, so "a\nb" comes back as "ab". Bytes are decoded
		// with the platform default charset.
		while ((line = reader.readLine()) != null)
			content.append(line);
		return content;
	}


	public static String collapseNewlines(String s) {
		// Any run of one or more '\n' becomes a single '\n', so "a\n\n\nb" gives "a\nb". '\r' is
		// left untouched.
		Pattern compiedR = Pattern.compile("\n\n*");
		Matcher m = compiedR.matcher(s);
		return m.replaceAll("\n");
    }

	/**
	 * The text is copied into a SpannableString so its existing URLSpans can be swapped for
	 * LinkSpans.
	 */
	public static Spannable linkifyUrls(CharSequence text, FragmentManager fragmentManager) {
		SpannableString ss = new SpannableString(text);
		return replaceUrlSpans(ss, fragmentManager);
	}

	private static Spannable replaceUrlSpans(Spannable s, FragmentManager fragmentManager) {
		URLSpan spans[] = s.getSpans(0, s.length(), URLSpan.class);
		for (URLSpan a : spans) {
			String url = a.getURL();
			// The replacement keeps the original start, end and flags, so the link covers exactly
			// the same characters.
			int start = s.getSpanStart(a), end = s.getSpanEnd(a), flag = s.getSpanFlags(a);
			LinkSpan replace = new LinkSpan(url, fragmentManager);
			s.setSpan(replace, start, end, flag);
			s.removeSpan(a);
		}
		return s;
	}
}
