/*
 * A Volley request whose compressed reply body is inflated and parsed into a JSONObject, then
 * handed to the response listener, usually the one from a CardApiNetworkHolder. A body that is not
 * valid JSON becomes a ParseError, which Volley sends to the error listener instead.
 */
package com.veltadex.zhixing.model.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.veltadex.zhixing.util.ByteEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GzipJsonRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;

    public GzipJsonRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public GzipJsonRequest(int method, String url, CardApiNetworkHolder<?> holder) {
        // Both listeners come from the same holder, so that holder's "data" parsing and error
        // reporting handle this request.
        this(method, url, holder.getListener(), holder.getErrorListener());
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        this.listener.onResponse(response);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        // The gzip body is inflated by ByteEncoder before it is read as text. The String uses the
        // platform default charset.
        byte[] data = ByteEncoder.inflate(response.data);
        Response<JSONObject> re = null;
        try {
            re = Response.success(new JSONObject(new String(data, 0, data.length)), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            e.printStackTrace();
            re = Response.error(new ParseError(e));
        }
        return re;
    }


}
