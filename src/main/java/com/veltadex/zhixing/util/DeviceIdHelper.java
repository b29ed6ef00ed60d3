/*
 * Derives a UUID string from the telephony device id, SIM serial number and Android ID, so the
 * same three values always give the same result.
 */
package com.veltadex.zhixing.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceIdHelper {

    private static final String TAG = DeviceIdHelper.class.getSimpleName();

    public static String deviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Concatenating with an empty string turns a null value into the text null instead of
        // failing the hashCode call.
        String tmdevice = "" + tm.getDeviceId();
        String tmserial = "" + tm.getSimSerialNumber();
        String androidid = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidid.hashCode(), tmserial.hashCode() | (long)tmdevice.hashCode() << 32);
        String uniqueid = deviceUuid.toString();

        // device identifiers are not written to the log
        Logger.info(TAG, "device uuid generated");

        return uniqueid;
    }
}
