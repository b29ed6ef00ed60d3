/*
 * Home page card holding a training task list plus an optional tips list. Incoming tasks are
 * copied into new Task objects, so the done flags changed by clearDoneFlag, finishTask and
 * finishAllTask live only in this card's copies, while tips keep the caller's list. finishTask
 * marks one task, credits the user, then scans every task to report whether all are done.
 */
package com.veltadex.zhixing.model.homepage;

import com.veltadex.zhixing.model.Task;
import com.veltadex.zhixing.model.User;
import com.veltadex.zhixing.util.Logger;

import java.util.ArrayList;

public class TrainingCard extends Card {
    private ArrayList<Task> tasks = new ArrayList<Task>();
    private ArrayList<Task> tips;
    public TrainingCard(ArrayList<Task> tasks) {
        setTasks(tasks);
    }

    @Override
    public int getType() {
        return 80001;
    }

    @Override
    public int getWeight() {
        return 81003;
    }

    @Override
    public String getIdentity() {
        return String.valueOf(timestamp);
    }

    /**
     * Appends rather than replaces, so a second call adds the tasks again; a null list throws when
     * the loop starts.
     */
    public void setTasks(ArrayList<Task> tasks) {
        for(Task ref : tasks){
            Task task = new Task();

            task.title = ref.title;
            task.category = ref.category;
            task.content = ref.content;
            task.count = ref.count;
            task.score1 = ref.score1;
            task.score2 = ref.score2;
            task.score3 = ref.score3;
            task.score4 = ref.score4;
            task.score5 = ref.score5;
            task.id = ref.id;
            task.duration = ref.duration;
            task.isDone = ref.isDone;
            task.share = ref.share;

            this.tasks.add(task);
        }
    }

    /**
     * Returns the card's own list, so edits made by callers change the card.
     */
    public ArrayList<Task> getTasks() {
        return this.tasks;
    }

    public void setTips(ArrayList<Task> tips) {
        this.tips = tips;
    }

    public ArrayList<Task> getTips() {
        return this.tips;
    }

    public void clearDoneFlag() {
        for(Task task : tasks) {
            task.isDone = false;
        }
    }

    /**
     * @param taskId
     * @param user
     * @return 是否全部完成
     */
    public boolean finishTask(int taskId, User user) {
        // Only the first task with a matching id is marked and scored. An unknown id credits
        // nothing, a repeated id credits again, and an empty list returns true. With ids 1 and 2
        // where 1 is done, finishTask(2, user) marks 2 and returns true.
        for(Task task : tasks) {
            if(task.id == taskId) {
                task.isDone = true;
                user.addScore(task);
                break;
            }
        }

        boolean isAllDone = true;
        ArrayList<String> topics = new ArrayList<String>();
        for(Task task : tasks) {
            Logger.info("1015aaa", task.title + " Done: " + task.isDone);
            if(!task.isDone) {
                isAllDone = false;
            } else {
                topics.add(String.valueOf(task.id));
            }
        }

        return isAllDone;
    }

    public void finishAllTask() {
        for(Task task : tasks) {
            task.isDone = true;
        }
    }
}
