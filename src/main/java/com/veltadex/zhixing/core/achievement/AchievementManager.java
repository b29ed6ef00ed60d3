/*
 * Keeps per-feature tallies of the user's records in a local record_summary table, turns threshold
 * crossings into unlocked achievement ids held in shared preferences, and syncs both with the
 * server. init must run first: it loads the achievement definitions grouped by category and then
 * loads or seeds the tallies, and most other methods rely on those two caches and on the context
 * being the main activity. addRecordScores and updateRecordScores turn a new or edited record into
 * (category, key, delta) entries. Each entry goes through findRecordSummary, then
 * checkAchievementUnlocks, which may show an unlock dialog, then saveRecordSummary, in that order.
 * uploadAchievementDiff and uploadSchedule send local-versus-remote differences, and
 * fetchAchievements asks for the full list; each goes through RequestManager with a listener bound
 * to this manager.
 */
package com.veltadex.zhixing.core.achievement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.database.DatabaseManager;
import com.veltadex.zhixing.database.DbSchema;
import com.veltadex.zhixing.database.LocalDbHelper;
import com.veltadex.zhixing.model.bean.Record;
import com.veltadex.zhixing.model.forum.Achievement;
import com.veltadex.zhixing.model.forum.AchievementNet;
import com.veltadex.zhixing.model.forum.RecordSummary;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.util.TextHelper;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 成就管理器
 */
public final class AchievementManager {

    /**
     * Set once by init and must be an Activity: init casts it to MainActivity and
     * showAchievementDialog casts it to Activity.
     */
    Context context;

    /**
     * Number of definition rows read by init; the init guard keeps them from being counted twice.
     */
    private int achievementCount = 0;

    /**
     * Set as the last step of init, so later init calls return at once.
     */
    private boolean initialized = false;

    /**
     * 成就记录汇总
     */
    private ArrayList<RecordSummary> recordSummaries;

    /**
     * 按分类存放的成就
     */
    private LinkedHashMap<String, ArrayList<Achievement>> achievementsByCategory;


    /**
     * Unlock dialogs, opened with inAnimation true, kept so dismissDialogs can close them
     * together; created in init and never cleared here.
     */
    public ArrayList<AlertDialog> dialogs;

    public boolean dialogsVisible;
    /**
     * The same object as context, cast in init; used as the analytics context when a card is
     * opened for browsing.
     */
    MainActivity mainActivity;

    /**
     * Set when the login button of an unlock dialog is tapped; the dismiss listener then keeps
     * that dialog in dialogs.
     */
    boolean loginClicked;

    private AchievementManager() {
    }

    // lets the holder class create the singleton
    AchievementManager(byte unused) {
        this();
    }

    /**
     * 初始化
     *
     * @param context
     *         应用上下文
     */
    public void init(Context context) {

        // Later calls return at once, so definitions and tallies load only once per manager.
        if(initialized) return;

        Logger.info(this, "init AchievementManager");

        this.context = context;
        // Throws ClassCastException if init gets any context other than a MainActivity.
        this.mainActivity = (MainActivity) context;

        achievementsByCategory = new LinkedHashMap<String, ArrayList<Achievement>>();

        Logger.info(this, "init Achievement");
        // Rows come in identifier order, so each category list is sorted by id and categories keep
        // the order in which their first id appears.
        String sql = "select * from " + DbSchema.ENTITY_TABLES[6] + " order by ZIDENTIFIER";
        Cursor c = DatabaseManager.getInstance().queryDatabase(sql, 0);
        while (c.moveToNext()) {
            achievementCount++;
            Achievement achievement = new Achievement();
            achievement.setId(c.getInt(c.getColumnIndex("ZIDENTIFIER")));
            achievement.setTitle(c.getString(c.getColumnIndex("ZTITLE")));
            achievement.setDescription(c.getString(c.getColumnIndex("ZCONTENT")));
            // The image is found by the name "achievement_" plus the id; getIdentifier returns 0
            // when no such drawable exists.
            achievement.setImgID(context.getResources().getIdentifier("achievement_" +
                            c.getInt(c.getColumnIndex("ZIDENTIFIER")), "drawable",
                    context.getPackageName())
            );
            achievement.setCategory(c.getString(c.getColumnIndex("ZCATEGORY")));
            achievement.setKey(c.getString(c.getColumnIndex("ZGROUP")));
            achievement.setThreshold(c.getInt(c.getColumnIndex("ZTHRESHOLD")));

            // The first row of a category creates its list; later rows append to it.
            if (!achievementsByCategory.containsKey(achievement.getCategory())) {
                ArrayList<Achievement> achievements = new ArrayList<Achievement>();
                achievementsByCategory.put(achievement.getCategory(), achievements);
            }
            achievementsByCategory.get(achievement.getCategory()).add(achievement);
        }
        c.close();

        // Tallies load after the definitions, because an empty tally table is seeded from the same
        // definitions table.
        loadRecordSummaries();

        // Created before initialized is set, so unlock dialogs shown after init have a list to
        // join.
        dialogs = new ArrayList<AlertDialog>();

        initialized = true;
    }

    /**
     * Rebuilds recordSummaries from record_summary on each call, replacing the previous list;
     * RecordSummary objects from an earlier list are no longer the ones that get updated.
     */
    public void loadRecordSummaries(){
        recordSummaries = new ArrayList<RecordSummary>();

        Logger.info(this, "init record summary " + recordSummaries);
        LocalDbHelper date = new LocalDbHelper(context);
        SQLiteDatabase db = date.getWritableDatabase();
        Cursor c = db.rawQuery("select * from  record_summary", null);
        // When the table is empty, seeds one row per distinct category and group pair with both
        // counts zero, then queries again so the loop below reads the new rows.
        if (c.getCount() == 0){
            Logger.info(this, "init record summary init db");
            String sqlInit = "select distinct ZCATEGORY,ZGROUP from " + DbSchema.ENTITY_TABLES[6]
                    + " order by ZIDENTIFIER";
            Cursor cInit = DatabaseManager.getInstance().queryDatabase(sqlInit, 0);
            while (cInit.moveToNext()){
                ContentValues initValue = new ContentValues();
                initValue.put("acategory", cInit.getString(cInit.getColumnIndex("ZCATEGORY")));
                // ZGROUP is stored as an int and read back as an int, so a summary key is its
                // decimal form, e.g. group 3 becomes key "3"; keys built from records must use the
                // same form to match.
                initValue.put("agroup", cInit.getInt(cInit.getColumnIndex("ZGROUP")));
                initValue.put("acount_local", 0);
                initValue.put("acount_remote", 0);

                db.insert("record_summary", null, initValue);
            }
            cInit.close();

            c = db.rawQuery("select * from  record_summary", null);
        }
        // Each row becomes one in-memory summary; later updates change these objects and write
        // them back by category and key.
        while (c.moveToNext()){
            RecordSummary recordSummary = new RecordSummary();
            recordSummary.setCategory(c.getString(c.getColumnIndex("acategory")));
            recordSummary.setKey(String.valueOf(c.getInt(c.getColumnIndex("agroup"))) );
            recordSummary.setScore_local(c.getInt(c.getColumnIndex("acount_local")));
            recordSummary.setScore_remote(c.getInt(c.getColumnIndex("acount_remote")));

            recordSummaries.add(recordSummary);
        }
        c.close();

    }

    /**
     * Refreshes isDone on every cached Achievement from the "achievement_done" preference, then
     * returns the manager's own map rather than a copy, so callers share the same lists and flags.
     * showAchievementDialog's gray icon relies on this refresh.
     */
    public HashMap<String, ArrayList<Achievement>> getAchievementsByCategory() {
        ArrayList<String> doneAchievements = getDoneAchievementIds();
        Iterator<Map.Entry<String, ArrayList<Achievement>>> iter = achievementsByCategory
                .entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String, ArrayList<Achievement>> entry = iter.next();
            ArrayList<Achievement> achievements = entry.getValue();

            for (Achievement achievement : achievements) {
                // Matching uses the id's decimal string, the same form checkAchievementUnlocks
                // stores.
                if (doneAchievements.contains(String.valueOf(achievement.getId()))) {
                    achievement.isDone = true;
                } else {
                    achievement.isDone = false;
                }
            }
        }
        return achievementsByCategory;
    }

    //添加打卡的数据
    public void addRecordScores(Record record, int score) {

        LocalDbHelper dbHelper = new LocalDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Collects one (category, key, score) delta for each feature the record has; every record
        // adds to sexcount key "0".
        ArrayList<RecordSummary> s = new ArrayList<RecordSummary>();
        RecordSummary position_count = RecordSummary.getInstance("sexcount", "0", score);
        s.add(position_count);

        //处理位置
        ArrayList<String> tempPositions = TextHelper.split(record.getPosition(), ",");
        // The position string is a comma-separated list of flags; each "1" adds to the position
        // summary keyed by its index, e.g. "0,1,0,1" adds keys "1" and "3". A non-numeric entry
        // makes parseInt throw before anything is saved.
        for (int x = 0; x < tempPositions .size(); x++) {
            if (Integer.parseInt(tempPositions.get(x)) == 1) {
                RecordSummary position = RecordSummary.getInstance("position", String.valueOf(x),
                        score);
                s.add(position);
            }
        }

        // A safety value of -1 means none; any other value adds to protection.
        if (record.getSafety() != -1) {
            RecordSummary prtotion = RecordSummary.getInstance("protection", "0", score);
            s.add(prtotion);
        }

        // Place -1 means no place; otherwise the place number itself is the location key.
        if (record.getPlace() != -1) {
            RecordSummary location = RecordSummary.getInstance("location",
                    String.valueOf(record.getPlace()), score);
            s.add(location);
        }

        if (record.isTool()) {
            RecordSummary toy = RecordSummary.getInstance("toy", "0", score);
            s.add(toy);
        }

        // Only feel 0 counts toward feeling.
        if (record.getFeel() == 0) {
            RecordSummary feeling = RecordSummary.getInstance("feeling", "0", score);
            s.add(feeling);
        }

        // One record can hit several time summaries, such as night and weekend together; morning
        // and night never overlap, and hours 11 to 17 hit neither.
        Calendar time = record.getRecordTime();
        if (isNight(time)) {
            RecordSummary night = RecordSummary.getInstance("night", "0", score);
            s.add(night);
        }

        if (isMorning(time)) {
            RecordSummary morning = RecordSummary.getInstance("morning", "0", score);
            s.add(morning);
        }

        if (isWeekend(time)) {
            RecordSummary weekend = RecordSummary.getInstance("weekend", "0", score);
            s.add(weekend);
        }

        // All festivals share the "festival" category and differ only by key, 0 to 3.
        if (isChristmas(time)) {
            RecordSummary chrismas = RecordSummary.getInstance("festival", "0", score);
            s.add(chrismas);
        }

        if (isNewYearDay(time)) {
            RecordSummary newYearsDay = RecordSummary.getInstance("festival", "1", score);
            s.add(newYearsDay);
        }

        if (isSpringFestival(time)) {
            RecordSummary springFestival = RecordSummary.getInstance("festival", "2", score);
            s.add(springFestival);
        }

        if (isValentinesDay(time)) {
            RecordSummary valentinesDay = RecordSummary.getInstance("festival", "3", score);
            s.add(valentinesDay);
        }

        // For each delta: skip it when no summary has that category and key, check unlocks against
        // the score before the change, then add the delta and persist. The check must come before
        // setScore_local because it reads the entry's score as the old value.
        for (RecordSummary cell : s) {
            RecordSummary entry = findRecordSummary(cell);
            if(entry == null){
                continue;
            }
            checkAchievementUnlocks(cell, entry);
            int old_count = entry.getScore_local();
            entry.setScore_local(old_count + cell.getScore_local());
            saveRecordSummary(db, entry);
        }
    }

    /**
     * 编辑打卡时重新计算成就
     * @param oldRecord 之前的记录
     * @param newRecord 编辑后的记录
     */
    public void updateRecordScores(Record oldRecord, Record newRecord) {

        LocalDbHelper dbHelper = new LocalDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Holds only +1 or -1 deltas for features that differ between the old and new record;
        // sexcount is not touched because an edit does not change the number of records.
        ArrayList<RecordSummary> additionalSummaries = new ArrayList<RecordSummary>();

        //处理日期状况
        Calendar oldTime = oldRecord.getRecordTime();
        Calendar newTime = newRecord.getRecordTime();
        // Time summaries are compared only when the time changed; each pair adds -1 when only the
        // old time qualified, +1 when only the new one does, and nothing when both agree.
        if(oldTime.compareTo(newTime) != 0) {
            if(isMorning(oldTime) && !isMorning(newTime)){
                additionalSummaries.add(RecordSummary.getInstance("morning", "0", -1));
            }
            if(!isMorning(oldTime) && isMorning(newTime)){
                additionalSummaries.add(RecordSummary.getInstance("morning", "0", 1));
            }

            if(isNight(oldTime) && !isNight(newTime)){
                additionalSummaries.add(RecordSummary.getInstance("night", "0", -1));
            }
            if(!isNight(oldTime) && isNight(newTime)){
                additionalSummaries.add(RecordSummary.getInstance("night", "0", 1));
            }

            if(isWeekend(oldTime) && !isWeekend(newTime)){
                additionalSummaries.add(RecordSummary.getInstance("weekend", "0", -1));
            }
            if(!isWeekend(oldTime) && isWeekend(newTime)){
                additionalSummaries.add(RecordSummary.getInstance("weekend", "0", 1));
            }

            if(isChristmas(oldTime) && !isChristmas(newTime)){
                additionalSummaries.add(RecordSummary.getInstance("festival", "0", -1));
            }
            if(!isChristmas(oldTime) && isChristmas(newTime)){
                additionalSummaries.add(RecordSummary.getInstance("festival", "0", 1));
            }

            if(isNewYearDay(oldTime) && !isNewYearDay(newTime)){
                additionalSummaries.add(RecordSummary.getInstance("festival", "1", -1));
            }
            if(!isNewYearDay(oldTime) && isNewYearDay(newTime)){
                additionalSummaries.add(RecordSummary.getInstance("festival", "1", 1));
            }

            if(isSpringFestival(oldTime) && !isSpringFestival(newTime)){
                additionalSummaries.add(RecordSummary.getInstance("festival", "2", -1));
            }
            if(!isSpringFestival(oldTime) && isSpringFestival(newTime)){
                additionalSummaries.add(RecordSummary.getInstance("festival", "2", 1));
            }

            if(isValentinesDay(oldTime) && !isValentinesDay(newTime)){
                additionalSummaries.add(RecordSummary.getInstance("festival", "3", -1));
            }
            if(!isValentinesDay(oldTime) && isValentinesDay(newTime)){
                additionalSummaries.add(RecordSummary.getInstance("festival", "3", 1));
            }
        }

        //处理位置信息
        ArrayList<String> oldPositions = TextHelper.split(oldRecord.getPosition(), ",");
        ArrayList<String> newPositions = TextHelper.split(newRecord.getPosition(), ",");
        // Walks the old flags by index and reads the same index from the new list, so the new list
        // must have at least as many entries; a flag going from 1 to 0 gives -1 for that position,
        // and from 0 to 1 gives +1.
        for (int x = 0; x < oldPositions.size(); x++) {
            int newValue = Integer.parseInt(newPositions.get(x));
            int oldValue = Integer.parseInt(oldPositions.get(x));
            if(newValue == 0 && oldValue == 1){
                additionalSummaries.add(RecordSummary.getInstance("position", String.valueOf(x), -1));
            }

            if(newValue == 1 && oldValue == 0){
                additionalSummaries.add(RecordSummary.getInstance("position", String.valueOf(x), 1));
            }
        }

        //地点
        if(newRecord.getPlace() != oldRecord.getPlace()) {
            if (oldRecord.getPlace() != -1){
                additionalSummaries.add(RecordSummary.getInstance("location",
                        String.valueOf(oldRecord.getPlace()), -1));
            }
            if (newRecord.getPlace() != -1){
                additionalSummaries.add(RecordSummary.getInstance("location",
                        String.valueOf(newRecord.getPlace()), 1));
            }
        }

        //心情
        if(oldRecord.getFeel() == 0 && newRecord.getFeel() != 0){
            additionalSummaries.add(RecordSummary.getInstance("feeling", "0", -1));
        }
        if(!(oldRecord.getFeel() == 0) && newRecord.getFeel() == 0){
            additionalSummaries.add(RecordSummary.getInstance("feeling", "0", 1));
        }

        //玩具
        if (oldRecord.isTool() && !newRecord.isTool()){
            additionalSummaries.add(RecordSummary.getInstance("toy", "0", -1));
        }
        if (!oldRecord.isTool() && newRecord.isTool()){
            additionalSummaries.add(RecordSummary.getInstance("toy", "0", 1));
        }

        //套套
        if (oldRecord.getSafety() == -1 && newRecord.getSafety() != -1){
            additionalSummaries.add(RecordSummary.getInstance("protection", "0", 1));
        }
        if (oldRecord.getSafety() != -1 && newRecord.getSafety() == -1){
            additionalSummaries.add(RecordSummary.getInstance("protection", "0", -1));
        }

        // Applied in the same order as in addRecordScores: check unlocks, then add, then save.
        for (RecordSummary cell : additionalSummaries) {
            RecordSummary entry = findRecordSummary(cell);
            if(entry == null){
                continue;
            }
            checkAchievementUnlocks(cell, entry);
            int old_count = entry.getScore_local();
            entry.setScore_local(old_count + cell.getScore_local());
            saveRecordSummary(db, entry);
        }
    }

    /**
     * Only achievements in the delta's category with the same key are considered, and the
     * "achievement_done" preference is rewritten at the end.
     */
    private void checkAchievementUnlocks(RecordSummary cell, RecordSummary entry) {
        ArrayList<Achievement> achievements = achievementsByCategory.get(cell.getCategory());
        ArrayList<String> unlockedAchievements = TextHelper.split(SharedPrefs.getInstance().getString
                ("achievement_done"), ",");

        // Example: entry score 9 and delta +1 give old 9 and new 10, so a threshold of 10 unlocks;
        // a delta of -1 from 10 gives new 9 and relocks it.
        int newPoint = entry.getScore_local() + cell.getScore_local();
        int oldPoint = entry.getScore_local();

        for (Achievement ach : achievements) {
            int threshold = ach.getThreshold();
            // Unlocks when the score rises so that old < threshold <= new and the id is not listed
            // yet; the unlock dialog is shown and the id appended.
            if(   newPoint > oldPoint
                    && threshold > oldPoint
                    && threshold <= newPoint
                    && !unlockedAchievements.contains(String.valueOf(ach.getId()))
                    && cell.getKey().equals(ach.getKey())){
                // 解锁成就
                showAchievementDialog(ach, true);
                unlockedAchievements.add(String.valueOf(ach.getId()));
            }

            // Relocks when the score falls so that new < threshold <= old; the id is removed and
            // no dialog is shown.
            if(   newPoint < oldPoint
                    && threshold <= oldPoint
                    && threshold > newPoint
                    && unlockedAchievements.contains(String.valueOf(ach.getId()))
                    && cell.getKey().equals(ach.getKey())){
                // 取消解锁成就
                unlockedAchievements.remove(String.valueOf(ach.getId()));
            }
        }

        // An empty list is stored as null instead of an empty join; the preference is rewritten on
        // every call, even when nothing changed.
        if(unlockedAchievements.size() !=  0) {
            SharedPrefs.getInstance().putString("achievement_done", TextHelper.join
                    (unlockedAchievements, ","));
        }else{
            SharedPrefs.getInstance().putString("achievement_done", null);
        }
    }

    /**
     * Linear search for the first summary with equal category and key; returns null when none
     * matches, and callers skip such deltas.
     */
    private RecordSummary findRecordSummary(RecordSummary cell) {
        RecordSummary find = null;

        Iterator<RecordSummary> iterator = recordSummaries.iterator();
        while (iterator.hasNext()){
            RecordSummary entry = iterator.next();
            if (entry.getCategory().equals(cell.getCategory())
                    && entry.getKey().equals(cell.getKey())){
                find = entry;
                break;
            }
        }

        return find;
    }

    /**
     * 对比达成的成就与服务端达成的成就，如有差异则同步到服务端
     */
    public void uploadAchievementDiff() {
        AchievementListener result = new AchievementListener(this);
        NetworkHolder<AchievementNet> holder = new NetworkHolder<AchievementNet>(AchievementNet.class,
                result);
        ArrayList<String> currentIds, serverIds;
        // Both lists come from comma-separated preference strings: ids unlocked here and ids last
        // known to the server.
        currentIds = TextHelper.split(SharedPrefs.getInstance().getString("achievement_done"), ",");
        serverIds  = TextHelper.split(
                SharedPrefs.getInstance().getString("achievement_done_remote"), ",");
        int type;
        // Only the counts pick the request: more local ids give request type 1, fewer give type 3,
        // and equal counts return without sending, even when the two sets hold different ids.
        if(currentIds.size() > serverIds.size()){
            // 本地多于服务端
            type = 1;
        } else if(currentIds.size() < serverIds.size()){
            // 本地少于服务端
            type = 3;
        } else {
            return;
        }
        ArrayList<String> result_single_list = new ArrayList<String>();
        // Counts each id across both lists: server ids start at 1 and local ids add 1, so a count
        // of 1 means the id is in only one list, given no duplicates within a list. Example:
        // server "1,2" and local "1,2,5" give counts 2, 2 and 1, so the list is ["5"].
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (String entry : serverIds){
            map.put(entry, 1);
        }
        for (String entry : currentIds){
            Integer temp = map.get(entry);
            if (temp != null){
                map.put(entry, temp + 1);
            }else {
                map.put(entry, 1);
            }
        }

        Iterator<Map.Entry<String, Integer>> iterator = map.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String, Integer> entry = iterator.next();
            if (entry.getValue() == 1){
                result_single_list.add(entry.getKey());
            }
        }

        HashMap<String, ArrayList<String>> map1 = new HashMap<String, ArrayList<String>>();
        // With no differing ids the request is still sent, only without achieve_ids.
        if (result_single_list.size() !=  0){
            map1.put("achieve_ids", result_single_list);
        }
        RequestManager.getInstance().sendRequestWithParams(type, "achieve", map1, holder,
                AccountManager.getInstance().getUser().getAccesstoken());
    }

    /**
     * Asks the server for all achievements with request type 0; the reply goes to an
     * AchievementNetRelay built with this manager.
     */
    public void fetchAchievements() {
        AchievementNetRelay result = new AchievementNetRelay(this);
        NetworkHolder<AchievementNet> holder = new NetworkHolder<AchievementNet>(AchievementNet.class,
                result);

        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("retrieve_type", "all");
        RequestManager.getInstance().sendRequestWithToken(0, "achieve",
                keys, holder, AccountManager.getInstance().getUser().getAccesstoken());

    }

    /**
     * Works from the local score, not from the preference: returns ids in the item's trimmed
     * category whose threshold is at most the score and whose key matches. Unknown category gives
     * null, no match gives an empty list; e.g. score 5 with thresholds 1, 5 and 10 on that key
     * gives the first two ids.
     */
    public ArrayList<String> getUnlockedIds(RecordSummary item) {
        ArrayList<Achievement> unlockedAchievement;
        ArrayList<String> unclockedAchieveIds = null;

        unlockedAchievement = achievementsByCategory.get(item.getCategory().trim());

        if (unlockedAchievement != null){
            unclockedAchieveIds = new ArrayList<String>();
            for (Achievement entry : unlockedAchievement){
                if (entry.getThreshold() <= item.getScore_local() &&
                        item.getKey().equals(String.valueOf(entry.getKey()))){
                    unclockedAchieveIds.add(String.valueOf(entry.getId()));
                }
            }
        }
        return unclockedAchieveIds;
    }

    // 当前已经达成的成就ID列表
    public static ArrayList<String> getDoneAchievementIds() {
        // Static, so it can run before init; reads the preference that checkAchievementUnlocks
        // writes.
        return TextHelper.split(
                SharedPrefs.getInstance().getString("achievement_done"), ",");
    }

    /**
     * Writes both counts to the row matched by category and key; the caller owns the database
     * handle, which is not closed here.
     */
    public void saveRecordSummary(SQLiteDatabase db, RecordSummary entry) {
        ContentValues value = new ContentValues();
        value.put("acount_local", entry.getScore_local());
        value.put("acount_remote", entry.getScore_remote());
        String strWhere = "acategory=? and agroup=?";
        db.update("record_summary", value, strWhere,
                new String[]{entry.getCategory(), entry.getKey()});

        Logger.info(this, "update to database category:" + entry.getCategory() +
                "key:" + entry.getKey() + value.toString());
    }

    /**
     * Builds the achievement card. With inAnimation true it is an unlock popup with the colored
     * icon, the in-animation and a place in dialogs; otherwise it is a card opened for browsing
     * with the out-animation, a gray icon unless isDone, and an analytics event.
     */
    public void showAchievementDialog(final Achievement aItem, boolean inAnimation) {
        // No dialog is built once the activity is finishing.
        if (((Activity) context).isFinishing()){
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(context).create();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.achievement_dialog, null);
        ImageView imgAch = (ImageView) view.findViewById(R.id.imgAch);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        View tip_zone = view.findViewById(R.id.tip_zone);
        Button button = (Button) view.findViewById(R.id.btn_go_login);
        ImageView close = (ImageView) view.findViewById(R.id.close_btn);

        title.setText(aItem.getTitle());
        content.setText(aItem.getDescription());

        // The login tip appears only for users who are not logged in.
        if (!AccountManager.getInstance().getUser().isLogin()){
            tip_zone.setVisibility(View.VISIBLE);
        }else{
            tip_zone.setVisibility(View.GONE);
        }
        button.setOnClickListener(new AchieveLoginClickListener(this));

        close.setOnClickListener(new DialogDismissClickListener(this, dialog));

        dialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because the dialog installs its default content when
        // first shown, which would replace a view set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height come from dimension resources and are set on the window's attributes
        // object.
        params.width = context.getResources().getDimensionPixelSize
                (R.dimen.achievement_dialog_width);
        params.height = context.getResources().getDimensionPixelSize
                (R.dimen.achievement_dialog_height);
        window.setContentView(view);

        if (inAnimation) {
            imgAch.setImageResource(aItem.getImgID());
            window.setWindowAnimations(R.style .DialogInAnimationStyle);
            dialogs.add(dialog);
            dialog.setOnDismissListener(new AchieveDialogDismissListener(this));
        }else {
            window.setWindowAnimations(R.style .DialogOutAnimationStyle);
            // isDone is only as current as the last getAchievementsByCategory call.
            if (!aItem.isDone){
                imgAch.setImageBitmap(BitmapUtil.toGrayscale(BitmapFactory
                        .decodeResource(context.getResources(), aItem.getImgID())));
            }else {
                imgAch.setImageResource(aItem.getImgID());
            }
            MobclickAgent.onEvent(mainActivity, "achieve_card_click");
        }
    }

    /**
     * Dismisses each tracked dialog; the list itself keeps them.
     */
    void dismissDialogs() {
        for (AlertDialog dialog : dialogs) {
            dialog.dismiss();
        }
    }

    public int getAchievementCount() {
        return achievementCount;
    }

    /**
     * Set before the request goes out, so uploadSchedule sends at most once per manager, even if
     * that request fails.
     */
    boolean scheduleSubmitted = false;

    /**
     * Sends, for each summary, the local count minus the remote count, as a JSON array under
     * user_achieve_schedule with request type 2; e.g. local 12 and remote 9 send 3, and a remote
     * count above the local one sends a negative value.
     */
    public void uploadSchedule() {

        if(scheduleSubmitted)return;

        AchieveRecordListener result = new AchieveRecordListener(this);
        NetworkHolder<RecordSummary> holder = new NetworkHolder<RecordSummary>(RecordSummary.class,
                result);

        HashMap<String, String> keys = new HashMap<String, String>();
        JSONArray array = new JSONArray();
        for (RecordSummary entry : recordSummaries){
            int count = entry.getScore_local() - entry.getScore_remote();
            RecordSummary record = RecordSummary.getInstance(
                    entry.getCategory(),entry.getKey(),count);
            array.put(record.toJson());
        }
        keys.put("user_achieve_schedule", array.toString());

        scheduleSubmitted = true;
        RequestManager.getInstance().sendRequestWithToken(2, "achieve",
                keys, holder, AccountManager.getInstance().getUser().getAccesstoken());
    }

    ResultListener<AchievementNet> achievementNetListener = new RemoteAchieveListener(this);

    /**
     * Zeroes both counts in memory and in record_summary and clears both the local and remote
     * unlocked-id preferences, so every achievement has to be earned again from zero.
     */
    public void resetProgress() {
        LocalDbHelper helper = new LocalDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        for (RecordSummary entry : recordSummaries){
            entry.setScore_local(0);
            entry.setScore_remote(0);
            String strWhere = "acategory=? and agroup=?";

            ContentValues values = new ContentValues();
            values.put("acount_remote",0);
            values.put("acount_local",0);
            db.update("record_summary",values,strWhere,
                    new String[]{entry.getCategory(), entry.getKey()});
        }

        SharedPrefs.getInstance().putString("achievement_done", null);
        SharedPrefs.getInstance().putString("achievement_done_remote", null);
        db.close();
    }

    private static boolean isWeekend(Calendar time) {
        // Uses the Calendar's own time zone; true on Saturday or Sunday.
        int week = time.get(Calendar.DAY_OF_WEEK);
        // 星期天：1、星期一：2、星期二：3、星期三：4、星期四：5、星期五：6、星期六：7
        return (week == 7 || week == 1);
    }

    private static boolean isNight(Calendar time) {
        int hour = time.get(Calendar.HOUR_OF_DAY);
        // Wraps midnight: 18:00 through 05:59.
        return hour >= 18 || hour < 6;
    }

    private static boolean isMorning(Calendar time) {
        int hour = time.get(Calendar.HOUR_OF_DAY);
        // 06:00 through 10:59.
        return hour >= 6 && hour < 11;
    }

    private static boolean isNewYearDay(Calendar time) {
        // Calendar.MONTH is zero-based, hence the +1.
        int month = time.get(Calendar.MONTH) + 1;
        int day = time.get(Calendar.DATE);
        return (month == 1 && day == 1);
    }

    private static boolean isChristmas(Calendar time) {
        int month = time.get(Calendar.MONTH) + 1;
        int day = time.get(Calendar.DATE);
        return (month == 12 && day == 25);
    }

    private static boolean isValentinesDay(Calendar time) {
        int month = time.get(Calendar.MONTH) + 1;
        int day = time.get(Calendar.DATE);
        return (month == 2 && day == 14);
    }

    private static boolean isSpringFestival(Calendar time) {
        // Fixed list of yyyyMMdd strings; a year missing from the list never counts as the
        // festival.
        String[] springFestivalDate =
                {"20150219", "20160208", "20170128", "20180216", "20190205", "20200125"};
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        for (String date : springFestivalDate) {
            // The formatter uses the device's default time zone, not the Calendar's own, when
            // turning the time into a date string.
            if (date.equals(simpleDateFormat.format(time.getTime()))) {
                return true;
            }
        }
        return false;
    }

}
