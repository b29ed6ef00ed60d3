/*
 * Sends a JSON string body through Volley and parses the reply text into a JSONObject for a
 * NetworkHolder. The holder supplies both the success and error listeners, so its parsing rules
 * decide what the caller finally receives. Headers come from one static map filled once when the
 * class loads, with channel and device id read from StoragePaths device info, and every instance
 * returns that same map.
 */
package com.veltadex.zhixing.model.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.JsonSyntaxException;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhiXingJSONRequest extends JsonRequest<JSONObject> {

    private static final String TAG = ZhiXingJSONRequest.class.getSimpleName();

    /**
     * The map is shared by every instance. Because the static block reads StoragePaths, its device
     * info has to be available before this class is first used.
     */
    private static Map<String, String> mHeader = new HashMap<>();

    static {
        mHeader.put("Zhixing-Media", "android");
        mHeader.put("Accept-Encoding", "*");
        mHeader.put("Content-Type", "application/json");
        mHeader.put("zhixing-channel", StoragePaths.getInstance().getDeviceInfo().channel);
        mHeader.put("zhixing-device", StoragePaths.getInstance().getDeviceInfo().deviceId);

    }

    public ZhiXingJSONRequest(int method, String url, String requestbody, NetworkHolder<?> holder) {
        super(method, url, requestbody, holder.getListener(), holder.getErrorListener());
        Logger.info(TAG, " body >> " + requestbody);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> re = null;
        try {
            // The text is decoded with the platform default charset. Both JSON exception types
            // become a ParseError, which NetworkHolder's error listener reports as code 1, since
            // it is not a NoConnectionError.
            String jsonString = new String(response.data);
            Logger.info(TAG, "\nrequest: \t" + this.getUrl() + "\n" + "response：\t" + jsonString);
            re = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            re = Response.error(new ParseError(e));
        } catch (JSONException e) {
            e.printStackTrace();
            re = Response.error(new ParseError(e));
        }
        return re;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeader;
    }

    @Override
    public String getBodyContentType() {

        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        return super.getBody();
    }
}
