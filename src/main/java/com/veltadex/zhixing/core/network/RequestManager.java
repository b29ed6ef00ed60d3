/*
 * Wraps one Volley request queue and image loader, both built by init, which must run before any
 * send method or cancelAll because they all add to that queue. Each send method builds a URL
 * through ApiUrls, wraps it in a request object and queues it. For GET and DELETE the parameters
 * go into the query URL and the body map is empty, while other methods send them as body
 * parameters. Results reach callers through the passed listeners or holder objects.
 */
package com.veltadex.zhixing.core.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.veltadex.zhixing.config.ApiUrls;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.model.image.BitmapCache;
import com.veltadex.zhixing.model.network.CardApiNetworkHolder;
import com.veltadex.zhixing.model.network.GzipJsonRequest;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.ZhiXingJSONRequest;
import com.veltadex.zhixing.model.network.ZhiXingRequest;
import com.veltadex.zhixing.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 网络请求类
 */
public class RequestManager {
    private static final String TAG = RequestManager.class.getSimpleName();

    private RequestQueue requestQueue;
    private Context context;
    private ImageLoader imageLoader;

    RequestManager() {

    }

    public final static RequestManager getInstance() {
        return RequestManagerHolder.instance;
    }
    public final void init(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(this.context);
        // The image loader shares the same queue and keeps decoded bitmaps in the BitmapCache
        // instance.
        imageLoader = new ImageLoader(requestQueue, BitmapCache.getInstance());
        // start the queue.
        requestQueue.start();
    }

    /**
     * Listener-based variant; unlike the holder-based senders it does not call setShouldCache, so
     * Volley's default caching applies.
     */
    public final void sendRequest(int method, String suffixUrl, Map<String, String> requestParams,
                                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        ZhiXingRequest request = null;
        switch (method) {
            case Request.Method.GET:
            case Request.Method.DELETE:
                request = new ZhiXingRequest(method, ApiUrls.buildQueryUrl(suffixUrl, requestParams), new HashMap<String, String>(), listener, errorListener);
                break;
            default:
                request = new ZhiXingRequest(method, ApiUrls.buildHttpUrl(suffixUrl), requestParams, listener, errorListener);
                break;
        }

        requestQueue.add(request);
    }



    public final void sendRequestWithHolder(int method, String suffixUrl, Map<String, String> requestParams, NetworkHolder<?> holder) {
        ZhiXingRequest request = null;
        switch (method) {
            case Request.Method.GET:
            case Request.Method.DELETE:
                request = new ZhiXingRequest(method, ApiUrls.buildQueryUrl(suffixUrl, requestParams), new HashMap<String, String>(), holder);
                break;
            default:
                request = new ZhiXingRequest(method, ApiUrls.buildHttpUrl(suffixUrl), requestParams, holder);
                break;

        }
        // Caching is switched off so each call goes to the network instead of being answered from
        // Volley's cache.
        request.setShouldCache(false);
        requestQueue.add(request);
    }


    /**
     * param is placed into the api path by ApiUrls; for GET and DELETE extraParams also go into
     * the URL, otherwise they are sent as body parameters of the request.
     */
    public final void sendRequestWithParam(String api, int method, String param, Map<String, String> extraParams, NetworkHolder<?> holder) {
        ZhiXingRequest request = null;
        switch (method) {
            case Request.Method.GET:
            case Request.Method.DELETE:
                request = new ZhiXingRequest(method,  ApiUrls.buildQueryUrlWithPath(api, param, extraParams), new HashMap<String, String>(), holder);
                break;
            default:
                request = new ZhiXingRequest(method, ApiUrls.buildUrl(api, param), extraParams, holder);
                break;

        }
        request.setShouldCache(false);
        requestQueue.add(request);
    }


    public final void sendRequestWithToken(int method, String suffixUrl, Map<String, String> requestParams, NetworkHolder<?> holder, String accesstoken) {
        ZhiXingRequest request = null;
        switch (method) {
            case Request.Method.GET:
            case Request.Method.DELETE:

                String url = ApiUrls.buildQueryUrl(suffixUrl, requestParams);
                if (accesstoken != null) {
                    // The token is concatenated with no separator of its own, so the result
                    // depends on how the built URL ends; e.g. a URL ending in "?" becomes
                    // "...?access_token=abc". A null token leaves the URL unchanged.
                    url += "access_token=" + accesstoken;
                }
                request = new ZhiXingRequest(method, url, new HashMap<String, String>(), holder);
                break;
            default:
                url = ApiUrls.buildHttpUrl(suffixUrl);
                if (accesstoken != null) {
                    url += "access_token=" + accesstoken;
                }
                request = new ZhiXingRequest(method, url, requestParams, holder);
                break;

        }
        request.setShouldCache(false);
        requestQueue.add(request);
    }


    /**
     * Always issues a GET with the parameters in the query string, decoded by GzipJsonRequest and
     * reported to a CardApiNetworkHolder.
     */
    public final void sendGzipRequest(String suffixUrl, Map<String, String> requestParams, CardApiNetworkHolder<?> holder) {
        GzipJsonRequest request = new GzipJsonRequest(Request.Method.GET, ApiUrls.buildQueryUrl(suffixUrl, requestParams), holder);
        requestQueue.add(request);
    }


    /**
     * Sends requestMessage as the JSON body of a POST, with the current user's access token read
     * from AccountManager and appended to the URL.
     */
    public final void sendJsonRequest(int method, String suffixUrl,
                                      String requestMessage, NetworkHolder<?> holder) {
        String accesstoken = AccountManager.getInstance().getUser().getAccesstoken();
        String url = ApiUrls.buildHttpUrl(suffixUrl)
                + "access_token="
                + accesstoken;
        ZhiXingJSONRequest request = new ZhiXingJSONRequest(
                Request.Method.POST, url, requestMessage, holder);
        // Keep the access token out of the log.
        Logger.info(TAG, request.getUrl().replace("access_token=" + accesstoken, "access_token=***"));
        requestQueue.add(request);
    }


    /**
     * Every parameter travels in the URL, whatever the method, and each key may repeat: every
     * value in a key's list becomes its own key=value pair, with values percent-encoded by
     * Uri.encode and keys left as given. E.g. token t and {id:[1,2]} give base +
     * "access_token=t&id=1&id=2&", trailing ampersand included. The request body map is empty.
     */
    public final void sendRequestWithParams(int method, String suffixUrl, Map<String, ArrayList<String>> batchParams, NetworkHolder<?> holder, String accesstoken) {
        String url = ApiUrls.buildHttpUrl(suffixUrl);
        if(null != accesstoken) {
            url += "access_token=" + accesstoken + "&";
        }
        if(batchParams.size() != 0) {
            Set set = batchParams.entrySet();// 返回相应映射的 set 视图
            // 将所有的映射关系拼接到 URL
            Iterator iterator = set.iterator();
            while(iterator.hasNext()) {
                Map.Entry mapentry = (Map.Entry) iterator.next();
                ArrayList<String> list = (ArrayList<String>)mapentry.getValue();
                for(String value : list) {
                    url += (String) mapentry.getKey() + "=" + Uri.encode(value) + "&";
                }
            }
        }

        ZhiXingRequest request = new ZhiXingRequest(method, url, new HashMap<String, String>(), holder);
        // Keep the access token out of the log.
        String loggedUrl = accesstoken == null ? url : url.replace("access_token=" + accesstoken, "access_token=***");
        Logger.info(TAG,"1202 Method:"+request.getMethod()+" URL:" + loggedUrl);

        requestQueue.add(request);
    }

    /**
     * CancelAllFilter matches every request, so all requests in the queue are marked cancelled and
     * their callbacks are not delivered.
     */
    public final void cancelAll(){
        requestQueue.cancelAll(new CancelAllFilter(this));
    }



}
