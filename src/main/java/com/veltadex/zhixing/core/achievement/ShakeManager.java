/*
 * Entry point for the shake feature. It sends three kinds of request to the "shake" endpoint:
 * remaining chances, a random post, and posting experience. Each request pairs a JSON success
 * listener with an error listener that reports code 1 with no body. Both listeners hold the
 * caller's ResultListener. randomChance computes a local random value from login state and a
 * stored counter, without any request.
 */
package com.veltadex.zhixing.core.achievement;

import android.content.Context;
import android.view.WindowManager;

import com.android.volley.Request;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.util.SharedPrefs;

import java.util.HashMap;
import java.util.Map;

public class ShakeManager {
	
	private static final String logTag = ShakeManager.class.getSimpleName();
	

	/**
	 * Created lazily without synchronization. The context given on the first call is kept, and
	 * later contexts are ignored.
	 */
	private static ShakeManager instance;
	private Context context;
	private WindowManager windowManager;
	
	
	public static ShakeManager getInstance(Context context){
		if(instance == null){
			instance = new ShakeManager(context);
		}
		return instance;
	}
	
	private ShakeManager(Context mContext){
		this.context = mContext;	
		// Taken from the application context so it does not depend on an activity's lifetime.
		this.windowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	}
	
	/**
	 * GET with retrieve_type "chance". On success the listener gets [today, total], with today
	 * defaulting to 0.
	 */
	public final void getShakeChance(ResultListener<Integer> chanceListener) {
        Logger.info("APITest", "ShakeManager getShakeChance");
        ShakeChanceListener listener = new ShakeChanceListener(this,chanceListener);
        ShakeChanceErrorListener errorListener = new ShakeChanceErrorListener(this, chanceListener);
        Map<String, String> params = new HashMap<>();
        params.put("retrieve_type", "chance");
        // The token is read from the current user whether or not they are logged in.
        params.put("access_token", AccountManager.getInstance().getUser().getAccesstoken());
        RequestManager.getInstance().sendRequest(Request.Method.GET, "shake", params, listener, errorListener);
    }
    
    /**
     * POST with action_type "post". On success the listener gets a list with zero or one Post.
     */
    public final void getPostData(ResultListener<Post> postResultListener) {
    	Logger.info("APITest", "ShakeManager getPostData");
    	ShakePostListener listener = new ShakePostListener(this,postResultListener);
        ShakePostErrorListener errorListener = new ShakePostErrorListener(this, postResultListener);
        Map<String, String> params = new HashMap<>();
        params.put("action_type", "post");
        // The token is added only for a logged-in user, so anonymous users can still fetch a post.
        if(AccountManager.getInstance().getUser().isLogin()){
        	params.put("access_token", AccountManager.getInstance().getUser().getAccesstoken());
        }
        RequestManager.getInstance().sendRequest(Request.Method.POST, "shake", params, listener, errorListener);
    }
    

    
    /**
     * Logged in: Math.random()*5+1 lies in [1, 6) and truncation gives 1 to 5; for example 0.99
     * gives 5.95, which becomes 5. Logged out with "shake_times_current" equal to 1, the result is
     * 4 or 5. Otherwise it is also 1 to 5.
     */
    public static int randomChance() {
        if (AccountManager.getInstance().getUser().isLogin()) {
            return (int) (Math.random() * 5 + 1);
        } else {
            int t = SharedPrefs.getInstance().getInt("shake_times_current", 0);
            if (t == 1) {
                return (int) (4 + Math.random() * 2);
            } else {
                return (int) (Math.random() * 5 + 1);
            }
        }
    }
    

    
    /**
     * POST with action_type "experience" and the value as a decimal string. On success the
     * listener gets [today, total], or [1024, today, total] when the challenge is complete.
     */
    public final void postExperience(int experience, ResultListener<Integer> listener) {
    	Logger.info("APITest", "ShakeManager postExperienceData");
    	ShakeExperienceListener expListener=new ShakeExperienceListener(this,listener);
        ShakeExperienceErrorListener eListener = new ShakeExperienceErrorListener(this, listener);
        Map<String, String> params = new HashMap<>();
        params.put("action_type", "experience");
        params.put("experience", String.valueOf(experience));
        params.put("access_token", AccountManager.getInstance().getUser().getAccesstoken());
        Logger.info("APITest", "ShakeManager postExperienceData sendRequest");
        RequestManager.getInstance().sendRequest(Request.Method.POST, "shake", params, expListener, eListener);
    }
    
}
