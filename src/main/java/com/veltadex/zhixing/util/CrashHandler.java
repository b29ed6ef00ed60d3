/*
 * Singleton that installs itself as the process-wide default handler for uncaught exceptions: it
 * prints the stack trace and then kills its own process. The handler takes effect only once init
 * has run.
 */
package com.veltadex.zhixing.util;

import android.content.Context;

/**
 * 当发生未捕获到的异常时调用处理器，通常表现为程序crash
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = CrashHandler.class.getSimpleName();

    //引用实例
    private static CrashHandler instance = new CrashHandler();

    //上下文对象
    private Context context;
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    //获取CrashHandler实例 ,单例模式
    public static CrashHandler getInstance() {
        return instance;
    }
    //将当前CrashHandler实例注册到UncaughtExceptionHandler至程序中
    public final void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    //打印异常信息并结束进程
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        // The previously saved handler is not called; the process ends here.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
