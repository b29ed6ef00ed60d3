/*
 * Keeps the current user's profile, tokens, five scores, cycle counter and task-priority map in
 * memory, mirrored to SharedPrefs keys. The constructor loads everything from SharedPrefs. Each
 * setter, both setValues methods, addScore and addCycle update the field and write the matching
 * key back, so a later User built from prefs sees the change. Tasks are stored as two comma-joined
 * strings, one of task ids and one of priorities, paired by position. getSortedTasks orders the
 * map by numeric priority, highest first.
 */
package com.veltadex.zhixing.model;

import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.util.TextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class User {
    private static final String TAG = User.class.getSimpleName();

    /**
     * Field initializers such as cycle=0 run before this body, so the values init() reads from
     * SharedPrefs are the ones that stay.
     */
    public User() {
        init();
    }

    public int age;
    public Gender gender;
    /**
     * Maps a task id to its priority as a decimal string; getSortedTasks and the questionnaire
     * counting both call Integer.parseInt on these values.
     */
    private HashMap<String,String> tasks;
    private float score1;
    private float score2;
    private float score3;
    private float score4;
    private float score5;
    private int cycle=0;
    private String accesstoken;
    private String refreshToken;
    private String ukey;
    private String iconPath;
    private String userName;
    private String iconUrl;

    private void init(){
        getGender();
        getValues();
        getAge();
    }

    /**
     * Re-reads only the gender; scores, tasks, tokens and age keep their loaded values.
     */
    public void refresh(){
        getGender();
    }

    private void getGender(){
        // An absent key yields the default -1, which Gender.valueOf maps to null, so gender stays
        // unset until setGender stores a value.
        gender = Gender.valueOf(SharedPrefs.getInstance().getInt("user_gender", -1));
    }

    public void setGender(String gender_str){
        // Any string not equal to "Male" ignoring case stores 1 (Female): "male" gives 0, while
        // "female" or "other" gives 1.
        int gender_int=1;//女
        if(gender_str.equalsIgnoreCase(Gender.Male.name()))//男
            gender_int = 0;
        gender = Gender.valueOf(gender_int);
        SharedPrefs.getInstance().putInt("user_gender",gender_int);
    }

    private void getAge(){
        age = SharedPrefs.getInstance().getInt("age", -1);
    }

    public boolean isMale(){
        return gender.equals(Gender.Male);
    }


    private boolean isSingle;
    public boolean isSingle(){
        return isSingle;
    }

    private void getValues(){
        this.score1 = SharedPrefs.getInstance().getFloat("score_1", 0);
        this.score2 = SharedPrefs.getInstance().getFloat("score_2", 0);
        this.score3 = SharedPrefs.getInstance().getFloat("score_3", 0);
        this.score4 = SharedPrefs.getInstance().getFloat("score_4", 0);
        this.score5 = SharedPrefs.getInstance().getFloat("score_5", 0);
        tasks = new HashMap<String,String>();
        tasks.clear();

        // The two prefs strings are parallel lists: the i-th split id is paired with the i-th
        // split priority, so taskids "a,b" with priorities "3,1" give {a=3, b=1}.
        ArrayList prioritiesList = TextHelper.split(SharedPrefs.getInstance().getString("priorities"),",");
        ArrayList tasksidsList = TextHelper.split(SharedPrefs.getInstance().getString("taskids"),",");
        for (int i = 0; i < tasksidsList.size(); i++) {
            tasks.put((String)tasksidsList.get(i),(String)prioritiesList.get(i));
        }

        cycle = SharedPrefs.getInstance().getInt("cycle", 0);
        // Tokens, icon path, name and icon url default to null when absent; isLogin treats a null
        // accesstoken as logged out.
        this.accesstoken = SharedPrefs.getInstance().getString("accesstoken", null);
        this.refreshToken = SharedPrefs.getInstance().getString("refresh_token", null);
        this.iconPath = SharedPrefs.getInstance().getString("iconPath", null);
        this.userName = SharedPrefs.getInstance().getString("username", null);
        this.iconUrl=SharedPrefs.getInstance().getString("iconurl", null);
        this.ukey = SharedPrefs.getInstance().getString("ukey", "");
        this.isSingle = SharedPrefs.getInstance().getBoolean("single", false);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Each setter writes the SharedPrefs key and the field together, so the in-memory copy and the
     * stored copy stay in step.
     */
    public void setIconUrl(String i) {
        SharedPrefs.getInstance().putString("iconurl",i);
        this.iconUrl=i;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String name) {
        SharedPrefs.getInstance().putString("username",name);
        this.userName=name;
    }

    public String getUkey() {
        return ukey;
    }

    public void setUkey(String ukey) {
        SharedPrefs.getInstance().putString("ukey", ukey);
        this.ukey = ukey;
    }

    public void setAccesstoken(String token){
        this.accesstoken =token;
        SharedPrefs.getInstance().putString("accesstoken", token);
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        SharedPrefs.getInstance().putString("refresh_token", refreshToken);
    }

    public void setIconPath(String path){
        this.iconPath=path;
        SharedPrefs.getInstance().putString("iconPath", iconPath);
    }

    public String getIconPath() {
        return iconPath;
    }


    public void setValues(UserModel result) {
        ArrayList prioritiesList = TextHelper.split(result.priorities,",");
        ArrayList tasksidsList = TextHelper.split(result.taskIds,",");
        // Replaces rather than merges the task map, rebuilding it from the model's comma-joined
        // ids and priorities paired by position.
        tasks.clear();
        for (int i = 0; i < tasksidsList.size(); i++) {
            tasks.put((String)tasksidsList.get(i),(String)prioritiesList.get(i));
        }
        // Only an id of exactly 4 marks the user as single; any other id clears the flag.
        this.isSingle = result.id==4;
        this.score1 = result.score1;
        this.score2 = result.score2;
        this.score3 = result.score3;
        this.score4 = result.score4;
        this.score5 = result.score5;


        // Persists the flag, the raw task strings and the five scores; the model's accesstoken,
        // iconPath and name fields are left untouched.
        SharedPrefs.getInstance().putBoolean("single", this.isSingle);
        SharedPrefs.getInstance().putString("priorities", result.priorities);
        SharedPrefs.getInstance().putString("taskids", result.taskIds);
        storeScores();
    }

    public void setValues(BaseQuestionnaire questionnaire){
        // One running total per question group; only the first five groups are copied into
        // score1..score5 below, so the questionnaire needs at least five.
        float[] score = new float[questionnaire.questionGroups.size()];
        tasks.clear();
        ArrayList<String> temp = new ArrayList<String>();
        for (int i = 0; i < questionnaire.questionGroups.size(); i++) {
            BaseQuestionGroup questionGroup = questionnaire.questionGroups.get(i);
            // Each group's total starts from the group's own base score before the chosen options'
            // scores are added.
            score[i] = questionGroup.score;
            for (int j = 0; j < questionGroup.questions.size(); j++) {
                BaseQuestion question = questionGroup.questions.get(j);
                // An unanswered question (selectIndex -1) is scored as its first option, and that
                // choice is written back into the question.
                if (question.selectIndex == -1) question.selectIndex = 0;
                score[i] += question.scores.get(question.selectIndex);

                // A question contributes tasks only when it has a task list and the selected index
                // falls inside it.
                if(question.tasks.size()>0 && question.selectIndex<question.tasks.size()){
                    ArrayList<String> tem = TextHelper.split(question.tasks.get(question.selectIndex),",");
                    for (String t :
                            tem) {
                        // Counts how many selected options name each task id: choices "t1,t2" and
                        // "t2" give t1=1 and t2=2.
                        if(!tasks.containsKey(t))
                            tasks.put(t,"1");
                        else{
                            String count = String.valueOf(Integer.parseInt(tasks.get(t))+1);
                            tasks.remove(t);
                            tasks.put(t,count);
                        }
                    }
                }

            }
        }
        score1 = score[0];
        score2 = score[1];
        score3 = score[2];
        score4 = score[3];
        score5 = score[4];
        storeScores();

        // Values and keys are joined into the same two parallel prefs strings that getValues pairs
        // back by position.
        ArrayList priorities = new ArrayList(tasks.values());
        ArrayList tasksidsList = new ArrayList(tasks.keySet());
        SharedPrefs.getInstance().putString("priorities", TextHelper.join(priorities,","));
        SharedPrefs.getInstance().putString("taskids",  TextHelper.join(tasksidsList, ","));
    }

    public boolean isLogin(){
        // A token equal to the four-letter text "null" also counts as logged out.
        return getAccesstoken()!=null && !("null").equals(getAccesstoken());
    }

    public float getScore(int type){
        // Index 0 to 4 selects score1 to score5, e.g. getScore(2) returns score3; any other index
        // returns 0.
        switch (type){
            case 0:
                return score1;
            case 1:
                return score2;
            case 2:
                return score3;
            case 3:
                return score4;
            case 4:
                return score5;
            default:
                return 0;
        }
    }

    public int getCycle(){
        return cycle;
    }

    /**
     * Advances the cycle, persists it, and resets the stored "task_done" value to "0" for the new
     * cycle.
     */
    public void addCycle(){
        this.cycle++;
        SharedPrefs.getInstance().putInt("cycle", cycle);
        SharedPrefs.getInstance().putString("task_done", "0");
    }

    @Override
    public String toString() {
        return "User{" +
                "gender=" + gender +
                ", tasks=" + tasks +
                ", score1=" + score1 +
                ", score2=" + score2 +
                ", score3=" + score3 +
                ", score4=" + score4 +
                ", score5=" + score5 +
                ", cycle=" + cycle +
                ", accesstoken='" + accesstoken + '\'' +
                ", iconPath='" + iconPath + '\'' +
                '}';
    }

    /**
     * Adds the task's five score deltas to the running totals and persists all five.
     */
    public void addScore(Task task){
        this.score1 += task.score1;
        this.score2 += task.score2;
        this.score3 += task.score3;
        this.score4 += task.score4;
        this.score5 += task.score5;
        storeScores();
    }

    private void storeScores(){
        SharedPrefs.getInstance().putFloat("score_1", score1);
        SharedPrefs.getInstance().putFloat("score_2", score2);
        SharedPrefs.getInstance().putFloat("score_3", score3);
        SharedPrefs.getInstance().putFloat("score_4", score4);
        SharedPrefs.getInstance().putFloat("score_5", score5);
    }


    /**
     * Copies the entries into a list and sorts that list, leaving the tasks map itself unordered.
     */
    public List<Map.Entry<String,String>> getSortedTasks(){
        List<Map.Entry<String, String>> mappingList = null;

//insert all mappings from map to the list
        mappingList = new LinkedList<Map.Entry<String, String>>(tasks.entrySet());

//sort the list by priority count, descending
        Collections.sort(mappingList, new Comparator<Map.Entry<String, String>>() {

            @Override
            public int compare(Map.Entry<String, String> mapping1, Map.Entry<String, String> mapping2) {

                // Orders by numeric priority, highest first: {a=2, b=5} sorts as b, a.
                // Collections.sort is stable, so equal priorities keep the map's iteration order.
                if (Integer.parseInt(mapping1.getValue().toString()) < Integer.parseInt(mapping2.getValue().toString())) {
                    return 1;
                }
                else if (Integer.parseInt(mapping1.getValue().toString()) == Integer.parseInt(mapping2.getValue().toString())) {
                    return 0;
                }
                else {
                    return -1;
                }

            }

        });
        return mappingList;
    }

    public enum Gender {
        Male,Female;

        /**
         * Maps 0 to Male and 1 to Female by ordinal; any value outside 0..1, such as the -1
         * default, returns null instead of throwing.
         */
        public static Gender valueOf(int value) {
            return value >=0 && value < values().length ? values()[value] : null;
        }
    }
}
