/*
 * Turns Volley replies that carry a "data" array into typed lists for a NetworkListener. The
 * constructor creates the response and error listeners, and a request such as GzipJsonRequest
 * picks them up through the getters. Each array element becomes a T through Gson, and the whole
 * list goes to onResult. Any Volley error is sent as onError(1, null).
 */
package com.veltadex.zhixing.model.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * JSONObject 中的参数为：
 * <li>data : {Array}</li>
 */
public class CardApiNetworkHolder<T> {

    private Class aClass = CardApiNetworkHolder.class.getClass();
    private static final String TAG = CardApiNetworkHolder.class.getSimpleName();
    Class<T> mClass;
    NetworkListener<T> mListener;
    Gson gson;
    private Response.Listener<JSONObject> onResponse;
    private Response.ErrorListener onError;
    List<T> mResults;

    public CardApiNetworkHolder(Class<T> tClass, NetworkListener<T> networkListener) {
        this.mClass = tClass;
        this.mListener = networkListener;
        gson = new Gson();
        initOnErrorListener();
        initOnResponseListener();
    }

    protected void initOnErrorListener() {

        onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The listener is called without a null guard, so the constructor needs a non-null
                // NetworkListener.
                mListener.onError(1, null);
                error.printStackTrace();
            }
        };
    }

    protected void initOnResponseListener() {
        onResponse = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JsonParser parser = new JsonParser();
                // A reply without "data" ends here, and neither callback is called.
                if (response.has("data")) {

                    try {
                        // The org.json array is turned into text and read again by Gson's parser,
                        // so each element can go to gson.fromJson.
                        JsonArray result = parser.parse(response.getJSONArray("data").toString()).getAsJsonArray();

                        // A fresh list is made for each reply, so a list already handed to the
                        // listener is not changed by later replies.
                        mResults = new ArrayList<>();
                        for (JsonElement jsA : result) {
                            T j = gson.fromJson(jsA, mClass);
                            mResults.add(j);
                        }
                        mListener.onResult(mResults);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }
        };
    }

    public Response.ErrorListener getErrorListener() {
        return onError;
    }

    public Response.Listener<JSONObject> getListener() {
        return onResponse;
    }
}
