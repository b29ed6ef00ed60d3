/*
 * Singleton that sends content reports as POSTs to the "report" endpoint with a type, an object id
 * and a reason. reportPost fixes the type to "post", reads the token from the current user and
 * uses ReportListener, so errors reach ErrorHandler. reportWithType takes any type and object id
 * as strings, reads the token through AccountManager.getAccessToken and gives BaseNetworkListener
 * a null caller.
 */
package com.veltadex.zhixing.core.achievement;

import com.android.volley.Request;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Manager for reporting
 */
public final class ReportManager {
	 /**
     * Singleton holder
     */
    private static class ReportManagerHolder {
        /**
         * Created when the holder class is first loaded, on the first getInstance call.
         */
        public static ReportManager instance = new ReportManager();
    }

    /**
     * API for obtaining instance
     *
     * @return instance of ReportManager
     */
    public static ReportManager getInstance() {
        return ReportManagerHolder.instance;
    }
    
    private ReportManager(){
    }
    
	/**
	 * postID becomes its decimal string as obj_id. Example: 42 is sent as "42".
	 */
	public final void reportPost(long postID, String reason) {
		 Map<String, String> params = new HashMap<>();
		 params.put("report_type", "post");
		 params.put("obj_id", String.valueOf(postID));
	     params.put("reason", reason);
	     // A new listener per report, so concurrent reports do not share state.
	     ReportListener listener = new ReportListener(this);
	     NetworkHolder<BaseZhixingResponse> holder = new NetworkHolder<>(BaseZhixingResponse.class, listener);
	     // The token goes through sendRequestWithToken rather than into params.
	     String token=AccountManager.getInstance().getUser().getAccesstoken();
	     RequestManager.getInstance().sendRequestWithToken(Request.Method.POST, "report", params, holder,token);
	}
	
	/**
	 * Static, so it needs no instance. Both objId and reason go out exactly as passed.
	 */
	public static void reportWithType(String type, String objId, String reason) {
		Map<String, String> params = new HashMap<>();
		params.put("report_type", type);
		params.put("obj_id", objId);
        params.put("reason", reason);
        // No caller is attached, so nothing in this class learns of the outcome.
        NetworkHolder<BaseZhixingResponse> holder = new NetworkHolder<>(BaseZhixingResponse.class, new BaseNetworkListener<BaseZhixingResponse>(null));
        RequestManager.getInstance().sendRequestWithToken(Request.Method.POST, "report", params, holder,
                AccountManager.getInstance().getAccessToken());
	}
}
