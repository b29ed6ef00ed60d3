/*
 * Thin wrappers around android.util.Log, each gated by one static level. debug needs a level above
 * 3, error with a Throwable needs above 2, and info and plain error need above 1.
 */
package com.veltadex.zhixing.util;

import android.util.Log;

/**
 * 日志输出类
 *
 */
public final class Logger {

    //运行时判断，如果版本名包含dev，则输出所有级别的日志
    private static int level = "3.2.6".contains("dev") ?
            4 : 0;

    public static void debug(String tag, String msg) {
        if (level > 3) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String info) {
        if (level > 1) {
            Log.i(tag, info);
        }
    }

    public static void info(Object object, String msg) {
        if (level > 1) {
            // The tag is the simple class name of the object passed in.
            Log.i(object.getClass().getSimpleName(), msg);
        }
    }

    public static void error(Object object, String msg, Throwable tr) {
        if (level > 2) {
            Log.e(object.getClass().getSimpleName(), msg, tr);
        }
    }

    public static void error(Object object, String msg) {
        if (level > 1) {
            Log.e(object.getClass().getSimpleName(), msg);
        }
    }
}
