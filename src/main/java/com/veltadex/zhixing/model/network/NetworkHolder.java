/*
 * Turns Volley JSONObject replies and errors into NetworkListener calls that carry typed lists.
 * Requests such as ZhiXingRequest and ZhiXingJSONRequest take getListener and getErrorListener,
 * and both are created in the constructor before any request can use them. A reply whose "ok" is
 * true is converted with Gson into a List<T>. Other replies are read as ZhiXingResponseError and
 * sent with code 256. Transport failures use code 1 and unreadable bodies use code 16, and every
 * listener call is guarded against a null NetworkListener.
 */
package com.veltadex.zhixing.model.network;

import com.android.volley.Response;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 统一解析 Volley 返回的 JSONObject。
 * <p/>
 * 先判断 "ok"：
 * <p/>
 * 为 true 时解析 "result"，依次尝试数组、对象和单个值；
 * <p/>
 * 否则将整个 JSONObject 解析为 {@link ZhiXingResponseError}，例如：
 * <p/>
 *  {"ok":false,"error_code":200004}
 */
public class NetworkHolder<T> {
    static final String TAG = NetworkHolder.class.getSimpleName();
    Class<T> mClass;
    NetworkListener<T> mListener;
    Gson gson;
    private Response.Listener<JSONObject> onResponse;
    private Response.ErrorListener onError;
    List<T> mResults;

    public NetworkHolder(Class<T> tClass, NetworkListener<T> networkListener) {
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


                // A NoConnectionError whose message mentions "authentication" is reported as code
                // 256 with error_code 200004. This is the same shape as a server reply such as
                // {"ok":false,"error_code":200004}. Other NoConnectionErrors are reported as code 1.
                if (error instanceof NoConnectionError) {
                    String message = ((NoConnectionError) error).getMessage();
                    if (message.contains("authentication")) {
                        Logger.info(TAG, "log session expired");
                        ZhiXingResponseError responseError = new ZhiXingResponseError();
                        responseError.setError_code(200004);
                        if (mListener != null) {
                            mListener.onError(256, responseError);
                        }

                    } else if (mListener != null) {
                        mListener.onError(1, null);
                    }


                } else {
                    if (mListener != null) {
                        mListener.onError(1, null);
                    }
                    error.printStackTrace();
                }
            }
        };
    }

    protected void initOnResponseListener() {
        onResponse = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JsonParser parser = new JsonParser();

                // ok starts as false, so a reply whose "ok" is missing or not a boolean first gets
                // onError(16). It then also falls into the else branch, which sends onError(256)
                // with whatever Gson reads from the body.
                boolean ok = false;

                try {
                    ok = response.getBoolean("ok");
                } catch (JSONException e) {
                    if (mListener != null) {
                        mListener.onError(16, null);
                    }
                    e.printStackTrace();
                }
                if (ok) {
                    // If Gson fails on a later array element, this list may be left partly filled,
                    // but it then goes to the catch below and is never delivered.
                    mResults = new ArrayList<>();
                    try {
                        // getJSONArray throws JSONException when "result" is absent or not an
                        // array, which moves on to the object attempt. For example,
                        // "result":[{...},{...}] gives a list of two T.
                        JsonArray result = parser.parse(response.getJSONArray("result").toString()).getAsJsonArray();

                        for (JsonElement jsA : result) {
                            T j = gson.fromJson(jsA, mClass);
                            mResults.add(j);
                        }
                        if (mListener != null) {
                            mListener.onResult(mResults);
                        }

                    } catch (JSONException e) {
                        try {
                            // Second attempt: "result" read as one object and delivered as a
                            // one-element list.
                            JsonObject result = parser.parse(response.getJSONObject("result").toString()).getAsJsonObject();

                            T r = gson.fromJson(result, mClass);
                            mResults.add(r);
                            if (mListener != null) {
                                mListener.onResult(mResults);
                            }

                        } catch (JsonSyntaxException jsE) {
                            if (mListener != null) {
                                mListener.onError(16, null);
                            }
                            jsE.printStackTrace();
                        } catch (JSONException jsonE) {
                            if (mListener != null) {
                                try {
                                    // Last attempt, for a scalar "result": org.json returns a
                                    // boxed value, so with mClass Integer and "result":5 the
                                    // listener gets a list holding 5. A failed cast, or an absent
                                    // "result", lands in the catch and delivers null rather than
                                    // an error.
                                    T result = mClass.cast(response.get("result"));
                                    List<T> tmp = Arrays.asList(result);
                                    mListener.onResult(tmp);
                                } catch (Exception otherE) {
                                    otherE.printStackTrace();
                                    mListener.onResult(null);
                                }
                            }


                        }
                    } catch (JsonSyntaxException jsE) {
                        if (mListener != null) {
                            mListener.onError(16, null);
                        }
                        jsE.printStackTrace();
                    }
                } else {
                    //解析 错误
                    ZhiXingResponseError error = gson.fromJson(parser.parse(response.toString()), ZhiXingResponseError.class);

                    if (mListener != null) {
                        mListener.onError(256, error);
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


    private List<T> getData(JsonElement response) {
        final Type listType = new TypeToken<List<T>>() {
        }.getType();
        return gson.fromJson(response, listType);
    }
}
