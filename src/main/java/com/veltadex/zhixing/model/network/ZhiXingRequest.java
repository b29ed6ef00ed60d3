/*
 * Builds form-parameter requests whose JSON replies are parsed into a JSONObject and passed to a
 * listener, usually the pair taken from a NetworkHolder. Headers come from a static map filled
 * once at class load with media, channel, version and device values from StoragePaths. The
 * five-argument constructor merges extra headers into that same map. Each request keeps its own
 * retry policy and logs its parameters and the raw reply.
 */
package com.veltadex.zhixing.model.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhiXingRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;
    private final Map<String, String> params;
    private static final String TAG = ZhiXingRequest.class.getSimpleName();
    private final RetryPolicy retryPolicy = new DefaultRetryPolicy(5 * 1000, 1, 1.0F);

    /**
     * The map is static and is returned as is by getHeaders, so every instance shares it.
     */
    private static Map<String, String> mHeader = new HashMap<>();

    static {
        mHeader.put("Zhixing-Media", "android");
        mHeader.put("Accept-Encoding", "*");
        mHeader.put("zhixing-channel", StoragePaths.getInstance().getDeviceInfo().channel);
        mHeader.put("zhixing-version", StoragePaths.getInstance().getDeviceInfo().versionName);
        mHeader.put("zhixing-device", StoragePaths.getInstance().getDeviceInfo().deviceId);
    }

    /**
     * @param method        请求方式 e.g. Request.Method.GET
     * @param url           请求地址
     * @param params        请求参数，POST 方式
     * @param listener      成功请求后
     * @param errorListener 错误监听器
     */
    public ZhiXingRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    public ZhiXingRequest(int method, String url, Map<String, String> params, NetworkHolder<?> holder) {
        this(method, url, params, holder.getListener(), holder.getErrorListener());
    }

    public ZhiXingRequest(int method, String url, Map<String, String> updateHeader, Map<String, String> params, NetworkHolder<?> holder) {
        super(method, url, holder.getErrorListener());
        this.listener = holder.getListener();
        this.params = params;
        // putAll changes the shared static map. A header added here is sent with every later
        // ZhiXingRequest, and a repeated key replaces the earlier value for all of them.
        mHeader.putAll(updateHeader);

    }


    @Override
    public Map<String, String> getHeaders() {
        return mHeader;
    }

    @Override
    protected Map<String, String> getParams() {

        Logger.debug(TAG, "=======Params=======");
        // Volley calls getParams when it builds a POST or PUT body, so params must be non-null for
        // those methods because this loop reads its key set.
        for (String p : params.keySet()) {

            Logger.info(TAG, " key =" + p + " value =" + params.get(p));
        }
        return params;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Hands the JSONObject from parseNetworkResponse to the listener, for example
        // NetworkHolder's onResponse.
        listener.onResponse(response);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> re = null;
        try {
            // The text is decoded with the platform default charset. Unlike ZhiXingJSONRequest,
            // both exception types become a ParseError here without a printed stack trace.
            String jsonString = new String(response.data);
            Logger.info(TAG, "\nrequest: \t" + this.getUrl() + "\n" + "response：\t" + jsonString);
            re = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));

        } catch (JsonSyntaxException e) {
            re = Response.error(new ParseError(e));
        } catch (JSONException e) {
            re = Response.error(new ParseError(e));
        }
        return re;
    }

    @Override
    public RetryPolicy getRetryPolicy() {

        // One policy per request, kept across attempts: 5 * 1000 = 5000 ms timeout, one retry,
        // backoff multiplier 1.0.
        return retryPolicy;
    }
}
