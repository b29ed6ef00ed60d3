/*
 * Tells whether the device has a smart bar. It calls a static Build.hasSmartBar by reflection
 * where the platform offers one, and otherwise falls back to the device name.
 */
package com.veltadex.zhixing.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * 手机相关工具类.
 */
public final class DeviceUtil {
    public static boolean hasSmartBar() {
        try {
            // Invoke Build.hasSmartBar()
            final Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
            // Detect by device name
            if (Build.DEVICE.equals("mx2")) {
                return true;
            } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
                return false;
            }
        }
        return false;
    }
}
