/*
 * Builds a per-cycle practice plan from gender-specific task lists and holds the shared
 * questionnaire and dimension data in a lazily filled singleton. getTasksForUser loads the task
 * lists on first use. It then appends one kegel exercise chosen by the cycle's range, every
 * physical task whose id matches a random entry of the user's sorted task types, and two tips
 * chosen by which of scores 0, 1 and 4 is highest. Every random pick comes from randomInRange
 * seeded by the cycle, so the same cycle yields the same plan.
 */
package com.veltadex.zhixing.data;

import com.veltadex.zhixing.model.BaseQuestionnaire;
import com.veltadex.zhixing.model.Dimensions;
import com.veltadex.zhixing.model.Task;
import com.veltadex.zhixing.model.Tasks;
import com.veltadex.zhixing.model.User;
import com.veltadex.zhixing.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TaskPlanner {

    private static final String TAG = TaskPlanner.class.getSimpleName();

    private BaseQuestionnaire femaleQuestionnaire;
    private BaseQuestionnaire maleQuestionnaire;
    private Tasks tasks;
    private Dimensions dimensions;
    private boolean questionnairesInitialized = false;

    /**
     * The JVM creates INSTANCE once, when getInstance first touches this holder class.
     */
    private static class TaskPlannerHolder {
        public static TaskPlanner INSTANCE = new TaskPlanner();
    }

    /* 构造函数私有，单例模式 */
    private TaskPlanner() {}

    public static TaskPlanner getInstance() {
        return TaskPlannerHolder.INSTANCE;
    }

    /* 初始化问卷，问卷信息保存为任务计划员的私有数据 */
    public final void initQuestionnaires() {
        femaleQuestionnaire = new BaseQuestionnaire(User.Gender.Female);
        femaleQuestionnaire.initQuestionnaire();
        maleQuestionnaire = new BaseQuestionnaire(User.Gender.Male);
        maleQuestionnaire.initQuestionnaire();
        questionnairesInitialized = true;
    }

    /* 初始化用于安排练习的任务列表 */
    public final void initTasks(User.Gender gender){
        // Tasks are built only once, so the gender of the first caller fixes the lists for every
        // later user.
        if (tasks == null){
            tasks = new Tasks(gender);
        }
    }

    public final ArrayList<Task> getTasksForUser(User user) {
        initTasks(user.gender);
        ArrayList<Task> taskList = new ArrayList<Task>();
        int cycle = user.getCycle();
        int tempNum;
        // tempNum stays 0 when cycle is 0 or below, which selects the first kegel task.
        tempNum = 0;

        /* 按周期所处的区间选取一个凯格尔练习 */
        if (cycle == 1) {
            // Each range gives 1-based bounds that the -1 turns into list indices: cycle 1 draws
            // from 1..2 (index 0 or 1), 2–3 from 1..4, 4–10 from 2..5, 11–30 from 3..7 and above
            // 30 from 1..8, so the kegel list needs at least eight entries.
            tempNum = randomInRange(1, 2, cycle) - 1;
        }
        if (cycle > 1) {
            if (cycle < 4) {
                tempNum = randomInRange(1, 4, cycle) - 1;
            }
        }
        if (cycle > 3) {
            if (cycle < 11) {
                tempNum = randomInRange(2, 5, cycle) - 1;
            }
        }
        if (cycle > 10) {
            if (cycle < 31) {
                tempNum = randomInRange(3, 7, cycle) - 1;
            }
        }
        if (cycle > 30) {
            tempNum = randomInRange(1, 8, cycle) - 1;
        }
        // 纳入一个凯格尔练习
        taskList.add(tasks.kegel.get(tempNum));

        //从排序后的练习类型中随机选出一类
        List<Map.Entry<String, String>> dimen = user.getSortedTasks();
        // The key of the drawn entry must parse as an int, because it is matched against physical
        // task ids.
        int randomDimen = randomInRange(1, dimen.size(), cycle) - 1;
        int taskIndex = Integer.parseInt(dimen.get(randomDimen).getKey());

        // Every matching physical task is added, so the plan can gain none of them or several.
        for (Task task : tasks.physical) {
            if(task.id == taskIndex) {
                // 纳入该类型对应的练习
                taskList.add(task);
            }
        }
        int communicationTipsCount = tasks.tips_communication.size();
        int physchicTipsCount = tasks.tips_physchic.size();
        int knowledgeTipsCount = tasks.tips_knowledge.size();
        //根据得分最高的维度选取两条妙计，无法区分时取沟通和知识两类
        if (user.getScore(0) > user.getScore(1) && user.getScore(0) > user.getScore(4)) {
            // Each tip list is sampled with the same cycle seed, so for a given cycle the index
            // depends only on that list's size.
            taskList.add(tasks.tips_communication.get(randomInRange(1, communicationTipsCount, cycle) - 1));
            taskList.add(tasks.tips_physchic.get(randomInRange(1, physchicTipsCount, cycle) - 1));
        } else if (user.getScore(1) > user.getScore(0) && user.getScore(1) > user.getScore(4)) {
            taskList.add(tasks.tips_knowledge.get(randomInRange(1, knowledgeTipsCount, cycle) - 1));
            taskList.add(tasks.tips_physchic.get(randomInRange(1, physchicTipsCount, cycle) - 1));
        } else if (user.getScore(4) > user.getScore(1) && user.getScore(4) > user.getScore(0)) {
            taskList.add(tasks.tips_communication.get(randomInRange(1, communicationTipsCount, cycle) - 1));
            taskList.add(tasks.tips_knowledge.get(randomInRange(1, knowledgeTipsCount, cycle) - 1));
        } else {
            taskList.add(tasks.tips_communication.get(randomInRange(1, communicationTipsCount, cycle) - 1));
            taskList.add(tasks.tips_knowledge.get(randomInRange(1, knowledgeTipsCount, cycle) - 1));
        }
        return taskList;
    }

    /* 获取维度数据 */
    public final Dimensions getDimensions(User.Gender gender) {
        if (dimensions == null) {
            dimensions = new Dimensions(gender);
        }
        // As with tasks, the first gender requested decides the cached dimensions for all later
        // calls.
        return dimensions;
    }

    /* 分性别获取问卷 */
    public final BaseQuestionnaire getQuestionnaire(User.Gender gender) {
        if (!questionnairesInitialized) {
            initQuestionnaires();
        }
        if (gender == User.Gender.Male) {
            return maleQuestionnaire;
        }
        else {
            return femaleQuestionnaire;
        }
    }

    /* 分性别保存问卷 */
    public final void setQuestionnaire(BaseQuestionnaire rawData, User.Gender gender) {
        // A questionnaire stored here before the first getQuestionnaire call is replaced when that
        // call runs initQuestionnaires.
        if (gender == User.Gender.Male) {
            maleQuestionnaire = rawData;
        }
        else {
            femaleQuestionnaire = rawData;
        }
    }

    /* 以 seed 决定的随机数，取值在两个边界之间（含两端） */
    private static int randomInRange(int min, int max, long seed) {
        // A fresh Random seeded with seed-2 makes the result depend only on seed and the bounds.
        // Bounds given in the wrong order are swapped first, and nextInt(max - min + 1) + min
        // includes both ends: min 2 and max 5 give nextInt(4) + 2, one of 2..5.
        Random random = new Random(seed - 2);
        int temp;
        if (min > max) {
            temp = max;
            max = min;
            min = temp;
        }
        return random.nextInt(max - min + 1) + min;
    }

    public final Tasks getTasks() {
        return tasks;
    }

    /* 重置周期和任务完成进度 */
    public static void resetProgress() {
        // Only the stored cycle and completion counter change; cached tasks and questionnaires
        // stay in memory.
        SharedPrefs.getInstance().putInt("cycle", 0);
        SharedPrefs.getInstance().putString("task_done", "0");
    }
}
