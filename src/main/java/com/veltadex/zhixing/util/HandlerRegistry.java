/*
 * A static map from names to Handlers, so code can post messages to a Handler by its string key
 * without holding a reference to it. Every method is static, and the singleton from getInstance
 * carries no state of its own. Sending to a name that is not registered does nothing.
 */
package com.veltadex.zhixing.util;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * handler注册类
 *
 */
public class HandlerRegistry {
    private static final String TAG = HandlerRegistry.class.getSimpleName();

    /**
     * Registered handlers stay referenced here until unregister removes them. The map is not
     * synchronized.
     */
    private static HashMap<String, Handler> handlers = new HashMap<>();

    /**
     * Package-private so HandlerRegistryHolder can build the instance while the no-argument
     * constructor stays private; the byte is ignored.
     */
    HandlerRegistry(byte unused) {
        this();
    }

    private HandlerRegistry() {
    }

    public static HandlerRegistry getInstance() {
        return HandlerRegistryHolder.INSTANCE;
    }

    public static void register(String handlerName, Handler handler) {
        // Null handlers are ignored, and registering a name again replaces the earlier handler.
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public static void unregister(String handlerName) {
        handlers.remove(handlerName);
    }

    public static Handler getHandler(String handlerName) {
        return handlers.get(handlerName);
    }

    public static void sendEmptyMessage(String handlerName, int msgWhat) {
        Handler handler = handlers.get(handlerName);
        if (handler != null)
            handler.sendEmptyMessage(msgWhat);
    }

    public static void sendObject(String handlerName, int msgWhat, Object object) {
        Handler handler = handlers.get(handlerName);
        if (handler != null) {
            // Builds a message carrying what and obj and posts it to the named handler.
            Message m = new Message();
            m.what = msgWhat;//消息
            m.obj = object;
            handler.sendMessage(m);
        }
    }

    /**
     * An Android Message can be queued only once, so msg must not already be in use.
     */
    public static void sendMessage(String handlerName, Message msg) {
        Handler handler = handlers.get(handlerName);
        if (handler != null){
            handler.sendMessage(msg);
        }
    }
}
