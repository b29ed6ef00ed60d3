/*
 * Singleton that fetches the user's notices as two separately paged streams: the general feed
 * without tribe notices, and tribe-only notices. It also keeps a local SQLite table,
 * notice_summary, holding the ids of notices that have been read. loadNotices resets both streams
 * and sends their results to NoticeResultListener. That listener records read ids through the
 * static save/delete methods and updates the activity's tab. Because of that, attach must run
 * before loadNotices. The page offsets are static, and only NoticeFeedListener and
 * NoticeTribeListener advance them.
 */
package com.veltadex.zhixing.core.achievement;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Request;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.database.LocalDbHelper;
import com.veltadex.zhixing.model.forum.Notice;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.view.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Manager for managing notice
 */
public class NoticeManager {
	private static final String logTag = NoticeManager.class.getSimpleName();
    private static int sequence = 0;
    
    /**
     * Set only by attach. NoticeResultListener reads it for the application context and for tab
     * updates.
     */
    MainActivity activity;
	/**
	 * Created by attach, or lazily by isNewNotice from the context passed to it.
	 */
	private LocalDbHelper dbHelper = null;
    
    /**
     * Default callback used by loadNotices for both streams, so it is called once per stream.
     */
    private ResultListener<Notice> noticeListener = new NoticeResultListener(this);

    /**
     * Static, so every caller of requestNotices or requestTribeNotices shares these positions. A
     * reset sets them to 0, and each successful page adds 20.
     */
    static int offset = 0;
    static int tribeOffset = 0;
    
    /**
     * Singleton holder
     */
    private static class NoticeManagerHolder {
        public static NoticeManager instance = new NoticeManager();
    }

    /**
     * API for obtaining instance
     *
     * @return instance of NoticeManager
     */
    public static NoticeManager getInstance() {
        return NoticeManagerHolder.instance;
    }

    private NoticeManager() {
    }
    
    /**
     * Must be called before loadNotices; otherwise the result listener has no activity.
     */
    public final void attach(MainActivity activity){
    	this.activity = activity;
		this.dbHelper = new LocalDbHelper(this.activity.getApplicationContext()); 
    }
    
    public final void loadNotices(){
        // Nothing is requested for a logged-out user.
        if (AccountManager.getInstance().getUser().isLogin()) {
            requestNotices(true, noticeListener);
            requestTribeNotices(true, noticeListener);
        }
    }

    /**
     * load notices
     * 
     * @param reset		whether to start again from the first page
     * @param caller	callback
     */
    public final void requestNotices(final boolean reset, final ResultListener<Notice> caller) {
        // With reset false, the request continues from wherever the previous page left the shared
        // offset.
        if (reset) {
            offset=0;
        }
        Map<String, String> params = new HashMap<>();
        params.put("limit", "20");
        params.put("offset", String.valueOf(offset));
        params.put("with_tribe", "false");
        params.put("access_token", AccountManager.getInstance().getAccessToken());
        // The feed listener wraps the caller, so the offset only advances when the holder delivers
        // a result.
        NetworkHolder<Notice> holder = new NetworkHolder(Notice.class, new NoticeFeedListener(this, caller));
        RequestManager.getInstance().sendRequestWithHolder(Request.Method.GET, "notice", params, holder);
    }
    
    public final void requestTribeNotices(final boolean reset, final ResultListener<Notice> caller) {
        if (reset) {
            tribeOffset=0;
        }
        Map<String, String> params = new HashMap<>();
        params.put("limit", "20");
        params.put("offset", String.valueOf(tribeOffset));
        // Same endpoint as requestNotices. Here "only_tribe" selects the tribe stream, where
        // requestNotices sends "with_tribe" as false.
        params.put("only_tribe", "true");
        params.put("access_token", AccountManager.getInstance().getAccessToken());
        NetworkHolder<Notice> holder = new NetworkHolder(Notice.class, new NoticeTribeListener(this, caller));
        RequestManager.getInstance().sendRequestWithHolder(Request.Method.GET, "notice", params, holder);
    }
    

	public static void release() {
	}
	
	/**
	 * Return true if notice_id has not been saved
	 */
	public final boolean isNewNotice(int id, Context context){
		String strId = String.valueOf(id);
		if(this.dbHelper == null){
			this.dbHelper = new LocalDbHelper(context);
		}
		SQLiteDatabase rdb = this.dbHelper.getReadableDatabase();
		Cursor cursor = rdb.query("notice_summary", new String[]{"id"},
				"id = " + strId, null, null, null, null);
		// Any matching row means the id was already recorded.
		if(cursor.moveToNext()){
			cursor.close();
			rdb.close();
			return false;
		}
		else{
			cursor.close();
			return true;
		}
	}
	
	/**
	 * Opens its own helper from the given context rather than using dbHelper, so it works before
	 * attach. Deleting an id that is not stored leaves the table unchanged.
	 */
	public static void deleteNoticeSummary(int id, Context applicationContext){
		String strId = String.valueOf(id);
		SQLiteDatabase wdb = new LocalDbHelper(applicationContext).getWritableDatabase();
		if(wdb != null){
			wdb.delete("notice_summary", "id = "+ strId, null);
			wdb.close();
		}
		
	}
	
	/**
	 * Inserts one row holding only the id, using a fresh helper from the given context.
	 */
	public static void saveNoticeSummary(int id, Context applicationContext){
		String strId = String.valueOf(id);
		SQLiteDatabase wdb = new LocalDbHelper(applicationContext).getWritableDatabase();
		if (wdb != null){
			wdb.execSQL("insert into notice_summary(id)values(" + strId + ")");
		}	
		
	}
}
